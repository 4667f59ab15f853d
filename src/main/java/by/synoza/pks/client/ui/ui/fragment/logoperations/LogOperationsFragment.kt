/*
 * Shows the logged operation documents in a RecyclerView, lets the user filter them with a numeric
 * query, and opens a bottom sheet for a tapped document. LogOperationPresenter pushes results into
 * the view through setData, searchDocument, setEmptyState and clearAdapter. setDocument loads the
 * full list itself, in a coroutine tied to viewJob. View lookups and that coroutine are only valid
 * between onViewCreated, which recreates viewJob, and onDestroyView, which cancels it. When the
 * host activity carries a number extra, the matching document is opened at once, or the app closes
 * with an error.
 */
package by.synoza.pks.client.ui.ui.fragment.logoperations

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.InputType
import android.view.View
import android.widget.SearchView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.client.modelintent.OperationError
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.presentation.presenter.LogOperationPresenter
import by.synoza.pks.client.ui.presentation.view.logoperation.LogOperationView
import by.synoza.pks.client.ui.ui.BottomSheetLogOperations
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.logoperations.adapter.ListenerCallback
import by.synoza.pks.client.ui.ui.fragment.logoperations.adapter.LogOperationsAdapter
import by.synoza.pks.client.ui.utils.KeyboardUtil
import by.synoza.pks.client.ui.utils.ValidUtils
import by.synoza.pks.mobile.utils.ParcelableHelper
import by.synoza.pks.storage.model.catalog.db.document.Document
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter

@Layout(id = R.layout.fragment_log_operation)
@SuppressLint("NonConstantResourceId")
class LogOperationsFragment : BaseFragment(), LogOperationView {

    /**
     * Each getter calls findViewById on every access, and requireView throws outside the view's
     * lifetime, so these work only between onViewCreated and onDestroyView.
     */
    private val recycler_list get() = requireView().findViewById<RecyclerView>(R.id.recycler_list)
    private val back get() = requireView().findViewById<View>(R.id.back)
    private val searchView get() = requireView().findViewById<SearchView>(R.id.searchView)
    private val no_doc_view get() = requireView().findViewById<View>(R.id.no_doc_view)
    private val text_error get() = requireView().findViewById<TextView>(R.id.text_error)

    @InjectPresenter
    lateinit var logOperationPresenter: LogOperationPresenter

    /**
     * Parent job for the setDocument coroutines; it is replaced in onViewCreated because a
     * cancelled Job cannot start new children, and it is cancelled in onDestroyView.
     */
    private var viewJob = Job()

    /**
     * Created lazily once per fragment instance, so the same adapter and its data are reattached
     * when the view is recreated; a row tap goes to onTaskSelected.
     */
    private val adapter: LogOperationsAdapter by lazy {
        LogOperationsAdapter(object : ListenerCallback {
            override fun invoke(document: Document) {
                onTaskSelected(document)
            }
        })
    }

    /**
     * Opens the sheet only when ValidUtils.isDoubleClickButton accepts the last click time, then
     * records the current elapsed time so rapid repeated taps open it once.
     */
    private fun onTaskSelected(document: Document) {
        if (ValidUtils.isDoubleClickButton(mLastClickTime)) {
            mLastClickTime = SystemClock.elapsedRealtime()
            KeyboardUtil.hideSoftKeyboard(requireActivity())

            val bottomSheet = BottomSheetLogOperations.newInstance(
                document.id,
                object : CallBackResult {
                    // The result string is ignored; the presenter updates the document's state and
                    // the whole list is reloaded through setDocument.
                    override fun back(result: String) {
                        logOperationPresenter.setStateForSaleDocument(document)
                        setDocument()
                    }

                    // CallBackResult is handed to the bottom sheet as a Parcelable, so both parcel
                    // methods delegate to ParcelableHelper.
                    override fun describeContents(): Int {
                        return ParcelableHelper.describeContents(this)
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        ParcelableHelper.writeToParcel(this, parcel, flags)
                    }
                })
            bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag)
        }
    }

    // Loads the documents; if the activity was started with a document number, opens that document
    // or closes the app with an error when it is not found.
    private fun setDocument() {
        CoroutineScope(Dispatchers.Main + viewJob).launch {
            val list = logOperationPresenter.getListDocument()
            // getListDocument resumes even after viewJob is cancelled, so stop here then.
            ensureActive()
            // asReversed gives a reversed view over the same list, so a loaded list a, b, c is
            // shown as c, b, a.
            adapter.setDocuments(list.asReversed())
            // The number is read from the host activity's intent under the same key that
            // newInstance uses for the fragment arguments.
            val numberCheck = requireActivity().intent.getStringExtra(NUMBER_CHECK)
            if (!numberCheck.isNullOrEmpty()) {
                // Every document whose numberDocument equals the number is collected, and only the
                // first is opened; for numbers 5, 7, 5 and an extra of 5, the earlier document
                // numbered 5 is shown.
                val documents = ArrayList<Document>()
                list.forEach {
                    if (it.numberDocument == numberCheck) {
                        documents.add(it)
                    }
                }
                if (documents.isNotEmpty()) {
                    onTaskSelected(documents[0])
                } else {
                    // When nothing matches, the activity is ended with the FINISH error code
                    // instead of showing the list.
                    IntentUseCase.closeAppAndReturnErrorResult(
                        requireActivity(),
                        OperationError.FINISH.code,
                        requireActivity().resources.getString(R.string.error_title),
                        "Документа с таким номером нет"
                    )
                }
            }
        }
    }

    /**
     * Pops this fragment when IntentUseCase.checkIntentData returns false; otherwise closes the
     * app with the FINISH error and its message. Does nothing once detached from the activity.
     */
    override fun backPress() {
        val activity = activity
        if (activity != null) {
            KeyboardUtil.hideSoftKeyboard(activity)
            if (!IntentUseCase.checkIntentData()) {
                parentFragmentManager.popBackStack()
            } else {
                val operationError = OperationError.FINISH
                IntentUseCase.closeAppAndReturnErrorResult(
                    activity,
                    operationError.code,
                    requireActivity().resources.getString(R.string.error_title),
                    operationError.message
                )
            }
        }
    }

    override fun clearAdapter() {
        adapter.clearDocuments()
    }

    @SuppressLint("LogNotTimber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh job is needed on each view creation, since onDestroyView cancelled the previous
        // one.
        viewJob = Job()
        with(requireView()) {
            recycler_list.layoutManager = LinearLayoutManager(activity)
            recycler_list.adapter = adapter
            back.setOnClickListener { backPress() }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning true marks the submit as handled, so SearchView skips its default
                // action; focus is cleared through post only for a non-empty query, and a null
                // query also counts as non-empty.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    if ("" != query) {
                        searchView.post { searchView.clearFocus() }
                    }
                    logOperationPresenter.changeText(query)
                    return true
                }

                // Every text change is also forwarded to the presenter, so filtering does not wait
                // for a submit.
                override fun onQueryTextChange(newText: String?): Boolean {
                    logOperationPresenter.changeText(newText)
                    return true
                }
            })
            // Restricts the search keyboard to digits.
            searchView.inputType = InputType.TYPE_CLASS_NUMBER
            // Clears the query without submitting it and empties the adapter; returning false lets
            // SearchView still run its default close behaviour.
            searchView.setOnCloseListener {
                searchView.setQuery("", false)
                adapter.clearDocuments()
                false
            }
            // The initial load runs after the listeners are set, so the list fills as soon as the
            // view exists.
            setDocument()
        }
    }

    override fun searchDocument(listDocument: List<Document>) {
        adapter.setDocuments(listDocument)
    }

    /**
     * Hides any empty-state view that setEmptyState showed earlier, then fills the list.
     */
    override fun setData(listDocument: List<Document>) {
        no_doc_view.visibility = View.GONE
        adapter.setDocuments(listDocument)
    }

    /**
     * Outside the intent flow, the list is cleared and the message is shown in place; inside it,
     * the message becomes the error the app closes with.
     */
    override fun setEmptyState(text: String) {
        val activity = activity
        if (activity != null) {
            if (!IntentUseCase.checkIntentData()) {
                adapter.clearDocuments()
                no_doc_view.visibility = View.VISIBLE
                text_error.text = text
            } else {
                IntentUseCase.closeAppAndReturnErrorResult(
                    activity,
                    OperationError.FINISH.code,
                    requireActivity().resources.getString(R.string.error_title),
                    text
                )
            }
        }
    }

    override fun setMessage(text: String) {
        activity?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Assumes the host activity is a BaseActivity; the cast throws if it is another type or if the
     * fragment is detached.
     */
    override fun setStateProgressBar(state: Boolean) {
        if (state) {
            (activity as BaseActivity).showProgressDialogMessage(getString(R.string.download_catalog))
        } else {
            (activity as BaseActivity).hideProgressDialogMessage()
        }
    }

    override fun onDestroyView() {
        // Cancelled before super, so setDocument coroutines stop while the view is being torn down
        // and do not touch it afterwards.
        viewJob.cancel()
        super.onDestroyView()
    }

    companion object {
        const val NUMBER_CHECK = "NUMBER_CHECK"

        @JvmStatic
        fun newInstance(numberCheck: String?): LogOperationsFragment {
            val fragment = LogOperationsFragment()
            val args = Bundle()
            args.putString(NUMBER_CHECK, numberCheck)
            fragment.arguments = args
            return fragment
        }
    }
}
