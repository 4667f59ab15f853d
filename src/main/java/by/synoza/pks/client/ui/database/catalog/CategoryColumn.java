/*
 * Pairs the two category columns with their names and positions: ID at 0 and CATEGORY_NAME at 1.
 * getColumnNames returns the names in the same order, so each constant's getIndex matches its slot
 * in that array.
 */
package by.synoza.pks.client.ui.database.catalog;

enum CategoryColumn {


    ID("id_column", 0),
    CATEGORY_NAME("category_name", 1);

    private int index;
    private String name;

    CategoryColumn(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static String[] getColumnNames() {
        return new String[]{ID.name, CATEGORY_NAME.name};
    }


    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the column name rather than the constant name, so string concatenation yields the
     * stored column name.
     */
    @Override
    public String toString() {
        return name;
    }
}
