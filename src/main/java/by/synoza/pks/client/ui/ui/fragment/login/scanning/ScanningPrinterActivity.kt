/*
 * Lets the user pick a printer from the paired Bluetooth devices. onCreate fills the adapter with
 * the bonded devices and asks the presenter for the known printer lists, which come back through
 * setPrinters and are handed to the adapter. The CallBackPrinter method back stores the chosen
 * device and a printer type in the preferences, then closes with a result code; the printer lists
 * decide the type.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.client.ui.presentation.printer.adapter.bluetooth_printer.BluetoothController
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.login.scanning.adapter.AdapterScanningBluetooth
import by.synoza.pks.mobile.printer.CallBackPrinter
import by.synoza.pks.storage.model.PreferenceManager
import by.synoza.pks.storage.model.Printers
import moxy.presenter.InjectPresenter

/**
 * Printer choice: lists the paired Bluetooth devices; a known printer picked here is saved, and the
 * caller gets result 6666 to retry with it.
 */
@Layout(id = R.layout.activity_scanning_printer)
class ScanningPrinterActivity : BaseActivity(), ScanningPrinterView, CallBackPrinter {

    @InjectPresenter
    lateinit var presenter: ScanningPrinterPresenter

    private lateinit var adapter: AdapterScanningBluetooth
    private var printers: Printers? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
        adapter = AdapterScanningBluetooth(this)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ScanningPrinterActivity)
            adapter = this@ScanningPrinterActivity.adapter
        }
        // The devices are copied into a HashSet. With no Bluetooth adapter, the list starts empty.
        adapter.addList(HashSet(bondedDevices()))
        // Until setPrinters runs, printers is null and typeOf gives BLACK for any name.
        presenter.getPrinters(PreferenceManager(this))
    }

    @SuppressLint("MissingPermission")
    private fun bondedDevices() = BluetoothController.mBluetoothAdapter?.bondedDevices ?: emptySet()

    override fun back(message: String?, addedInformation: String?) {
        val pref = PreferenceManager(this)
        // addedInformation is stored as the printer's address, while message is matched by name
        // against the printer lists.
        pref.addressPrinter = addedInformation
        pref.typePrinter = typeOf(message).name
        setResult(6666)
        finish()
    }

    /**
     * The red list is checked before the orange one, so a name in both gives RED. A null name, or
     * lists not yet loaded, falls through to BLACK. Example: a name only in listOrange gives
     * ORANGE.
     */
    private fun typeOf(name: String?): PrinterFlowController.PrinterType = when {
        printers?.listRed?.contains(name) == true -> PrinterFlowController.PrinterType.RED
        printers?.listOrange?.contains(name) == true -> PrinterFlowController.PrinterType.ORANGE
        else -> PrinterFlowController.PrinterType.BLACK
    }

    @JvmName("back\$app_release")
    internal fun back() {
        finish()
    }

    override fun errorMessage(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun setPrinters(printers: Printers) {
        this.printers = printers
        // Every row is rebound after the lists are replaced.
        adapter.setPrinters(printers)
        adapter.notifyDataSetChanged()
    }
}
