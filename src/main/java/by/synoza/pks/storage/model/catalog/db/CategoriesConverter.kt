/*
 * Converts category lists to JSON text and back for Room columns, the same pair that ConverterDb
 * provides; AppDatabase registers only ConverterDb.
 */
package by.synoza.pks.storage.model.catalog.db

import androidx.room.TypeConverter

import by.synoza.pks.storage.model.catalog.db.catalog.CategoriesCatalog

import com.fasterxml.jackson.databind.ObjectMapper

class CategoriesConverter {
    @TypeConverter
    fun fromCategoriesCatalog(data: List<CategoriesCatalog>): String {
        return ObjectMapper().writeValueAsString(data)
    }

    @TypeConverter
    fun toCategoriesCatalog(data:String): List<CategoriesCatalog> {
        // The collection type makes Jackson build CategoriesCatalog elements instead of plain
        // maps.
        return ObjectMapper().readValue(data, ObjectMapper().typeFactory.constructCollectionType(List::class.java, CategoriesCatalog::class.java))
    }
}
