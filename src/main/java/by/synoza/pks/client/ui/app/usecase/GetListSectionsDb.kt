/*
 * Returns all sections from the section DAO, without suspending.
 */
package by.synoza.pks.client.ui.app.usecase

internal fun getListSectionsDb() =
	BaseRoomUseCase.sectionDao.getAllSections()
