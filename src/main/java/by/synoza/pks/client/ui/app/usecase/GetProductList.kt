/*
 * Returns the stop-list products from the stop-list DAO.
 */
package by.synoza.pks.client.ui.app.usecase

internal suspend fun getProductList() =
    BaseRoomUseCase.stopListDao.productStopList()
