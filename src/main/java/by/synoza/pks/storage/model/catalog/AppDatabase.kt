/*
 * Declares the Room database that holds catalog, section, document, stop-list and bank-document
 * tables, and hands out one DAO per table area. Room generates the implementation, so callers get
 * DAOs from a built instance instead of constructing them. Column types that Room cannot store
 * directly pass through ConverterDb as JSON or plain text.
 */
package by.synoza.pks.storage.model.catalog

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import by.synoza.pks.storage.model.catalog.db.ConverterDb
import by.synoza.pks.storage.model.catalog.db.bank.BankDoc
import by.synoza.pks.storage.model.catalog.db.bank.BankDocDao
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import by.synoza.pks.storage.model.catalog.db.catalog.CatalogDao
import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments
import by.synoza.pks.storage.model.catalog.db.document.SkoDocumentsDao
import by.synoza.pks.storage.model.catalog.db.section.SectionDao
import by.synoza.pks.storage.model.catalog.db.section.SectionValue
import by.synoza.pks.storage.model.stoplist.StopListDao
import by.synoza.pks.storage.model.stoplist.model.ProductsStopList

/**
 * Any change to an entity's columns requires raising version; because exportSchema is false, no
 * schema file is written for migration checks.
 */
@Database(entities = [Catalog::class, SectionValue::class, SkoDocuments::class, ProductsStopList::class, BankDoc::class], version = 31, exportSchema = false)
@TypeConverters(ConverterDb::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun productDao(): StopListDao
    abstract fun catalogDao(): CatalogDao
    abstract fun sectionDao(): SectionDao
    abstract fun documentDao(): SkoDocumentsDao
    abstract fun bankDao():BankDocDao
}
