/*
 * Plain data holder for one product row. Text fields carry identity and grouping, and BigDecimal
 * fields carry the quantities and money values, all set and read through setters and getters with
 * no checks. Two static comparators order items by name, ignoring case: AZComparator sorts
 * ascending and ZAComparator descending.
 */
package by.synoza.pks.client.ui.database.catalog;

import java.math.BigDecimal;
import java.util.Comparator;

public class ProductItem {

    /**
     * Uses compareToIgnoreCase, so "apple" and "Apple" compare equal and keep their relative order
     * in a stable sort. A null name on either item throws NullPointerException.
     */
    public static Comparator<ProductItem> AZComparator = (lhs, rhs) ->
            lhs.getName().compareToIgnoreCase(rhs.getName());

    /**
     * Swaps the operands instead of negating the result, so ties still return 0 and every other
     * comparison is exactly reversed.
     */
    public static Comparator<ProductItem> ZAComparator = (lhs, rhs) ->
            rhs.getName().compareToIgnoreCase(lhs.getName());

    private BigDecimal amount;
    private String category;
    private BigDecimal discount;
    /**
     * id is a primitive long, so an item whose id was never set reports 0, while the object fields
     * start null.
     */
    private long id;
    private String measureType;
    private String name;
    private BigDecimal price;
    private BigDecimal purchaseCost;
    private String vendor;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public long getId() {
        return id;
    }

    public String getMeasureType() {
        return measureType;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPurchaseCost() {
        return purchaseCost;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setPurchaseCost(BigDecimal purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
