/*
 * Passes the ID straight to the DAO and returns its nullable record unchanged.
 */
package by.synoza.pks.client.ui.app.usecase

internal suspend fun getSkoDocuments(id: String) = documentDao.getSkoDocuments(id)
