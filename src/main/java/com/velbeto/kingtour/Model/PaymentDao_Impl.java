/*
 * Room data access for the single payment table. insert and deleteall each run one SQL statement
 * inside their own transaction. getPayment returns a LiveData that re-runs its SELECT whenever the
 * invalidation tracker reports a change to "payment". The insertion adapter and the shared delete
 * statement are built once in the constructor and reused, while bindText and readText map Java
 * null to SQL NULL and back for the six text columns.
 */
package com.velbeto.kingtour.Model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PaymentDao_Impl implements PaymentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PaymentEntitiy> __insertionAdapterOfPaymentEntitiy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteall;

  public PaymentDao_Impl(final PaymentDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentEntitiy = new EntityInsertionAdapter<PaymentEntitiy>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns the default id 0 into NULL so SQLite assigns the next AUTOINCREMENT
        // id. A nonzero id that already exists makes the insert abort with a constraint error.
        return "INSERT OR ABORT INTO `payment` (`id`,`bkash`,`nagad`,`rocket`,`addmoney`,`roomid`,`matchjoin`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PaymentEntitiy value) {
        // The binding order must match the column list above: position 1 is id and positions 2 to
        // 7 are the text fields.
        stmt.bindLong(1, value.id);
        bindText(stmt, 2, value.bkash);
        bindText(stmt, 3, value.nagad);
        bindText(stmt, 4, value.rocket);
        bindText(stmt, 5, value.addmoney);
        bindText(stmt, 6, value.roomid);
        bindText(stmt, 7, value.matchjoin);
      }
    };
    this.__preparedStmtOfDeleteall = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payment";
        return _query;
      }
    };
  }

  private static void bindText(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static String readText(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  @Override
  public void insert(final PaymentEntitiy paymentEntitiy) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentEntitiy.insert(paymentEntitiy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteall() {
    __db.assertNotSuspendingTransaction();
    // The statement is returned for reuse only after the transaction has ended, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteall.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteall.release(_stmt);
    }
  }

  @Override
  public LiveData<PaymentEntitiy> getPayment() {
    final String _sql = "SELECT * FROM payment LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query does not run inside a transaction. The Callable runs once the
    // LiveData is active and again each time the tracker sees "payment" change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"payment"}, false, new Callable<PaymentEntitiy>() {
      @Override
      public PaymentEntitiy call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name, so a missing column throws rather than silently
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBkash = CursorUtil.getColumnIndexOrThrow(_cursor, "bkash");
          final int _cursorIndexOfNagad = CursorUtil.getColumnIndexOrThrow(_cursor, "nagad");
          final int _cursorIndexOfRocket = CursorUtil.getColumnIndexOrThrow(_cursor, "rocket");
          final int _cursorIndexOfAddmoney = CursorUtil.getColumnIndexOrThrow(_cursor, "addmoney");
          final int _cursorIndexOfRoomid = CursorUtil.getColumnIndexOrThrow(_cursor, "roomid");
          final int _cursorIndexOfMatchjoin = CursorUtil.getColumnIndexOrThrow(_cursor, "matchjoin");
          final PaymentEntitiy _result;
          // An empty table yields null, so observers receive null values.
          if(_cursor.moveToFirst()) {
            _result = new PaymentEntitiy(readText(_cursor, _cursorIndexOfBkash), readText(_cursor, _cursorIndexOfNagad), readText(_cursor, _cursorIndexOfRocket), readText(_cursor, _cursorIndexOfAddmoney), readText(_cursor, _cursorIndexOfRoomid), readText(_cursor, _cursorIndexOfMatchjoin));
            // id is set after construction because the constructor takes only the six text fields.
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query object once the Callable itself is finalized.
        _statement.release();
      }
    });
  }
}
