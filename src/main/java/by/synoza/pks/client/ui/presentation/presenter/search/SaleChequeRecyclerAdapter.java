/*
 * Binds the items of a sale cheque into the rows of a RecyclerView. The item's type id picks one
 * of two ways to fill a row: a section row shows the product id in the section field, and an ean
 * row shows the name and the product id. Both ways write price times quantity, the sum and the
 * discount, and both set the visibility of every view either of them toggles. That way a recycled
 * row keeps no visibility from the item it showed before.
 */
package by.synoza.pks.client.ui.presentation.presenter.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.synoza.pks.client.ui.R;
import by.synoza.pks.client.ui.client.documents.SaleUI;

import java.math.BigDecimal;
import java.util.List;

/**
 * Что делает класс:
 * заполняет элементы списка товаров чека
 * - именем и кодом товара (если товар с ean) или номером секции
 * - ценой и количеством
 * - суммой
 *
 *   И для всех есть скидка
 */
public class SaleChequeRecyclerAdapter extends RecyclerView.Adapter<SaleChequeRecyclerAdapter.ChequeViewHolder> {
    private List<SaleUI.Item> saleItemList;
    private final Context context;

    public class ChequeViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once per holder in the constructor and reused on every bind.
         */
        public TextView itemName, priceAndQuantity, totalPay, idProduct, section, discountItemName, discountItem;

        public ChequeViewHolder(View view){
            super(view);
            itemName = view.findViewById(R.id.item_name);
            priceAndQuantity = view.findViewById(R.id.price_and_quantity);
            totalPay = view.findViewById(R.id.total_pay);
            idProduct = view.findViewById(R.id.id_product);
            section = view.findViewById(R.id.second_place_for_section);
            discountItemName = view.findViewById(R.id.discount_item_name);
            discountItem = view.findViewById(R.id.discount_item);
        }
    }

    /**
     * The list is kept by reference; getItemCount and onBindViewHolder read it directly.
     */
    public SaleChequeRecyclerAdapter(Context context, List<SaleUI.Item> saleItemList) {
        this.context = context;
        this.saleItemList = saleItemList;
    }

    /**
     * Zero is tested with compareTo, so 0.00 also hides the discount. Example: a discount of 1.20
     * shows the label and "-1.20", while a discount of 0 hides both views.
     */
    @SuppressLint("SetTextI18n")
    private void setDiscount(ChequeViewHolder holder, BigDecimal discount) {
        if (discount.compareTo(BigDecimal.ZERO) == 0) {
            holder.discountItem.setVisibility(View.GONE);
            holder.discountItemName.setVisibility(View.GONE);
        } else {
            holder.discountItem.setVisibility(View.VISIBLE);
            holder.discountItemName.setVisibility(View.VISIBLE);
            holder.discountItem.setText("-" + discount);
        }
    }

    /**
     * Values are joined through their string form. Example: price 2.50, quantity 3 and sum 7.50
     * give "2.50x3" and "=7.50". The product id is turned into text by concatenation.
     */
    @SuppressLint("SetTextI18n")
    private void setWithEan(ChequeViewHolder holder, SaleUI.Item item) {
        holder.itemName.setVisibility(View.VISIBLE);
        holder.itemName.setText(item.getName());
        holder.priceAndQuantity.setText(item.getPrice() + "x" + item.getQuantity());
        holder.totalPay.setText("=" + item.getSum());
        holder.idProduct.setVisibility(View.VISIBLE);
        holder.idProduct.setText(item.getProductId() + "");
        holder.section.setVisibility(View.GONE);
        setDiscount(holder, item.getDiscount());
    }


    @SuppressLint("SetTextI18n")
    private void setWithSection(ChequeViewHolder holder, SaleUI.Item item) {
        // The name view is hidden rather than filled, so its text stays whatever an earlier bind
        // left there; only its visibility matters for this row.
        holder.itemName.setVisibility(View.GONE);
        holder.priceAndQuantity.setText(item.getPrice() + "x" + item.getQuantity());
        holder.totalPay.setText("=" + item.getSum());
        holder.idProduct.setVisibility(View.GONE);
        // The section view is made visible here, because setWithEan hides it on a holder that
        // may be recycled for this row.
        holder.section.setVisibility(View.VISIBLE);
        holder.section.setText(String.valueOf(item.getProductId()));
        setDiscount(holder, item.getDiscount());
    }

    @Override
    public int getItemCount() {
        return saleItemList.size();
    }

    @Override
    public void onBindViewHolder(ChequeViewHolder holder, int i) {
        // A type id of 0 picks the section layout; every other value, negative ones included, is
        // handled as an item with ean.
        final SaleUI.Item item = saleItemList.get(i);
        if (item.getTypeId() == 0) { //If section or item without ean
            setWithSection(holder, item);
        } else { //Item has ean
            setWithEan(holder, item);
        }
    }

    @Override
    public ChequeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.search_sale_item, viewGroup, false);

        return new SaleChequeRecyclerAdapter.ChequeViewHolder(itemView);
    }
}
