/*
 * Builds a sale from the catalog screen. The user searches or scans a product, picks it from the
 * list and enters its quantity in a calculator popup, and the resulting SaleItem is appended to
 * listSaleItem, whose running total and item count are shown on screen. CatalogPresenter pushes
 * lists, progress and messages back through the CatalogView methods. Barcodes arrive either from
 * the camera scanner or from an outside source through setDataForBarcode. The collected items go
 * to ProvisionalChequeActivity with request code 1, and its result either replaces listSaleItem or
 * clears it. The camera scanner is created only when the printer is not a PrinterSunmi, so
 * codeScanner may stay null and every use of it is null-safe.
 */
package by.synoza.pks.client.ui.ui.fragment.catalog

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.print.PrinterSunmi
import by.synoza.pks.client.ui.presentation.presenter.catalog.CatalogPresenter
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.view.BarcodeListener
import by.synoza.pks.client.ui.presentation.view.catalog.CatalogView
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.activity.cheque.ProvisionalChequeActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.administrative.AdministrativeOperationFragment
import by.synoza.pks.client.ui.ui.fragment.catalog.adapter.CatalogAdapter
import by.synoza.pks.client.ui.ui.fragment.catalog.adapter.ListenerCallback
import by.synoza.pks.client.ui.ui.fragment.sale.SaleFragment
import by.synoza.pks.client.ui.ui.popup.CalculatorPopupFragmentForCatalog
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper
import by.synoza.pks.client.ui.ui.utils.callback.CallBackResultSale
import by.synoza.pks.client.ui.utils.KeyboardUtil
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter
import by.synoza.pks.storage.model.catalog.db.catalog.Catalog

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.presenter.InjectPresenter

import timber.log.Timber

/**
 * Implements CatalogView so the presenter can drive the screen, and BarcodeListener so barcode
 * text from outside the camera reaches setDataForBarcode.
 */
@SuppressLint("NonConstantResourceId")
@Layout(id = R.layout.fragment_catalog)
class CatalogFragment : BaseFragment(), CatalogView, BarcodeListener {

    /**
     * Assigned by CatalogFragment$$PresentersBinder, which creates a new CatalogPresenter;
     * onViewCreated calls it at once, so it must be bound by then.
     */
    @InjectPresenter
    lateinit var catalogPresenter: CatalogPresenter

    /**
     * Created on first access in onViewCreated; every row tap goes through onCatalogSelected,
     * which checks the item limit before involving the presenter.
     */
    private val adapter by lazy {
        CatalogAdapter(object : ListenerCallback {
            override fun invoke(catalog: Catalog) {
                onCatalogSelected(catalog)
            }
        })
    }
    /**
     * Null until setScanner runs, and it stays null on PrinterSunmi devices, where the scanner
     * icon is hidden.
     */
    private var codeScanner: CodeScanner? = null
    /**
     * Items of the current sale; the on-screen total and count are recomputed from this list after
     * every change, and its size is compared with CashBoxUtils.maxSaleProduct.
     */
    private val listSaleItem = arrayListOf<SaleItem>()
    private var searchText = ""

    /**
     * The scanner was built around this fragment's scanner_view, so its camera resources are
     * released together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        codeScanner?.releaseResources()
    }

    @SuppressLint("LogNotTimber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        // Does nothing while the sale is empty; see startProvisionalChequeScreen.
        requireView().findViewById<ConstraintLayout>(R.id.payment_method).setOnClickListener {
            startProvisionalChequeScreen()
        }

        requireView().findViewById<ImageView>(R.id.reset_button).setOnClickListener {
            resetButton()
        }
        // While the download runs, setStateEnableButtonDownload and setStateProgressBar let the
        // presenter disable this button and show a dialog.
        requireView().findViewById<ImageView>(R.id.download).setOnClickListener {
            catalogPresenter.downloadCatalogList()
        }
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            backScanner()
        }
        // Swallow clicks so they don't reach the views underneath the scanner overlay
        requireView().findViewById<CodeScannerView>(R.id.scanner_view).setOnClickListener {
        }
        // The backdrop shown with the scanner also consumes taps.
        requireView().findViewById<ConstraintLayout>(R.id.constraintBack).setOnClickListener {
        }
        requireView().findViewById<SearchView>(R.id.searchView)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Reads the text from the SearchView itself rather than the query parameter. Blank
                // text shows a toast instead of searching. Otherwise the search spinner is shown
                // until searchCatalog hides it, and the keyboard is closed. Returning true marks
                // the submit as handled, so SearchView does not launch its own search intent.
                override fun onQueryTextSubmit(query: String): Boolean {
                    if (!requireView().findViewById<SearchView>(R.id.searchView).query.toString()
                            .isBlank()
                    ) {
                        requireView().findViewById<ProgressBar>(R.id.progress_bar_search).visibility = View.VISIBLE
                        catalogPresenter.changeText(
                            requireView().findViewById<SearchView>(R.id.searchView).query.toString()
                        )
                        KeyboardUtil.hideSoftKeyboard(activity!!)
                    } else {
                        Toast.makeText(
                            activity,
                            this@CatalogFragment.getString(R.string.no_sum_code_product),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return true
                }

                // Typing never starts a search; only submit does. Whenever the text drops below
                // three characters (for example deleting "abc" down to "ab"), the full catalog is
                // restored through setAllCatalog.
                override fun onQueryTextChange(newText: String): Boolean {
                    if (requireView().findViewById<SearchView>(R.id.searchView).query.toString().length < 3) {
                        catalogPresenter.setAllCatalog()
                    }
                    return true
                }

            })
        // Tapping the background area closes the keyboard.
        requireView().findViewById<View>(R.id.all_view).setOnClickListener {
            KeyboardUtil.hideSoftKeyboard(requireActivity())
        }
        // Makes the keyboard's action key a search key, which ends up in onQueryTextSubmit.
        requireView().findViewById<SearchView>(R.id.searchView).apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }

        // Initial list load; the presenter answers through the CatalogView methods such as
        // setData.
        catalogPresenter.setListCatalog()
        // On PrinterSunmi devices the camera scanner is never built. Barcodes can still come in
        // through setDataForBarcode.
        if (ClientApplication.application!!.printerController.printer !is PrinterSunmi) {
            setScanner()
        } else {
            requireView().findViewById<ImageView>(R.id.scanner).visibility = View.GONE
        }
    }


    /**
     * Used by the back arrow and by backPress while the scanner is visible. It hides the overlay
     * and its backdrop and stops the preview, and it leaves the camera alone when codeScanner is
     * null.
     */
    fun backScanner() {
        requireView().findViewById<CodeScannerView>(R.id.scanner_view)?.visibility = View.GONE
        codeScanner?.stopPreview()
        requireView().findViewById<ConstraintLayout>(R.id.constraintBack)?.visibility = View.GONE
    }

    /**
     * Refuses the pick once listSaleItem holds exactly maxSaleProduct items; otherwise the choice
     * is handed to the presenter.
     */
    private fun onCatalogSelected(catalog: Catalog) {
        KeyboardUtil.hideSoftKeyboard(requireActivity())

        if (listSaleItem.size != CashBoxUtils.maxSaleProduct)
            catalogPresenter.catalogSelected(catalog)
        else
            setMessage(this@CatalogFragment.getString(R.string.max_product))
    }

    /**
     * Negative product codes are rejected with a toast. Otherwise a calculator popup for
     * catalog.id is added to this fragment's frame. Its back callback gets the finished SaleItem:
     * a non-null item is appended, the search field is cleared, and the total and count are
     * refreshed. A non-empty barcodeSearch then starts a new scanner search. Any exception while
     * opening the popup is only logged.
     */
    override fun openCatalog(catalog: Catalog) {
        try {
            if (catalog.code >= 0) {
                ScreensController.addFragmentInFrameBackNull(
                    this@CatalogFragment, CalculatorPopupFragmentForCatalog.newInstance(catalog.id,
                        object : CallBackResultSale {
                            // The callback reaches the popup as a Parcelable, so both parcel
                            // methods are delegated to CallBackParcelHelper.
                            override fun describeContents() = CallBackParcelHelper.describeParceble(this)
                            override fun writeToParcel(dest: Parcel, flags: Int) = CallBackParcelHelper.writeParceble(this, dest, flags)
                            override fun back(item: SaleItem?, barcodeSearch: String) {
                            item?.let {
                                listSaleItem.add(it)
                                requireView().findViewById<SearchView>(R.id.searchView)
                                    .setQuery("", false)
                                requireView().findViewById<TextView>(R.id.total_sum_text).text =
                                    getTotalSum(listSaleItem).toString()
                                requireView().findViewById<TextView>(R.id.total_count_text).text =
                                    listSaleItem.size.toString()
                                if (barcodeSearch.isNotEmpty())
                                    catalogPresenter.scannerSearch(barcodeSearch)
                            }
                        }})
                )
            } else
                setMessage("Код товара не может быть меньше 0")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    override fun setVisibleViewEmpty(state: Boolean) {
        if (state) requireView().findViewById<LinearLayout>(R.id.emptyDataView).visibility = View.VISIBLE
        else requireView().findViewById<LinearLayout>(R.id.emptyDataView).visibility = View.GONE
    }

    /**
     * Posted to the main dispatcher so it can be called from any thread. It always hides the empty
     * view, even when listCatalog is empty.
     */
    override fun setData(listCatalog: List<Catalog>) {
        CoroutineScope(Dispatchers.Main).launch {
            setVisibleViewEmpty(false)
            adapter.setCatalog(listCatalog)
        }
    }

    /**
     * Unlike setData, this runs on the calling thread. An empty result shows the empty view, and
     * the spinner shown in onQueryTextSubmit is hidden either way.
     */
    override fun searchCatalog(listCatalog: List<Catalog>) {
        if (listCatalog.isEmpty())
            setVisibleViewEmpty(true)
        else
            setVisibleViewEmpty(false)
        requireView().findViewById<ProgressBar>(R.id.progress_bar_search).visibility = View.GONE
        adapter.setCatalog(listCatalog)
    }


    /**
     * Posted to the main thread; the host activity must be a BaseActivity, because the cast is
     * unconditional.
     */
    override fun setStateProgressBar(state: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            if (state) {
                (activity as BaseActivity).showProgressDialogMessage(getString(R.string.download_catalog))
            } else {
                (activity as BaseActivity).hideProgressDialogMessage()
            }
        }
    }

    /**
     * activity?.let skips the toast when the fragment is no longer attached by the time the
     * coroutine runs.
     */
    override fun setMessage(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            activity?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Adds SumFormatter.calculateTotalSum for each item, starting from BigDecimal.ZERO. For
     * example, items worth 1.50 and 2.25 give 3.75, and an empty list gives ZERO, which prints as
     * "0".
     */
    fun getTotalSum(list: List<SaleItem>): BigDecimal? {
        var totalSum = BigDecimal.ZERO
        list.forEach {
            totalSum += SumFormatter.calculateTotalSum(it)
        }

        return totalSum
    }

    /**
     * Reacts only to request code 1 from startProvisionalChequeScreen. RESULT_NEW_PAYMENT clears
     * the sale. RESULT_REFRESH_ITEM_LIST replaces listSaleItem with the returned list, or clears
     * everything when that list is empty. Any other result code leaves the sale as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            if (resultCode == SaleFragment.RESULT_NEW_PAYMENT)
                fullReset()
            else if (resultCode == SaleFragment.RESULT_REFRESH_ITEM_LIST) {
                // For this result code the intent must carry "item_list", the key written in
                // startProvisionalChequeScreen.
                val listResult =
                    data!!.getParcelableArrayListExtra<SaleItem>("item_list")!!
                if (listResult.isNotEmpty()) {
                    refreshItems(listResult)
                } else
                    fullReset()
            }
        }
    }

    /**
     * Sends the current items under "item_list". An empty sale opens nothing.
     */
    fun startProvisionalChequeScreen() {
        if (listSaleItem.isNotEmpty()) {
            val intent = ProvisionalChequeActivity.getIntent(activity)
            intent.putParcelableArrayListExtra(
                "item_list",
                listSaleItem
            )
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Refills the same list instance instead of replacing it, then recomputes the total and count
     * from it.
     */
    private fun refreshItems(itemList: List<SaleItem>) {
        listSaleItem.clear()
        itemList.forEach {
            listSaleItem.add(it)
        }
        requireView().findViewById<TextView>(R.id.total_sum_text).text =
            getTotalSum(listSaleItem).toString()
        requireView().findViewById<TextView>(R.id.total_count_text).text =
            listSaleItem.size.toString()
    }

    /**
     * Public entry point for clearing the sale; it does the same as the reset button.
     */
    fun fullReset() {
        resetButton()
    }

    /**
     * Clears the items and the search text and writes a fixed "0.00" total. Setting the query to
     * empty also fires onQueryTextChange, which restores the full catalog because the text is now
     * under three characters.
     */
    private fun resetButton() {
        listSaleItem.clear()
        requireView().findViewById<SearchView>(R.id.searchView).setQuery("", false)
        requireView().findViewById<TextView>(R.id.total_sum_text).text = "0.00"
        requireView().findViewById<TextView>(R.id.total_count_text).text = listSaleItem.size.toString()
    }

    /**
     * Barcode text from outside the camera. If the calculator popup is the current fragment in the
     * child frame, the text goes to the popup. Otherwise it is ignored while the search field has
     * focus. Digits-only text fills the search field and runs scannerSearch; any other text shows
     * an invalid-data toast.
     */
    @SuppressLint("LogNotTimber")
    override fun setDataForBarcode(text: String) {
        val currentFr = childFragmentManager.findFragmentById(R.id.frame)
        if (currentFr != null && currentFr is CalculatorPopupFragmentForCatalog) {
            currentFr.setDataForBarcode(text)
        } else {
            Timber.d("isFocused = ${requireView().findViewById<SearchView>(R.id.searchView).isFocused}")
            if (activity != null &&
                requireView().findViewById<SearchView>(R.id.searchView).isFocused
                    .not()
            ) {
                if (ValidUtils.isOnlyNumber(text)) {
                    requireView().findViewById<SearchView>(R.id.searchView).setQuery(text, false)
                    catalogPresenter.scannerSearch(text)
                } else
                    Toast.makeText(
                        activity,
                        getString(R.string.no_valid_data),
                        Toast.LENGTH_SHORT
                    )
                        .show()
            }
        }
    }

    /**
     * Sets both flags, so the download icon looks disabled and also ignores taps.
     */
    override fun setStateEnableButtonDownload(state: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            requireView().findViewById<ImageView>(R.id.download).isEnabled = state
            requireView().findViewById<ImageView>(R.id.download).isClickable = state
        }
    }

    /**
     * Asks the presenter about the shift on every resume. onPause released the camera, so the
     * preview is restarted only if the scanner overlay was left visible.
     */
    override fun onResume() {
        super.onResume()

        catalogPresenter.isOpenShift()
        if (view?.findViewById<CodeScannerView>(R.id.scanner_view)?.visibility == View.VISIBLE)
            codeScanner?.startPreview()
    }

    /**
     * The camera is released before the fragment pauses, so other apps can use it.
     */
    override fun onPause() {
        codeScanner?.releaseResources()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Camera resources are also released in onDestroy.
        codeScanner?.releaseResources()
    }

    /**
     * Creates the scanner on scanner_view and requests camera permission up front if it is
     * missing. The scanner icon requests it again while it is still denied; once it is granted,
     * the icon closes the keyboard, starts the preview and shows the overlay with its backdrop.
     */
    private fun setScanner() {
        codeScanner =
            CodeScanner(requireActivity(), requireView().findViewById<CodeScannerView>(R.id.scanner_view))

        val pkmResultSetCurrent: Int =
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
        if (pkmResultSetCurrent != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CAMERA),
                50
            )

        requireView().findViewById<ImageView>(R.id.scanner).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pkmPermissionCheck: Int = ContextCompat.checkSelfPermission(
                    this@CatalogFragment.requireActivity(),
                    Manifest.permission.CAMERA
                )
                if (pkmPermissionCheck != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(
                        this@CatalogFragment.requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        50
                    )
                else {
                    activity?.let {
                        KeyboardUtil.hideSoftKeyboard(it)
                        codeScanner?.startPreview()
                        requireView().findViewById<ConstraintLayout>(R.id.constraintBack)?.visibility = View.VISIBLE
                        requireView().findViewById<CodeScannerView>(R.id.scanner_view).visibility = View.VISIBLE
                    }
                }
            }
        })

        // Back camera and all formats. SINGLE mode decodes one code per preview, and the decode
        // callback also stops the preview itself.
        codeScanner?.camera = CodeScanner.CAMERA_BACK
        codeScanner?.formats = CodeScanner.ALL_FORMATS
        codeScanner?.autoFocusMode = AutoFocusMode.SAFE // or CONTINUOUS
        codeScanner?.scanMode = ScanMode.SINGLE // or CONTINUOUS or PREVIEW
        codeScanner?.isAutoFocusEnabled = true // Whether to enable auto focus or not
        codeScanner?.isFlashEnabled = false // Whether to enable flash or not

        // The scanner calls this off the main thread, hence runOnUiThread. The callback closes the
        // overlay and puts the decoded text into the search field whatever it contains, but
        // searches only when the text is digits only. Unlike setDataForBarcode, it does not check
        // the search field's focus.
        codeScanner?.decodeCallback = DecodeCallback {
            activity?.let { fragmentActivity ->
                fragmentActivity.runOnUiThread {
                    requireView().findViewById<CodeScannerView>(R.id.scanner_view).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.constraintBack)?.visibility = View.GONE
                    codeScanner?.stopPreview()
                    KeyboardUtil.hideSoftKeyboard(fragmentActivity)
                    requireView().findViewById<SearchView>(R.id.searchView).setQuery(it.text, false)
                    if (ValidUtils.isOnlyNumber(it.text)) {
                        catalogPresenter.scannerSearch(it.text)
                    } else
                        Toast.makeText(
                            fragmentActivity,
                            getString(R.string.no_valid_data),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                }
            }
        }
        // Camera start-up failures appear as a long toast with the exception message.
        codeScanner?.errorCallback = ErrorCallback {
            activity?.runOnUiThread {
                Toast.makeText(requireActivity(), "Camera initialization error: ${it.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Back first closes an open scanner overlay; only when the overlay is hidden does it fall
     * through to backPressLast.
     */
    override fun backPress() {
        if(requireView().findViewById<CodeScannerView>(R.id.scanner_view).visibility == View.VISIBLE){
            backScanner()
        }
        else{
            backPressLast()
        }
    }


    companion object {
        const val TAG: String = "CatalogFragment"

        /**
         * Always attaches an empty arguments bundle; the fragment reads nothing from it.
         */
        fun newInstance(): CatalogFragment {
            val fragment = CatalogFragment()

            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Empties the adapter without touching listSaleItem or the totals.
     */
    override fun clearCatalog() {
        adapter.clearCatalog()
    }

    /**
     * Hands the activity over to AdministrativeOperationFragment through ScreensController.
     */
    override fun closeSaleFr() {
        ScreensController.addFragmentBackNull(
            requireActivity(),
            AdministrativeOperationFragment.newInstance()
        )
    }
}
