/*
 * Names each column of the document table and gives its position in the projection that queries
 * use.
 */
package by.synoza.pks.mobile.database;

enum DocumentColumn {
    ID("id_column", 0),
    REG_DEVICE_ID("cashbox_reg_id_column", 1),
    DOCUMENT_ID("document_id_column", 2),
    DOCUMENT_TYPE("document_type_column", 3),
    COUNTRY("country_column", 4),
    DOCUMENT_NUMBER("document_number_column", 5),
    DOCUMENT_BODY("document_body_column", 6),
    ;
    private int index;
    private String name;

    /**
     * The array order must match each constant's index, because createDocumentByCursor reads
     * cursor columns by index.
     */
    public static String[] getColumnNames() {
        return new String[]{
                ID.name,
                REG_DEVICE_ID.name,
                DOCUMENT_ID.name,
                DOCUMENT_TYPE.name,
                COUNTRY.name,
                DOCUMENT_NUMBER.name,
                DOCUMENT_BODY.name
        };
    }

    DocumentColumn(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the column name, so constants can be concatenated straight into SQL strings.
     */
    @Override
    public String toString() {
        return name;
    }
}
