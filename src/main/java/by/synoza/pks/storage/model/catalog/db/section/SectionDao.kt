/*
 * Room access to sectionValue rows: bulk insert, bulk update, delete every row, and read every
 * row.
 */
package by.synoza.pks.storage.model.catalog.db.section

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SectionDao {
    @Insert
    suspend fun setAllSections(list: List<SectionValue>)

    @Update
    suspend fun updateList(list: List<SectionValue>)

    @Query("DELETE FROM sectionValue")
    suspend fun delete()

    /**
     * This call is not suspend, so it blocks the calling thread until the rows are read.
     */
    @Query("SELECT * FROM sectionValue")
    fun getAllSections(): List<SectionValue>
}
