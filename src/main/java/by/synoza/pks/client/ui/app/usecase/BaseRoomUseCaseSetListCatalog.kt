/*
 * Passes the key actions to catalogDao for insertion in one call.
 */
package by.synoza.pks.client.ui.app.usecase

internal suspend fun setListCatalog(list: List<KeyActionUi>) {
    catalogDao.insertList(list)
}
