package by.synoza.pks.mobile.cashbox

import android.graphics.Bitmap
import by.peltelin.fiscal.hidapi.token.FakeFiscalToken
import by.synoza.pks.CashBoxCoreUtils
import by.synoza.pks.avestcashbox.cashbox.documents.AvSale
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.avestcashbox.cashbox.documents.AvZReport
import by.synoza.pks.bel.pos.common.PrinterSettings
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.client.converters.rollback.PrintRollbackConverter
import by.synoza.pks.client.ui.presentation.printer.PrintConverter
import by.synoza.pks.client.ui.client.documents.DepositUI
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.documents.WithdrawUI
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.mobile.exceptions.State
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The cashbox jobs through the CashboxAdapter that ClientApplication registers in CashboxLocator,
 * down to the stand-in fiscal token on Robolectric's USB.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CashboxAdapterTest {

    private lateinit var app: ClientApplication
    private lateinit var adapter: CashboxAdapter
    /**
     * The same courses list goes to openShift and to getCashBalance.
     */
    private val courses = OpenShiftOperation.getListCourses()

    @Before
    fun plugToken() {
        app = RuntimeEnvironment.getApplication() as ClientApplication
        // The token is attached before the adapter is fetched, and the `!!` fails the test at once
        // if the locator holds no cashbox.
        FakeFiscalToken.attach(app, PIN, PUK)
        adapter = CashboxLocator.getCashbox()!!
    }

    /**
     * This order mirrors pinAuthAcceptsOnlyTheTokensPin, which also calls findDevice before any
     * authCashbox.
     */
    private fun login() {
        assertFalse(adapter.findDevice().blockingGet().isError)
        assertFalse(adapter.authCashbox(PIN).blockingGet().isError)
    }

    /**
     * The failing state is the assertion's message, and the document returned is the token's copy
     * with its number and id filled in.
     */
    private fun register(document: ChequeDocument): ChequeDocument {
        val result = adapter.registerDocument(document).blockingGet()
        assertFalse(result.state.toString(), result.isError)
        return result.operationValue
    }

    /**
     * first throws if no BYN balance is reported, so a missing currency fails here rather than
     * comparing against null.
     */
    private fun cash(): BigDecimal =
        adapter.getCashBalance(courses).blockingGet().operationValue.first { it.currency == "BYN" }.balance

    /**
     * Line sums are 2 x 1.25 = 2.50 and 1 x 7.50 = 7.50, which gives the 10.00 total. The last
     * figures, 2.27 and 6.82, are each line sum x 10/110, rounded to cents.
     */
    private fun twoItemSale(): SaleUI {
        val bread = SaleUI.Item(BigDecimal("2"), BigDecimal("1.25"), BigDecimal("2.50"), BigDecimal.ZERO,
            BigDecimal("10"), BigDecimal("2.27")).apply { name = "Хлеб"; productId = 101; typeId = 1 }
        val milk = SaleUI.Item(BigDecimal("1"), BigDecimal("7.50"), BigDecimal("7.50"), BigDecimal.ZERO,
            BigDecimal("10"), BigDecimal("6.82")).apply { name = "Молоко"; productId = 102; typeId = 1 }
        return SaleUI.Builder("Кассир", "BYN").withItem(bread).withItem(milk)
            .withDiscountInfo(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
            .withSumInfo(BigDecimal("10.00"), BigDecimal("10.00"))
            .withPayInfo(BigDecimal.ZERO, BigDecimal("10.00"), BigDecimal.ZERO, BigDecimal.ZERO)
            .build()
    }

    @Test
    fun findDeviceReadsTheCashboxInfo() {
        val found = adapter.findDevice().blockingGet()
        assertFalse(found.isError)
        assertEquals(FakeFiscalToken.REGISTER_ID, found.operationValue.deviceID)
        assertEquals(FakeFiscalToken.UNP, found.operationValue.unpOrganisation)
        assertEquals(FakeFiscalToken.ORGANIZATION, found.operationValue.organisationName)
    }

    @Test
    fun pinAuthAcceptsOnlyTheTokensPin() {
        adapter.findDevice().blockingGet()
        assertTrue(adapter.authCashbox("0000").blockingGet().isError)
        assertSame(adapter, adapter.authCashbox(PIN).blockingGet().operationValue)
    }

    @Test
    fun shiftWithSaleDepositWithdrawAndReports() {
        login()
        assertFalse(adapter.openShift(courses).blockingGet().isError)
        assertTrue(adapter.isShiftOpened().blockingGet().operationValue)
        val first = adapter.nextChequeNumber().blockingGet().operationValue

        val sale = register(twoItemSale())
        val deposit = register(DepositUI("Кассир", "BYN", BigDecimal("100.00")))
        val withdraw = register(WithdrawUI("Кассир", "BYN", BigDecimal("30.00")))
        // Sale, deposit and withdraw take consecutive numbers starting from the one
        // nextChequeNumber reported.
        assertEquals(listOf(first, first + 1, first + 2), listOf(sale, deposit, withdraw).map { it.documentNumber })
        assertTrue(sale.documentId.isNotEmpty())
        // The expected 80.00 is 10.00 from the sale, plus 100.00 deposited, minus 30.00 withdrawn.
        // setScale(2) is needed because BigDecimal.equals also compares scale.
        assertEquals(BigDecimal("80.00"), cash().setScale(2))

        // the executor's own check refuses a withdraw above the cash, before the token numbers it
        val tooMuch = adapter.registerDocument(WithdrawUI("Кассир", "BYN", BigDecimal("80.01"))).blockingGet()
        // 80.01 is one cent above the 80.00 in the drawer. The next number is still first + 3, so
        // a refused document consumes none.
        assertEquals(State.INVALID_CASHBOX_REST, tooMuch.state)
        assertEquals(first + 3, adapter.nextChequeNumber().blockingGet().operationValue)

        val x = adapter.xReport.blockingGet().operationValue as AvXReport
        // saleCount is 3, counting all three documents, while the BYN report's saleAmount counts
        // only the one sale.
        assertEquals(3, x.saleCount)
        val byn = x.currencyReports.first { it.currency == "BYN" }
        assertEquals(1, byn.saleAmount)
        assertEquals(BigDecimal("10.00"), byn.saleTotalSum.setScale(2))
        assertEquals(BigDecimal("100.00"), byn.depositSum.setScale(2))
        assertEquals(BigDecimal("30.00"), byn.withdrawSum.setScale(2))

        // Closing the shift answers with the Z report, and afterwards isShiftOpened reads false.
        val z = adapter.closeShift().blockingGet()
        assertFalse(z.isError)
        assertEquals(DocumentType.Z_REPORT, (z.operationValue as AvZReport).documentType)
        assertFalse(adapter.isShiftOpened().blockingGet().operationValue)
    }

    @Test
    fun saleReceiptRendersFromTheConverters() {
        login()
        adapter.openShift(courses).blockingGet()
        // as SaleOperation: register, copy the token's number, id and time, print through the app's converters
        val ui = twoItemSale()
        val sale = register(ui) as AvSale
        // The token's number, id and time are copied into the UI document before printing.
        // initCashBoxInfo runs first so the converters have the cashbox details to draw.
        ui.documentNumber = sale.documentNumber; ui.documentId = sale.documentId; ui.timestamp = sale.timestamp
        app.initCashBoxInfo()
        val bitmap: Bitmap = PrintConverter().getConverterDocument(ui, false).blockingGet()
        assertTrue(bitmap.height > bitmap.width)
        // Every fourth pixel in each direction is sampled and compared with the top-left corner.
        // Any difference counts as drawn content, so a blank bitmap leaves ink at 0.
        var ink = 0
        for (y in 0 until bitmap.height step 4) for (x in 0 until bitmap.width step 4)
            if (bitmap.getPixel(x, y) != bitmap.getPixel(0, 0)) ink++
        assertNotEquals(0, ink)
    }

    @Test
    fun rollbackCopyPrintsItsOwnBreakdown() {
        login()
        app.initCashBoxInfo()
        // a copy of an earlier mixed rollback, printed after another rollback set the rollback screen's state
        val earlier = RollbackUI(3).setCommonInfo("Кассир", "BYN").setFiscalInfo(4, "ABCDEF0123456789", "01.01.2025 10:00:00")
            .setSumInfo(BigDecimal("10.00"), BigDecimal("4.00"), BigDecimal("6.00"), BigDecimal.ZERO)
        // The earlier rollback's 10.00 is split into 4.00 and 6.00. The state set next holds a
        // 9.00 breakdown, so seeing 9.00 in the output would mean the copy printed the state and
        // not its own cheque.
        val cheque = PrintRollbackConverter().convertToPrintCheque(earlier, true, null)!!
        CashBoxCoreUtils.setRollbackUi(by.synoza.pks.RollbackUI(5)
            .setSumInfo(BigDecimal("9.00"), BigDecimal("9.00"), BigDecimal.ZERO, BigDecimal.ZERO))
        val settings = PrinterSettings.getInstance()
        // ISO_8859_1 maps each ESC/POS byte to one char, so the amounts can be searched as text.
        val escPos = String(settings.converterMapBlackPrinter[DocumentType.ROLLBACK]!!
            .convertChequeBlackPrinter(cheque, "BYN")!!.appendCmds, Charsets.ISO_8859_1)
        assertTrue(escPos.contains("4.00") && escPos.contains("6.00") && !escPos.contains("9.00"))
        // the drawn receipt is the same whatever that state holds, or without it
        val drawn = settings.converterMap[DocumentType.ROLLBACK]!!.convertCheque(cheque, "BYN")!!
        // The receipt is drawn once with the 9.00 state set and once after clearing it. sameAs
        // then compares the two bitmaps pixel for pixel.
        CashBoxCoreUtils.setRollbackUi(null)
        assertTrue(drawn.sameAs(settings.converterMap[DocumentType.ROLLBACK]!!.convertCheque(cheque, "BYN")))
    }

    companion object {
        /**
         * authCashbox must accept this PIN and refuse the "0000" used in
         * pinAuthAcceptsOnlyTheTokensPin.
         */
        private const val PIN = "1234"
        private const val PUK = "12345678"
    }
}
