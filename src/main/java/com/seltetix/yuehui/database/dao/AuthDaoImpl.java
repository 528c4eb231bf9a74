/*
 * Keeps one auth_info row per user id that holds a video time and a photo time, and serves each
 * time as a Flowable that re-reads the row whenever the table changes. The constructor compiles
 * four write paths once against the shared database: an insert adapter, an update adapter and two
 * reusable single-column UPDATE statements. Each write method wraps one of these in a transaction.
 * Each read builds its own pooled query, binds the user id once, and lets RxRoom re-run that bound
 * query every time auth_info is invalidated.
 */
package com.seltetix.yuehui.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.seltetix.yuehui.model.bean.system.AuthBean;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/**
 * Room DAO for auth_info. Every write sits between __db.beginTransaction() and endTransaction().
 * setTransactionSuccessful() is reached only when the write did not throw; endTransaction() always runs.
 */
public class AuthDaoImpl implements AuthDao {
  /**
   * Shared database handle; every adapter and statement below is built on it, and all transactions
   * and queries go through it.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfAuthBean;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAuthBean;
  /**
   * Compiled once and reused: acquire() hands out the statement and release() returns it, so each
   * method that uses one pairs the two calls around a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVideoTime;
  private final SharedSQLiteStatement __preparedStmtOfUpdatePhotoTime;

  public AuthDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthBean = new EntityInsertionAdapter<AuthBean>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that conflicts with a constraint instead of throwing,
        // so this insert never overwrites an existing row; changing an existing row goes through
        // updateAuthInfo.
        return "INSERT OR IGNORE INTO `auth_info`(`user_id`,`video_time`,`photo_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthBean value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getVisitVideoTime());
        stmt.bindLong(3, value.getVisitPhotoTime());
      }
    };
    this.__updateAdapterOfAuthBean = new EntityDeletionOrUpdateAdapter<AuthBean>(__db) {
      @Override
      public String createQuery() {
        // The bean's user id is bound twice, into SET and into WHERE, so the row is found by its
        // own id and the key keeps its value; OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `auth_info` SET `user_id` = ?,`video_time` = ?,`photo_time` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthBean value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getVisitVideoTime());
        stmt.bindLong(3, value.getVisitPhotoTime());
        // Position 4 is the WHERE key; a null id binds NULL, and user_id = NULL matches no row, so
        // the update then changes nothing.
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfUpdateVideoTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE auth_info SET video_time =? WHERE user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePhotoTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE auth_info SET photo_time =? WHERE user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAuthInfo(AuthBean authBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuthBean.insert(authBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAuthInfo(AuthBean authBean) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this one bean; when no row has its user id, zero rows change and no
      // exception is raised.
      __updateAdapterOfAuthBean.handle(authBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVideoTime(String userId, long time) {
    // The statement is released in the finally block after endTransaction, so it is handed back
    // even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoTime.acquire();
    __db.beginTransaction();
    try {
      // Position 1 is the new time and position 2 the WHERE key. For example,
      // updateVideoTime("u1", 1500) sets video_time to 1500 on the row whose user_id is u1.
      _stmt.bindLong(1, time);
      if (userId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVideoTime.release(_stmt);
    }
  }

  @Override
  public void updatePhotoTime(String userId, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhotoTime.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, time);
      if (userId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePhotoTime.release(_stmt);
    }
  }

  @Override
  public Flowable<Long> lastVideoTime(String uerId) {
    final String _sql = "SELECT video_time FROM auth_info WHERE user_id=?";
    // The argument count of 1 matches the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uerId == null) {
      _statement.bindNull(1);
    } else {
      // Bound once here, and every later re-query of the Flowable reuses this binding, so the
      // stream always follows this one user id.
      _statement.bindString(1, uerId);
    }
    // RxRoom runs the callable on subscribe and again after each write to auth_info; a null result
    // is not emitted, so a missing row gives no item rather than an error.
    return RxRoom.createFlowable(__db, new String[]{"auth_info"}, new Callable<Long>() {
      @Override
      public Long call() {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          // Only the first row is read; a missing row and a NULL video_time both give null.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected, since the Flowable may
      // re-run it for as long as it lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Long> lastPhotoTime(String uerId) {
    // Same flow as lastVideoTime, but reading photo_time.
    final String _sql = "SELECT photo_time FROM auth_info WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uerId);
    }
    return RxRoom.createFlowable(__db, new String[]{"auth_info"}, new Callable<Long>() {
      @Override
      public Long call() {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
