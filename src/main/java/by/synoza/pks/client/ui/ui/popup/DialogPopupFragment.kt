/*
 * Shows a confirmation popup after a shift is opened or closed. It fills its text views from
 * arguments packed by newInstance and reacts to the OK button according to the TYPE argument.
 * onViewCreated copies the arguments into private fields that okBtn later reads, so okBtn relies
 * on onViewCreated having run first. When IntentUseCase.checkIntentData() is true, results go back
 * through IntentUseCase instead of local navigation. If isUserParticipation() is also false, the
 * OK action fires by itself as soon as the view is built.
 */
package by.synoza.pks.client.ui.ui.popup

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.OnClick
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.intent.IntentUseCase
import by.synoza.pks.client.ui.ui.ScreensController
import by.synoza.pks.client.ui.ui.activity.main.MainActivity
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import by.synoza.pks.client.ui.ui.fragment.shift.DialogIntroductionMoneyFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Layout(id = R.layout.fragment_dialog_fragment)
@SuppressLint("NonConstantResourceId")
class DialogPopupFragment : BaseFragment() {

    /**
     * These fields stay null or zero until onViewCreated copies them from the arguments bundle.
     */
    private var time: String? = null
    private var date: String? = null
    private var number: Long = 0
    private var type: String? = null
    /**
     * finishCloseShift dereferences this with !! on the intent-data path, so a SHIFT_CLOSE popup
     * reached with intent data needs a non-null report argument.
     */
    private var resultCloseShiftTransaction: String? = null

    companion object {
        const val NUMBER: String = "number"
        const val TIME: String = "time"
        const val DATE: String = "date"
        const val TYPE: String = "TYPE"
        const val REPORT: String = "REPORT"
        const val SHIFT_CLOSE: String = "SHIFT_CLOSE"
        const val SHIFT_START: String = "SHIFT_START"
        const val DEPOSIT:String = "DEPOSIT"
        const val TAG: String = "DialogPopupFragment"

        @JvmStatic
        fun newInstance(report: String?, number: Long, time: String, date: String, type: String): Fragment {
            val fragment = DialogPopupFragment()
            val bundle = Bundle()
            bundle.putLong(NUMBER, number)
            bundle.putString(TIME, time)
            bundle.putString(DATE, date)
            bundle.putString(TYPE, type)
            bundle.putString(REPORT, report)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun finishCloseShift() {
        CoroutineScope(Dispatchers.Main).launch {
            // With intent data the report string is handed back through IntentUseCase. Otherwise
            // MainActivity is started again with operation_type 105 and the current activity is
            // finished.
            if (IntentUseCase.checkIntentData()) {
                IntentUseCase.successXReportShiftOperation(requireActivity(), resultCloseShiftTransaction!!)
            } else {
                val intent = Intent(requireActivity(), MainActivity::class.java)
                intent.putExtra("operation_type", 105)
                // Together these flags start MainActivity as a new task that returns to the home
                // screen when the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                requireActivity().startActivity(intent)
                requireActivity().finish()
            }
        }
    }

    override fun backPress() {
        // While intent data is present, back presses are ignored, so the popup cannot be left that
        // way; otherwise backPressLast handles the press.
        if (!IntentUseCase.checkIntentData()) {
            backPressLast()
        }
    }

    @OnClick(R.id.btnOk)
    fun okBtn() {
        // A null or empty type matches no branch, so the button then does nothing.
        when (type) {
            SHIFT_START -> {
                if (!IntentUseCase.checkIntentData()) {
                    // Without intent data, opening a shift continues to the money introduction
                    // screen.
                    ScreensController.replaceFragmentNoBack(this@DialogPopupFragment, DialogIntroductionMoneyFragment.newInstance())
                } else {
                    // Reports success using the date, time and shift number read from the
                    // arguments; date and time must be non-null here.
                    IntentUseCase.successOperation(requireActivity(), "\u0421\u043c\u0435\u043d\u0430 \u043e\u0442\u043a\u0440\u044b\u0442\u0430", date!!, time!!, number.toString(), "", "")
                }
            }
            SHIFT_CLOSE -> {
                // The activity check protects the requireActivity calls inside finishCloseShift.
                if(activity != null){
                    finishCloseShift()
                }
            }
            DEPOSIT ->{

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        number = arguments!!.getLong(NUMBER)
        time = arguments!!.getString(TIME)
        date = arguments!!.getString(DATE)
        resultCloseShiftTransaction = arguments!!.getString(REPORT)
        // A missing TYPE defaults to an empty string, which matches no branch and leaves the
        // layout as inflated.
        type = arguments!!.getString(TYPE, "")
        when (type) {
            SHIFT_START -> {
                requireView().findViewById<TextView>(R.id.tv_time_open_shift)!!.text = time
                requireView().findViewById<TextView>(R.id.tv_date_open_shift)!!.text = date
                requireView().findViewById<TextView>(R.id.tv_number_shift)!!.text = number.toString()
            }
            // Closing reuses the opening layout: the title text is swapped, and the shift number
            // and discount views are hidden.
            SHIFT_CLOSE -> {
                requireView().findViewById<TextView>(R.id.tv_open_shift)!!.setText(R.string.close_dialog_title)
                requireView().findViewById<TextView>(R.id.tv_time_open_shift)!!.text = time
                requireView().findViewById<TextView>(R.id.tv_date_open_shift)!!.text = date
                requireView().findViewById<TextView>(R.id.tv_number_shift)!!.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.textViewDiscount)!!.visibility = View.GONE
            }
            DEPOSIT -> {

            }
        }
        // For example, with intent data present, isUserParticipation false and TYPE SHIFT_START,
        // okBtn calls successOperation with no user tap.
        if (IntentUseCase.checkIntentData()) {
            if (!IntentUseCase.isUserParticipation()) {
                okBtn()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
