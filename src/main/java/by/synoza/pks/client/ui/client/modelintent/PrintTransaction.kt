/*
 * Holds one Base64 data string to print, empty until it is set.
 */
package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName

open class PrintTransaction{

    @SerializedName("data_base64") var data_base64: String = ""

}
