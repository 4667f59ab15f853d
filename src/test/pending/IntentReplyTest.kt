package by.synoza.pks.client.ui.presentation.intent

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.client.modelintent.ResultTransaction
import com.google.gson.Gson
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

/** How the app answers another app that started it with an operation (IntentUseCase). */
@RunWith(RobolectricTestRunner::class)
class IntentReplyTest {

    @Test
    fun errorReplyIsTheActivityResultAndIsPostedToTheCallersUrl() {
        val caller = MockWebServer()
        caller.enqueue(MockResponse().setBody("\"ok\""))
        caller.start()
        val data = "{\"nameApp\":\"shop\",\"versionName\":\"1.0\",\"url\":\"${caller.url("/")}\",\"callbackType\":\"POST\"}"
        val request = Intent().putExtra(IntentUseCase.INTENT_OPERATION_TYPE, "XREPORT")
            .putExtra(IntentUseCase.INTENT_OPERATION_DATA, data)
        val act = Robolectric.buildActivity(FragmentActivity::class.java, request).setup().get()

        IntentUseCase.initIntentForOtherApp(act, act.intent)
        assertTrue(IntentUseCase.checkIntentData())
        assertEquals(TypeOperation.XREPORT, IntentUseCase.typeIntent)

        IntentUseCase.closeAppAndReturnErrorResult(act, OperationError.CANCEL_USER.сode, "Ошибка", "Отменено кассиром")
        assertEquals(IntentUseCase.requestCodeDefault, shadowOf(act).resultCode)
        val json = shadowOf(act).resultIntent.getStringExtra(IntentUseCase.INTENT_OPERATION_RESULT_INFO)
        val reply = Gson().fromJson(json, ResultTransaction::class.java)
        assertEquals(OperationError.CANCEL_USER.сode, reply.resultCode)
        assertEquals("XREPORT", reply.type)
        assertEquals("Отменено кассиром", reply.messageDetail)
        assertTrue(act.isFinishing)
        // the request is over: a second reply has nothing to answer
        assertFalse(IntentUseCase.checkIntentData())

        val posted = caller.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/response", posted.path)
        assertTrue(posted.body.readUtf8().contains("Отменено кассиром"))
        caller.shutdown()
    }
}
