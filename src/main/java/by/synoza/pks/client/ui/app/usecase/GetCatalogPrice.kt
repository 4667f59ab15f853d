/*
 * Price fragment search: "5" is passed as "%5%".
 */
package by.synoza.pks.client.ui.app.usecase

internal suspend fun getCatalogPrice(price: String) = BaseRoomUseCase.catalogDao.getCatalogPrice("%$price%")
