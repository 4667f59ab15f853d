/*
 * Declares the Room queries that read, insert, update and delete SkoDocuments rows.
 */
package by.synoza.pks.storage.model.catalog.db.document

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SkoDocumentsDao {
    /**
     * Not suspend, so callers must keep it off the main thread.
     */
    @Query("SELECT * FROM skoDocuments")
    fun getAllSkoDocuments(): List<SkoDocuments>

    /**
     * Null when the token has no row yet.
     */
    @Query("SELECT * FROM skoDocuments WHERE id_sko = :id")
    suspend fun getSkoDocuments(id: String): SkoDocuments?

    @Update
    suspend fun update(skoDocuments: SkoDocuments)

    /**
     * Rows are matched by id_sko, and those with no match are skipped rather than inserted.
     */
    @Update
    suspend fun updateList(list: List<SkoDocuments>)

    @Delete
    suspend fun delete(skoDocuments: SkoDocuments)

    @Query("DELETE FROM skoDocuments")
    suspend fun deleteAll()

    /**
     * The default ABORT conflict strategy makes a duplicate id_sko fail.
     */
    @Insert
    suspend fun setDocument(skoDocuments: SkoDocuments)

    @Insert
    suspend fun setAllDocuments(list: List<SkoDocuments>)
}
