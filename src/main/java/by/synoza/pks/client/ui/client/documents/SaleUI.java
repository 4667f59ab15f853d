/*
 * Represents a sale cheque with country BY: cashier, currency, fiscal identifiers, line items,
 * discounts, totals and the payment split. It is assembled through the nested Builder, which
 * writes fields directly, scales every money value with ScaleFormatter, and then returns the
 * assembled object through copy. Items are copied when the builder adds them and again whenever
 * getItems is called, so the stored list is reachable only inside this class. Gson field names are
 * fixed by SerializedName, and parcelling is delegated to ParcelableHelper.
 */
package by.synoza.pks.client.ui.client.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("ParcelCreator")
public class SaleUI implements ChequeDocument {
    @SerializedName(value = "bankReceipt")
    @Nullable
    private String bankReceipt;
    @SerializedName(value = "cashier")
    private String cashier;
    @SerializedName(value = "currency")
    private String currency;
    @SerializedName(value = "document_id")
    private String documentId;
    @SerializedName(value = "document_num")
    private long documentNumber;
    @SerializedName(value = "rrn")
    private String rrn;
    @SerializedName(value = "timestamp")
    private String timestamp;
    @SerializedName(value = "cheque_discount")
    private BigDecimal chequeDiscount;
    /**
     * Backed by an ArrayList created in the constructor. The Builder adds to it directly, and
     * getItems exposes only copies.
     */
    @SerializedName(value = "items")
    private List<Item> items;
    @SerializedName(value = "percent_discount")
    private BigDecimal percentDiscount;
    @SerializedName(value = "money_change")
    private BigDecimal moneyChange;
    @SerializedName(value = "total_sum")
    private BigDecimal totalSum;
    @SerializedName(value = "other_sum")
    private BigDecimal otherSum;
    @SerializedName(value = "sub_sum")
    private BigDecimal subSum;
    @SerializedName(value = "total_discount")
    private BigDecimal totalDiscount;
    @SerializedName(value = "cashless")
    private BigDecimal cashless;
    @SerializedName(value = "cash")
    private BigDecimal cash;

    /**
     * Sets only cashier and currency; every BigDecimal field stays null until the Builder or
     * setPayInfo fills it.
     */
    public SaleUI(String cashier, String currency) {
        this.cashier = cashier;
        this.currency = currency;
        this.items = new ArrayList<>();
    }

    // Returns the same instance with its item list replaced by a deep copy
    public static SaleUI copy(SaleUI origin) {
        // Because result aliases origin, the field assignments below store each value back into
        // the same field. Only the items line changes state, swapping in the copied list from
        // getItems; currency, rrn and bankReceipt are not touched.
        SaleUI result = origin;

        result.otherSum = origin.otherSum;
        result.documentId = origin.documentId;
        result.documentNumber = origin.documentNumber;
        result.timestamp = origin.timestamp;
        result.cashier = origin.cashier;
        result.items = origin.getItems();
        result.subSum = origin.subSum;
        result.percentDiscount = origin.percentDiscount;
        result.chequeDiscount = origin.chequeDiscount;
        result.totalDiscount = origin.totalDiscount;
        result.totalSum = origin.totalSum;
        result.cashless = origin.cashless;
        result.cash = origin.cash;
        result.moneyChange = origin.moneyChange;

        return result;
    }

    public String getBankReceipt() {
        return bankReceipt;
    }

    public BigDecimal getCash() {
        return cash;
    }

    public String getCashier() {
        return cashier;
    }

    public BigDecimal getCashless() {
        return cashless;
    }

    public BigDecimal getChequeDiscount() {
        return chequeDiscount;
    }

    @Override
    @NonNull
    public Country getCountry() {
        return Country.BY;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    @Override
    @NonNull
    public DocumentType getDocumentType() {
        return DocumentType.SALE;
    }

    /**
     * Copies element by element through Item.copy, so changing a returned item leaves the stored
     * one alone. An empty item list yields an empty list.
     */
    public List<Item> getItems() {
        List<Item> copyItems = new ArrayList<>(this.items.size() + 2);
        for (Item item : items) {
            copyItems.add(Item.copy(item));
        }
        return copyItems;
    }

    public BigDecimal getMoneyChange() {
        return moneyChange;
    }

    public BigDecimal getOtherSum() {
        return otherSum;
    }

    public BigDecimal getPercentDiscount() {
        return percentDiscount;
    }

    public String getRRN() {
        return rrn;
    }

    public BigDecimal getSubSum() {
        return subSum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public void setBankReceipt(String bankReceipt) {
        this.bankReceipt = bankReceipt;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * Has the same effect as Builder.withPayInfo but works on an existing instance; all four
     * amounts are scaled before they are stored.
     */
    public void setPayInfo(BigDecimal cashless, BigDecimal cash, BigDecimal other,
                           BigDecimal moneyChange) {
        this.cashless = ScaleFormatter.scaleMoney(cashless);
        this.cash = ScaleFormatter.scaleMoney(cash);
        this.otherSum = ScaleFormatter.scaleMoney(other);
        this.moneyChange = ScaleFormatter.scaleMoney(moneyChange);
    }

    public void setRRN(String rrn) {
        this.rrn = rrn;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }

    public void setListItem() {
    }

    /**
     * Compares fifteen fields, leaving out bankReceipt and rrn as hashCode does, so two sales that
     * differ only in those are equal. Items are compared as lists, element by element, through
     * Item.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SaleUI saleUI = (SaleUI) o;
        return documentNumber == saleUI.documentNumber &&
                Objects.equals(documentId, saleUI.documentId) &&
                Objects.equals(timestamp, saleUI.timestamp) &&
                Objects.equals(cashier, saleUI.cashier) &&
                Objects.equals(currency, saleUI.currency) &&
                Objects.equals(items, saleUI.items) &&
                Objects.equals(subSum, saleUI.subSum) &&
                Objects.equals(percentDiscount, saleUI.percentDiscount) &&
                Objects.equals(chequeDiscount, saleUI.chequeDiscount) &&
                Objects.equals(totalDiscount, saleUI.totalDiscount) &&
                Objects.equals(totalSum, saleUI.totalSum) &&
                Objects.equals(cashless, saleUI.cashless) &&
                Objects.equals(cash, saleUI.cash) &&
                Objects.equals(otherSum, saleUI.otherSum) &&
                Objects.equals(moneyChange, saleUI.moneyChange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentId, documentNumber, timestamp, cashier, currency, items, subSum,
                percentDiscount, chequeDiscount, totalDiscount, totalSum, cashless, cash, otherSum,
                moneyChange);
    }

    /**
     * One cheque line. The constructor scales quantity with scaleQuantity and the five money
     * values with scaleMoney; name, type id, product id and percent discount are set afterwards
     * through setters.
     */
    public static class Item {
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "type_id")
        private int typeId;
        @SerializedName(value = "product_id")
        private long productId;
        @SerializedName(value = "quantity")
        private BigDecimal quantity;
        @SerializedName(value = "price")
        private BigDecimal price;
        @SerializedName(value = "sum")
        private BigDecimal sum;
        @SerializedName(value = "discount")
        private BigDecimal discount;
        @SerializedName(value = "percent_discount")
        private BigDecimal percentDiscount;
        private BigDecimal taxRate;
        private BigDecimal priceNoTax;

        public Item(BigDecimal quantity, BigDecimal price, BigDecimal sum, BigDecimal discount,
                    BigDecimal taxRate, BigDecimal priceNoTax) {
            this.quantity = ScaleFormatter.scaleQuantity(quantity);
            this.price = ScaleFormatter.scaleMoney(price);
            this.sum = ScaleFormatter.scaleMoney(sum);
            this.discount = ScaleFormatter.scaleMoney(discount);
            this.taxRate = ScaleFormatter.scaleMoney(taxRate);
            this.priceNoTax = ScaleFormatter.scaleMoney(priceNoTax);
        }

        /**
         * Builds the copy through the constructor, which rescales the six numeric values. It then
         * overwrites taxRate and priceNoTax with the origin's stored references, so the copy holds
         * exactly the origin's values for those two.
         */
        public static Item copy(Item origin) {
            Item copyItem = new Item(origin.quantity, origin.price, origin.sum, origin.discount,
                    origin.getTaxRate(), origin.priceNoTax);

            copyItem.name = origin.name;
            copyItem.typeId = origin.typeId;
            copyItem.productId = origin.productId;
            copyItem.taxRate = origin.taxRate;
            copyItem.priceNoTax = origin.priceNoTax;
            copyItem.percentDiscount = origin.percentDiscount;

            return copyItem;
        }

        /**
         * taxRate is left out here and in hashCode, so items that differ only in tax rate are
         * equal and hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            return typeId == item.typeId &&
                    productId == item.productId &&
                    Objects.equals(name, item.name) &&
                    Objects.equals(quantity, item.quantity) &&
                    Objects.equals(price, item.price) &&
                    Objects.equals(sum, item.sum) &&
                    Objects.equals(discount, item.discount) &&
                    Objects.equals(percentDiscount, item.percentDiscount) &&
                    Objects.equals(priceNoTax, item.priceNoTax);
        }

        public BigDecimal getDiscount() {
            return discount;
        }

        public String getName() {
            return name;
        }

        public BigDecimal getPercentDiscount() {
            return percentDiscount;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getPriceNoTax() {
            return priceNoTax;
        }

        public long getProductId() {
            return productId;
        }

        public BigDecimal getQuantity() {
            return quantity;
        }

        public BigDecimal getSum() {
            return sum;
        }

        public BigDecimal getTaxRate() {
            return taxRate;
        }

        public int getTypeId() {
            return typeId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, typeId, productId, quantity, price, sum, discount,
                    percentDiscount, priceNoTax);
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Scaled as money on the way in.
         */
        public void setPercentDiscount(BigDecimal percentDiscount) {
            this.percentDiscount = ScaleFormatter.scaleMoney(percentDiscount);
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        /**
         * Stored as given, without the scaling the constructor applies to the tax rate.
         */
        public void setTaxRate(BigDecimal taxRate) {
            this.taxRate = taxRate;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }


    }

    /**
     * Accumulates a sale on one private SaleUI. Each with* call scales its money arguments and
     * returns this for chaining; fields no call touches stay null.
     */
    public static class Builder {
        private SaleUI saleUI = null;

        public Builder(String cashier, String currency) {
            saleUI = new SaleUI(cashier, currency);
        }

        /**
         * Arguments are the percent, cheque-level and total discount, in that order, all scaled as
         * money.
         */
        public Builder withDiscountInfo(BigDecimal percent, BigDecimal cheque, BigDecimal total) {
            saleUI.percentDiscount = ScaleFormatter.scaleMoney(percent);
            saleUI.chequeDiscount = ScaleFormatter.scaleMoney(cheque);
            saleUI.totalDiscount = ScaleFormatter.scaleMoney(total);
            return this;
        }

        /**
         * Adds a copy, so changing the item afterwards does not alter the sale.
         */
        public Builder withItem(Item item) {
            saleUI.items.add(Item.copy(item));
            return this;
        }

        public Builder withPayInfo(BigDecimal cashless, BigDecimal cash, BigDecimal other,
                                   BigDecimal moneyChange) {
            saleUI.cashless = ScaleFormatter.scaleMoney(cashless);
            saleUI.cash = ScaleFormatter.scaleMoney(cash);
            saleUI.otherSum = ScaleFormatter.scaleMoney(other);
            saleUI.moneyChange = ScaleFormatter.scaleMoney(moneyChange);
            return this;
        }

        /**
         * Argument order is the total first, then the subtotal.
         */
        public Builder withSumInfo(BigDecimal total, BigDecimal sub) {
            saleUI.totalSum = ScaleFormatter.scaleMoney(total);
            saleUI.subSum = ScaleFormatter.scaleMoney(sub);
            return this;
        }

        /**
         * Goes through copy, which returns the same held instance with a freshly copied item list.
         * Calling clear() afterwards starts a new instance, so further with* calls no longer reach
         * the built sale.
         */
        public SaleUI build() {
            return SaleUI.copy(saleUI);
        }

        /**
         * Replaces the held sale with a new one that keeps only cashier and currency; items, sums,
         * discounts and payment data are dropped.
         */
        public void clear() {
            saleUI = new SaleUI(saleUI.cashier, saleUI.currency);
        }
    }
}
