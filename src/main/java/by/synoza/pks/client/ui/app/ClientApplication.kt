/*
 * Wires the app's shared services when the process starts. onCreate sets the static application
 * reference, then builds settings, the cashbox adapter, the printer, the Room database and the
 * lifecycle observer, in that order. initApp later runs AppServicesInitializer. Only when the
 * fiscal state is SUCCESS does it load cashbox info, set up printing and start recording fiscal
 * documents into history. Other code reaches this class through the companion's application field,
 * the locator setters and the SettingsManagerHolder and FiscalOperationStorage interfaces. Many
 * members use !!, so they assume that onCreate, and for some of them initApp, has already run.
 */
package by.synoza.pks.client.ui.app

import android.os.Parcel
import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.CashBoxCoreUtils
import by.synoza.pks.avestcashbox.database.OperationStorageAdapterFactory
import by.synoza.pks.bel.pos.common.PrinterSettings
import by.synoza.pks.client.ui.FileLoggingTree
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.cashbox.proxy.AvCashboxFactoryProxy
import by.synoza.pks.client.ui.client.cashbox.CashboxLocator
import by.synoza.pks.client.ui.client.converters.FiscalDocumentConverterFactory
import by.synoza.pks.client.ui.client.converters.PrintDocumentConverterFactory
import by.synoza.pks.client.ui.client.database.FiscalOperationStorage
import by.synoza.pks.client.ui.client.database.HistoryOperationLocator
import by.synoza.pks.client.ui.client.prefs.settings.MarketSettings
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManager
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManagerFactory
import by.synoza.pks.client.ui.client.prefs.settings.SettingsManagerHolder
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.printer.PrintController
import by.synoza.pks.client.ui.presentation.printer.PrintLocator
import by.synoza.pks.client.ui.ui.fragment.login.scanning.adapter.PublicAction
import by.synoza.pks.mobile.cashbox.CashboxAdapter
import by.synoza.pks.mobile.cashbox.CashboxInfo
import by.synoza.pks.mobile.database.OperationStorageAdapter
import by.synoza.pks.mobile.exceptions.State
import by.synoza.pks.mobile.printer.MarketPlaceInfo
import by.synoza.pks.mobile.utils.Result
import by.synoza.pks.mobile.utils.ResultHelper
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.catalog.AppDatabase
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Objects
import org.jetbrains.annotations.NonNls
import timber.log.Timber

@SuppressLint("LogNotTimber")
class ClientApplication : MultiDexApplication(), InitAppOperation, SettingsManagerHolder,
    LifecycleObserver, FiscalOperationStorage {

    /**
     * Null until initBaseSettings runs. placeInfo and the print converter factory read it.
     */
    private var manager: SettingsManager? = null
    @JvmField
    var printErrorPrinter = false
    /**
     * Reading this before initRoom runs throws UninitializedPropertyAccessException, because the
     * backing field is lateinit.
     */
    val dataBase: AppDatabase
        get() = database

    var printDocumentConverterFactory: PrintDocumentConverterFactory? = null


    /**
     * Written only by setBaseContextActivity and held as a strong reference.
     */
    @field:NonNls
    var contextBaseActivity: FragmentActivity? = null
        private set

    private lateinit var database: AppDatabase
    /**
     * If nothing is stored, the getter reads the adapter's current cashbox info on each access. It
     * throws if the adapter is null or returns null, and it can still return null when
     * operationValue is null.
     */
    var cashboxInfo: CashboxInfo? = null
        get() {
            return field ?: Objects.requireNonNull(
                cashboxAdapter!!.cashboxInfo)!!.operationValue
        }
    var cashboxAdapter: CashboxAdapter? = null
        private set
    /**
     * Assigned in initPrinter during onCreate.
     */
    lateinit var printerController: PrinterFlowController
        private set

    /**
     * Builds a new object on each read, and that object queries the manager on every call. Each
     * value falls back to "" when its market setting is not marked as displayed. For example, a
     * hidden PHONE_MARKET makes getPhone return "".
     */
    private val placeInfo: MarketPlaceInfo
        get() = object : MarketPlaceInfo {
            override fun getMarketPlaceAddress(): String {
                return if (manager!!.isDisplayedMarketSetting(MarketSettings.ADDRESS_MARKET))
                    manager!!.getMarketSetting(MarketSettings.ADDRESS_MARKET)
                else
                    ""
            }

            override fun getMarketPlaceName(): String {
                return if (manager!!.isDisplayedMarketSetting(MarketSettings.MARKET_NAME))
                    manager!!.getMarketSetting(MarketSettings.MARKET_NAME)
                else
                    ""
            }

            override fun getPhone(): String {
                return if (manager!!.isDisplayedMarketSetting(MarketSettings.PHONE_MARKET))
                    manager!!.getMarketSetting(MarketSettings.PHONE_MARKET)
                else
                    ""
            }
        }

    /**
     * The manager must exist before PrintDocumentConverterFactory receives it. The adapter is then
     * registered globally in CashboxLocator.
     */
    private fun initBaseSettings() {
        manager = SettingsManagerFactory(this).settings
        printDocumentConverterFactory = PrintDocumentConverterFactory(manager)
        cashboxAdapter = CashboxAdapter(AvCashboxFactoryProxy(this),
            FiscalDocumentConverterFactory(), this)
        CashboxLocator.setCashboxAdapter(cashboxAdapter!!)
    }

    private fun initContext() {
        // Runs first in onCreate, because initPrinter dereferences this static field with !!.
        application = this
    }

    private fun initPrinter() {
        printerController = PrinterFlowController(PublicAction(this), application!!)
        printerController.initPrinter(this, null)
    }

    private fun initRoom() {
        // With destructive fallback, a schema version change that has no migration makes Room drop
        // and recreate the tables, and the stored data is lost.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "database")
            .fallbackToDestructiveMigration().build()
        CashBoxCoreUtils.initBase(database)
    }

    private fun initStateProcessLifeOwner() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun getSettings(): SettingsManager? {
        return manager
    }

    @SuppressLint("CheckResult")
    override fun initApp(): Single<Result<Boolean, State>> {
        return AppServicesInitializer(this, CashboxLocator.getCashbox(), PreferenceManager(this))
            .runInitialize().map { initConfig ->
                var state = true
                if (initConfig.fiscalState == State.SUCCESS) {
                    initCashBoxInfo()
                    initHistory()
                } else {
                    state = false
                }
                ResultHelper.createResult(!state, initConfig.fiscalState, state)
            }
    }

    private var historyController: OperationStorageAdapter? = null
    /**
     * The subscription is kept so that a repeated initHistory can drop the old one.
     */
    private var historyRecording: Disposable? = null

    override fun getHistoryController(): OperationStorageAdapter? = historyController

    /**
     * Keeps each new fiscal document of this token in the history that the cheque search reads.
     */
    private fun initHistory() {
        // Requires cashboxInfo to be non-null; initCashBoxInfo runs just before this in initApp.
        historyController = OperationStorageAdapterFactory.getOperationStorageAdapter(cashboxInfo!!, this)
        HistoryOperationLocator.setStorage(this)
        // Disposing before subscribing again stops a second initApp from recording each document
        // twice.
        historyRecording?.dispose()
        historyRecording = cashboxAdapter!!.fiscalChequeFlow.subscribe { historyController!!.setDocument(it) }
    }

    /**
     * The info is stored first because the PrintController constructor and setConverters both read
     * it. Being public, this can be called again to refresh them.
     */
    fun initCashBoxInfo() {
        cashboxInfo = Objects.requireNonNull(
            cashboxAdapter!!.cashboxInfo)!!.operationValue
        PrintLocator.setPrintController(PrintController(cashboxInfo))
        PrinterSettings.getInstance()
            .setConverters(this, cashboxInfo!!, placeInfo)

        BaseRoomUseCase.setStateForSko()

    }

    @SuppressLint("LogNotTimber")
    override fun onCreate() {
        super.onCreate()
        initContext()
        // Firebase is initialized explicitly before the Crashlytics instance is requested.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance()
        AndroidThreeTen.init(this);
        initBaseSettings()
        initPrinter()
        initRoom()
        initStateProcessLifeOwner()
        AndroidThreeTen.init(this);
        // Two trees are planted, so each Timber call goes to logcat through DebugTree and to SLF4J
        // through FileLoggingTree. Timber calls made earlier in onCreate reach neither tree.
        Timber.plant(Timber.DebugTree())
        // DebugTree может быть предоставлен разными сторонами, но
        // большинство проектов используют Timber.DebugTree () по умолчанию
        Timber.plant(FileLoggingTree())
    }

    fun setBaseContextActivity(activity: FragmentActivity) {
        contextBaseActivity = activity
    }

    /**
     * Reapplies the print converters with the current cashbox and place info. It throws if the
     * cashboxInfo getter yields null.
     */
    fun setPrinterSetting() {
        PrinterSettings.getInstance()
            .setConverters(this, cashboxInfo!!, placeInfo)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var application: ClientApplication? = null
            private set
        var stateIntentOpen = false
        /**
         * Does nothing if the application is not created yet. Otherwise it asks the printer for
         * its status and runs success only when the callback string equals the SUCCESS name; any
         * other result is dropped without notice.
         */
        fun checkPrinterConnectedSuccess(activity: Activity, success: () -> Unit) {
            application?.let { application ->
                application.printerController?.let {
                    it.getStatusPrinter(activity, object : CallBackResult {
                        override fun back(result: String) {
                            if (result == PrinterFlowController.ResponePrinter.SUCCESS.name) {
                                success.invoke()
                            }
                        }

                        // CallBackResult also declares the Parcelable methods, and both of them
                        // delegate to ParcelableHelper.
                        override fun describeContents(): Int = ParcelableHelper.describeContents(this)

                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            ParcelableHelper.writeToParcel(this, parcel, flags)
                        }
                    })
                }
            }
        }
    }
}
