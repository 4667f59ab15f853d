/*
 * Stores and reads Catalog rows in a Room SQLite database for the CatalogDao interface. The
 * constructor builds three write adapters and one delete-all statement once, and every later call
 * reuses them. Their bind methods turn Catalog fields into positional SQL arguments, with
 * ConverterDb turning BigDecimal and category values into text. Suspending methods hand a Callable
 * to CoroutinesRoom.execute: writes run inside a begin, success, end transaction, and reads run
 * through a pooled RoomSQLiteQuery that is released after its cursor closes. Every read maps each
 * cursor row back into a new Catalog from the same fifteen columns, looked up by name.
 */
package by.synoza.pks.storage.model.catalog.db.catalog;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import by.synoza.pks.storage.model.catalog.db.ConverterDb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions seen from Java take a trailing Continuation and return Object. That
 * Object is either the finished result or the coroutine-suspended marker, which
 * CoroutinesRoom.execute returns while the work runs on a Room executor. Callers in Kotlin see
 * ordinary suspend functions returning Unit, Catalog or List of Catalog.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogDao_Impl implements CatalogDao {
  // Database that every statement and adapter is created against and every transaction here begins
  // on. The adapters receive this same instance, so their writes take part in the transactions
  // opened on it.
  private final RoomDatabase __db;

  // Writes one or many Catalog rows. Its INSERT OR ABORT makes a row that breaks a table
  // constraint throw, instead of replacing or skipping the row already stored.
  private final EntityInsertionAdapter<Catalog> __insertionAdapterOfCatalog;

  // One converter instance serves every bind and every row read. Text written through
  // fromBigDecimal and fromCategoriesCatalog is therefore read back through toBigDecimal and
  // toCategoriesCatalog of the same converter.
  private final ConverterDb __converterDb = new ConverterDb();

  // Deletes by id only. Every other field of the passed Catalog is ignored, so a Catalog carrying
  // just the right id is enough to remove a row.
  private final EntityDeletionOrUpdateAdapter<Catalog> __deletionAdapterOfCatalog;

  // Rewrites all fifteen columns of the row whose id matches; there is no partial update. A
  // nullable field left null in the Catalog becomes NULL in the table, overwriting whatever was
  // stored before.
  private final EntityDeletionOrUpdateAdapter<Catalog> __updateAdapterOfCatalog;

  // Single reusable compiled statement for wiping the table. deleteAll brackets each use with
  // acquire and release so the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds each adapter around the same database without running any SQL. Each adapter's SQL comes
  // from its createQuery when a statement is first acquired, and the compiled statement is reused
  // afterwards.
  public CatalogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalog = new EntityInsertionAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        // Column list and placeholders are positional: placeholder n receives whatever bind puts
        // at index n. Adding, removing or reordering a column therefore means changing this string
        // and every index in bind together, in both the insert and update adapters.
        return "INSERT OR ABORT INTO `Catalog` (`id`,`name`,`code`,`type`,`quantityInStock`,`price`,`category`,`info`,`allowNegative`,`isWeight`,`article`,`taxRate`,`priceWithTax`,`priceFinish`,`discount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each Catalog field in the column order of the query. Nullable strings such as name
      // go in as SQL NULL when absent, so the statement never receives a Java null. code and type
      // are bound directly as integers.
      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCode());
        stmt.bindLong(4, value.getType());
        final String _tmp;
        // BigDecimal fields are stored as the text fromBigDecimal returns. Whenever the converter
        // returns null, the column gets SQL NULL instead of a string.
        _tmp = __converterDb.fromBigDecimal(value.getQuantityInStock());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // price is a plain String field, unlike priceFinish, which is a BigDecimal. This column
        // therefore holds exactly the text the caller set, not converter output.
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        final String _tmp_1;
        // The whole category list is flattened by the converter into one string in one column.
        // toCategoriesCatalog rebuilds the list from that string on every read.
        _tmp_1 = __converterDb.fromCategoriesCatalog(value.getCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getInfo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInfo());
        }
        final int _tmp_2;
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false. The reads
        // below turn any nonzero value back into true.
        _tmp_2 = value.getAllowNegative() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isWeight() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getArticle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArticle());
        }
        final String _tmp_4;
        // taxRate, priceWithTax, priceFinish and discount at indices 12 to 15 all go through the
        // same convert-then-null-check step as quantityInStock.
        _tmp_4 = __converterDb.fromBigDecimal(value.getTaxRate());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converterDb.fromBigDecimal(value.getPriceWithTax());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converterDb.fromBigDecimal(value.getPriceFinish());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converterDb.fromBigDecimal(value.getDiscount());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
      }
    };
    // The only argument is the WHERE placeholder, taken from getId. A Catalog whose id matches no
    // row deletes nothing and raises no error.
    this.__deletionAdapterOfCatalog = new EntityDeletionOrUpdateAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Catalog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        // Binding just one argument matches the single placeholder in the DELETE; no other field
        // is needed to locate the row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Sixteen placeholders in total: the fifteen SET values in the same order as the insert, then
    // the id once more for the WHERE clause.
    this.__updateAdapterOfCatalog = new EntityDeletionOrUpdateAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        // SET includes id, bound from the same getId as the WHERE clause, so the key is written
        // back unchanged. For a Catalog with id 7 the statement becomes SET id = 7, ... WHERE id =
        // 7, so an update cannot move a row to a new id. OR ABORT makes a constraint violation
        // throw instead of keeping the old row silently.
        return "UPDATE OR ABORT `Catalog` SET `id` = ?,`name` = ?,`code` = ?,`type` = ?,`quantityInStock` = ?,`price` = ?,`category` = ?,`info` = ?,`allowNegative` = ?,`isWeight` = ?,`article` = ?,`taxRate` = ?,`priceWithTax` = ?,`priceFinish` = ?,`discount` = ? WHERE `id` = ?";
      }

      // Indices 1 to 15 bind exactly as in the insert adapter. A change to one bind must be
      // mirrored in the other, or inserts and updates will store the same field in different
      // forms.
      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCode());
        stmt.bindLong(4, value.getType());
        final String _tmp;
        _tmp = __converterDb.fromBigDecimal(value.getQuantityInStock());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        final String _tmp_1;
        _tmp_1 = __converterDb.fromCategoriesCatalog(value.getCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getInfo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInfo());
        }
        final int _tmp_2;
        _tmp_2 = value.getAllowNegative() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isWeight() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        if (value.getArticle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArticle());
        }
        final String _tmp_4;
        _tmp_4 = __converterDb.fromBigDecimal(value.getTaxRate());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converterDb.fromBigDecimal(value.getPriceWithTax());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converterDb.fromBigDecimal(value.getPriceFinish());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converterDb.fromBigDecimal(value.getDiscount());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        // Index 16 fills the WHERE placeholder. An unbound SQLite parameter counts as NULL, and id
        // = NULL matches no row, so leaving this out would make every update affect nothing.
        stmt.bindLong(16, value.getId());
      }
    };
    // Statement with no arguments, so there is no bind step; deleteAll only acquires, executes and
    // releases it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lowercase catalog names the same table as `Catalog` in the adapters, because SQLite
        // matches table names regardless of case.
        final String _query = "DELETE FROM catalog";
        return _query;
      }
    };
  }

  // Passing true to CoroutinesRoom.execute runs the callable through Room's transaction path, and
  // the explicit begin and end inside wrap the single insert. If the insert throws,
  // setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back before
  // the exception reaches the caller.
  @Override
  public Object insert(final Catalog catalog, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction must always be paired with endTransaction. The finally block guarantees
        // that pairing, so the connection is never left inside an open transaction when the insert
        // fails.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCatalog.insert(catalog);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking rather than suspending: it runs on the caller's thread. All rows go in one
  // transaction, so a constraint failure on any row discards every row already written in this
  // call. Inserting three rows where the second collides leaves none of them stored. An empty list
  // commits an empty transaction.
  @Override
  public void insertList(final List<Catalog> catalogs) {
    // Throws IllegalStateException when called from inside a suspending Room transaction, because
    // a blocking call like this may not use the database from that coroutine context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalog.insert(catalogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the catalog's id, inside its own transaction. The affected-row
  // count returned by handle is dropped, so the caller cannot tell whether a row existed.
  @Override
  public Object delete(final Catalog catalog, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCatalog.handle(catalog);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same transaction pattern for one row. A Catalog whose id has no row updates nothing and
  // completes normally, without an error.
  @Override
  public Object update(final Catalog catalog, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCatalog.handle(catalog);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple runs the update once per element inside one transaction, so either every
  // matching row is rewritten or, if any update throws, none is. Elements whose id is absent
  // change zero rows without failing the batch.
  @Override
  public Object updateList(final List<Catalog> catalogs, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCatalog.handleMultiple(catalogs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the table in one write transaction and resumes the caller with Unit once the delete
  // commits.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction starts and released only after
        // endTransaction. Releasing it in finally returns it for reuse even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // DELETE without a WHERE clause removes every row. The number of removed rows is
          // ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Matches one search string against three columns at once: a row qualifies if name, code or
  // priceFinish is LIKE the string. No wildcards are added. "milk" finds only a name equal to
  // "milk", ignoring ASCII case as SQLite LIKE does by default. "%milk%" finds any name containing
  // it.
  @Override
  public Object getCatalogName(final String name,
      final Continuation<? super List<Catalog>> continuation) {
    // code is bound as an integer and priceFinish holds converter text, and LIKE compares their
    // text forms. The string "123" therefore matches a row with code 123, while "12%" matches
    // codes 12, 120 and 1234 alike.
    final String _sql = "SELECT * FROM catalog WHERE name LIKE ? OR code LIKE ?  OR priceFinish LIKE ?";
    // Takes a pooled query object with room for three arguments. Each ? is its own slot, so the
    // same string is bound three times below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null search string binds NULL, and LIKE NULL is never true. The result is then an empty
    // list rather than every row.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // false means a plain read: the callable runs without opening a transaction. The query itself
    // executes only when the callable runs, not when this method is entered.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Catalog>>() {
      @Override
      public List<Catalog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, rather than assumed from
          // SELECT * order. getColumnIndexOrThrow raises IllegalArgumentException if a column is
          // missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQuantityInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityInStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAllowNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNegative");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
          final int _cursorIndexOfPriceFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFinish");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          // getCount sizes the list up front so it never grows while the cursor is walked. With
          // zero matching rows the result is an empty list, never null.
          final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and stops
          // when it returns false.
          while(_cursor.moveToNext()) {
            final Catalog _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpCode;
            _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final BigDecimal _tmpQuantityInStock;
            final String _tmp;
            // Converter-backed columns are read as raw text and turned back into objects,
            // reversing the bind step. The string fromBigDecimal wrote for quantityInStock becomes
            // a BigDecimal again here.
            _tmp = _cursor.getString(_cursorIndexOfQuantityInStock);
            _tmpQuantityInStock = __converterDb.toBigDecimal(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final List<CategoriesCatalog> _tmpCategory;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
            // The single category string is expanded back into a list by the same converter that
            // flattened it on write.
            _tmpCategory = __converterDb.toCategoriesCatalog(_tmp_1);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            final boolean _tmpAllowNegative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowNegative);
            // Any nonzero stored value reads as true: a row written as 1 reads back true, and one
            // written as 0 reads back false.
            _tmpAllowNegative = _tmp_2 != 0;
            final boolean _tmpIsWeight;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_3 != 0;
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final BigDecimal _tmpTaxRate;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = __converterDb.toBigDecimal(_tmp_4);
            final BigDecimal _tmpPriceWithTax;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPriceWithTax);
            _tmpPriceWithTax = __converterDb.toBigDecimal(_tmp_5);
            final BigDecimal _tmpPriceFinish;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPriceFinish);
            _tmpPriceFinish = __converterDb.toBigDecimal(_tmp_6);
            final BigDecimal _tmpDiscount;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __converterDb.toBigDecimal(_tmp_7);
            // Constructor arguments are positional and must follow Catalog's own parameter order.
            // Swapping two fields of the same type, such as taxRate and discount, would still
            // compile but load each row's values into the wrong fields.
            _item = new Catalog(_tmpId,_tmpName,_tmpCode,_tmpType,_tmpQuantityInStock,_tmpPrice,_tmpCategory,_tmpInfo,_tmpAllowNegative,_tmpIsWeight,_tmpArticle,_tmpTaxRate,_tmpPriceWithTax,_tmpPriceFinish,_tmpDiscount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is returned, so nothing still reads from
          // the query when it is reused. finally runs both steps even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Narrower than the three-column search: only priceFinish is matched, against the text the
  // converter stored. To match, the argument must follow that text form, plus any % the caller
  // adds.
  @Override
  public Object getCatalogOnlyPrice(final String price,
      final Continuation<? super List<Catalog>> continuation) {
    final String _sql = "SELECT * FROM catalog WHERE priceFinish LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null price binds NULL and yields no rows, just as in the name search.
    if (price == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, price);
    }
    // Reads outside a transaction and rebuilds every row column for column, exactly as the name
    // search does.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Catalog>>() {
      @Override
      public List<Catalog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQuantityInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityInStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAllowNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNegative");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
          final int _cursorIndexOfPriceFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFinish");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Catalog _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpCode;
            _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final BigDecimal _tmpQuantityInStock;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuantityInStock);
            _tmpQuantityInStock = __converterDb.toBigDecimal(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final List<CategoriesCatalog> _tmpCategory;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = __converterDb.toCategoriesCatalog(_tmp_1);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            final boolean _tmpAllowNegative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowNegative);
            _tmpAllowNegative = _tmp_2 != 0;
            final boolean _tmpIsWeight;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_3 != 0;
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final BigDecimal _tmpTaxRate;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = __converterDb.toBigDecimal(_tmp_4);
            final BigDecimal _tmpPriceWithTax;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPriceWithTax);
            _tmpPriceWithTax = __converterDb.toBigDecimal(_tmp_5);
            final BigDecimal _tmpPriceFinish;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPriceFinish);
            _tmpPriceFinish = __converterDb.toBigDecimal(_tmp_6);
            final BigDecimal _tmpDiscount;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __converterDb.toBigDecimal(_tmp_7);
            _item = new Catalog(_tmpId,_tmpName,_tmpCode,_tmpType,_tmpQuantityInStock,_tmpPrice,_tmpCategory,_tmpInfo,_tmpAllowNegative,_tmpIsWeight,_tmpArticle,_tmpTaxRate,_tmpPriceWithTax,_tmpPriceFinish,_tmpDiscount);
            _result.add(_item);
          }
          // The list is empty, not null, when no priceFinish text matches.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Matches num against priceFinish or code, so one numeric string can find an item by its final
  // price text or by its code. A row matching both columns still appears once, because OR is
  // evaluated per row.
  @Override
  public Object getCatalogPrice(final String num, final Continuation<? super List<Catalog>> continuation) {
    final String _sql = "SELECT * FROM catalog WHERE priceFinish LIKE ? OR code LIKE ?";
    // Two argument slots, and both receive num.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (num == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, num);
    }
    _argIndex = 2;
    if (num == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, num);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<Catalog>>() {
      @Override
      public List<Catalog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQuantityInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityInStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAllowNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNegative");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
          final int _cursorIndexOfPriceFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFinish");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Catalog _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpCode;
            _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final BigDecimal _tmpQuantityInStock;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuantityInStock);
            _tmpQuantityInStock = __converterDb.toBigDecimal(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final List<CategoriesCatalog> _tmpCategory;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = __converterDb.toCategoriesCatalog(_tmp_1);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            final boolean _tmpAllowNegative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowNegative);
            _tmpAllowNegative = _tmp_2 != 0;
            final boolean _tmpIsWeight;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_3 != 0;
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final BigDecimal _tmpTaxRate;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = __converterDb.toBigDecimal(_tmp_4);
            final BigDecimal _tmpPriceWithTax;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPriceWithTax);
            _tmpPriceWithTax = __converterDb.toBigDecimal(_tmp_5);
            final BigDecimal _tmpPriceFinish;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPriceFinish);
            _tmpPriceFinish = __converterDb.toBigDecimal(_tmp_6);
            final BigDecimal _tmpDiscount;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __converterDb.toBigDecimal(_tmp_7);
            _item = new Catalog(_tmpId,_tmpName,_tmpCode,_tmpType,_tmpQuantityInStock,_tmpPrice,_tmpCategory,_tmpInfo,_tmpAllowNegative,_tmpIsWeight,_tmpArticle,_tmpTaxRate,_tmpPriceWithTax,_tmpPriceFinish,_tmpDiscount);
            _result.add(_item);
          }
          // No ORDER BY is given, so rows arrive in whatever order SQLite produces. Callers should
          // not rely on any particular order.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Code-only search. Because code is compared with LIKE, "42" finds only code 42, while "42%"
  // finds 42, 420 and every other code starting with those digits.
  @Override
  public Object getCatalogNumber(final String num,
      final Continuation<? super List<Catalog>> continuation) {
    final String _sql = "SELECT * FROM catalog WHERE code LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (num == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The string is bound as text even though code is an integer column; LIKE does the
      // comparison on the text form of each stored code.
      _statement.bindString(_argIndex, num);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<Catalog>>() {
      @Override
      public List<Catalog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQuantityInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityInStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAllowNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNegative");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
          final int _cursorIndexOfPriceFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFinish");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Catalog _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpCode;
            _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final BigDecimal _tmpQuantityInStock;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuantityInStock);
            _tmpQuantityInStock = __converterDb.toBigDecimal(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final List<CategoriesCatalog> _tmpCategory;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = __converterDb.toCategoriesCatalog(_tmp_1);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            final boolean _tmpAllowNegative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowNegative);
            _tmpAllowNegative = _tmp_2 != 0;
            final boolean _tmpIsWeight;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_3 != 0;
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final BigDecimal _tmpTaxRate;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = __converterDb.toBigDecimal(_tmp_4);
            final BigDecimal _tmpPriceWithTax;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPriceWithTax);
            _tmpPriceWithTax = __converterDb.toBigDecimal(_tmp_5);
            final BigDecimal _tmpPriceFinish;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPriceFinish);
            _tmpPriceFinish = __converterDb.toBigDecimal(_tmp_6);
            final BigDecimal _tmpDiscount;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __converterDb.toBigDecimal(_tmp_7);
            _item = new Catalog(_tmpId,_tmpName,_tmpCode,_tmpType,_tmpQuantityInStock,_tmpPrice,_tmpCategory,_tmpInfo,_tmpAllowNegative,_tmpIsWeight,_tmpArticle,_tmpTaxRate,_tmpPriceWithTax,_tmpPriceFinish,_tmpDiscount);
            _result.add(_item);
          }
          // The list is empty when no code matches the pattern.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Exact lookup using = rather than LIKE. The id is bound as an integer, so no text conversion or
  // wildcard matching takes place.
  @Override
  public Object getById(final long id, final Continuation<? super Catalog> continuation) {
    final String _sql = "SELECT * FROM catalog WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Catalog>() {
      @Override
      public Catalog call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQuantityInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityInStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAllowNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNegative");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
          final int _cursorIndexOfPriceFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFinish");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          // Resolves to one Catalog or to null. moveToFirst is false on an empty cursor, so an
          // unknown id gives null, and only the first row is read even if several rows came back.
          final Catalog _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpCode;
            _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final BigDecimal _tmpQuantityInStock;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuantityInStock);
            _tmpQuantityInStock = __converterDb.toBigDecimal(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final List<CategoriesCatalog> _tmpCategory;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = __converterDb.toCategoriesCatalog(_tmp_1);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            final boolean _tmpAllowNegative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowNegative);
            _tmpAllowNegative = _tmp_2 != 0;
            final boolean _tmpIsWeight;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_3 != 0;
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final BigDecimal _tmpTaxRate;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = __converterDb.toBigDecimal(_tmp_4);
            final BigDecimal _tmpPriceWithTax;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPriceWithTax);
            _tmpPriceWithTax = __converterDb.toBigDecimal(_tmp_5);
            final BigDecimal _tmpPriceFinish;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPriceFinish);
            _tmpPriceFinish = __converterDb.toBigDecimal(_tmp_6);
            final BigDecimal _tmpDiscount;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __converterDb.toBigDecimal(_tmp_7);
            _result = new Catalog(_tmpId,_tmpName,_tmpCode,_tmpType,_tmpQuantityInStock,_tmpPrice,_tmpCategory,_tmpInfo,_tmpAllowNegative,_tmpIsWeight,_tmpArticle,_tmpTaxRate,_tmpPriceWithTax,_tmpPriceFinish,_tmpDiscount);
          } else {
            // The caller receives null as the suspended result rather than an exception when the
            // id is not found.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // LIMIT 1 without ORDER BY: SQLite returns some row, and nothing in this SQL chooses which one.
  // A caller can use this to test whether the table holds any row, but should not depend on which
  // row comes back.
  @Override
  public Object getFirst(final Continuation<? super Catalog> continuation) {
    final String _sql = "SELECT * FROM catalog LIMIT 1";
    // Zero argument slots, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Catalog>() {
      @Override
      public Catalog call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQuantityInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityInStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAllowNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNegative");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
          final int _cursorIndexOfPriceFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFinish");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final Catalog _result;
          // Reads the single row when one exists, with the same field conversions as the list
          // queries.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpCode;
            _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final BigDecimal _tmpQuantityInStock;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuantityInStock);
            _tmpQuantityInStock = __converterDb.toBigDecimal(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final List<CategoriesCatalog> _tmpCategory;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = __converterDb.toCategoriesCatalog(_tmp_1);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            final boolean _tmpAllowNegative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowNegative);
            _tmpAllowNegative = _tmp_2 != 0;
            final boolean _tmpIsWeight;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_3 != 0;
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final BigDecimal _tmpTaxRate;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = __converterDb.toBigDecimal(_tmp_4);
            final BigDecimal _tmpPriceWithTax;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPriceWithTax);
            _tmpPriceWithTax = __converterDb.toBigDecimal(_tmp_5);
            final BigDecimal _tmpPriceFinish;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPriceFinish);
            _tmpPriceFinish = __converterDb.toBigDecimal(_tmp_6);
            final BigDecimal _tmpDiscount;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __converterDb.toBigDecimal(_tmp_7);
            _result = new Catalog(_tmpId,_tmpName,_tmpCode,_tmpType,_tmpQuantityInStock,_tmpPrice,_tmpCategory,_tmpInfo,_tmpAllowNegative,_tmpIsWeight,_tmpArticle,_tmpTaxRate,_tmpPriceWithTax,_tmpPriceFinish,_tmpDiscount);
          } else {
            // An empty table yields null instead of a Catalog.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Loads every row into memory at once. With no WHERE or LIMIT, the list grows with the table,
  // and each row is converted through ConverterDb as it is read.
  @Override
  public Object allCatalog(final Continuation<? super List<Catalog>> continuation) {
    final String _sql = "SELECT * FROM catalog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Catalog>>() {
      @Override
      public List<Catalog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQuantityInStock = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityInStock");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAllowNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNegative");
          final int _cursorIndexOfIsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeight");
          final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
          final int _cursorIndexOfPriceFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFinish");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          // Sized from the full row count, which here is the size of the whole table.
          final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Catalog _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpCode;
            _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final BigDecimal _tmpQuantityInStock;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuantityInStock);
            _tmpQuantityInStock = __converterDb.toBigDecimal(_tmp);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final List<CategoriesCatalog> _tmpCategory;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = __converterDb.toCategoriesCatalog(_tmp_1);
            final String _tmpInfo;
            _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            final boolean _tmpAllowNegative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowNegative);
            _tmpAllowNegative = _tmp_2 != 0;
            final boolean _tmpIsWeight;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWeight);
            _tmpIsWeight = _tmp_3 != 0;
            final String _tmpArticle;
            _tmpArticle = _cursor.getString(_cursorIndexOfArticle);
            final BigDecimal _tmpTaxRate;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxRate);
            _tmpTaxRate = __converterDb.toBigDecimal(_tmp_4);
            final BigDecimal _tmpPriceWithTax;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPriceWithTax);
            _tmpPriceWithTax = __converterDb.toBigDecimal(_tmp_5);
            final BigDecimal _tmpPriceFinish;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfPriceFinish);
            _tmpPriceFinish = __converterDb.toBigDecimal(_tmp_6);
            final BigDecimal _tmpDiscount;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfDiscount);
            _tmpDiscount = __converterDb.toBigDecimal(_tmp_7);
            _item = new Catalog(_tmpId,_tmpName,_tmpCode,_tmpType,_tmpQuantityInStock,_tmpPrice,_tmpCategory,_tmpInfo,_tmpAllowNegative,_tmpIsWeight,_tmpArticle,_tmpTaxRate,_tmpPriceWithTax,_tmpPriceFinish,_tmpDiscount);
            _result.add(_item);
          }
          // An empty table gives an empty list.
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if a converter throws partway
          // through the rows.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
