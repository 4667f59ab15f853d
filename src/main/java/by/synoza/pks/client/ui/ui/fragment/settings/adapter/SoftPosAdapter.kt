/*
 * List of SoftPOS banks. Each row shows a bank's name and an editable e-mail field. Edits to the
 * field are written straight back into the BankSoftPos object held in banks, and a tap on the row
 * passes that same object to the listener.
 */
package by.synoza.pks.client.ui.ui.fragment.settings.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.synoza.pks.client.ui.R
import by.synoza.pks.storage.model.bank.BankSoftPos

/**
 * SoftPOS banks: name and the e-mail the bank app is set up with; a tap on a row hands the bank to the listener.
 */
class SoftPosAdapter(private val listener: ListenerCallback) : RecyclerView.Adapter<SoftPosAdapter.BankHolder>() {

    val banks = mutableListOf<BankSoftPos>()

    fun addList(list: List<BankSoftPos>) {
        // Appends to what is already shown, so a caller that wants to replace the list calls
        // clear() first.
        banks.addAll(list)
        // Redraws every row, because the change is not reported per item.
        notifyDataSetChanged()
    }

    fun clear() {
        banks.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = banks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BankHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_softpos_bank, parent, false))

    override fun onBindViewHolder(holder: BankHolder, position: Int) {
        val bank = banks[position]
        // Set before setText so that the text watcher, which fires on setText, writes into this
        // bank and not into the one the recycled holder showed before.
        holder.bank = bank
        holder.name.text = bank.name
        holder.email.setText(bank.email)
        // The listener is set again on every bind, so a tap always delivers the bank shown in that
        // row.
        holder.itemView.setOnClickListener { listener.invoke(bank) }
    }

    class BankHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bank: BankSoftPos? = null
        val name: TextView = view.findViewById(R.id.bank_name)
        val email: EditText = view.findViewById(R.id.bank_email)

        init {
            email.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Does nothing before the first bind, when bank is still null. A null Editable
                    // stores a null email.
                    bank?.email = s?.toString()
                }
            })
        }
    }
}
