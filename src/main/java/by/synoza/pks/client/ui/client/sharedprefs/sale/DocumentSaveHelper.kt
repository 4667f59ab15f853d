/*
 * Keeps the cheque document currently in progress in a private SharedPreferences file as Gson
 * JSON, next to its document type name, so it can be read back as the matching UI subclass. Saving
 * sets CashBoxUtils.startOperation to true and clearing sets it to false, so the flag follows
 * whether a document is stored.
 */
package by.synoza.pks.client.ui.client.sharedprefs.sale

import android.content.Context
import android.content.SharedPreferences

import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.utils.cashbox.CashBoxUtils
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument
import by.synoza.pks.mobile.cashbox.documents.DocumentType

import com.google.gson.Gson

class DocumentSaveHelper(private val context: Context) {
    private val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * One editor is shared by every method, so each write goes through the same instance and is
     * committed synchronously.
     */
    private val editor = pref.edit()
    private val gson = Gson()

    fun saveDocument(document: ChequeDocument) {
        CashBoxUtils.startOperation = true
        editor.putString(DOCUMENT_UI, gson.toJson(document))
        editor.commit()

        // The type is written after the JSON so getSaveDocument can pick the concrete class to
        // deserialize into.
        editor.putString(TYPE_UI, document.documentType.name)
        editor.commit()
    }

    fun getSaveDocument(): ChequeDocument? {
        val json = pref.getString(DOCUMENT_UI, null)
        if (json.isNullOrEmpty()) {
            return null
        }

        val type = pref.getString(TYPE_UI, "")!!

        // For example, a stored type of "SALE" yields a SaleUI; any type name other than the three
        // listed returns null even when JSON exists.
        return when(type){
            DocumentType.SALE.name  -> gson.fromJson(json, SaleUI::class.java)
            DocumentType.MONEY_BACK.name  -> gson.fromJson(json, MoneyBackUI::class.java)
            DocumentType.ROLLBACK.name  -> gson.fromJson(json, RollbackUI::class.java)
            else -> null
        }
    }

    fun clearDocument() {
        CashBoxUtils.startOperation = false
        // Only the JSON is blanked, and the leftover type is harmless because an empty JSON string
        // makes getSaveDocument return null first.
        editor.putString(DOCUMENT_UI, "")
        editor.commit()
    }

    companion object {
        private const val PREF_NAME = "by.synoza.pks.client.ui.PREFS_SALE"
        private const val DOCUMENT_UI = "DOCUMENT_UI"
        private const val TYPE_UI = "TYPE_UI"
    }
}
