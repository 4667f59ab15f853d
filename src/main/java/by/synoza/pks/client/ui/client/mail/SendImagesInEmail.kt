/*
 * Emails a bitmap to one address. The image is PNG-encoded and then Base64-encoded into a
 * CashBoxMailBody. The cash box certificate, also Base64-encoded, is sent with it to
 * CashBoxService.sendEmail.
 */
package by.synoza.pks.client.ui.client.mail

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.Base64
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.network.service.CashBoxService
import by.synoza.pks.storage.model.sendemail.CashBoxMailBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

object SendImagesInEmail {

    @JvmStatic
    @SuppressLint("LogNotTimber", "CheckResult")
    fun sendEmail(email : String, bitmap: Bitmap) {

        val newByteArray = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 is ignored and the stream holds the full
        // image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, newByteArray)
        val img = Base64.encodeToString(newByteArray.toByteArray(), Base64.DEFAULT)
        val cashbox = ClientApplication.application?.cashboxAdapter?.cashboxInfo
        val certByteArray = cashbox?.operationValue?.certificate
        // The line breaks that Base64.DEFAULT inserts are removed from the certificate string
        // only; the image string keeps them.
        val certString = Base64.encodeToString(certByteArray, Base64.DEFAULT).replace("\n", "")
        val listMail = mutableListOf<String>()
        listMail.add(email)
        val postMail =  CashBoxMailBody(listMail,img)


        // The request runs on the io scheduler and sendEmail returns at once; both handlers are
        // empty, so the caller gets no result.
        CashBoxService.sendEmail(certString, postMail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {})
    }

}
