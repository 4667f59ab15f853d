/*
 * Stores and queries cashbox documents in the table DBHelper creates, implementing
 * OperationStorage. Each public query builds a Selection holding a WHERE clause, string arguments,
 * LIMIT text and a sort direction. searchDocuments runs that Selection inside a DBHelper read
 * operation and turns every cursor row into a Document. Writes wrap insert calls in a DBHelper
 * write operation and return SQLite row ids. Every query filters by registration device id, orders
 * by the autoincrement id column and returns at most MAX_DOCUMENT_BY_TIME rows.
 */
package by.synoza.pks.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;

import java.util.ArrayList;
import java.util.List;

class DBOperationStorage implements OperationStorage {

    private DBHelper dbHelper;
    /**
     * Parameterised fragments such as "cashbox_reg_id_column=?" built from
     * DocumentColumn.toString; the getSelection helpers join them with AND.
     */
    private final String REG_ID_SELECTION;
    private final String DOCUMENT_ID_SELECTION;
    private final String DOCUMENT_NUMBER_SELECTION;
    private final String DOCUMENT_TYPE_SELECTION;
    /**
     * Upper bound on rows from a single query; getLimit clamps requested limits to it.
     */
    private final int MAX_DOCUMENT_BY_TIME = 1000;
    private final String ORDER_ASC = " ASC";
    private final String ORDER_DESC = " DESC";


    public DBOperationStorage(Context context) {
        dbHelper = DBHelper.getInstance(context);
        REG_ID_SELECTION = DocumentColumn.REG_DEVICE_ID + "=?";
        DOCUMENT_ID_SELECTION = DocumentColumn.DOCUMENT_ID + "=?";
        DOCUMENT_NUMBER_SELECTION = DocumentColumn.DOCUMENT_NUMBER + "=?";
        DOCUMENT_TYPE_SELECTION = DocumentColumn.DOCUMENT_TYPE + "=?";
    }

    /**
     * Enums are stored by name() so createDocumentByCursor can restore them with valueOf; the
     * document's type and country must be set, since name() on null throws.
     */
    private ContentValues createContentValues(Document document) {
        ContentValues values = new ContentValues();
        values.put(DocumentColumn.REG_DEVICE_ID.getName(), document.getRegID());
        values.put(DocumentColumn.DOCUMENT_ID.getName(), document.getDocumentId());
        values.put(DocumentColumn.DOCUMENT_TYPE.getName(), document.getDocumentType().name());
        values.put(DocumentColumn.COUNTRY.getName(), document.getCountry().name());
        values.put(DocumentColumn.DOCUMENT_NUMBER.getName(), document.getDocumentNumber());
        values.put(DocumentColumn.DOCUMENT_BODY.getName(), document.getBody());
        return values;
    }

    /**
     * Reads columns by fixed index, which holds only because executeGetQuery projects
     * DocumentColumn.getColumnNames in index order; the id column at index 0 is not copied into
     * the Document.
     */
    private Document createDocumentByCursor(Cursor cursor) {
        int cashBoxRegId = cursor.getInt(DocumentColumn.REG_DEVICE_ID.getIndex());
        String documentId = cursor.getString(DocumentColumn.DOCUMENT_ID.getIndex());
        // valueOf throws IllegalArgumentException if a stored name matches no current enum
        // constant.
        DocumentType documentType = DocumentType.valueOf(cursor.getString(DocumentColumn.DOCUMENT_TYPE.getIndex()));
        Country country = Country.valueOf(cursor.getString(DocumentColumn.COUNTRY.getIndex()));
        int documentNumber = cursor.getInt(DocumentColumn.DOCUMENT_NUMBER.getIndex());
        String documentBody = cursor.getString(DocumentColumn.DOCUMENT_BODY.getIndex());
        return new Document(cashBoxRegId).setDocumentId(documentId)
                .setDocumentNumber(documentNumber)
                .setType(documentType)
                .setCountry(country)
                .setBody(documentBody);
    }

    /**
     * Selection for all documents of one device, paged by limit and offset.
     */
    private Selection createGetDocumentSelection(long regId, int limit, int offset, boolean lastToFront) {
        Selection selection = new Selection();
        selection.selectionWhere = getDefaultSelectionWhere();
        selection.argsSelection = getSelectionArgs(regId);
        selection.limit = getLimit(limit, offset);
        selection.lastToFront = lastToFront;
        return selection;
    }

    private Selection createGetDocumentsByType(long regId, DocumentType type, int limit, int offset, boolean lastToFront) {
        Selection selection = new Selection();
        selection.selectionWhere = getTypeSelection();
        selection.argsSelection = getSelectionArgs(regId, type.name());
        selection.limit = getLimit(limit, offset);
        selection.lastToFront = lastToFront;
        return selection;
    }

    /**
     * The cursor starts before the first row, so an empty result yields an empty list.
     */
    private List<Document> createListByCursor(Cursor cursor) {
        List<Document> documents = new ArrayList<>(cursor.getColumnCount() + 1);
        while (cursor.moveToNext()) {
            documents.add(createDocumentByCursor(cursor));
        }
        return documents;
    }

    /**
     * No sort direction is set, so lastToFront stays false and rows come in ascending id order;
     * the UNIQUE constraint allows at most one match.
     */
    private Selection createSearchSelection(long regId, String documentId) {
        Selection selection = new Selection();
        selection.selectionWhere = getSelectionWhereById();
        selection.argsSelection = getSelectionArgs(regId, documentId);
        selection.limit = getLimit(MAX_DOCUMENT_BY_TIME, 0);
        return selection;
    }

    /**
     * ORDER BY is the id column plus " ASC" or " DESC", e.g. "id_column DESC" when lastToFront is
     * true, putting the most recently inserted row first.
     */
    private Cursor executeGetQuery(SQLiteDatabase db, Selection selection) {
        return db.query(
                DBHelper.DOCUMENT_TABLE,
                DocumentColumn.getColumnNames(),
                selection.selectionWhere,
                selection.argsSelection,
                null, null,
                DocumentColumn.ID + (selection.lastToFront ? ORDER_DESC : ORDER_ASC),
                selection.limit
        );
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, such as a duplicate device id and
     * document id pair.
     */
    private Long executeWriteDocument(SQLiteDatabase db, Document document) {
        return db.insert(DBHelper.DOCUMENT_TABLE, null, createContentValues(document));
    }

    private String getDefaultSelectionWhere() {
        return REG_ID_SELECTION;
    }

    /**
     * Builds SQLite "offset,count" LIMIT text; e.g. getLimit(5000, 20) gives "20,1000" and
     * getLimit(10, 0) gives "0,10".
     */
    private String getLimit(int number, int offset) {
        return offset + "," + (number > MAX_DOCUMENT_BY_TIME ? MAX_DOCUMENT_BY_TIME : number);
    }

    /**
     * Converts each argument with toString, so a regId of 42 becomes "42"; a null argument throws.
     */
    private String[] getSelectionArgs(Object... args) {
        String[] selectionArgs = new String[args.length];
        for (int index = 0; index < args.length; ++index) {
            selectionArgs[index] = args[index].toString();
        }
        return selectionArgs;
    }

    private String getSelectionWhereById() {
        return REG_ID_SELECTION + " AND " + DOCUMENT_ID_SELECTION;
    }

    private String getSelectionWhereByNumber() {
        return REG_ID_SELECTION + " AND " + DOCUMENT_NUMBER_SELECTION;
    }

    private String getTypeSelection() {
        return REG_ID_SELECTION + " AND " + DOCUMENT_TYPE_SELECTION;
    }

    /**
     * try-with-resources closes the cursor before the lambda returns, which is before DBHelper's
     * endOperation can close the connection.
     */
    private List<Document> searchDocuments(Selection selection) {
        DBHelper.DBReadOperation<List<Document>> operation = (db) -> {
            try (Cursor cursor = executeGetQuery(db, selection)) {
                return createListByCursor(cursor);
            }
        };
        return dbHelper.execute(operation);
    }

    public List<Document> getDocuments(long regId, int limit, int offset, boolean lastToFront) {
        return searchDocuments(createGetDocumentSelection(regId, limit, offset, lastToFront));
    }

    public List<Document> getDocumentsByType(long regId, DocumentType type, int limit, int offset, boolean lastToFront) {
        return searchDocuments(createGetDocumentsByType(regId, type, limit, offset, lastToFront));
    }

    /**
     * Returns null when nothing matches, otherwise the first row of the ascending result.
     */
    public Document searchDocument(long regId, String documentId) {
        List<Document> documents = searchDocuments(createSearchSelection(regId, documentId));
        return documents.size() == 0 ? null : documents.get(0);
    }

    /**
     * All inserts share one DBHelper operation, so the connection stays open for the whole batch;
     * the result list lines up with the input, holding one row id or -1 per document.
     */
    public List<Long> setAllDocument(List<Document> documents) {
        DBHelper.DBWriteOperation<List<Long>> operation = (db) -> {
            List<Long> result = new ArrayList<>(documents.size() + 2);
            for (Document document : documents) {
                result.add(executeWriteDocument(db, document));
            }
            return result;
        };
        return dbHelper.execute(operation);
    }

    public Long setDocument(Document document) {
        // The cast picks the DBWriteOperation overload of execute, since the lambda alone fits
        // both interfaces.
        return dbHelper.execute((DBHelper.DBWriteOperation<Long>) (db) -> executeWriteDocument(db, document));
    }

    /**
     * Mutable holder passed from the create*Selection helpers to executeGetQuery.
     */
    private class Selection {
        public String selectionWhere;
        public String[] argsSelection;
        public String limit;
        public boolean lastToFront;
    }

    /**
     * Returns a list, unlike the documentId search, because the schema does not make document
     * numbers unique.
     */
    public List<Document> searchDocument(long regId, long docNumber) {
        return searchDocuments(createSearchSelection(regId, docNumber));
    }

    /**
     * Overload chosen by the long docNumber parameter; the number goes into the ? argument as
     * text.
     */
    private Selection createSearchSelection(long regId, long docNumber) {
        Selection selection = new Selection();
        selection.selectionWhere = getSelectionWhereByNumber();
        selection.argsSelection = getSelectionArgs(regId, docNumber);
        selection.limit = getLimit(MAX_DOCUMENT_BY_TIME, 0);
        return selection;
    }
}
