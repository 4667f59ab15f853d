/*
 * Fills one row of the operation log from a stored Document. It reads the document's type string,
 * parses documentBody into the matching UI class through ConvertUtils, and picks a label and icon
 * for that type. Sale documents also choose their label and icon from how the total was paid. The
 * four text fields are written once at the end, so each branch only sets sum, name and date.
 * Callers pass an already inflated row view that has the document_number, icon_type,
 * sum_operation, name_operation and date_time children.
 */
package by.synoza.pks.client.ui.ui.fragment.logoperations.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import by.synoza.pks.client.ui.client.documents.DepositUI
import by.synoza.pks.client.ui.client.documents.MoneyBackUI
import by.synoza.pks.client.ui.client.documents.RollbackUI
import by.synoza.pks.client.ui.client.documents.SaleUI
import by.synoza.pks.client.ui.client.documents.WithdrawUI
import by.synoza.pks.convertor.ConvertUtils
import by.synoza.pks.mobile.cashbox.documents.DocumentType
import by.synoza.pks.storage.model.catalog.db.document.Document

import java.math.BigDecimal

/**
 * The suppression covers the concatenated texts built below, such as the number prefix and the BYN
 * suffix.
 */
@SuppressLint("SetTextI18n")
object DocumentViewHelper {

    fun setItemForLogOperation(itemView: View, document: Document) {
        // Drawables are loaded from the application context, not from itemView's context; the !!
        // throws if ClientApplication.application has not been set.
        val context: Context = ClientApplication.application!!.applicationContext

        val numberOperationTextView: TextView = itemView.findViewById(R.id.document_number)
        val iconTypeImageView: ImageView = itemView.findViewById(R.id.icon_type)
        val sumOperationTextView: TextView = itemView.findViewById(R.id.sum_operation)
        val nameOperationTextView: TextView = itemView.findViewById(R.id.name_operation)
        val dateTimeTextView: TextView = itemView.findViewById(R.id.date_time)

        // These stay empty when the type matches none of the five branches. Such a row shows only
        // its number, a bare " BYN" and a blank date, and keeps whatever icon the recycled view
        // already held.
        var sum = ""
        var name = ""
        var date = ""
        // The type is compared with the enum constant names, so the stored string must match
        // exactly, including case.
        if (document.type.equals(DocumentType.SALE.name)) {
            val documentOperation = ConvertUtils.convertStringToObj(document.documentBody, SaleUI::class.java) as SaleUI
            // Branches are tried in the order certificate, cash, cashless. A payment method counts
            // only when it is above zero and equals totalSum. For example, totalSum 10 with cash
            // 10 gives the cash label, while cash 4 plus cashless 6 gives the mixed one.
            when {
                // compareTo(...) == 1 means strictly positive. The == here is BigDecimal.equals,
                // which also compares scale, so 10.0 and 10.00 do not match.
                documentOperation.otherSum.compareTo(BigDecimal.ZERO) == 1 && documentOperation.otherSum == documentOperation.totalSum -> {
                    name = "Чек продажи(Сертификат)"
                    iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sale_certificate_icon))
                }
                documentOperation.cash.compareTo(BigDecimal.ZERO) == 1 && documentOperation.cash == documentOperation.totalSum -> {
                    name = "Чек продажи(Наличные)"
                    iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sale_cash_icon))
                }
                documentOperation.cashless.compareTo(BigDecimal.ZERO) == 1 && documentOperation.cashless == documentOperation.totalSum -> {
                    name = "Чек продажи(Безнал)"
                    iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sale_cashless_icon))
                }
                else -> {
                    name = "Чек продажи(Смешанный)"
                    iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sale_mixed_icon))
                }
            }
            // BigDecimal.toString keeps the stored scale and can use exponent notation for some
            // values.
            sum = documentOperation.totalSum.toString()
            date = documentOperation.timestamp
        } else if (document.type.equals(DocumentType.DEPOSIT.name)) {
            name = "Операция \"Внесение\""
            val documentOperation = ConvertUtils.convertStringToObj(document.documentBody, DepositUI::class.java) as DepositUI
            iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.deposit_icon))
            sum = documentOperation.totalSum.toString()
            date = documentOperation.timestamp
        } else if (document.type.equals(DocumentType.ROLLBACK.name)) {
            name = "Операция \"Аннулирование\""
            val documentOperation = ConvertUtils.convertStringToObj(document.documentBody, RollbackUI::class.java) as RollbackUI
            iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rollback_icon))
            sum = documentOperation.totalSum.toString()
            date = documentOperation.timestamp
        } else if (document.type.equals(DocumentType.MONEY_BACK.name)) {
            name = "Операция \"Возврат\""
            val documentOperation = ConvertUtils.convertStringToObj(document.documentBody, MoneyBackUI::class.java) as MoneyBackUI
            iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.money_back_icon))
            sum = documentOperation.totalSum.toString()
            date = documentOperation.timestamp
        } else if (document.type.equals(DocumentType.WITHDRAW.name)) {
            name = "Операция \"Изъятие\""
            val documentOperation = ConvertUtils.convertStringToObj(document.documentBody, WithdrawUI::class.java) as WithdrawUI
            iconTypeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.withdraw_icon))
            sum = documentOperation.totalSum.toString()
            date = documentOperation.timestamp
        }

        // Written after the branches so every type shares the same formatting, with a fixed BYN
        // suffix on the sum.
        numberOperationTextView.text = "№ ${document.numberDocument}"
        nameOperationTextView.text = name
        sumOperationTextView.text = "$sum BYN"
        dateTimeTextView.text = date
    }
}
