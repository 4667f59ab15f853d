/*
 * Stores the callback value in the caller's shared holder, as the external variant does, but trims
 * it first.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import android.os.Parcel
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.utils.ParcelableHelper
import kotlin.jvm.internal.Ref

internal class PaymentMixedFragmentExecuteInternalCallBack (private val result: Ref.ObjectRef<String>) : CallBackResult {
    override fun back(newValue: String) {
        // Leading and trailing whitespace is removed, so " 1234 \n" is stored as "1234".
        result.element = newValue.trim()
    }
    override fun describeContents() = ParcelableHelper.describeContents(this)
    override fun writeToParcel(dest: Parcel?, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
}
