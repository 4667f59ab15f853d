/*
 * Searches the local catalog by a price and/or code from the fragment's arguments, lists the
 * matches, and hands a tapped item to the fragment that opened the sheet. newInstance stores
 * price, code and a fragment id in the arguments. onCreateView runs the lookups on the IO
 * dispatcher and fills the adapter on the main thread. A tap goes through catalogSelected, which
 * checks the stop list before onTaskSelected dismisses the sheet and passes the item to a
 * SaleFragment or MoneyBackFragment found by that id. onStart opens the sheet fully expanded.
 */
package by.synoza.pks.client.ui.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.usecase.BaseRoomUseCase
import by.synoza.pks.client.ui.app.usecase.CatalogUseCase
import by.synoza.pks.client.ui.ui.fragment.catalog.adapter.CatalogAdapter
import by.synoza.pks.client.ui.ui.fragment.catalog.adapter.ListenerCallback
import by.synoza.pks.client.ui.ui.fragment.moneyback.MoneyBackFragment
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment
import by.synoza.pks.client.ui.ui.popup.AlertUtils
import by.synoza.pks.client.ui.utils.KeyboardUtil
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BottomSheetListCatalog : BottomSheetDialogFragment() {


    /**
     * Lazy, so the adapter is built on first use in onCreateView; every row tap is routed to
     * catalogSelected.
     */
    private val adapter: CatalogAdapter by lazy {
        CatalogAdapter(object : ListenerCallback {
            override fun invoke(catalog: Catalog) {
                catalogSelected(catalog)
            }
        })
    }


    /**
     * Runs on the main thread. The keyboard is hidden and the sheet dismissed first; delivery then
     * needs a non-null activity and arguments, and a fragment at ID that is a SaleFragment or
     * MoneyBackFragment, otherwise the item is dropped.
     */
    private fun onTaskSelected(catalog: Catalog) {
        activity?.let {
            KeyboardUtil.hideSoftKeyboard(it)
            dismiss()
            arguments?.let { argument ->
                val id = argument.getInt(ID)
                it.supportFragmentManager.findFragmentById(id)?.let { fragment ->
                    if (fragment is SaleFragment) {
                        fragment.setCatalog(catalog)
                    } else if (fragment is MoneyBackFragment) {
                        fragment.setCatalog(catalog)
                    }
                }
            }
        }
    }


    /**
     * Shows the alert only while the fragment is attached to an activity.
     */
    private fun setMessage(message: String) {
        activity?.let {
            AlertUtils.showAlertNoCustom(it, message)
        }
    }

    private fun setupCenterHeight(bottomSheetInternal: View) {
        val layoutParams = bottomSheetInternal.layoutParams
        layoutParams.height = 0
        bottomSheetInternal.layoutParams = layoutParams
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        const val PRICE = "PRICE"
        const val ID = "ID"
        const val CODE = "CODE"

        /**
         * frId must be the id under which the receiving fragment can be found by findFragmentById;
         * a blank price or code skips that search.
         */
        fun newInstance(price: String, code: String, frId: Int): BottomSheetListCatalog {
            val args = Bundle()
            args.putString(PRICE, price)
            args.putInt(ID, frId)
            args.putString(CODE, code)
            val fragment = BottomSheetListCatalog()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * getStopList returns a pair whose second part is the stop list; null means no list, so any
     * item is accepted. Otherwise checkRulesForCatalog decides, and a refusal shows an alert while
     * the sheet stays open. All UI work is switched back to Main.
     */
    fun catalogSelected(catalog: Catalog) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = CatalogUseCase.getStopList()

            if (result.second == null) {
                withContext(Dispatchers.Main) {
                    onTaskSelected(catalog)
                }
            } else {
                val stopList = result.second!!
                val allowed = CatalogUseCase.checkRulesForCatalog(catalog, stopList)
                if (allowed) {
                    withContext(Dispatchers.Main) {
                        onTaskSelected(catalog)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        setMessage("Товарная позиция в стоп-листе")
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Requires arguments to be set, as newInstance does; missing keys fall back to empty
        // strings, which count as blank and skip that lookup.
        val price = arguments!!.getString(PRICE, "")
        val code = arguments!!.getString(CODE, "")

        val view = inflater.inflate(R.layout.bottom_sheet, container, false)

        val title: TextView = view.findViewById(R.id.title_name)
        val list: RecyclerView = view.findViewById(R.id.catalog_list)
        val progressBar: ProgressBar = view.findViewById(R.id.progress_bar_catalog)
        title.text = "Результаты поиска"

        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        progressBar.visibility = View.VISIBLE

        CoroutineScope(Dispatchers.IO).launch {

            // Both async calls start before either is awaited, so the two queries run
            // concurrently. If both inputs are blank, nothing is queried and the not-found title
            // is shown.
            val deferredPrice: Deferred<List<Catalog?>?>? = if (price.isNotBlank()) {
                async { BaseRoomUseCase.getCatalogOnlyPrice(price) }
            } else {
                null
            }

            val deferredCode: Deferred<List<Catalog?>?>? = if (code.isNotBlank()) {
                async { BaseRoomUseCase.getCatalogNumber(code) }
            } else {
                null
            }

            val resultPrice: List<Catalog?>? = deferredPrice?.await()
            val resultCode: List<Catalog?>? = deferredCode?.await()
            // Null results become empty lists and are joined price first, without removing
            // duplicates: price giving [A, B] and code giving [B] yields [A, B, B].
            val all = resultPrice.orEmpty() + resultCode.orEmpty()

            withContext(Dispatchers.Main) {
                // A list holding only nulls is not empty here, so the adapter receives an empty
                // list after filterNotNull and the title stays unchanged.
                if (all.isNotEmpty()) {
                    adapter.setCatalog(all.filterNotNull())
                } else {
                    title.text = "Товары не были найдены"
                }
                progressBar.visibility = View.GONE
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The behaviour is attached to the sheet's parent view; requireView is valid because
        // onStart follows onCreateView. Expanded state shows the full list instead of the peek
        // height.
        val behaviour = BottomSheetBehavior.from(requireView().parent as View)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
