/*
 * Prints the Base64 data of a PrintTransaction once a printer step reports success. It also
 * supplies the Parcelable members that CallBackResult requires, through ParcelableHelper.
 */
package by.synoza.pks.client.ui.presentation.intent

import android.app.Activity
import android.os.Parcel
import by.synoza.pks.CallBackResult
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.modelintent.PrintTransaction
import by.synoza.pks.client.ui.client.print.PrinterFlowController
import by.synoza.pks.mobile.utils.ParcelableHelper

internal class PrintBase64Callback(val activity: Activity, val operation: PrintTransaction) : CallBackResult {
    override fun back(result: String?) {
        // The null-safe String?.equals returns false for a null result. Only a result exactly
        // equal to the name of the SUCCESS constant starts printing; any other value is ignored
        // without notice.
        if (result.equals(PrinterFlowController.ResponePrinter.SUCCESS.name)) {
            // With safe calls, nothing prints when the application or its printer controller is
            // null.
            ClientApplication.application?.printerController?.printDataBase64(
                activity,
                operation.data_base64
            )
        }
    }

    // Parcelable support is delegated to the shared helper
    override fun describeContents(): Int = ParcelableHelper.describeContents(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelableHelper.writeToParcel(this, parcel, flags)
    }
}
