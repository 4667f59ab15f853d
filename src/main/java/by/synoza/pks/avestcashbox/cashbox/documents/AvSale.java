/*
 * Models a sale cheque as a ChequeDocument whose fields carry both Gson and Jackson names, with
 * nested subtotal, total and line-item values. An AvSale can only be created through
 * AvSaleBuilder, which fills the header, subtotal and total fields directly on a private instance
 * and collects items in a list that build() copies into the items array. The builder does not set
 * the document number, id, timestamp or moneyCh; these are assigned afterwards through setters.
 * Equality and hashing cover the annotated fields, while moneyCh and each item's tax rate and
 * untaxed price are ignored.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Suppresses the Android lint check that asks for a static CREATOR field; parcel writing is handed
 * to ParcelableHelper.
 */
@SuppressLint("ParcelCreator")
public class AvSale implements ChequeDocument {
    @SerializedName(value = "document_number")
    @JsonProperty
    private long documentNumber;

    @SerializedName( value = "document_id")
    @JsonProperty
    private String documentId;

    @SerializedName(value = "currency")
    @JsonProperty
    private String currency;

    @SerializedName(value = "timestamp_at_utc")
    @JsonProperty
    private String timestamp;

    @SerializedName(value = "cashier")
    @JsonProperty
    private String cashier;

    @SerializedName(value = "sub_totals")
    @JsonProperty
    private SubTotal subTotal;

    @SerializedName(value = "totals")
    @JsonProperty
    private Total total;

    @SerializedName(value = "items")
    @JsonProperty
    private Item[] items;

    private BigDecimal moneyCh;

    /**
     * The constructor is private, so this is the way to start a sale; each call gives a separate
     * builder holding its own new AvSale.
     */
    public static AvSaleBuilder getBuilder() {
        return new AvSaleBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass check rather than instanceof, so an instance of a subclass never equals
        // an AvSale.
        if (o == null || getClass() != o.getClass()) return false;

        AvSale avSale = (AvSale) o;

        if (documentNumber != avSale.documentNumber) return false;
        if (documentId != null ? !documentId.equals(avSale.documentId) : avSale.documentId != null)
            return false;
        if (timestamp != null ? !timestamp.equals(avSale.timestamp) : avSale.timestamp != null)
            return false;
        if (cashier != null ? !cashier.equals(avSale.cashier) : avSale.cashier != null)
            return false;
        if (!Objects.equals(currency, avSale.currency)) return false;
        // Arrays.equals compares items pairwise with Item.equals, so order matters: the same items
        // in a different order make two sales unequal.
        if (!Arrays.equals(items, avSale.items)) return false;
        if (subTotal != null ? !subTotal.equals(avSale.subTotal) : avSale.subTotal != null)
            return false;
        return total != null ? total.equals(avSale.total) : avSale.total == null;
    }

    @Override
    public int hashCode() {
        // documentNumber is boxed to Long here; items are mixed in on the next line because
        // Objects.hash would hash the array by identity rather than by its contents.
        int result = Objects.hash(documentId, documentNumber, timestamp, cashier, currency, subTotal, total);
        result = 31 * result + Arrays.hashCode(items);
        return result;
    }

    public String getCashierId() {
        return cashier;
    }

    /**
     * Country and document type are fixed constants and do not depend on any field.
     */
    @Override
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
    public DocumentType getDocumentType() {
        return DocumentType.SALE;
    }

    /**
     * Returns the array held by this sale, not a copy, so tax changes made through an element's
     * setters show up in this sale.
     */
    public Item[] getItems() {
        return items;
    }

    public BigDecimal getMoneyCh() { return moneyCh; }

    /**
     * Needs withSubTotalParam to have been called on the builder; otherwise subTotal is null and
     * this and getSubSum throw NullPointerException.
     */
    public BigDecimal getSubDiscount() {
        return subTotal.subDiscount;
    }

    public BigDecimal getSubSum() {
        return subTotal.subSum;
    }

    public SubTotal getSubTotal() {
        return subTotal;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Total getTotal() {
        return total;
    }

    /**
     * This and the other total accessors need withTotalParam to have been called; otherwise total
     * is null and the call throws NullPointerException.
     */
    public BigDecimal getTotalCashSum() {
        return total.totalCashSum;
    }

    public BigDecimal getTotalCashlessSum() {
        return total.totalCashlessSum;
    }

    public BigDecimal getTotalOtherSum() {
        return total.totalOtherSum;
    }

    public BigDecimal getTotalSum() {
        return total.totalSum;
    }

    public void setCashier(String id) {
        cashier = id;
    }

    public void setDocumentId(String id) {
        documentId = id;
    }

    public void setDocumentNumber(long number) {
        documentNumber = number;
    }

    public void setMoneyCh(BigDecimal moneyCh) { this.moneyCh = moneyCh; }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Private, so code outside this class has to go through getBuilder().
     */
    private AvSale() {

    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }

    private static class SubTotal {
        @SerializedName(value = "discount")
        @JsonProperty
        public final BigDecimal subDiscount;

        @SerializedName(value = "sum")
        @JsonProperty
        public final BigDecimal subSum;

        /**
         * new BigDecimal(String) keeps the written scale, so sum "5.00" and sum "5.0" give unequal
         * SubTotals even though the amounts are the same; text that is not a decimal number throws
         * NumberFormatException.
         */
        public SubTotal(String sum, String discount) {
            subSum = new BigDecimal(sum);
            subDiscount = new BigDecimal(discount);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SubTotal subTotal = (SubTotal) o;

            if (subSum != null ? !subSum.equals(subTotal.subSum) : subTotal.subSum != null)
                return false;
            return subDiscount != null ? subDiscount.equals(subTotal.subDiscount) : subTotal.subDiscount == null;
        }

        @Override
        public int hashCode() {
            int result = subSum != null ? subSum.hashCode() : 0;
            result = 31 * result + (subDiscount != null ? subDiscount.hashCode() : 0);
            return result;
        }
    }

    /**
     * Payment breakdown serialized under totals: the overall sum plus its cashless, cash and other
     * parts. The constructor stores the four values as given and does not compare the parts with
     * the sum.
     */
    private static class Total {
        @SerializedName(value = "sum")
        @JsonProperty
        public final BigDecimal totalSum;

        @SerializedName(value = "cashlessSum")
        @JsonProperty
        public final BigDecimal totalCashlessSum;

        @SerializedName(value = "cashSum")
        @JsonProperty
        public final BigDecimal totalCashSum;

        @SerializedName(value = "otherSum")
        @JsonProperty
        public final BigDecimal totalOtherSum;

        /**
         * Argument order is sum, cashless, cash, other, the same as withTotalParam; each string is
         * parsed as in SubTotal, so a bad value throws NumberFormatException.
         */
        public Total(String totalSum, String cashlessSum, String cashSum, String otherSum) {
            this.totalSum = new BigDecimal(totalSum);
            this.totalCashlessSum = new BigDecimal(cashlessSum);
            this.totalCashSum = new BigDecimal(cashSum);
            this.totalOtherSum = new BigDecimal(otherSum);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Total total = (Total) o;

            if (totalSum != null ? !totalSum.equals(total.totalSum) : total.totalSum != null)
                return false;
            if (totalCashlessSum != null ? !totalCashlessSum.equals(total.totalCashlessSum) : total.totalCashlessSum != null) return false;
            if (totalCashSum != null ? !totalCashSum.equals(total.totalCashSum) : total.totalCashSum != null) return false;
            return totalOtherSum != null ? totalOtherSum.equals(total.totalOtherSum) : total.totalOtherSum == null;
        }

        @Override
        public int hashCode() {
            int result = totalSum != null ? totalSum.hashCode() : 0;
            result = 31 * result + (totalCashlessSum != null ? totalCashlessSum.hashCode() : 0);
            result = 31 * result + (totalCashSum != null ? totalCashSum.hashCode() : 0);
            result = 31 * result + (totalOtherSum != null ? totalOtherSum.hashCode() : 0);
            return result;
        }
    }

    /**
     * One sold line. Name, type code, product id, quantity, sum and discount are serialized under
     * explicit names and are final; taxRate and priceNoTax have no annotation and can be changed
     * through setters.
     */
    public static class Item {
        @SerializedName(value = "name")
        @JsonProperty
        public final String name;

        @SerializedName(value = "type")
        @JsonProperty
        public final int typeId;

        @SerializedName(value = "id")
        @JsonProperty
        public final long productId;

        @SerializedName(value = "quantity")
        @JsonProperty
        public final BigDecimal quantity;

        @SerializedName(value = "sum")
        @JsonProperty
        public final BigDecimal sum;

        @SerializedName(value = "discount")
        @JsonProperty
        public final BigDecimal discount;

        /**
         * Both start at zero, but the constructor always overwrites them with the arguments passed
         * in, and that includes null.
         */
        private BigDecimal taxRate = BigDecimal.ZERO;
        private BigDecimal priceNoTax = BigDecimal.ZERO;

        public Item(String name, int typeId, long productId, String quantity, String sum, String discount, BigDecimal taxRate, BigDecimal priceNoTax) {
            this.name = name;
            this.typeId = typeId;
            this.productId = productId;
            this.quantity = new BigDecimal(quantity);
            this.sum = new BigDecimal(sum);
            this.discount = new BigDecimal(discount);
            this.taxRate = taxRate;
            this.priceNoTax = priceNoTax;
        }

        /**
         * Equality and hashing leave out taxRate and priceNoTax, so two items that differ only in
         * tax data count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Item item = (Item) o;

            if (typeId != item.typeId) return false;
            if (productId != item.productId) return false;
            if (name != null ? !name.equals(item.name) : item.name != null) return false;
            if (quantity != null ? !quantity.equals(item.quantity) : item.quantity != null)
                return false;
            if (sum != null ? !sum.equals(item.sum) : item.sum != null) return false;
            return discount != null ? discount.equals(item.discount) : item.discount == null;
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + typeId;
            // Folds the 64-bit id into 32 bits by XORing its high and low halves; for example,
            // productId 5 gives 5 ^ 0 = 5.
            result = 31 * result + (int) (productId ^ (productId >>> 32));
            result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
            result = 31 * result + (sum != null ? sum.hashCode() : 0);
            result = 31 * result + (discount != null ? discount.hashCode() : 0);
            return result;
        }

        public BigDecimal getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(BigDecimal taxRate) {
            this.taxRate = taxRate;
        }

        public BigDecimal getPriceNoTax() {
            return priceNoTax;
        }

        public void setPriceNoTax(BigDecimal priceNoTax) {
            this.priceNoTax = priceNoTax;
        }
    }

    /**
     * Writes straight into the one AvSale made when the builder is created. The header, subtotal
     * and total methods replace earlier values, while withItem appends.
     */
    public static class AvSaleBuilder {
        private AvSale sale = new AvSale();
        private List<Item> items = new ArrayList<>();

        private AvSaleBuilder() {
        }

        /**
         * Copies the collected items into a new array sized to the list: three withItem calls give
         * an array of length 3, and none gives an empty array. Every call returns the same AvSale
         * instance, so building twice hands back one shared object.
         */
        public AvSale build() {
            sale.items = new Item[items.size()];
            items.toArray(sale.items);
            return sale;
        }

        public AvSaleBuilder withHeaderParam(String cashier, String currency) {
            sale.cashier = cashier;
            sale.currency = currency;
            return this;
        }

        /**
         * Items keep the order in which they are added, and that order counts in sale equality.
         */
        public AvSaleBuilder withItem(@NonNull String name, int typeId, long productId, @NonNull String quantity, @NonNull String sum, @NonNull String discount, BigDecimal taxRate, BigDecimal priceNoTax) {
            items.add(new Item(name, typeId, productId, quantity, sum, discount, taxRate, priceNoTax));
            return this;
        }

        public AvSaleBuilder withSubTotalParam(@NonNull String sum, @NonNull String discount) {
            sale.subTotal = new SubTotal(sum, discount);
            return this;
        }

        public AvSaleBuilder withTotalParam(@NonNull String sum, @NonNull String cashlessSum, @NonNull String cashSum, @NonNull String otherSum) {
            sale.total = new Total(sum, cashlessSum, cashSum, otherSum);
            return this;
        }
    }
}
