/*
 * Checks how the app answers operations sent by another app's intent. Each test builds a
 * TRANSACTION intent with a type and JSON data, either launching the app with it or delivering it
 * to the running activity as a new intent. It then walks the needed screens and dialogs. reply()
 * waits for the activity to finish, reads the JSON result from the result intent and decodes it
 * into the expected ResultTransaction subtype. After a SALE, the cashbox's X report shows whether
 * a sale was actually registered.
 */
package by.synoza.pks.client.ui.presentation.intent

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import by.synoza.pks.avestcashbox.cashbox.documents.AvXReport
import by.synoza.pks.client.ui.AppDriver
import by.synoza.pks.client.ui.SaleScreensJobsTest
import by.synoza.pks.client.ui.SettingsJobsTest
import by.synoza.pks.client.ui.R
import by.peltelin.fiscal.hidapi.token.FakeFiscalToken
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.OtherInfoForIntent
import by.synoza.pks.client.ui.client.operaitons.shift.OpenShiftOperation
import by.synoza.pks.client.ui.client.modelintent.ResultTransaction
import by.synoza.pks.client.ui.ui.activity.payment.PaymentTotalActivity
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentCashFragment
import by.synoza.pks.client.ui.ui.fragment.payment.PaymentTotalFragment
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/** Another app starts the app with an operation (the manifest routes it to MainActivity) and gets its reply. */
@RunWith(RobolectricTestRunner::class)
class IntentReplyTest {

    /**
     * The extra keys come from IntentUseCase, so they match what the app reads.
     */
    private fun request(type: String, data: String) = Intent("by.synoza.pks.client.TRANSACTION")
        .addCategory(Intent.CATEGORY_DEFAULT)
        .putExtra(IntentUseCase.INTENT_OPERATION_TYPE, type)
        .putExtra(IntentUseCase.INTENT_OPERATION_DATA, data)

    /**
     * Every answered request must finish with requestCodeDefault as its result code. The JSON is
     * taken before the activity is destroyed, and it is parsed only after checkIntentData confirms
     * no request is left pending.
     */
    private fun <T : ResultTransaction> reply(app: AppDriver, type: Class<T>): T {
        app.waitFor("the reply") { app.activity.isFinishing }
        assertEquals(IntentUseCase.requestCodeDefault, shadowOf(app.activity).resultCode)
        val json = shadowOf(app.activity).resultIntent.getStringExtra(IntentUseCase.INTENT_OPERATION_RESULT_INFO)
        // the system ends the finished activity; the request is over: nothing is left to answer
        app.controller.pause().stop().destroy()
        assertFalse(IntentUseCase.checkIntentData())
        return Gson().fromJson(json, type)
    }

    @Test
    fun loginRequestIsAnsweredAsResultAndPostedToTheCallersUrl() {
        // The callback URL in the data points at this local server, and its one queued body lets
        // the app's POST get a reply.
        val caller = MockWebServer()
        caller.enqueue(MockResponse().setBody("\"ok\""))
        caller.start()
        val data = "{\"nameApp\":\"shop\",\"versionName\":\"1.0\",\"url\":\"${caller.url("/shop")}\",\"callbackType\":\"POST\"}"
        val app = AppDriver().start(true, request("LOGIN", data))
        // The new token dialog is accepted here, unlike the refusal test, which cancels it.
        app.tap(app.waitForDialog("new token dialog"), R.id.ok_btn)
        app.waitForScreen(by.synoza.pks.client.ui.ui.fragment.login.LoginFragment::class.java)
        app.type(R.id.pin_field, AppDriver.PIN)
        app.tap(R.id.enter_pin_button)
        app.waitForScreen(by.synoza.pks.client.ui.ui.fragment.user.EnterUserFragment::class.java)
        app.type(R.id.user_name_password_field, "1234")
        app.tap(R.id.enter_user_button)
        // no printer connected: the app asks; skip connecting
        app.waitFor("the printer question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        val reply = reply(app, ResultTransaction::class.java)
        assertEquals(OperationError.SUCCESS.code, reply.resultCode)
        assertEquals("LOGIN", reply.type)
        // Waits up to 10 s for the callback; if none arrives, the !! fails the test.
        val posted = caller.takeRequest(10, TimeUnit.SECONDS)!!
        // The app appends /response to the caller's URL, so /shop is posted to /shop/response.
        assertEquals("/shop/response", posted.path)
        // The posted body carries the same messageDetail as the result intent, so both channels
        // report one answer.
        assertEquals(reply.messageDetail, Gson().fromJson(posted.body.readUtf8(), ResultTransaction::class.java).messageDetail)
        caller.shutdown()
    }

    @Test
    fun refusedTokenIsAnsweredWithCancelUser() {
        // an operation whose data is only the caller's name
        val app = AppDriver().start(true, request("OTHER_INFO", "{\"nameApp\":\"shop\"}"))
        // Cancelling the token dialog ends the request at once, with CANCEL_USER's code and
        // message.
        app.tap(app.waitForDialog("new token dialog"), R.id.cancel_button)
        val reply = reply(app, ResultTransaction::class.java)
        assertEquals(OperationError.CANCEL_USER.code, reply.resultCode)
        assertEquals("OTHER_INFO", reply.type)
        assertEquals(OperationError.CANCEL_USER.message, reply.messageDetail)
    }

    @Test
    fun otherInfoOfTheRunningAppIsTheTokensShift() {
        val app = AppDriver().toCashierLogin()
        app.type(R.id.user_name_password_field, "1234")
        app.tap(R.id.enter_user_button)
        app.waitFor("the printer question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        var opened: Any? = null
        // Opens the shift directly through the cashbox rather than the UI. Both the success and
        // the error paths set opened, so the wait ends either way, and the check for 1L then tells
        // success apart from an error.
        OpenShiftOperation(CashboxLocator.getCashbox(), null).openShiftWithoutSyncCourse()
            .subscribe({ opened = it }, { opened = it })
        app.waitFor("the shift opened") { opened != null }
        assertEquals(1L, opened)

        // another app asks the running app; it opens a new token session for the request
        app.controller.newIntent(app.routed(request("OTHER_INFO", "{\"nameApp\":\"shop\"}")))
        val reply = reply(app, OtherInfoForIntent::class.java)
        assertEquals(OperationError.SUCCESS.code, reply.resultCode)
        assertEquals("OTHER_INFO", reply.type)
        // The register number matches FakeFiscalToken and numberShift matches the shift opened
        // above, so the answer reflects the live token.
        assertEquals(FakeFiscalToken.REGISTER_ID, reply.registerNumberSKO)
        assertTrue(reply.shift_status)
        assertEquals(1L, reply.numberShift)
        assertEquals("Администратор", reply.userName)
    }

    /** A SALE of one line (2 x 5.00) paid by TYPE. */
    private fun sale(type: String) = request("SALE", "{\"nameApp\":\"kiosk\",\"typeMoneyOperation\":\"$type\"," +
        "\"total_sum\":\"10.00\",\"cash\":\"10.00\",\"itemList\":[{\"typeCode\":1,\"codeNumber\":\"4810001\"," +
        "\"nameTitle\":\"Tea\",\"price\":\"5.00\",\"amount\":\"2\",\"discount\":\"0\",\"sum\":\"10.00\"}]}")

    /** A SALE whose money type the app doesn't know is answered as invalid, with no cheque. */
    @Test
    fun saleOfAnUnknownMoneyTypeIsAnsweredAsInvalid() = SettingsJobsTest.inMinsk {
        val app = SaleScreensJobsTest.toSale(AppDriver().apply { rememberPin = true }, false)
        // "CARD" is a typeMoneyOperation value the app rejects, and the reply carries
        // INVALID_CASHBOX_REST.
        app.controller.newIntent(app.routed(sale("CARD")))
        val reply = reply(app, ResultTransaction::class.java)
        assertEquals(OperationError.INVALID_CASHBOX_REST.code, reply.resultCode)
        assertEquals("SALE", reply.type)
        // A saleAmount of 0 in the first currency report shows the rejected SALE registered no
        // cheque.
        val x = (CashboxLocator.getCashbox()!!.xReport.blockingGet().operationValue as AvXReport).currencyReports[0]
        assertEquals(0L, x.saleAmount)
    }

    /** The running app (PIN remembered, shift open) gets a SALE; the cashier pays it in cash; the caller gets the cheque. */
    @Test
    fun saleOfTheRunningAppIsPaidOnTheCashScreen() = SettingsJobsTest.inMinsk {
        val app = SaleScreensJobsTest.toSale(AppDriver().apply { rememberPin = true }, false)
        app.controller.newIntent(app.routed(sale("CASH")))
        app.tap(app.waitForScreen(PaymentCashFragment::class.java), R.id.total_btn)
        // no printer here: "is the fiscal cheque's print needed?" no, then "print the cheque?" no
        app.waitFor("the print question") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick() == true
        }
        // AppDriver.answer is retried until it reports true, which is when the dialog with this
        // text has been answered "Нет".
        app.waitFor("print the cheque?") { AppDriver.answer("Печатать чек?", "Нет") }
        var asked: ShadowActivity.IntentForResult? = null
        app.waitFor("the total screen") {
            // nextStartedActivityForResult consumes its queue, so an earlier match is kept with ?:
            // asked and other started activities are skipped.
            asked = shadowOf(app.activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == PaymentTotalActivity::class.java.name } ?: asked
            asked != null
        }
        // Robolectric does not launch the requested activity, so PaymentTotalActivity is built by
        // hand from the recorded intent.
        val total = Robolectric.buildActivity(PaymentTotalActivity::class.java, asked!!.intent).setup().visible().get()
        app.tap(app.screen(total, PaymentTotalFragment::class.java), R.id.go_to_sale_btn)
        // Passing the total screen's result back lets the main activity complete the sale and
        // finish with its reply.
        shadowOf(app.activity).receiveResult(asked!!.intent, shadowOf(total).resultCode, shadowOf(total).resultIntent)

        val reply = reply(app, ResultTransaction::class.java)
        assertEquals(OperationError.SUCCESS.code, reply.resultCode)
        assertEquals("SALE", reply.type)
        // "1" is the first cheque registered in this run.
        assertEquals("1", reply.numberCheck)
        val x = (CashboxLocator.getCashbox()!!.xReport.blockingGet().operationValue as AvXReport).currencyReports[0]
        // BigDecimal equality includes scale, so the sum is set to scale 2 to match 10.00, the 2 ×
        // 5.00 paid in cash.
        assertEquals(BigDecimal("10.00"), x.saleCashSum.setScale(2))
    }
}
