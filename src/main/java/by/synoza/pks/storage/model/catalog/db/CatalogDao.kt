/*
 * Room access to the catalog table: lookups by id, or by a LIKE pattern on name, code or price,
 * plus inserts, updates and deletes. Callers must add any % wildcards to the pattern themselves.
 */
package by.synoza.pks.storage.model.catalog.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CatalogDao {

    @Query("SELECT * FROM catalog")
    suspend fun allCatalog(): List<Catalog>?

    @Query("SELECT * FROM catalog WHERE id = :id")
    suspend fun getById(id: Long): Catalog?

    @Query("SELECT * FROM catalog WHERE name LIKE :name")
    suspend fun getCatalogName(name: String): List<Catalog>?

    @Query("SELECT * FROM catalog WHERE code LIKE :code")
    suspend fun getCatalogNumber(code: String): List<Catalog>?

    @Query("SELECT * FROM catalog WHERE price LIKE :price")
    suspend fun getCatalogPrice(price: String): List<Catalog>?

    @Insert
    suspend fun insert(catalog: Catalog)

    /**
     * This method is not suspend, so it runs on the calling thread, and by default Room rejects
     * that on the main thread.
     */
    @Insert
    fun insertList(list: List<Catalog>)

    @Delete
    suspend fun delete(catalog: Catalog)

    @Update
    suspend fun updateList(listCatalog : List<Catalog>)

    @Update
    suspend fun update(catalog: Catalog)

    @Query("DELETE FROM catalog")
    suspend fun deleteAll()
}
