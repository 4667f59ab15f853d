/*
 * Stores the string passed to back into a shared holder that the caller created, so the caller can
 * read that value from the holder after the callback fires.
 */
package by.synoza.pks.client.ui.ui.fragment.payment

import android.os.Parcel
import by.synoza.pks.CallBackResult
import by.synoza.pks.mobile.utils.ParcelableHelper
import kotlin.jvm.internal.Ref

internal class PaymentMixedFragmentExecuteExternalCallBack(private val result: Ref.ObjectRef<String>) : CallBackResult {
    override fun back(newValue: String) {
        result.element = newValue
    }
    override fun describeContents() = ParcelableHelper.describeContents(this)
    override fun writeToParcel(dest: Parcel?, flags: Int) = ParcelableHelper.writeToParcel(this, dest, flags)
}
