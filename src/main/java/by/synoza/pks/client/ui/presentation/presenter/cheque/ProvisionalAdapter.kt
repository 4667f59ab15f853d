/*
 * Shows each SaleItem of a cheque as a row_sale_item row in a RecyclerView. onCreateViewHolder
 * inflates a row and the inner holder looks up its views once. onBindViewHolder then fills those
 * views from the list entry at the given position: it computes the gross sum, a discount amount
 * and a tax line. The adapter keeps a reference to the list it is given rather than a copy, so
 * later changes to that list appear after the usual notify calls.
 */
package by.synoza.pks.client.ui.presentation.presenter.cheque

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import by.synoza.pks.CashBoxCoreUtils.getTax
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.presentation.presenter.sale.SaleItem
import by.synoza.pks.client.ui.ui.utils.callback.CallBackTaxRateRange
import by.synoza.pks.client.ui.utils.ScaleFormatter.scaleMoney
import by.synoza.pks.client.ui.utils.ScaleFormatter.scaleQuantity
import by.synoza.pks.client.ui.utils.sumformatter.SumFormatter.getDiscountValue

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

class ProvisionalAdapter(
    val callback: CallBackTaxRateRange,
    val context: Context,
    private val saleItemList: ArrayList<SaleItem>
) :
    RecyclerView.Adapter<ProvisionalAdapter.ChequeViewHolder>() {

    override fun getItemCount(): Int = saleItemList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ChequeViewHolder, position: Int) {
        val item = saleItemList[position]
        holder.section.text = saleItemList[position].productId.toString()
        holder.price.text = scaleMoney(item.price).toString()
        holder.amount.text = scaleQuantity(item.amount).toString()
        holder.title.text = item.nameTitle
        // This is the gross line sum before any discount. For example, price 2.50 × amount 3 =
        // 7.50. It feeds the sum column, the discount difference and the tax call.
        var sum = item.price.multiply(item.amount)
        // totalSum is what getDiscountValue returns for the same price, percent and amount. It is
        // shown as the discount value, and its difference from sum is shown as the total discount.
        var totalSum = getDiscountValue(item.price, item.percentDiscount, item.amount)
        // The block appears only for a positive percent. If totalSum were 6.75 against a sum of
        // 7.50, this would print 0.75, rounded half-up to two places.
        if (item.percentDiscount > BigDecimal.ZERO) {
            holder.totalDiscount.visibility = View.VISIBLE
            holder.totalDiscountTax.text = (sum.subtract(totalSum)).setScale(2, RoundingMode.HALF_UP).toString()
        } else holder.totalDiscount.visibility = View.GONE
        // The tax text passes both the gross sum and totalSum to getTax. It is hidden when the
        // rate is zero or negative.
        if (item.taxRate > BigDecimal.ZERO) {
            holder.taxRate.visibility = View.VISIBLE
            holder.taxRate.text = "НДС ${item.taxRate}% : " + getTax(
                sum,
                item.taxRate,
                totalSum
            ) + " BYN"

        } else holder.taxRate.visibility = View.GONE

        holder.sum.text = scaleMoney(sum).toString()

        holder.sum.visibility = View.VISIBLE
        // Sums whose text is longer than 11 characters are shrunk to 12sp so they fit the column.
        if (holder.sum.text.length > 11) holder.sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        // compareTo is used instead of equals so that a percent such as 0.00 also counts as zero,
        // whatever its scale.
        if (item.percentDiscount.compareTo(BigDecimal.ZERO) == 0) holder.discountLine.visibility = View.GONE
        else {
            holder.discountLine.visibility = View.VISIBLE
            holder.discountPercent.text =
                context.getString(R.string.format_discount_percent, item.percentDiscount.toString())
            holder.discountValue.text = scaleMoney(totalSum).toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChequeViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sale_item, parent, false)
        return ChequeViewHolder(view)
    }

    inner class ChequeViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        lateinit var section: TextView
        lateinit var title: TextView
        lateinit var price: TextView
        lateinit var amount: TextView
        lateinit var sum: TextView
        lateinit var discountLine: View
        lateinit var discountPercent: TextView
        lateinit var discountValue: TextView
        lateinit var taxRate: TextView
        lateinit var totalDiscount: LinearLayout
        lateinit var totalDiscountTax: TextView

        /**
         * The lookups run once per holder, so binding does not search the view tree again for each
         * item.
         */
        init {
            section = view.findViewById(R.id.section_row)
            title = view.findViewById(R.id.title)
            price = view.findViewById(R.id.price_row)
            amount = view.findViewById(R.id.amount_row)
            sum = view.findViewById(R.id.sum_row)
            discountLine = view.findViewById(R.id.discount_line_row)
            discountPercent = view.findViewById(R.id.discount_percent_row)
            discountValue = view.findViewById(R.id.discount_value_row)
            taxRate = view.findViewById(R.id.tax_rate)
            totalDiscount = view.findViewById(R.id.total_discount)
            totalDiscountTax = view.findViewById(R.id.total_discount_tax)
        }
    }

}
