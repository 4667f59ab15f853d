/*
 * Shows a payment confirmation screen that removes itself after a fixed pause. Each onResume
 * launches a main-thread coroutine that waits 3000 ms and then pops the parent fragment manager's
 * back stack. backPress is empty, so the back key cannot dismiss the screen early.
 */
package by.synoza.pks.client.ui.ui.popup

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.ui.coommon.Layout
import by.synoza.pks.client.ui.ui.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@Layout(id = R.layout.ok_method_fragment)
@SuppressLint("NonConstantResourceId")
class OkDialogPaymentFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            val fragment = OkDialogPaymentFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun backPress() {
    }

    private fun back(){
        // Failures from the pop, such as an IllegalStateException when the fragment is no longer
        // attached to a manager, are logged instead of thrown.
        try{
            Timber.d("back for OkDialogPaymentFragment --> ok ")
            parentFragmentManager.popBackStack()
        }catch(e:Exception){
            Timber.e(e)
        }
    }

    private fun logicView(){
        // Each call launches its own coroutine, so every resume schedules a separate pop 3000 ms
        // later.
        CoroutineScope(Dispatchers.Main).launch {
            Timber.d("delay 3000 for OkDialogPaymentFragment --> ok ")
            delay(3000)
            back()
        }
    }

    override fun setView() {
        super.setView()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume OkDialogPaymentFragment --> ok ")
        logicView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
