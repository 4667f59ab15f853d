/*
 * Writes the sections through sectionDao while holding the shared sectionsMutex.
 */
package by.synoza.pks.client.ui.app.usecase

import kotlinx.coroutines.sync.withLock

internal suspend fun setListSectionsDb(list: List<Section>) {
    sectionsMutex.withLock {
        sectionDao.setAllSections(list)
    }
}
