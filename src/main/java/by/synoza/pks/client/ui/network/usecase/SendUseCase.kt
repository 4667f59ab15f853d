/*
 * Sends cash-box documents and event reports to the server, and keeps events that failed to send
 * in PreferenceManager.listEvent so they can be sent again. sendEvent posts a single event and
 * then always calls sendListEvent, which flushes the stored queue. checkStatusSendEvents lets only
 * one flush be in flight at a time. Rx callbacks are observed on the main thread, so both the flag
 * and the queue are updated there. ClientApplication.application must be set before this object is
 * first used, because its fields dereference it with !!.
 */
package by.synoza.pks.client.ui.network.usecase

import android.annotation.SuppressLint
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.service.SendEventService
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.cashbox.CashboxAdapter
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.RequestEvent
import by.synoza.pks.storage.model.ResponseDateTime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

@SuppressLint("SimpleDateFormat", "CheckResult", "BinaryOperationInTimber")
object SendUseCase {
    /**
     * Reads true when no flush is pending. It is cleared before a flush starts and set again in
     * both that flush's success and error callbacks.
     */
    private var checkStatusSendEvents: Boolean = true
    /**
     * This is read once, when the object is initialised. sendEvent, by contrast, reads the adapter
     * from the application on every call.
     */
    private var cashboxAdapter: CashboxAdapter? = ClientApplication.application!!.cashboxAdapter
    private val preferenceManager =
        PreferenceManager(ClientApplication.application!!.applicationContext)

    @JvmStatic
    fun compareTimeBack(dispos: DisposableSingleObserver<ResponseDateTime>) {
        // The request runs on the IO scheduler and the caller's observer gets the result on the
        // main thread. The caller also owns the returned disposable.
        val subscribe = SendEventService.getTimeBack()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribe.subscribeWith(dispos)
    }

    /**
     * функция обращеня к usecase для отправки документов при наличии оборудовании
     */
    @JvmStatic
    fun sendDocuments() {

        // Bank documents are sent on every call, before the fiscal-document check.
        CashBoxUtils.sendBankDoc()

        // Fiscal documents go out only when isEmptyDocument is false and
        // CashBoxUtils.sendDocumentState is false.
        if (!isEmptyDocument()&&!CashBoxUtils.sendDocumentState)
            CashBoxUtils.sendDocuments()
    }

    /**
     * Returns true only when the executor reports a document count of zero or less. A missing
     * adapter, executor or count, or any exception, gives false, which lets sendDocuments go
     * ahead.
     */
    private fun isEmptyDocument(): Boolean {
        var isCheckNeed = false
        try {
            val cashBoxExecutor = cashboxAdapter?.cashBoxExecutor
            if (cashBoxExecutor != null) {

                val cashboxInfoCurrent = cashBoxExecutor.amountFiscalDocuments
                if (cashboxInfoCurrent != null) {
                    // For example, a count of 0 gives true and the send is skipped, while a count
                    // of 3 gives false and the documents are sent.
                    isCheckNeed =
                        cashboxInfoCurrent.getOperationValue() != null && cashboxInfoCurrent.getOperationValue() <= 0
                }

            }

        } catch (e: Exception) {
            val stackTraceElements = e.stackTrace
        }

        return isCheckNeed
    }

    /**
     * Функция отправки событий на оборудовании
     */
    @JvmStatic
    fun sendEvent(eventCode: Int, eventParameter: String, dateParameter: String) {
        //СОЗДАНИЕ ОБЬЕКТОВ ДАТЫ
        val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // Using the US locale lets English day and month names parse whatever the device locale
        // is.
        val inputFormat = SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US)
        val outputDate: String


        val cashboxInfo = ClientApplication.application?.cashboxAdapter?.cashboxInfo

        // When the cashbox info or its operation value is missing, nothing is sent or queued.
        if (cashboxInfo?.operationValue != null) {
            val info = cashboxInfo.operationValue


            val cashBoxNumber = info.deviceID
            val cashBoxSerial = info.serialNumber

            if (dateParameter.isEmpty())
                outputDate = outputFormat.format(Date())
            else {
                var parsedDate: Date? = null
                try {
                    parsedDate = inputFormat.parse(dateParameter)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                // If parsing failed, the event takes the current date, as with an empty parameter.
                outputDate = outputFormat.format(parsedDate ?: Date())
            }
            val requestEvent = RequestEvent()
            requestEvent.cashbox_number = cashBoxNumber.toInt()
            requestEvent.date = outputDate
            requestEvent.event_code = eventCode
            requestEvent.event_parameter = eventParameter
            requestEvent.cashbox_serial = cashBoxSerial
            // The single event is wrapped in a list because the service call and the stored queue
            // both work with lists.
            val events: MutableList<RequestEvent> = ArrayList()
            events.add(requestEvent)
            SendEventService.sendListEvent(events).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<String>() {
                    @SuppressLint("")
                    override fun onError(e: Throwable) {
                        // On failure the event is appended to the stored queue, which is created
                        // if none exists yet, and then a flush is attempted.
                        Timber.d(" НЕ ОТПРАВЛЕНО СОБЫТИЕ С НОМЕРОМ :" + eventCode + " И ПАРАМЕТРОМ : " + eventParameter + " СОХРАНЯЕМ В СПИСОК НЕ ОТРПАВЛЕННЫХ")
                        var listEvent = preferenceManager.listEvent
                        if (listEvent == null) {
                            listEvent = ArrayList()
                        }
                        listEvent.add(requestEvent)
                        preferenceManager.listEvent = listEvent
                        sendListEvent()
                    }

                    override fun onSuccess(responseEvent: String) {
                        Timber.d("ОТПРАВЛЕНО СОБЫТИЕ С НОМЕРОМ :" + eventCode + " И ПАРАМЕТРОМ : " + eventParameter)
                        // A successful send also triggers a flush, so any earlier failures are
                        // retried whenever a new event goes out.
                        sendListEvent()
                    }
                })
        }


    }

    /**
     * Функция отпраки списка события на сервер
     */
    @JvmStatic
    fun sendListEvent() {
        val pendingEvents = preferenceManager.listEvent
        // The call does nothing when the queue is empty or another flush is still pending.
        if (!pendingEvents.isEmpty() && checkStatusSendEvents) {
            // The flag is cleared before subscribing, so repeated calls during the request can't
            // send the same events twice.
            checkStatusSendEvents = false
            SendEventService.sendListEvent(pendingEvents).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<String>() {
                    public override fun onSuccess(responseEvent: String) {
                        Timber.d("ОТПРАВЛЕНЫ СОБЫТИЕ ИЗ локальной базы ")
                        Timber.d("КОЛИЧЕСТВО СОБЫТИЙ СОСОТОВЛЯЕТ : %s", pendingEvents.size)
                        // Only this batch leaves the queue: events added after it was read stay
                        // queued.
                        val eventList = preferenceManager.listEvent.drop(pendingEvents.size)
                        // For example, 3 events are sent and 2 more are queued in the meantime.
                        // The stored list of 5 drops its first 3 and keeps the 2 newer ones.
                        preferenceManager.listEvent = eventList
                        checkStatusSendEvents = true
                    }

                    override fun onError(e: Throwable) {
                        Timber.d("НЕ ОТПРАВЛЕНЫ СОБЫТИЯ ИЗ локальной базы ")
                        // On error the queue is left as it was, so the same events are sent again
                        // on the next flush.
                        checkStatusSendEvents = true
                    }
                })
        }
    }
}
