/*
 * Implements the wallet DAO over the Room database. Each write runs inside its own transaction,
 * and reads are exposed as LiveData that runs the query again whenever the walletdb table changes.
 * The constructor prepares two reusable statements on the same database: an insert adapter that
 * maps every ApiEntity field to a positional parameter, and a shared DELETE statement. The getApi
 * callable turns the first cursor row back into an ApiEntity, or gives null when the table is
 * empty.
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

public final class ApiDao_Impl implements ApiDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiEntity> __insertionAdapterOfApiEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApiDao_Impl(final ApiDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiEntity = new EntityInsertionAdapter<ApiEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT picks the key: a new ApiEntity
        // with id 0 is stored under the next id, while an id of 7 is stored as 7, and if 7 already
        // exists OR ABORT throws and the transaction in insert rolls back.
        return "INSERT OR ABORT INTO `walletdb` (`id`,`user_id`,`username`,`amountwon`,`balance`,`bonus`,`kill`,`paid`,`totalplayed`,`transaction`,`withdrawableamount`,`referer_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ApiEntity value) {
        // Parameter indexes start at 1 and follow the column list in createQuery, so reordering
        // one without the other stores values in the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.user_id);
        // username is the only nullable column, so only it needs an explicit null bind.
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        stmt.bindLong(4, value.amountwon);
        stmt.bindLong(5, value.balance);
        stmt.bindLong(6, value.bonus);
        stmt.bindLong(7, value.kill);
        stmt.bindLong(8, value.paid);
        stmt.bindLong(9, value.totalplayed);
        stmt.bindLong(10, value.transaction);
        stmt.bindLong(11, value.withdrawableamount);
        stmt.bindLong(12, value.referer_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM walletdb";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiEntity apiEntity) {
    // Fails fast inside a suspending Room transaction, then wraps the insert in its own
    // transaction; if insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiEntity.insert(apiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it goes
    // back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<ApiEntity> getApi() {
    final String _sql = "SELECT * FROM walletdb LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only walletdb, so an insert or delete through this DAO makes it run
    // call again and post the new row or null; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"walletdb"}, false, new Callable<ApiEntity>() {
      @Override
      public ApiEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name and throw if missing, so a table lacking any of the
          // twelve columns fails here rather than yielding wrong values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAmountwon = CursorUtil.getColumnIndexOrThrow(_cursor, "amountwon");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
          final int _cursorIndexOfKill = CursorUtil.getColumnIndexOrThrow(_cursor, "kill");
          final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
          final int _cursorIndexOfTotalplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalplayed");
          final int _cursorIndexOfTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction");
          final int _cursorIndexOfWithdrawableamount = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawableamount");
          final int _cursorIndexOfRefererId = CursorUtil.getColumnIndexOrThrow(_cursor, "referer_id");
          final ApiEntity _result;
          // Only the first row is read; an empty table makes getApi emit null.
          if(_cursor.moveToFirst()) {
            final int _tmpUser_id;
            _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final int _tmpAmountwon;
            _tmpAmountwon = _cursor.getInt(_cursorIndexOfAmountwon);
            final int _tmpBalance;
            _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
            final int _tmpBonus;
            _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
            final int _tmpKill;
            _tmpKill = _cursor.getInt(_cursorIndexOfKill);
            final int _tmpPaid;
            _tmpPaid = _cursor.getInt(_cursorIndexOfPaid);
            final int _tmpTotalplayed;
            _tmpTotalplayed = _cursor.getInt(_cursorIndexOfTotalplayed);
            final int _tmpTransaction;
            _tmpTransaction = _cursor.getInt(_cursorIndexOfTransaction);
            final int _tmpWithdrawableamount;
            _tmpWithdrawableamount = _cursor.getInt(_cursorIndexOfWithdrawableamount);
            final int _tmpReferer_id;
            _tmpReferer_id = _cursor.getInt(_cursorIndexOfRefererId);
            // The constructor has no id parameter, so id is set afterwards from the cursor.
            _result = new ApiEntity(_tmpUser_id,_tmpUsername,_tmpAmountwon,_tmpBalance,_tmpBonus,_tmpKill,_tmpPaid,_tmpTotalplayed,_tmpTransaction,_tmpWithdrawableamount,_tmpReferer_id);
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
        // Releases the pooled query object once the callable is finalized, since every repeated
        // run of the query uses the same object.
        _statement.release();
      }
    });
  }
}
