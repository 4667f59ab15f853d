/*
 * Holds one sale line (price, quantity, percent discount, discount amount, tax data, product id
 * and type, and name) and lets it pass between Android components as a Parcelable. The setters for
 * amount and for both discount fields pass their values through ScaleFormatter, while price and
 * priceNoTax are stored as given. writeToParcel writes the fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR uses that constructor to rebuild
 * items.
 */
package by.synoza.pks.client.ui.presentation.presenter.sale;

import android.os.Parcel;
import android.os.Parcelable;

import by.synoza.pks.client.ui.utils.ScaleFormatter;

import java.math.BigDecimal;

public class SaleItem implements Parcelable {
    private BigDecimal price = BigDecimal.ZERO;         //Цена
    private BigDecimal amount = BigDecimal.ZERO;        //Количество
    /**
     * Holds the percent that getPercentDiscount reads and setDiscount writes, not an amount.
     */
    private BigDecimal discount = BigDecimal.ZERO;      //Скидка
    private BigDecimal chequeDiscount = BigDecimal.ZERO; //Сумма скидки позиции в чеке
    private BigDecimal taxRate = BigDecimal.ZERO;
    private BigDecimal priceNoTax = BigDecimal.ZERO;
    /**
     * A line whose id is never set keeps 1.
     */
    private long productId = 1L;
    private int productType = 0;                        //Code of chosen type
    private String nameTitle = "";

    public SaleItem() {
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getChequeDiscount() {
        return chequeDiscount;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    /**
     * Returns the discount field, since there is no separate percent field.
     */
    public BigDecimal getPercentDiscount() {
        return discount;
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

    public int getProductType() {
        return productType;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * Scaled on the way in, so getAmount returns the scaled value.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = ScaleFormatter.scaleQuantity(amount);
    }

    public void setChequeDiscount(BigDecimal chequeDiscount) {
        this.chequeDiscount = ScaleFormatter.scaleMoney(chequeDiscount);
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = ScaleFormatter.scaleMoney(discount);
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    /**
     * Stored unscaled; SaleFormatter scales the displayed price and the line total itself.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setPriceNoTax(BigDecimal priceNoTax) {
        this.priceNoTax = priceNoTax;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * A null rate is replaced by ZERO so this setter never stores null; the Parcel constructor
     * skips this check.
     */
    public void setTaxRate(BigDecimal taxRate) {
        if (taxRate == null) {
            this.taxRate = BigDecimal.ZERO;
        }
        else {
            this.taxRate = taxRate;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in SaleItem(Parcel), or every later value is
        // read into the wrong field. writeValue also records null, so a null BigDecimal comes back
        // as null.
        dest.writeValue(this.price);
        dest.writeValue(this.amount);
        dest.writeValue(this.discount);
        dest.writeValue(this.chequeDiscount);
        dest.writeLong(this.productId);
        dest.writeInt(this.productType);
        dest.writeString(this.nameTitle);
        dest.writeValue(this.taxRate);
        dest.writeValue(this.priceNoTax);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and skips the setters, so values
     * come back exactly as written, nulls included.
     */
    protected SaleItem(Parcel in) {
        this.price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.discount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.chequeDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.productId = in.readLong();
        this.productType = in.readInt();
        this.nameTitle = in.readString();
        this.taxRate = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.priceNoTax = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this; Android uses it to rebuild SaleItem objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<SaleItem> CREATOR = new Parcelable.Creator<SaleItem>() {
        @Override
        public SaleItem createFromParcel(Parcel source) {
            return new SaleItem(source);
        }

        @Override
        public SaleItem[] newArray(int size) {
            return new SaleItem[size];
        }
    };
}
