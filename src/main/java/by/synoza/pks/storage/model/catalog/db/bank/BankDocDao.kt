/*
 * Room queries that read, insert, update and delete BankDoc rows, or clear the whole table.
 */
package by.synoza.pks.storage.model.catalog.db.bank

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface BankDocDao {

    @Query("SELECT * FROM bankDoc")
    suspend fun allBankDoc(): List<BankDoc>

    /**
     * Unlike the others, this insert is not suspend, so it blocks the calling thread.
     */
    @Insert
    fun insertList(list: List<BankDoc>)

    @Update
    suspend fun updateList(listBankDoc: List<BankDoc>)

    @Query("DELETE FROM bankDoc")
    suspend fun deleteAll()

    @Insert
    suspend fun insert(bankDoc: BankDoc)

    @Delete
    suspend fun delete(bankDoc: BankDoc)

}
