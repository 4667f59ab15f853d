/*
 * Room queries over the catalog table: full reads, lookups by id, bulk and single writes, and LIKE
 * searches on name, code and final price.
 */
package by.synoza.pks.storage.model.catalog.db.catalog

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CatalogDao {

    @Query("SELECT * FROM catalog")
    suspend fun allCatalog(): List<Catalog>

    @Query("SELECT * FROM catalog LIMIT 1")
    suspend fun getFirst(): Catalog

    @Query("SELECT * FROM catalog WHERE id = :id")
    suspend fun getById(id: Long): Catalog

    /**
     * Not suspend, unlike the other writes, so it blocks the calling thread.
     */
    @Insert
    fun insertList(list: List<Catalog>)

    @Update
    suspend fun update(catalog: Catalog)

    @Update
    suspend fun updateList(listCatalog: List<Catalog>)

    @Query("DELETE FROM catalog")
    suspend fun deleteAll()

    @Insert
    suspend fun insert(catalog: Catalog)

    @Delete
    suspend fun delete(catalog: Catalog)

    /**
     * LIKE uses the argument as the pattern, so callers add % for partial matches; e.g. "%12%"
     * finds code 5123.
     */
    @Query("SELECT * FROM catalog WHERE name LIKE :name OR code LIKE :name  OR priceFinish LIKE :name")
    suspend fun getCatalogName(name: String): List<Catalog>

    @Query("SELECT * FROM catalog WHERE code LIKE :code")
    suspend fun getCatalogNumber(code: String): List<Catalog>

    @Query("SELECT * FROM catalog WHERE priceFinish LIKE :price")
    suspend fun getCatalogOnlyPrice(price: String): List<Catalog>

    /**
     * Same as the name search without the name column.
     */
    @Query("SELECT * FROM catalog WHERE priceFinish LIKE :price OR code LIKE :price")
    suspend fun getCatalogPrice(price: String): List<Catalog>
}
