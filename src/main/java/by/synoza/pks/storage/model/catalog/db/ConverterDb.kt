/*
 * Lets Room store lists, maps and decimals in single text columns. Each list or map is written as
 * a JSON array or object by a fresh ObjectMapper and read back into its declared element type,
 * while BigDecimal goes through its string form. The from and to functions of each pair must stay
 * symmetric, because rows written by one can only be read back through the other.
 */
package by.synoza.pks.storage.model.catalog.db

import androidx.room.TypeConverter

import by.synoza.pks.storage.model.catalog.db.catalog.CategoriesCatalog
import by.synoza.pks.storage.model.catalog.db.document.Document
import by.synoza.pks.storage.model.catalog.db.section.SectionValue
import by.synoza.pks.storage.model.stoplist.model.StopListRule

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

import java.math.BigDecimal

class ConverterDb {
    @TypeConverter
    fun fromCategoriesCatalog(data: List<CategoriesCatalog>): String {
        return ObjectMapper().writeValueAsString(data)
    }

    @TypeConverter
    fun toCategoriesCatalog(data:String): List<CategoriesCatalog> {
        return ObjectMapper().readValue(data, ObjectMapper().typeFactory.constructCollectionType(List::class.java, CategoriesCatalog::class.java))
    }

    @TypeConverter
    fun toBigDecimal(value: String?): BigDecimal? {
        // fromBigDecimal stores a null value as the text "null"
        return if (value == "null"||value==null) null else BigDecimal(value)
    }

    /**
     * Kotlin's toString on a null receiver yields "null", so null is stored as that text rather
     * than SQL NULL; 12.50 round-trips as "12.50" and keeps its scale.
     */
    @TypeConverter
    fun fromBigDecimal(value: BigDecimal?): String? {
        return value.toString()
    }

    @TypeConverter
    fun fromStopListRule(data: List<StopListRule>): String {
        return ObjectMapper().writeValueAsString(data)
    }

    @TypeConverter
    fun toStopListRule(data:String): List<StopListRule> {
        return ObjectMapper().readValue(data, ObjectMapper().typeFactory.constructCollectionType(List::class.java, StopListRule::class.java))
    }

    @TypeConverter
    fun fromStopListIdsToProductsIds(data: Map<Int, List<Int>>): String {
        return ObjectMapper().writeValueAsString(data)
    }

    @TypeConverter
    fun toStopListIdsToProductsIds(data: String): Map<Int, List<Int>> {
        // JSON object keys are strings, so {1=[5,6]} is stored as {"1":[5,6]}; the TypeReference
        // keeps the Int key type, so Jackson converts the keys back to Int.
        val typeRef = object : TypeReference<Map<Int, List<Int>>>() {}
        return ObjectMapper().readValue(data, typeRef)
    }
    @TypeConverter
    fun fromDocument(data: List<Document>): String {
        return ObjectMapper().writeValueAsString(data)
    }

    @TypeConverter
    fun toDocument(data: String):MutableList<Document> {
        return ObjectMapper().readValue(data, ObjectMapper().typeFactory.constructCollectionType(List::class.java, Document::class.java))
    }

    @TypeConverter
    fun fromSections(data: List<SectionValue>): String {
        return ObjectMapper().writeValueAsString(data)
    }

    /**
     * If the stored text is "null", readValue returns null, which the nullable return type allows.
     */
    @TypeConverter
    fun toSections(data: String): MutableList<SectionValue>? {
        return ObjectMapper().readValue(data, ObjectMapper().typeFactory.constructCollectionType(List::class.java, SectionValue::class.java))
    }
}
