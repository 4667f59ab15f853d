/*
 * Keeps one STOMP-over-WebSocket connection to the cash-box server and applies the status and
 * configuration messages it pushes. pingTimerSocket starts a java.util.Timer whose task calls
 * checkStatusConnect, which counts attempts, slows the retry period after repeated ticks and calls
 * connectionSocket to build a fresh client. The lifecycle observer stops the timer once the
 * connection opens. The status topic stores the blocked/unblocked flag in preferences. The config
 * topic saves sections, users and receipt settings on an IO coroutine. All state lives in the
 * singleton's fields and is shared by the timer thread and the main thread.
 */
package by.synoza.pks.client.ui.presentation.socket

import android.annotation.SuppressLint
import android.util.Base64
import android.widget.Toast
import by.synoza.pks.client.ui.app.ClientApplication.Companion.application
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.client.prefs.settings.MarketSettings
import by.synoza.pks.client.ui.client.sharedprefs.UserPreferenceHelper
import by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp.Stomp
import by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp.StompClient
import by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp.dto.LifecycleEvent
import by.synoza.pks.client.ui.presentation.socket.lib.src.main.java.ua.naiksoftware.stomp.dto.StompMessage
import by.synoza.pks.client.ui.presentation.socket.model.CashBoxConfig
import by.synoza.pks.client.ui.presentation.socket.model.CashBoxStatus
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.storage.model.CashBoxInit
import by.synoza.pks.storage.model.PreferenceManager
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Сокеты для получения сообщений от сервера
 */
object SocketUseCase {

    /**
     * One Gson instance parses payloads from both topics.
     */
    private val mGson = GsonBuilder().create()
    /**
     * Counts timer ticks since the last successful open or clearError; it rises on every tick, not
     * only on failures.
     */
    private var connectAttempts = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var mStompClient: StompClient? = null
    /**
     * Set true on OPENED and false on ERROR, CLOSED or stopStompClient.
     */
    private var stateConnectSocket = false

    /**
     * Normal retry period in milliseconds: 10 * 1000 = 10000 ms, i.e. 10 s.
     */
    private const val UPDATE_TIME = 10 * 1000
    /**
     * Built when the object is first touched, so the application instance must already exist by
     * then.
     */
    private val preferenceManager: PreferenceManager =
        PreferenceManager(application!!.applicationContext)
    /**
     * Current period for the next schedule; it is read only when pingTimerSocket creates a timer.
     */
    private var updateTime = UPDATE_TIME


    /**
     * Проверка статуса сокета
     */
    private fun checkStatusConnect() {
        // The catch keeps any throwable from escaping the TimerTask, because an uncaught exception
        // ends a java.util.Timer thread and stops later ticks.
        try {
            Timber.e("=====error======%s", ++connectAttempts)
            // With 10 s ticks at 0, 10, 20 and 30 s, the fourth tick makes the count 4 (> 3) and
            // switches to 3 * 60 * 1000 = 180000 ms. The equality check makes this happen only
            // once until OPENED or clearError restores 10000.
            if (connectAttempts > 3 && updateTime == UPDATE_TIME) {
                Timber.e("=====cancel timer======")
                timer!!.cancel()
                updateTime = 3 * 60 * 1000
                pingTimerSocket()
                Timber.e("=====initTimer timer======")
            }
            // Without internet the tick only counts an attempt and makes no connection.
            if (ValidUtils.isInternetAvailable(application!!)) {
                val cashBoxRoute = CashBoxUtils.cashBoxRoute
                // The socket URL is the route's ws base with "/cash-box/websocket" appended.
                connectionSocket(cashBoxRoute!!.ws + "/cash-box/websocket")
            }
        } catch (e: Throwable) {
            Timber.e("ERROR_SOCKET$e")
        }
    }

    /**
     * Подключение к сокету Стомп
     */
    @SuppressLint("CheckResult")
    private fun connectionSocket(url: String) {
        try {
            // Disconnects the previous client before replacing it, so repeated ticks do not leave
            // earlier connections running.
            if (mStompClient != null) {
                mStompClient!!.disconnect()
            }
            // As a regex this matches a newline. Base64.DEFAULT breaks output into lines, and
            // stripping them leaves a single-line header value.
            val patternCertificate = "\\n"

            val operationValue = application?.cashboxAdapter?.cashboxInfo?.operationValue
            // If there is no operation value, no client is created and nothing connects. The tick
            // has still been counted.
            operationValue?.apply {
                var encodedCertificate = Base64.encodeToString(certificate, Base64.DEFAULT)
                encodedCertificate = encodedCertificate.replace(patternCertificate.toRegex(), "")
                val header = Collections.singletonMap("X-Certificate", encodedCertificate)

                mStompClient = Stomp.over(Stomp.ConnectionProviderW.OKHTTP, url, header)
                // Client and server heartbeats are both 30000 ms (30 s).
                mStompClient!!.withClientHeartbeat(30000).withServerHeartbeat(30000)
                mStompClient!!
                    .lifecycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ lifecycleEvent: LifecycleEvent ->
                        when (lifecycleEvent.type) {
                            // A successful open resets the back-off and cancels the timer, so
                            // polling stops while connected.
                            LifecycleEvent.Type.OPENED -> {
                                stateConnectSocket = true
                                updateTime = UPDATE_TIME
                                connectAttempts = 0
                                timer!!.cancel()
                                Timber.e("Stomp connection opened")
                            }

                            // ERROR and CLOSED only clear the flag. Polling resumes only when
                            // pingTimerSocket or restartStompClient is called again.
                            LifecycleEvent.Type.ERROR -> {
                                stateConnectSocket = false
                                Timber.d(lifecycleEvent.exception, "Stomp connection error")
                            }

                            LifecycleEvent.Type.CLOSED -> {
                                stateConnectSocket = false
                                Timber.d("Stomp connection closed")
                            }

                            LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> Timber.d("Stomp failed server heartbeat")
                            else -> {}
                        }
                    })

                mStompClient!!
                    .topic("/user/queue/status")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ topicMessage: StompMessage ->
                        Timber.e(
                            "=========ПОЛУЧЕНИЕ СОБЫТИЯ ОТ СОКЕТА СЕРВИСА============= %s",
                            topicMessage.payload
                        )
                        val status = mGson.fromJson(
                            topicMessage.payload,
                            CashBoxStatus::class.java
                        )
                        // A status_id of 2 stores the cash box as not initialised and shows a
                        // "blocked" toast. Any status_id other than 1 or 2 is ignored.
                        if (2 == status.status_id) {
                            setStateCashBoxStatus(false)
                            Toast.makeText(
                                application!!.applicationContext,
                                "Касса заблокирована",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (1 == status.status_id) {
                            // The "unblocked" toast appears only when this preference comparison
                            // returns false. The flag is stored as true in either case.
                            if (!preferenceManager.isEqualsCashBoxInit(application!!.cashboxAdapter!!.cashboxInfo!!.operationValue)) {
                                Toast.makeText(
                                    application!!.applicationContext,
                                    "Касса разблокирована",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            setStateCashBoxStatus(true)
                        }
                    }, { throwable: Throwable? -> Timber.e(throwable) })

                mStompClient!!
                    .topic("/user/queue/config")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ topicMessage: StompMessage ->
                        Timber.d("=========ПОЛУЧЕНИЕ topicConfig ============= %s" + topicMessage.payload)
                        // The payload is parsed as a CashBoxConfig, and its cheque settings are
                        // read before the coroutine starts.
                        val config = mGson.fromJson(topicMessage.payload, CashBoxConfig::class.java)
                        val settingCheque = config.chequeConfig
                        Timber.d("настрйки чека : settingCheque = $settingCheque")
                        Timber.d("=========ПОЛУЧЕНИЕ topicConfig ============= %s$config")
                        // Observation is on the main thread, so the database and preference writes
                        // are moved to an IO coroutine.
                        CoroutineScope(Dispatchers.IO).launch {
                            val list = config.sections
                            list?.let {
                                // Sections are written only when the config carries a list, and
                                // each section's id is set to null first. The list is inserted
                                // into an empty table and used as an update otherwise.
                                preferenceManager.setDownloadSectionsNull(true)
                                for (section in it) {
                                    section.id = null
                                }
                                if (BaseRoomUseCase.getListSectionsDb().isNullOrEmpty()) {
                                    BaseRoomUseCase.setListSectionsDb(it)
                                } else {
                                    BaseRoomUseCase.updateListSectionsDb(it)
                                }
                            }
                            // The config is stored even when it has no sections.
                            BaseRoomUseCase.cashBoxConfig = config
                            val preferenceHelper =
                                application!!.applicationContext.let { UserPreferenceHelper(it) }
                            preferenceHelper.addUsersRemoute(config.cashBoxUser)
                            // Receipt fields are overwritten only when the preference flag allows
                            // server values and the config includes cheque settings.
                            if (preferenceManager.isUseServerChequeFields && settingCheque != null) {
                                val settings = application!!.settings
                                settings?.apply {
                                    setMarketSetting(MarketSettings.MARKET_NAME, settingCheque.tradePoint)
                                    setMarketSetting(MarketSettings.ADDRESS_MARKET, settingCheque.address)
                                    setMarketSetting(MarketSettings.PHONE_MARKET, settingCheque.phone)
                                    setMarketSetting(
                                        MarketSettings.ADVERTISING_TEXT,
                                        settingCheque.promotionText
                                    )
                                }
                            }
                        }
                    }, { throwable: Throwable? -> Timber.e(throwable) })
                // The lifecycle and topic subscriptions are registered before connect(), so the
                // lifecycle observer is in place when the open event arrives.
                mStompClient!!.connect()
            }

        } catch (e: Throwable) {
            Timber.e("ERROR_SOCKET$e")
        }
    }

    /**
     * Инициализация таймера
     */
    private fun initTimerTask() {
        try {
            // A new task is needed for every schedule because a TimerTask cannot be scheduled
            // twice. It runs on the Timer's background thread.
            timerTask = object : TimerTask() {
                @SuppressLint("CheckResult")
                override fun run() {
                    checkStatusConnect()
                }
            }
        } catch (e: Throwable) {
            Timber.e("ERROR_SOCKET$e")
        }
    }

    /**
     * Устанавливаем статус кассы в настройки
     */
    private fun setStateCashBoxStatus(stateStatus: Boolean) {
        // Requires cashbox info and its operation value to be present. The record pairs the device
        // ID with the status flag.
        val info = application!!.cashboxAdapter!!.cashboxInfo
        val operationValue = info!!.operationValue
        val cashBoxInit = CashBoxInit()
        cashBoxInit.deviceId = operationValue!!.deviceID
        cashBoxInit.isInitKassa = stateStatus
        preferenceManager.setListCashbox(cashBoxInit, operationValue)
    }

    /**
     * Resets the back-off without touching the running timer. The 10 s period takes effect the
     * next time pingTimerSocket schedules.
     */
    fun clearError() {
        connectAttempts = 0
        updateTime = UPDATE_TIME
    }

    /**
     * The old task and timer are stopped first, because a cancelled Timer cannot schedule again.
     * The first check runs immediately (delay 0) and then repeats every updateTime ms.
     */
    fun pingTimerSocket() {
        stopTimerTask()
        initTimerTask()
        timer = Timer()
        timer!!.schedule(timerTask, 0, updateTime.toLong())
    }

    /**
     * Disconnects and then starts polling again, which rebuilds the client on the first tick.
     */
    fun restartStompClient() {
        stopStompClient()
        pingTimerSocket()
    }

    fun stopStompClient() {
        // Disconnects only a connected client, but clears the flag regardless. The timer is left
        // running.
        if (mStompClient != null && mStompClient!!.isConnected) {
            mStompClient!!.disconnect()
        }
        stateConnectSocket = false
    }

    fun stopTimerTask() {
        // Guarded on timerTask, so nothing happens before the first pingTimerSocket. After
        // cancelling, purge drops cancelled tasks from the timer's queue.
        if (timerTask != null) {
            timerTask!!.cancel()
            timer!!.cancel()
            timer!!.purge()
        }
    }
}
