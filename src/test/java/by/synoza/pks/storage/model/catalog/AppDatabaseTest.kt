/*
 * Opens the app's Room database on Robolectric's application context and saves one SkoDocuments
 * record holding a single deposit document. It then reads the record back by register number. The
 * deposit is stored as a string made by ConvertUtils, so the test also checks that the string
 * turns back into a DepositUI with the same total.
 */
package by.synoza.pks.storage.model.catalog

import android.app.Application
import androidx.room.Room
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.client.ui.client.documents.DepositUI
import by.synoza.pks.storage.model.catalog.db.document.Document
import by.synoza.pks.storage.model.catalog.db.document.SkoDocuments
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The Room database as ClientApplication opens it, through the DAO code Room generates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    @Test
    fun savedDocumentIsReadBack() = runBlocking {
        // fallbackToDestructiveMigration lets Room drop a database file left from an older schema
        // instead of failing to open it.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "database")
            .fallbackToDestructiveMigration().build()
        val body = ConvertUtils.convertObjToString(DepositUI("Кассир", "BYN", BigDecimal("100.00")))
        db.documentDao().setDocument(SkoDocuments("100000001", numberShift = 3, isOpenShiftForDevice = true,
            listDocuments = listOf(Document("a1", "7", "7", "DEPOSIT", documentBody = body))))

        // The record is looked up by the register number it was saved under; the !! fails the test
        // if nothing comes back.
        val read = db.documentDao().getSkoDocuments("100000001")!!
        assertEquals(3L, read.numberShift)
        // single() also fails unless exactly one document was stored.
        val deposit = ConvertUtils.convertStringToObj(read.listDocuments.single().documentBody, DepositUI::class.java)!!
        assertEquals(BigDecimal("100.00"), deposit.totalSum)
        db.close()
    }
}
