/*
 * Searches catalog numbers by fragment: "12" is passed as "%12%".
 */
package by.synoza.pks.client.ui.app.usecase

internal suspend fun getCatalogNumber(number: String) = BaseRoomUseCase.catalogDao.getCatalogNumber("%$number%")
