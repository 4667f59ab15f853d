/*
 * Room DAO for the stored stop list, with calls to read it, insert or update it, and delete every
 * row.
 */
package by.synoza.pks.storage.model.stoplist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import by.synoza.pks.storage.model.stoplist.model.ProductsStopList

@Dao
interface StopListDao {

@Query("DELETE FROM productsStopList")
suspend fun delete()

/**
 * Returns null when no row is stored.
 */
@Query("SELECT * FROM productsStopList")
suspend fun productStopList():ProductsStopList?

@Insert
suspend fun setProductList(productsStopList: ProductsStopList)

@Update
suspend fun updateProductList(productsStopList: ProductsStopList)
}
