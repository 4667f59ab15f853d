/*
 * Deletes and then rewrites all sections under sectionsMutex, so other locked writers cannot
 * interleave.
 */
package by.synoza.pks.client.ui.app.usecase

import kotlinx.coroutines.sync.withLock

internal suspend fun updateListSectionsDb(list: List<Section>) {
    sectionsMutex.withLock {
        sectionDao.delete()
        sectionDao.setAllSections(list)
    }
}
