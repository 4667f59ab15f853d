/*
 * Turns a transaction result pair into fragment UI updates on the main dispatcher. When the flag
 * is true it opens a success screen. When the flag is false it re-enables the total button and
 * shows the pair's second value as the error.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import android.os.Parcel
import by.synoza.pks.client.ui.ui.utils.callback.CallBackParcelHelper
import by.synoza.pks.client.ui.ui.utils.callback.CallBackPairResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentMixedFragmentTransactionCallBack(private val fragment: PaymentMixedFragment) : CallBackPairResult  {
    override fun back(result: Pair<Boolean, String>) {
        // The coroutine is launched in a new scope on each call, so it is not tied to the
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            if (result.first) {
                // type 5 is a money-back operation
                if (fragment.type == 5) {
                    fragment.setSuccessFragmentMoneyBack()
                } else {
                    // The success screen gets an empty string here, while the internal transaction
                    // path passes the terminal's returned text.
                    fragment.setSuccessFragment("")
                }
            } else {
                fragment.setStateTotalButton(true)
                fragment.setError(result.second)
            }
        }
    }
    override fun describeContents() = CallBackParcelHelper.describeParceble(this)
    override fun writeToParcel(dest: Parcel?, flags: Int) = CallBackParcelHelper.writeParceble(this, dest, flags)
}
