/*
 * Stores and reads user profiles in the `users` SQLite table through Room, with each UserBean
 * property in its own column. The constructor builds three statement adapters over one
 * RoomDatabase. insert, delete and updateUser each run one of those adapters inside its own
 * transaction. getUser wraps a SELECT in an RxJava Flowable that re-runs whenever Room reports a
 * change to `users`. The write side binds bean fields to numbered placeholders and getUser reads
 * them back by column name, so both sides must agree on the same 33 columns.
 */
package com.seltetix.yuehui.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.seltetix.yuehui.model.bean.user.UserBean;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/**
 * The adapter fields use raw types, so passing a UserBean to insert and handle is an unchecked
 * call; this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
  /**
   * Shared by the three adapters and by getUser; it supplies the transactions the write methods
   * open and runs the query getUser builds.
   */
  private final RoomDatabase database;

  /**
   * Created once in the constructor and reused by every insert call; its SQL and bind order are
   * defined below.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Deletes by user_id only; every other field of the bean is ignored.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites all 33 columns of the row whose user_id equals the bean's.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Only builds the adapters here; each one prepares and runs its statement later, when a write
   * method calls it.
   */
  public UserDaoImpl(RoomDatabase database) {
    this.database = database;
    // Room takes the SQL from createQuery and calls bind once for each bean passed to insert.
    this.insertAdapter = new EntityInsertionAdapter<UserBean>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key is removed and the new
        // row written, so a repeated insert overwrites instead of throwing. The column order fixes
        // the placeholder numbers bind must use: position 1 is user_id, 26 is age and 33 is
        // isReceive.
        return "INSERT OR REPLACE INTO `users`(`user_id`,`user_token`,`im_id`,`im_token`,`vip_type`,`vip_valid_date`,`status`,`isUserInfo`,`nickname`,`sex`,`birthday`,`avatar`,`background`,`videoId`,`videoPath`,`suspendTime`,`isImDisturb`,`isDistance`,`lon`,`lat`,`locality`,`contactInformation`,`concernCount`,`fansCount`,`friendCount`,`age`,`money`,`videoCheckStatus`,`carCheckStatus`,`realNameStatus`,`vipName`,`is_open_cmt`,`isReceive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 33 placeholders in the order of the column list above. bindString rejects null,
      // so each string property that is null is bound as SQL NULL instead; for example, a bean
      // with a null nickname stores NULL in position 9.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserToken());
        }
        if (value.getImId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImId());
        }
        if (value.getImToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImToken());
        }
        if (value.getVipType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVipType());
        }
        if (value.getVipValidDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVipValidDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getIsUserInfo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIsUserInfo());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNickname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBirthday());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatar());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackground());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoId());
        }
        if (value.getVideoPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoPath());
        }
        if (value.getSuspendTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSuspendTime());
        }
        if (value.getIsImDisturb() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsImDisturb());
        }
        if (value.getIsDistance() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsDistance());
        }
        if (value.getLon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLon());
        }
        if (value.getLat() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLat());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLocality());
        }
        if (value.getContactInformation() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContactInformation());
        }
        if (value.getConcernCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getConcernCount());
        }
        if (value.getFansCount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFansCount());
        }
        if (value.getFriendCount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFriendCount());
        }
        // age is bound as a number without a null branch, its value widened to long.
        stmt.bindLong(26, value.getAge());
        if (value.getMoney() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMoney());
        }
        if (value.getVideoCheckStatus() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getVideoCheckStatus());
        }
        if (value.getCarCheckStatus() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCarCheckStatus());
        }
        if (value.getRealNameStatus() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRealNameStatus());
        }
        if (value.getVipName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getVipName());
        }
        if (value.getIs_open_cmt() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getIs_open_cmt());
        }
        // isReceive, like age, is bound as a number with no null branch; it fills the last of the
        // 33 positions.
        stmt.bindLong(33, value.getIsReceive());
      }
    };
    // handle binds one bean, runs the statement and returns the count of affected rows.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UserBean>(database) {
      @Override
      public String createQuery() {
        // With a null user_id the comparison `user_id = NULL` is never true in SQL, so nothing is
        // deleted.
        return "DELETE FROM `users` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        // The statement has only placeholder 1, so only the id is bound.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    // Same binding as the insert adapter plus one extra placeholder for the WHERE clause, 34 in
    // all.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserBean>(database) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception. That exception skips
        // setTransactionSuccessful in updateUser, so the transaction rolls back. If no row has
        // this user_id, nothing is changed and no row is inserted.
        return "UPDATE OR ABORT `users` SET `user_id` = ?,`user_token` = ?,`im_id` = ?,`im_token` = ?,`vip_type` = ?,`vip_valid_date` = ?,`status` = ?,`isUserInfo` = ?,`nickname` = ?,`sex` = ?,`birthday` = ?,`avatar` = ?,`background` = ?,`videoId` = ?,`videoPath` = ?,`suspendTime` = ?,`isImDisturb` = ?,`isDistance` = ?,`lon` = ?,`lat` = ?,`locality` = ?,`contactInformation` = ?,`concernCount` = ?,`fansCount` = ?,`friendCount` = ?,`age` = ?,`money` = ?,`videoCheckStatus` = ?,`carCheckStatus` = ?,`realNameStatus` = ?,`vipName` = ?,`is_open_cmt` = ?,`isReceive` = ? WHERE `user_id` = ?";
      }

      // Positions 1 to 33 mirror the insert binding exactly; position 34 feeds the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserToken());
        }
        if (value.getImId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImId());
        }
        if (value.getImToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImToken());
        }
        if (value.getVipType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVipType());
        }
        if (value.getVipValidDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVipValidDate());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getIsUserInfo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIsUserInfo());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNickname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBirthday());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatar());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackground());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoId());
        }
        if (value.getVideoPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoPath());
        }
        if (value.getSuspendTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSuspendTime());
        }
        if (value.getIsImDisturb() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsImDisturb());
        }
        if (value.getIsDistance() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsDistance());
        }
        if (value.getLon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLon());
        }
        if (value.getLat() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLat());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLocality());
        }
        if (value.getContactInformation() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContactInformation());
        }
        if (value.getConcernCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getConcernCount());
        }
        if (value.getFansCount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFansCount());
        }
        if (value.getFriendCount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFriendCount());
        }
        // Numeric column, bound the same way as in the insert adapter.
        stmt.bindLong(26, value.getAge());
        if (value.getMoney() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMoney());
        }
        if (value.getVideoCheckStatus() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getVideoCheckStatus());
        }
        if (value.getCarCheckStatus() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCarCheckStatus());
        }
        if (value.getRealNameStatus() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRealNameStatus());
        }
        if (value.getVipName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getVipName());
        }
        if (value.getIs_open_cmt() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getIs_open_cmt());
        }
        // Last SET value; the only placeholder left after this is the WHERE id.
        stmt.bindLong(33, value.getIsReceive());
        // The id is bound a second time for the WHERE clause. Because position 1 sets user_id to
        // the same value, the key is rewritten unchanged. A null id matches no row, so such an
        // update changes nothing.
        if (value.getUserId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUserId());
        }
      }
    };
  }

  /**
   * Commits the row only when the adapter returns normally.
   */
  @Override
  public void insert(UserBean user) {
    database.beginTransaction();
    try {
      // Binds this one bean through the adapter's bind and executes the INSERT once.
      insertAdapter.insert(user);
      // Reached only if insert did not throw; when it is skipped, endTransaction rolls the write
      // back.
      database.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing or rolling back, so the database is never left inside an
      // open transaction.
      database.endTransaction();
    }
  }

  /**
   * Removes the row holding the bean's user_id; an id that matches no row is a no-op, not an
   * error.
   */
  @Override
  public void delete(UserBean user) {
    database.beginTransaction();
    try {
      // The returned count of deleted rows is dropped, so callers cannot tell whether a row
      // existed.
      deleteAdapter.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert: commit if handle returns, roll back if it throws.
   */
  @Override
  public void updateUser(UserBean user) {
    database.beginTransaction();
    try {
      // The count of updated rows is discarded, so an unknown id updates zero rows without any
      // signal.
      updateAdapter.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Emits the user row for the given id. The query re-runs each time Room reports a change to the
   * `users` table, so subscribers get the current row after writes made through this class.
   */
  @Override
  public Flowable<UserBean> getUser(String userId) {
    // The second argument is the number of bind arguments, one here. acquire can hand back a
    // pooled query object, which is why finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE user_id = ? LIMIT 1", 1);
    // A null id is bound as NULL, and `user_id = NULL` never matches, so call returns null for it.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // RxRoom runs the callable when a subscriber attaches and again on each invalidation of the
    // tables named here. RxRoom drops null results, so while no row matches, the Flowable emits
    // nothing rather than null.
    return RxRoom.createFlowable(database, new String[]{"users"}, new Callable<UserBean>() {
      // Every re-run of call reuses the bound statement, so it cannot be released after the first
      // query; it returns to the pool only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      // Turns at most one row into a new UserBean, finding columns by name so the column order of
      // SELECT * does not matter.
      @Override
      public UserBean call() {
        // Each call opens a fresh cursor over the shared statement and its bound id.
        final Cursor _cursor = database.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a named column is absent
          // from the result, rather than reading a wrong index.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserToken = _cursor.getColumnIndexOrThrow("user_token");
          final int _cursorIndexOfImId = _cursor.getColumnIndexOrThrow("im_id");
          final int _cursorIndexOfImToken = _cursor.getColumnIndexOrThrow("im_token");
          final int _cursorIndexOfVipType = _cursor.getColumnIndexOrThrow("vip_type");
          final int _cursorIndexOfVipValidDate = _cursor.getColumnIndexOrThrow("vip_valid_date");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfIsUserInfo = _cursor.getColumnIndexOrThrow("isUserInfo");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("background");
          final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
          final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
          final int _cursorIndexOfSuspendTime = _cursor.getColumnIndexOrThrow("suspendTime");
          final int _cursorIndexOfIsImDisturb = _cursor.getColumnIndexOrThrow("isImDisturb");
          final int _cursorIndexOfIsDistance = _cursor.getColumnIndexOrThrow("isDistance");
          final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfContactInformation = _cursor.getColumnIndexOrThrow("contactInformation");
          final int _cursorIndexOfConcernCount = _cursor.getColumnIndexOrThrow("concernCount");
          final int _cursorIndexOfFansCount = _cursor.getColumnIndexOrThrow("fansCount");
          final int _cursorIndexOfFriendCount = _cursor.getColumnIndexOrThrow("friendCount");
          final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
          final int _cursorIndexOfMoney = _cursor.getColumnIndexOrThrow("money");
          final int _cursorIndexOfVideoCheckStatus = _cursor.getColumnIndexOrThrow("videoCheckStatus");
          final int _cursorIndexOfCarCheckStatus = _cursor.getColumnIndexOrThrow("carCheckStatus");
          final int _cursorIndexOfRealNameStatus = _cursor.getColumnIndexOrThrow("realNameStatus");
          final int _cursorIndexOfVipName = _cursor.getColumnIndexOrThrow("vipName");
          final int _cursorIndexOfIs_open_cmt = _cursor.getColumnIndexOrThrow("is_open_cmt");
          final int _cursorIndexOfIsReceive = _cursor.getColumnIndexOrThrow("isReceive");
          final UserBean _result;
          // LIMIT 1 leaves at most one row; moveToFirst returns false on an empty result.
          if(_cursor.moveToFirst()) {
            _result = new UserBean();
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setUserToken(_cursor.getString(_cursorIndexOfUserToken));
            _result.setImId(_cursor.getString(_cursorIndexOfImId));
            _result.setImToken(_cursor.getString(_cursorIndexOfImToken));
            _result.setVipType(_cursor.getString(_cursorIndexOfVipType));
            _result.setVipValidDate(_cursor.getString(_cursorIndexOfVipValidDate));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setIsUserInfo(_cursor.getString(_cursorIndexOfIsUserInfo));
            _result.setNickname(_cursor.getString(_cursorIndexOfNickname));
            _result.setSex(_cursor.getString(_cursorIndexOfSex));
            _result.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
            _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
            _result.setBackground(_cursor.getString(_cursorIndexOfBackground));
            _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
            _result.setVideoPath(_cursor.getString(_cursorIndexOfVideoPath));
            _result.setSuspendTime(_cursor.getString(_cursorIndexOfSuspendTime));
            _result.setIsImDisturb(_cursor.getString(_cursorIndexOfIsImDisturb));
            _result.setIsDistance(_cursor.getString(_cursorIndexOfIsDistance));
            _result.setLon(_cursor.getString(_cursorIndexOfLon));
            _result.setLat(_cursor.getString(_cursorIndexOfLat));
            _result.setLocality(_cursor.getString(_cursorIndexOfLocality));
            _result.setContactInformation(_cursor.getString(_cursorIndexOfContactInformation));
            _result.setConcernCount(_cursor.getString(_cursorIndexOfConcernCount));
            _result.setFansCount(_cursor.getString(_cursorIndexOfFansCount));
            _result.setFriendCount(_cursor.getString(_cursorIndexOfFriendCount));
            // age and isReceive are read with getInt to match their numeric binding on the write
            // side; every other field is read as a string.
            _result.setAge(_cursor.getInt(_cursorIndexOfAge));
            _result.setMoney(_cursor.getString(_cursorIndexOfMoney));
            _result.setVideoCheckStatus(_cursor.getString(_cursorIndexOfVideoCheckStatus));
            _result.setCarCheckStatus(_cursor.getString(_cursorIndexOfCarCheckStatus));
            _result.setRealNameStatus(_cursor.getString(_cursorIndexOfRealNameStatus));
            _result.setVipName(_cursor.getString(_cursorIndexOfVipName));
            _result.setIs_open_cmt(_cursor.getString(_cursorIndexOfIs_open_cmt));
            _result.setIsReceive(_cursor.getInt(_cursorIndexOfIsReceive));
          } else {
            // No row has this id; RxRoom then skips the emission.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup throws.
          _cursor.close();
        }
      }
    });
  }
}
