/*
 * Pairs nine product columns with their stored names and positions 0 to 8. getColumnNames lists
 * the names in declaration order, so each constant's getIndex equals its slot in that array.
 * toString returns the stored name, not the constant name.
 */
package by.synoza.pks.client.ui.database.catalog;

enum ProductColumn {
    ID("id_column",0),
    CATEGORY("category",1),
    VENDOR("vendor",2),
    AMOUNT("amount",3),
    PRODUCT_NAME("country_column",4),
    PRICE("price",5),
    PURCHASE_COST("purchase_cost",6),
    DISCOUNT("discount",7),
    MEASURE_TYPE("measure_type",8);

    private int index;
    private String name;

    ProductColumn(String name, int index){
        this.name = name;
        this.index = index;
    }

    /**
     * A new array is built on each call, so a caller changing it does not affect later calls.
     */
    public static String[] getColumnNames(){
        return new String[]{ID.name, CATEGORY.name, VENDOR.name, AMOUNT.name,
                PRODUCT_NAME.name, PRICE.name, PURCHASE_COST.name, DISCOUNT.name, MEASURE_TYPE.name};
    }


    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
