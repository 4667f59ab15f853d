/*
 * Shows a list of Document rows in a RecyclerView and reports taps through the ListenerCallback
 * given at construction. setDocuments and clearDocuments replace the adapter's own list and
 * refresh the whole view. Each row is drawn by DocumentViewHelper, with an extra marker for
 * rolled-back documents.
 */
package by.synoza.pks.client.ui.ui.fragment.logoperations.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.utils.extension.inflate
import by.synoza.pks.storage.model.catalog.db.document.Document

class LogOperationsAdapter(private val listener: ListenerCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter. setDocuments copies the caller's items in, so later changes to that
     * list do not show until setDocuments runs again.
     */
    private var listDocument: MutableList<Document> = mutableListOf()

    fun clearDocuments() {
        listDocument.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(parent.inflate(R.layout.document_item))
    }

    override fun getItemCount(): Int {
        return listDocument.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemViewType is not overridden, so it returns RecyclerView's default 0 and every row
        // takes this branch.
        when (getItemViewType(position)) {
            0 -> (holder as MyViewHolder).bind(listDocument[position], listener)
        }
    }

    fun setDocuments(tasks: List<Document>) {
        listDocument.clear()
        listDocument.addAll(tasks)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(document: Document, listener: ListenerCallback) {
            DocumentViewHelper.setItemForLogOperation(itemView, document)
            // Both branches set visibility because holders are recycled. Without the GONE case, a
            // marker from an earlier rolled-back row would stay visible.
            if (document.isStateRollback) {
                val stateCheckTextView: TextView = itemView.findViewById(R.id.state_check)
                stateCheckTextView.visibility = View.VISIBLE
            } else {
                val stateCheckTextView: TextView = itemView.findViewById(R.id.state_check)
                stateCheckTextView.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a recycled row reports the document it
            // currently shows.
            itemView.setOnClickListener {
                listener.invoke(document)
            }
        }
    }
}
