/*
 * Describes a money-back cheque for the BY country: a header (document id, number, timestamp,
 * cashier, currency), one returned item and the payment totals. Instances come only from
 * getBuilder(), whose with* methods fill the header, item and totals on a single object before
 * build() hands it out; id, number and timestamp are set afterwards through setters. Item and
 * Total parse their amounts from strings into BigDecimal, and flat getters such as getId or getSum
 * read straight through those nested objects. Equality and hashing include the nested item and
 * totals, and Parcel writing goes through ParcelableHelper.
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
import java.util.Objects;

@SuppressLint("ParcelCreator")
public class AvMoneyBack implements ChequeDocument {

    @SerializedName("document_id")
    @JsonProperty
    private String documentId;
    @SerializedName("document_number")
    @JsonProperty
    private long documentNumber;
    @SerializedName("timestamp_at_utc")
    @JsonProperty
    private String timestamp;
    @SerializedName("cashier")
    @JsonProperty
    private String cashier;
    @SerializedName("currency")
    @JsonProperty
    private String currency;

    /**
     * Serialized as a nested object under money_back_item, and stays null until withItemParam is
     * called.
     */
    @SerializedName("money_back_item")
    @JsonProperty
    private Item item;

    @SerializedName("totals")
    @JsonProperty
    private Total total;

    /**
     * Private so that outside code has to go through getBuilder().
     */
    private AvMoneyBack() {
    }

    private void setItem(Item item) {
        this.item = item;
    }

    private void setTotal(Total total) {
        this.total = total;
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    @Override
    public DocumentType getDocumentType() {
        return DocumentType.MONEY_BACK;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCashierId() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Reads through item, so this, getType and getQuantity throw NullPointerException when the
     * builder never called withItemParam.
     */
    public long getId() {
        return item.id;
    }

    public int getType() {
        return item.type;
    }

    public BigDecimal getQuantity() {
        return item.quantity;
    }

    /**
     * Reads through total, so this and the other two sum getters throw NullPointerException when
     * withTotalParam was never called.
     */
    public BigDecimal getSum() {
        return total.sum;
    }

    public BigDecimal getCashSum() {
        return total.cashSum;
    }

    public BigDecimal getCashlessSum() {
        return total.cashlessSum;
    }

    public Item getItem() {
        return item;
    }

    public Total getTotal() {
        return total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvMoneyBack that = (AvMoneyBack) o;
        return documentNumber == that.documentNumber &&
                Objects.equals(documentId, that.documentId) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(cashier, that.cashier) &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(item, that.item) &&
                Objects.equals(total, that.total);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentId, documentNumber, timestamp, cashier, currency, item, total);
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }

    public static AvMoneyBackBuilder getBuilder() {
        return new AvMoneyBackBuilder();
    }

    /**
     * Every call works on the one AvMoneyBack created with the builder, so build() returns that
     * same object each time, and any with* call after build() changes the document already handed
     * out.
     */
    public static class AvMoneyBackBuilder {
        private AvMoneyBack avMoneyBack = new AvMoneyBack();

        private AvMoneyBackBuilder() {
        }

        /**
         * Both values are stored as given with no null check, and a later call overwrites them.
         */
        public AvMoneyBackBuilder withHeaderParam(String cashier, String currency) {
            avMoneyBack.cashier = cashier;
            avMoneyBack.currency = currency;
            return this;
        }

        /**
         * quantity goes through new BigDecimal(String), so a malformed string throws
         * NumberFormatException here rather than at build(). A second call replaces the previous
         * item.
         */
        public AvMoneyBackBuilder withItemParam(int type, long id, @NonNull String quantity) {
            avMoneyBack.item = new Item(type, id, quantity);
            return this;
        }

        /**
         * Argument order is sum, cashlessSum, cashSum, and it is passed on to Total unchanged. All
         * three are strings, so swapped arguments still compile and only show up in the stored
         * amounts.
         */
        public AvMoneyBackBuilder withTotalParam(@NonNull String sum, @NonNull String cashlessSum, @NonNull String cashSum) {
            avMoneyBack.total = new Total(sum, cashlessSum, cashSum);
            return this;
        }

        public AvMoneyBack build() {
            return avMoneyBack;
        }
    }

    /**
     * One returned position holding a type code, an item id and a quantity, with equality over all
     * three values.
     */
    public static class Item {
        @SerializedName("type")
        @JsonProperty
        public final int type;

        @SerializedName("id")
        @JsonProperty
        public final long id;

        @SerializedName("quantity")
        @JsonProperty
        public final BigDecimal quantity;

        public Item(int type, long id, String quantity) {
            this.type = type;
            this.id = id;
            this.quantity = new BigDecimal(quantity);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            return type == item.type &&
                    id == item.id &&
                    Objects.equals(quantity, item.quantity);
        }

        @Override
        public int hashCode() {
            int result = type;
            // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, as
            // Long.hashCode does. For example, id 4294967297 (high half 1, low half 1) contributes
            // 0.
            result = 31 * result + (int) (id ^ (id >>> 32));
            result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
            return result;
        }
    }

    /**
     * Holds the payment totals, serialized under the camelCase keys sum, cashlessSum and cashSum,
     * unlike the snake_case header keys.
     */
    private static class Total {
        @SerializedName("sum")
        @JsonProperty
        public final BigDecimal sum;

        @SerializedName("cashlessSum")
        @JsonProperty
        public final BigDecimal cashlessSum;

        @SerializedName("cashSum")
        @JsonProperty
        public final BigDecimal cashSum;

        /**
         * Each string is parsed with new BigDecimal, so any null or malformed argument throws
         * before the Total exists. A scale such as "5.00" is kept, which matters for equals.
         */
        public Total(String totalSum, String cashlessSum, String cashSum) {
            this.sum = new BigDecimal(totalSum);
            this.cashlessSum = new BigDecimal(cashlessSum);
            this.cashSum = new BigDecimal(cashSum);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Total total = (Total) o;
            return Objects.equals(sum, total.sum) &&
                    Objects.equals(cashlessSum, total.cashlessSum) &&
                    Objects.equals(cashSum, total.cashSum);
        }

        @Override
        public int hashCode() {
            int result = sum != null ? sum.hashCode() : 0;
            result = 31 * result + (cashlessSum != null ? cashlessSum.hashCode() : 0);
            result = 31 * result + (cashSum != null ? cashSum.hashCode() : 0);
            return result;
        }
    }
}
