package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName

open class LoginTransaction {

    // имя приложения ПКС
    @SerializedName("nameApp") var nameApp: String = ""

    // версия ПКС
    @SerializedName("versionName") var versionName: String = ""

    // url ответа
    @SerializedName("url") var url: String? = ""

    // тип callback'а
    @SerializedName("callbackType") var callbackType: String? = ""
}
