/*
 * Room DAO for SkoDocuments rows keyed by id_sko; every call except getAllSkoDocuments suspends.
 */
package by.synoza.pks.storage.model.catalog.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SkoDocumentsDao {
    /**
     * Default conflict strategy aborts, so inserting an existing id_sko fails; use update instead.
     */
    @Insert
    suspend fun setDocument(skoDocuments: SkoDocuments)

    @Insert
    suspend fun setAllDocuments(list: List<SkoDocuments>)

    @Query("SELECT * FROM skoDocuments WHERE id_sko = :id")
    suspend fun getSkoDocuments(id: String): SkoDocuments

    /**
     * Not suspend, so it blocks the calling thread.
     */
    @Query("SELECT * FROM skoDocuments")
    fun getAllSkoDocuments(): List<SkoDocuments>

    /**
     * Matches rows by id_sko; rows with no match stay unchanged.
     */
    @Update
    suspend fun update(skoDocuments: SkoDocuments)

    @Update
    suspend fun updateList(list: List<SkoDocuments>)

    @Query("DELETE FROM skoDocuments")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(skoDocuments: SkoDocuments)


}
