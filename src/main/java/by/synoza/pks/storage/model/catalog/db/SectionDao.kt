package by.synoza.pks.storage.model.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * getAllSections is not suspend, so it blocks and must be called off the main thread.
 */
@Dao
interface SectionDao {
    /**
     * Получение всех секций из БД
     * @return Список секций
     */
    @Query("SELECT * FROM sectionValue")
    fun getAllSections(): List<SectionValue>

    /**
     * Вставка секций в БД
     * @param list Секции
     */
    @Insert()
    suspend fun setAllSections(list:List<SectionValue>)

    /**
     * Обновление секций в БД
     * @param list Секции
     */
    @Update
    suspend fun updateList(list: List<SectionValue>)

    /**
     * Удаление всех секций из БД
     */
    @Query("DELETE FROM sectionValue")
    suspend fun delete()
}
