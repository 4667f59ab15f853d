/*
 * Lists discovered Bluetooth devices and lets the user pick one as the printer. addList replaces
 * the rows with a name and address copy of each device, and setPrinters supplies the lists that
 * decide which names can be clicked. A click highlights the row, reports the name and address
 * through CallBackPrinter, and stores the address in selectDevice, so each later bind highlights
 * only that row. Until setPrinters is called, every device with a name can be selected.
 */
package by.synoza.pks.client.ui.ui.fragment.login.scanning.adapter

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.ui.fragment.login.scanning.model.MyBluetoothDevice
import by.synoza.pks.mobile.printer.CallBackPrinter
import by.synoza.pks.storage.model.Printers

class AdapterScanningBluetooth(private val callBackResult: CallBackPrinter) :
    RecyclerView.Adapter<AdapterScanningBluetooth.Holder>() {

    /**
     * Holder of the last clicked row, reset to the default colours when a different row is
     * clicked.
     */
    var lastHolder: Holder? = null

    class Holder(v: CardView) :
        RecyclerView.ViewHolder(v) {
        val deviceName: TextView = v.findViewById(R.id.device_name)
        val deviceAddress: TextView = v.findViewById(R.id.device_address)
        val linearLayout: LinearLayout = v.findViewById(R.id.view_linear)
    }

    //list bluetooth device
    private val listMyBluetoothDevice: MutableList<MyBluetoothDevice> =
        ArrayList()
    /**
     * Address of the last clicked device; each bind compares its row's address with it to choose
     * between default and highlight colours.
     */
    private var selectDevice: String = ""
    private var printers: Printers? = null

    fun setPrinters(printers: Printers) {
        this.printers = printers
    }

    //true if the name is in one of the printer lists, or if no lists are loaded
    private fun checkEqualsValueWitchList(value: String): Boolean {
        if (printers == null) return true
        val listBlack = printers!!.listBlack
        val listRed = printers!!.listRed
        val listOrange = printers!!.listOrange

        // These two names are added to the loaded lists before matching, so they are accepted
        // whatever the server lists contain.
        listRed.add("HM-E200")
        listBlack.add("RPP02NAT+NAME=RPP02N")

        // All three lists are scanned and a match in any one makes the result true; for example
        // "HM-E200" matches through listRed.
        var result = false
        listBlack.forEach {
            if (it == value) {
                result = true
            }
        }
        listRed.forEach {
            if (it == value) {
                result = true
            }
        }
        listOrange.forEach {
            if (it == value) {
                result = true
            }
        }
        return result
    }

    private fun defaultView(holder: Holder) {
        holder.deviceName.setTextColor(Color.BLACK)
        holder.deviceAddress.setTextColor(Color.BLACK)
        holder.linearLayout.setBackgroundColor(Color.WHITE)
    }

    private fun enableButton(holder: Holder) {
        holder.deviceName.setTextColor(Color.WHITE)
        holder.deviceAddress.setTextColor(Color.WHITE)
        holder.linearLayout.setBackgroundColor(Color.parseColor("#fd6f21"))
    }

    private fun getListAddress(listBluetoothDevice: List<BluetoothDevice>): List<String> {
        val addressListTemp: MutableList<String> = ArrayList()
        if (listBluetoothDevice.isNotEmpty()) {
            for (i in listBluetoothDevice.indices) {
                addressListTemp.add(listBluetoothDevice[i].address)
            }
        }
        return addressListTemp
    }

    /**
     * Replaces rather than merges: old rows are cleared before the set is copied, then every row
     * is redrawn.
     */
    fun addList(list: HashSet<BluetoothDevice>) {
        listMyBluetoothDevice.clear()
        initList(list)
        notifyDataSetChanged()
    }

    fun clearAll() {
        listMyBluetoothDevice.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = listMyBluetoothDevice.size

    /**
     * Appends without clearing; row order follows the HashSet's iteration order.
     */
    fun initList(list: HashSet<BluetoothDevice>) {
        list.forEach {
            val myBluetoothDevice = MyBluetoothDevice()
            myBluetoothDevice.address = it.address
            myBluetoothDevice.name = it.name
            listMyBluetoothDevice.add(myBluetoothDevice)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: Holder, @SuppressLint("RecyclerView") position: Int) {
        val device = listMyBluetoothDevice[position]

        holder.deviceName.text = device.name
        holder.deviceAddress.text = device.address
        // Colours come from selectDevice rather than from the holder, because a recycled holder
        // may last have shown another row.
        if (selectDevice != device.address) {
            defaultView(holder)
        } else {
            enableButton(holder)
        }

        try {
            val name = listMyBluetoothDevice[position].name
            // The old listener is removed first because holders are recycled; otherwise an
            // unlisted device could keep the click handler of a previous row.
            holder.linearLayout.setOnClickListener(null)
            // Devices with a null name, or a name in none of the lists, get no listener and cannot
            // be selected.
            if (name != null && checkEqualsValueWitchList(name)) {
                holder.linearLayout.setOnClickListener {
                    enableButton(holder)

                    // The previous row is reset only when it is a different holder and there is
                    // more than one row.
                    if (lastHolder != null && listMyBluetoothDevice.size != 1 && lastHolder != holder) {
                        defaultView(lastHolder!!)
                    }

                    callBackResult.back(device.name, device.address)
                    selectDevice = device.address
                    lastHolder = holder
                    // A full redraw reapplies the colours from selectDevice to every visible row.
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            // If building the listener throws, the row is dimmed and left without a new listener.
            holder.linearLayout.alpha = 0.3f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The item layout's root must be a CardView, or this cast throws.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_scanning_bluetooth, parent, false) as CardView
        return Holder(v)
    }
}
