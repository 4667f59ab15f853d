/*
 * Shows catalog entries in a RecyclerView, inflating one catalog_item row per entry, and reports a
 * tapped entry to the given callback. setCatalog replaces the whole list and clearCatalog empties
 * it, and both redraw every row.
 */
package by.synoza.pks.client.ui.ui.fragment.catalog.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.utils.extension.inflate
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import java.math.BigDecimal

class CatalogAdapter(
    private val listener: ListenerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; setCatalog copies items into it, so later changes to the
     * caller's list are not reflected until setCatalog is called again.
     */
    private var listCatalog: MutableList<Catalog> = mutableListOf()

    fun clearCatalog() {

        listCatalog.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listCatalog.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemViewType is not overridden, so it returns 0 and every row is bound as an item.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            (holder as MyViewHolder).bind(listCatalog[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(parent.inflate(R.layout.catalog_item))
    }

    fun setCatalog(tasks: List<Catalog>) {
        listCatalog.clear()
        listCatalog.addAll(tasks)
        notifyDataSetChanged()
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(catalog: Catalog, listener: ListenerCallback) {
            val titleView = itemView.findViewById<View>(R.id.title_name) as TextView
            val sectionView = itemView.findViewById<View>(R.id.section) as TextView
            val categoryView = itemView.findViewById<View>(R.id.category) as TextView
            val quantityView = itemView.findViewById<View>(R.id.quantity) as TextView
            val priceView = itemView.findViewById<View>(R.id.price) as TextView

            // The listener is reattached on each bind, so a recycled row reports the entry it
            // currently shows.
            itemView.setOnClickListener {
                listener.invoke(catalog)
            }

            titleView.text = catalog.name
            sectionView.text = catalog.code.toString()

            // This joins category names with commas and no spaces: categories A and B give "A,B",
            // and no categories give an empty text.
            var category = ""

            if (catalog.category.isNotEmpty()) {
                catalog.category.forEachIndexed { index, catalog ->
                    if (index == 0) {
                        category = catalog.name
                    } else {
                        category += ",${catalog.name}"
                    }
                }
            }
            categoryView.text = category

            quantityView.text = catalog.quantityInStock.toString()
            // The final price is rounded to two places half up, so 12.345 shows as 12.35.
            priceView.text = catalog.priceFinish?.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

}
