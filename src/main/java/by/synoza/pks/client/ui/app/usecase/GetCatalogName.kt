/*
 * Searches catalog names by fragment: "ab" is passed as "%ab%".
 */
package by.synoza.pks.client.ui.app.usecase

internal suspend fun getCatalogName(name: String) = BaseRoomUseCase.catalogDao.getCatalogName("%$name%")
