/*
 * Holds the data printed on a sale cheque: fiscal identifiers, subtotal and total, the split
 * between cash, cashless and other payment, change, discounts and the list of sold items.
 * Instances are created only through the nested Builder, because the constructor is private. The
 * Builder's with* methods write fields directly, and build() hands over the filled cheque. The
 * document type is fixed to SALE and the country to BY. Parcel writing and content description are
 * both passed to ParcelableHelper.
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

/**
 * Silences the Android lint check that expects a Parcelable class to declare a static CREATOR
 * field; this class declares none.
 */
@SuppressLint("ParcelCreator")
public class SalePrintCheque implements ChequeDocument {
    /**
     * Marks the cheque as a copy; Builder.withFiscalInfo sets it together with documentId,
     * timestamp and docNumber.
     */
    private boolean isCopy;

    private String timestamp;

    /**
     * Stays 0 until withFiscalInfo or setDocNumber is called, since long fields default to zero.
     */
    private long docNumber;

    /**
     * Every BigDecimal amount is null until it is set, and its getter then returns null, so code
     * that formats an amount needs it assigned first.
     */
    private BigDecimal subSum;
    private BigDecimal totalSum;
    private BigDecimal otherSum;

    private BigDecimal cash;
    private BigDecimal cashless;
    private BigDecimal moneyChange;

    /**
     * Builder.withChequeDiscount writes chequeDiscount and percentDiscount as a pair, while
     * totalDiscount is written together with totalSum by withTotal.
     */
    private BigDecimal chequeDiscount;
    private BigDecimal percentDiscount;
    private BigDecimal totalDiscount;

    private String currency;
    private String additionalInfo;
    private String cashier;
    private String documentId;
    /**
     * Has no setter; only Builder.withBankDocumentNumber assigns it, so it stays null otherwise.
     */
    @Nullable
    private String bankDocumentNumber;
    /**
     * Unlike bankDocumentNumber, this has no Builder method and can only be set after build()
     * through setRrnBank.
     */
    private String rrnBank;
    /**
     * The field initializer gives each new cheque its own empty list, so items appended during one
     * Builder run never appear in the next cheque.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * One sold line. The constructor fills six values; code, name and percentDiscount stay null
     * until their setters are called.
     */
    public static class Item {
        private String code;
        private String name;
        private BigDecimal quantity;
        private BigDecimal price;
        private BigDecimal sum;
        private BigDecimal discount;
        private BigDecimal priceWithTax;
        private BigDecimal taxRate;
        private BigDecimal percentDiscount;

        public Item(BigDecimal quantity, BigDecimal price, BigDecimal sum,
                    BigDecimal discount, BigDecimal taxRate, BigDecimal priceWithTax) {
            this.quantity = quantity;
            this.price = price;
            this.sum = sum;
            this.discount = discount;
            this.taxRate = taxRate;
            this.priceWithTax = priceWithTax;
        }

        public String getCode() {
            return code;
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

        public BigDecimal getPriceWithTax() {
            return priceWithTax;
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

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercentDiscount(BigDecimal percentDiscount) {
            this.percentDiscount = percentDiscount;
        }

        /**
         * Replaces the rate that was passed to the constructor.
         */
        public void setTaxRate(BigDecimal taxRate) {
            this.taxRate = taxRate;
        }
    }

    @Override
    @NonNull
    public DocumentType getDocumentType() {
        return DocumentType.SALE;
    }

    @NonNull
    @Override
    public Country getCountry() {
        return Country.BY;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return docNumber;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Nullable
    public String getBankDocumentNumber() {
        return bankDocumentNumber;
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

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter the cheque's
     * items.
     */
    public List<Item> getItems() {
        return items;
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

    public String getRrnBank() {
        return rrnBank;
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

    public boolean isCopy() {
        return isCopy;
    }

    public void setCash(BigDecimal cash) {
        this.cash = cash;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public void setCashless(BigDecimal cashless) {
        this.cashless = cashless;
    }

    public void setChequeDiscount(BigDecimal chequeDiscount) {
        this.chequeDiscount = chequeDiscount;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDocNumber(long docNumber) {
        this.docNumber = docNumber;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Stores the given list itself, so the caller and the cheque share the same list afterwards.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setMoneyChange(BigDecimal moneyChange) {
        this.moneyChange = moneyChange;
    }

    public void setOtherSum(BigDecimal otherSum) {
        this.otherSum = otherSum;
    }

    public void setPercentDiscount(BigDecimal percentDiscount) {
        this.percentDiscount = percentDiscount;
    }

    public void setRrnBank(String rrnBank) {
        this.rrnBank = rrnBank;
    }

    public void setSubSum(BigDecimal subSum) {
        this.subSum = subSum;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    @Override
    public int describeContents() {
        // Both Parcelable methods delegate to ParcelableHelper, passing this instance.
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }

    /**
     * Fills one cheque at a time. Each with* method returns the Builder so calls can be chained in
     * any order, and each overwrites earlier values for the same fields, except withItem, which
     * appends.
     */
    public static class Builder {
        private SalePrintCheque printCheque;

        public Builder() {
            printCheque = new SalePrintCheque();
        }

        public SalePrintCheque build() {
            // Swaps in a fresh cheque before returning, so later with* calls on the same Builder
            // start a new document instead of changing the one returned. Example: build(), then
            // withItem(x), then build() gives a second cheque that holds only x.
            SalePrintCheque result = printCheque;
            printCheque = new SalePrintCheque();
            return result;
        }

        public Builder withAdditionalInfo(String additionalInfo) {
            printCheque.additionalInfo = additionalInfo;
            return this;
        }

        public Builder withBankDocumentNumber(String bankDocumentNumber) {
            printCheque.bankDocumentNumber = bankDocumentNumber;
            return this;
        }

        public Builder withCashier(String cashier) {
            printCheque.cashier = cashier;
            return this;
        }

        /**
         * Sets the amount and the percent of the cheque-level discount in one call; the amount
         * comes first in the argument list.
         */
        public Builder withChequeDiscount(BigDecimal chequeDiscount, BigDecimal percentDiscount) {
            printCheque.percentDiscount = percentDiscount;
            printCheque.chequeDiscount = chequeDiscount;
            return this;
        }

        public Builder withCurrency(String currency) {
            printCheque.currency = currency;
            return this;
        }

        /**
         * Sets all four fiscal values together; calling it again overwrites all four.
         */
        public Builder withFiscalInfo(boolean copy, String documentId, String timestamp,
                                      long docNumber) {
            printCheque.isCopy = copy;
            printCheque.documentId = documentId;
            printCheque.timestamp = timestamp;
            printCheque.docNumber = docNumber;
            return this;
        }

        public Builder withItem(Item item) {
            // Appends to the current cheque's list; adding the same Item twice stores it twice.
            printCheque.items.add(item);
            return this;
        }

        /**
         * The arguments come in the order cash, change, cashless, otherSum, which differs from the
         * order of the fields.
         */
        public Builder withPayInfo(BigDecimal cash, BigDecimal change, BigDecimal cashless,
                                   BigDecimal otherSum) {
            printCheque.cash = cash;
            printCheque.moneyChange = change;
            printCheque.cashless = cashless;
            printCheque.otherSum = otherSum;
            return this;
        }

        public Builder withSubSum(BigDecimal subSum) {
            printCheque.subSum = subSum;
            return this;
        }

        /**
         * Takes the total sum first and the total discount second.
         */
        public Builder withTotal(BigDecimal totalSum, BigDecimal totalDiscount) {
            printCheque.totalDiscount = totalDiscount;
            printCheque.totalSum = totalSum;
            return this;
        }
    }

    /**
     * Private, so cheques can only be created through the Builder.
     */
    private SalePrintCheque() {
    }
}
