/*
 * Owns the single SQLite connection for stored cashbox documents and reference-counts its use, so
 * the connection closes only when no operation is still running. Callers pass a DBReadOperation or
 * DBWriteOperation to execute. execute increments count under lock, opens the database through the
 * superclass, runs the operation, and then calls endOperation. endOperation decrements count and
 * closes the superclass connection once it reaches zero. The public close, getReadableDatabase and
 * getWritableDatabase all throw, so nothing can bypass the counter. onCreate builds one document
 * table, unique on the registration device id and document id pair, and onUpgrade drops and
 * recreates it.
 */
package by.synoza.pks.mobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private final static String ERROR_EXECUTING_DBHELPER = "You must use by.synoza.pks.mobile.database.DBHelper.DBReadOperation and by.synoza.pks.mobile.database.DBHelper.DBWriteOperation for executing sql query, you can't use close(), getReadableDatabase() and getWritableDatabase()";

    private final static String DB_NAME = "cashbox_story_operation_bd";
    public final static String DOCUMENT_TABLE = "document_table";
    /**
     * Raising this makes onUpgrade drop the table, discarding every stored document.
     */
    private final static int DB_VERSION = 1;

    private static DBHelper dbHelper = null;

    /**
     * Number of operations that have opened the database but not yet passed through endOperation;
     * read and changed only while holding lock.
     */
    private int count = 0;
    private Object lock = new Object();

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Receives the operation's already computed result, so the decrement happens after the query
     * ran; e.g. two overlapping operations raise count to 2, the first end leaves 1 and keeps the
     * connection open, the second reaches 0 and closes it.
     */
    private <T> T endOperation(T result) {
        synchronized (lock) {
            if (--count == 0) {
                super.close();
            }
            return result;
        }
    }

    /**
     * Synchronized on the class so concurrent first calls create one instance; the context from
     * the first call is the one kept and later contexts are ignored.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    /**
     * Both this and getWritableDB open the writable database from the superclass, so read and
     * write operations receive the same kind of handle.
     */
    private SQLiteDatabase getReadableDB() {
        synchronized (lock) {
            ++count;
        }
        return super.getWritableDatabase();
    }

    private SQLiteDatabase getWritableDB() {
        synchronized (lock) {
            ++count;
        }
        return super.getWritableDatabase();
    }

    /**
     * Throwing here forces every close to go through endOperation's counter.
     */
    public synchronized void close() {
        throw new UnsupportedOperationException(ERROR_EXECUTING_DBHELPER);
    }

    public <T> T execute(DBReadOperation<T> operation) {
        // Argument evaluation order matters: getReadableDB increments count before the operation
        // runs, and endOperation runs only after executeQuery has returned.
        return endOperation(operation.executeQuery(getReadableDB()));
    }

    public SQLiteDatabase getReadableDatabase() {
        throw new UnsupportedOperationException(ERROR_EXECUTING_DBHELPER);
    }

    public SQLiteDatabase getWritableDatabase() {
        throw new UnsupportedOperationException(ERROR_EXECUTING_DBHELPER);
    }

    /**
     * The UNIQUE pair makes a second insert with the same device id and document id fail, which
     * SQLiteDatabase.insert reports as -1; column names come from DocumentColumn.toString.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //language=SQL
        db.execSQL("CREATE TABLE " + DOCUMENT_TABLE + " (" +
                DocumentColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DocumentColumn.REG_DEVICE_ID + " INTEGER NOT NULL, " +
                DocumentColumn.DOCUMENT_ID + " TEXT NOT NULL, " +
                DocumentColumn.DOCUMENT_TYPE + " TEXT NOT NULL, " +
                DocumentColumn.COUNTRY + " TEXT NOT NULL, " +
                DocumentColumn.DOCUMENT_NUMBER + " INTEGER NOT NULL, " +
                DocumentColumn.DOCUMENT_BODY + " TEXT NOT NULL, " +
                "UNIQUE(" + DocumentColumn.REG_DEVICE_ID + ", " + DocumentColumn.DOCUMENT_ID + ")" +
                ");");
    }

    /**
     * No migration: every version change discards the table contents.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //language=SQL
        db.execSQL("DROP TABLE IF EXISTS " + DOCUMENT_TABLE);
        onCreate(db);
    }

    /**
     * The two interfaces have the same shape so callers state read or write intent; a lambda must
     * be cast to one of them to pick an execute overload.
     */
    public interface DBReadOperation<T> {
        T executeQuery(SQLiteDatabase db);
    }

    public interface DBWriteOperation<T> {
        T executeQuery(SQLiteDatabase db);
    }

    public <T> T execute(DBWriteOperation<T> operation) {
        return endOperation(operation.executeQuery(getWritableDB()));
    }
}
