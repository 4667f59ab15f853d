/*
 * Shows a calculator popup for one catalog entry: every keypad press, clear, plus tap and barcode
 * scan goes to a Moxy presenter, and the presenter's results come back through the view interface
 * methods below. newInstance stores a callback and a Long in the arguments. onViewCreated reads
 * them, gives the Long to the presenter and only then wires the click listeners. When the
 * presenter delivers a sale item, the popup pops itself off the back stack and passes the item and
 * code to the stored callback.
 */
package by.synoza.pks.client.ui.ui.popup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.presenter.CalculatorPopupPresenterForCatalog
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.presentation.view.BarcodeListener
import by.synoza.pks.client.ui.presentation.view.CalculatorViewCatalog
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.utils.callback.CallBackResultSale
import by.synoza.pks.client.ui.utils.sumformatter.InputEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.presenter.InjectPresenter

import timber.log.Timber

/**
 * Each of these properties calls requireView().findViewById on every read, so nothing is cached.
 * Reading one before the view exists or after it is destroyed throws IllegalStateException, and a
 * missing id fails with a NullPointerException because the declared type is non-null.
 */
private val CalculatorPopupFragmentForCatalog.total: TextView get() = requireView().findViewById(R.id.total)
private val CalculatorPopupFragmentForCatalog.name: TextView get() = requireView().findViewById(R.id.name)
private val CalculatorPopupFragmentForCatalog.percent: TextView get() = requireView().findViewById(R.id.percent)
private val CalculatorPopupFragmentForCatalog.linearLayout: View get() = requireView().findViewById(R.id.linearLayout)
private val CalculatorPopupFragmentForCatalog.operation_text: TextView get() = requireView().findViewById(R.id.operation_text)
private val CalculatorPopupFragmentForCatalog.price_product: TextView get() = requireView().findViewById(R.id.price_product)
private val CalculatorPopupFragmentForCatalog.quantity_in_stock: TextView get() = requireView().findViewById(R.id.quantity_in_stock)
private val CalculatorPopupFragmentForCatalog.code_catalog: TextView get() = requireView().findViewById(R.id.code_catalog)
private val CalculatorPopupFragmentForCatalog.btn_0: View get() = requireView().findViewById(R.id.btn_0)
private val CalculatorPopupFragmentForCatalog.btn_1: View get() = requireView().findViewById(R.id.btn_1)
private val CalculatorPopupFragmentForCatalog.btn_2: View get() = requireView().findViewById(R.id.btn_2)
private val CalculatorPopupFragmentForCatalog.btn_3: View get() = requireView().findViewById(R.id.btn_3)
private val CalculatorPopupFragmentForCatalog.btn_4: View get() = requireView().findViewById(R.id.btn_4)
private val CalculatorPopupFragmentForCatalog.btn_5: View get() = requireView().findViewById(R.id.btn_5)
private val CalculatorPopupFragmentForCatalog.btn_6: View get() = requireView().findViewById(R.id.btn_6)
private val CalculatorPopupFragmentForCatalog.btn_7: View get() = requireView().findViewById(R.id.btn_7)
private val CalculatorPopupFragmentForCatalog.btn_8: View get() = requireView().findViewById(R.id.btn_8)
private val CalculatorPopupFragmentForCatalog.btn_9: View get() = requireView().findViewById(R.id.btn_9)
private val CalculatorPopupFragmentForCatalog.btn_dot: View get() = requireView().findViewById(R.id.btn_dot)
private val CalculatorPopupFragmentForCatalog.btn_c: View get() = requireView().findViewById(R.id.btn_c)
private val CalculatorPopupFragmentForCatalog.btn_star: View get() = requireView().findViewById(R.id.btn_star)
private val CalculatorPopupFragmentForCatalog.btn_percent: View get() = requireView().findViewById(R.id.btn_percent)
private val CalculatorPopupFragmentForCatalog.clear_full: View get() = requireView().findViewById(R.id.clear_full)
private val CalculatorPopupFragmentForCatalog.btn_plus: View get() = requireView().findViewById(R.id.btn_plus)
private val CalculatorPopupFragmentForCatalog.back_background: View get() = requireView().findViewById(R.id.back_background)

@Layout(R.layout.fragment_popup_calculator_for_catalog)
@SuppressLint("NonConstantResourceId")
class CalculatorPopupFragmentForCatalog : BaseFragment(), CalculatorViewCatalog, BarcodeListener {

    // The binder's bind method assigns this field; initData and every listener read it, so it must
    // be set before onViewCreated.
    @InjectPresenter
    lateinit var mPopupPresenter: CalculatorPopupPresenterForCatalog

    companion object {
        private const val CALLBACK = "CALLBACK"
        private const val ID = "ID"

        /**
         * The Bundle is attached before it is filled, which works because the fragment keeps the
         * same Bundle object, so the later puts are visible. The Long is stored under the ID key
         * and later passed to the presenter's setCatalog. A null callBackResult is accepted here,
         * but initData then fails on it.
         */
        fun newInstance(sumInCashBox: Long, callBackResult: CallBackResultSale?): CalculatorPopupFragmentForCatalog {
            val fragment = CalculatorPopupFragmentForCatalog()
            val args = Bundle()
            fragment.arguments = args
            args.putParcelable(CALLBACK, callBackResult)
            args.putLong(ID, sumInCashBox)
            return fragment
        }
    }

    // Assigned only in initData; setSaleItem reads it, so a sale item arriving before
    // onViewCreated would throw UninitializedPropertyAccessException.
    lateinit var callBackResult: CallBackResultSale

    private fun initData() {
        val args: Bundle? = arguments
        // getLong returns 0 when the key is absent, so id is null only when there are no arguments
        // at all; that case and a missing callback both end in a NullPointerException from the !!
        // operators.
        val id: Long? = arguments?.getLong(ID)
        callBackResult = args?.getParcelable(CALLBACK)!!

        mPopupPresenter.setCatalog(id!!)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before setListener so the callback and the presenter's catalog are in
        // place before any click can reach the presenter.
        initData()
        setListener()
    }

    // These interface methods are left empty; this popup shows its totals only through setData.
    override fun printTotalCount(text: String) {
    }

    override fun printOperationText(text: String) {
        operation_text.text = text
    }

    override fun printTotalSum(args: String) {
    }

    override fun visibleDiscount(state: Boolean) {
        percent.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun setData(name: String, quantityInStock: String, totalSum: String, operationText: String, price: String, type: Int, code: Long, disc: String) {
        Timber.d( "f");
        // Text views are updated on the main dispatcher so setData may be called from a background
        // thread; this scope is not tied to the view, so the block does nothing once the view is
        // destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            if (view == null) return@launch
            // Total and price get a " BYN" suffix, so a totalSum of "12.50" is shown as "12.50
            // BYN".
            total.text = "$totalSum BYN"
            price_product.text = "$price BYN"
            // The explicit receiver is needed because inside this block a bare name would resolve
            // to the setData parameter, not the extension property.
            this@CalculatorPopupFragmentForCatalog.name.text = name
            quantity_in_stock.text = quantityInStock
            operation_text.text = operationText
            code_catalog.text = code.toString()
            percent.text = disc
        }
    }

    // The popup is popped first and the item is handed over second; popBackStack only enqueues the
    // pop, so the callback still runs while this fragment is attached.
    override fun setSaleItem(item: SaleItem?, code: String) {
        back()
        callBackResult.back(item, code)
    }

    override fun resetSumFields() {
    }

    override fun resetAllFields() {
    }

    // Digit, dot, star and percent buttons each send their own InputEvent to buttonPressed; C goes
    // to buttonClear instead, and the full-clear and plus buttons call their own presenter
    // methods.
    private fun setListener() {
        btn_0.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.ZERO)
        }
        btn_1.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.ONE)
        }
        btn_2.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.TWO)
        }
        btn_3.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.THREE)
        }
        btn_4.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.FOUR)
        }
        btn_5.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.FIVE)
        }
        btn_6.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.SIX)
        }
        btn_7.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.SEVEN)
        }
        btn_8.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.EIGHT)
        }
        btn_9.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.NINE)
        }
        btn_dot.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.DOT)
        }
        btn_c.setOnClickListener {
            mPopupPresenter.buttonClear(InputEvent.CLEAR)
        }

        btn_star.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.STAR)
        }
        btn_percent.setOnClickListener {
            mPopupPresenter.buttonPressed(InputEvent.PERCENT)
        }

        clear_full.setOnClickListener {
            mPopupPresenter.clearFull()
        }
        // Both the plus button and barcode scans call plusPressed: the button passes an empty
        // string, and setDataForBarcode passes the scanned code.
        btn_plus.setOnClickListener {
            mPopupPresenter.plusPressed("")
        }

        // swallow clicks on the popup body so they don't reach the background
        linearLayout.setOnClickListener { }

        // Tapping outside the popup body closes it without calling the callback.
        back_background.setOnClickListener { back() }

    }

    override fun setMessage(text: String) {
        // No toast is shown while the fragment is detached from its activity.
        activity?.let {
            Toast.makeText(it, text, Toast.LENGTH_SHORT).show()
        }
    }

    // Resets only the total and the operation text; name, price, stock, code and discount keep
    // their last values.
    override fun clearOperation() {
        total.text = "0.00"
        operation_text.text = "0"
    }

    override fun backPress() {
        back()
    }

    // requireFragmentManager throws if the fragment is not attached; backPress, setSaleItem and
    // the background tap all close the popup through here.
    override fun back() {
        requireFragmentManager().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Entry point for scanned barcodes; the code goes straight to the presenter, like a plus
    // press.
    override fun setDataForBarcode(code: String) {
        mPopupPresenter.plusPressed(code)
    }

}
