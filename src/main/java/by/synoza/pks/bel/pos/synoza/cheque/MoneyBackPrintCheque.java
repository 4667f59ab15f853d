/*
 * Describes a money-back cheque to be printed: fiscal data, cashier, returned items, payment
 * split, currency and an optional bank document number. The constructor is private, so instances
 * come only from the nested Builder, which writes straight into the private fields of the cheque
 * it holds. Fiscal fields can still change later through setters, while payment data has no
 * setters. Every instance reports Country.BY and DocumentType.MONEY_BACK, and parcel writing goes
 * through ParcelableHelper.
 */
package by.synoza.pks.bel.pos.synoza.cheque;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class MoneyBackPrintCheque implements ChequeDocument {

    private String documentId;
    private long documentNumber;
    private String timestamp;
    private String cashier;
    /**
     * Starts as an empty mutable list, so a cheque built with no withItem calls has zero items
     * rather than null.
     */
    private List<Item> items = new ArrayList<>();
    private PayMethod payMethod;
    private BigDecimal sum;
    private BigDecimal cashSum;
    private BigDecimal cashlessSum;
    private String currency;
    private boolean isCopy;
    /**
     * Null unless withBankDocumentNumber was called on the builder.
     */
    @Nullable
    private String bankDocumentNumber;

    @Override
    @NonNull
    public Country getCountry() {
        return Country.BY;
    }

    @Override
    @NonNull
    public DocumentType getDocumentType() {
        return DocumentType.MONEY_BACK;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCashier() {
        return cashier;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this cheque's items.
     */
    public List<Item> getItems() {
        return items;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public BigDecimal getCashSum() {
        return cashSum;
    }

    public BigDecimal getCashlessSum() {
        return cashlessSum;
    }

    public String getCurrency() {
        return currency;
    }

    @Nullable
    public String getBankDocumentNumber() {
        return bankDocumentNumber;
    }

    /**
     * One returned line: code, name, price, quantity and line sum are stored as given, and the
     * constructor does not compute sum from price and quantity.
     */
    public static class Item {
        private String code;
        private BigDecimal sum;
        private BigDecimal price;
        private BigDecimal quantity;
        private String name;

        public Item(String code, BigDecimal sum, BigDecimal price, BigDecimal quantity, String name) {
            this.code = code;
            this.sum = sum;
            this.price = price;
            this.name = name;
            this.quantity = quantity;
        }

        public String getCode() {
            return code;
        }

        public BigDecimal getSum() {
            return sum;
        }

        public BigDecimal getPrice() {
            return price;
        }


        public BigDecimal getQuantity() {
            return quantity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {this.name = name;}
    }


    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    private MoneyBackPrintCheque() {
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }

    /**
     * Holds one cheque under construction; each with method mutates it and returns this for
     * chaining, and a later call overwrites earlier values of the same fields.
     */
    public static class Builder {
        private MoneyBackPrintCheque moneyBack;

        public Builder() {
            moneyBack = new MoneyBackPrintCheque();
        }

        /**
         * Hands out the current cheque and swaps in a fresh one, so later calls on this Builder
         * cannot alter a cheque already returned. Example: two withItem calls then build give a
         * cheque with 2 items, and a second build with no new calls gives one with 0 items.
         */
        public MoneyBackPrintCheque build() {
            MoneyBackPrintCheque result = moneyBack;
            moneyBack = new MoneyBackPrintCheque();
            return result;
        }

        /**
         * Sets all four fiscal fields at once; timeStamp is stored as the cheque's timestamp
         * string without parsing.
         */
        public Builder withFiscalInfo(String documentId, long documentNumber,
                                      String timeStamp, boolean isCopy) {
            moneyBack.documentId = documentId;
            moneyBack.documentNumber = documentNumber;
            moneyBack.timestamp = timeStamp;
            moneyBack.isCopy = isCopy;

            return this;
        }

        public Builder withCashier(String cashier) {
            moneyBack.cashier = cashier;
            return this;
        }

        /**
         * Appends, so repeated calls keep items in call order, an item added twice appears twice,
         * and null is not rejected.
         */
        public Builder withItem(Item item) {
            moneyBack.items.add(item);
            return this;
        }

        /**
         * Stores the totals as given; nothing checks that cashSum plus cashlessSum equals sum or
         * that they match payMethod.
         */
        public Builder withPayInfo(PayMethod payMethod, BigDecimal sum, BigDecimal cashSum, BigDecimal cashlessSum) {
            moneyBack.payMethod = payMethod;
            moneyBack.sum = sum;
            moneyBack.cashSum = cashSum;
            moneyBack.cashlessSum = cashlessSum;
            return this;
        }

        public Builder withCurrency(String currency) {
            moneyBack.currency = currency;
            return this;
        }

        public Builder withBankDocumentNumber(String bankDocumentNumber) {
            moneyBack.bankDocumentNumber = bankDocumentNumber;
            return this;
        }
    }

}
