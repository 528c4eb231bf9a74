/*
 * Concrete Room database that defines the schema of five tables, the open helper that creates or
 * checks that schema, and one shared instance of each DAO. createOpenHelper wraps a RoomOpenHelper
 * delegate in the SQLite helper built by the configured factory. The delegate creates the tables
 * on a fresh file, validates them after a migration, and on open hands the connection to the
 * invalidation tracker. createInvalidationTracker lists the same five table names, so observers
 * learn of writes to them. clearAllTables empties every table in one transaction and then reclaims
 * file space. Each of the three DAO getters builds its implementation on the first call and
 * returns that same object afterwards.
 */
package com.seltetix.yuehui.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.seltetix.yuehui.database.dao.AuthDao;
import com.seltetix.yuehui.database.dao.AuthDaoImpl;
import com.seltetix.yuehui.database.dao.ResourceDao;
import com.seltetix.yuehui.database.dao.ResourceDaoImpl;
import com.seltetix.yuehui.database.dao.UserDao;
import com.seltetix.yuehui.database.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class BaseAppDatabase_Impl extends BaseAppDatabase {
  /**
   * Cached DAO instances, written once under the lock; volatile so a thread that reads them
   * outside the lock sees a fully built object.
   */
  private volatile UserDao _userDao;

  /**
   * Holds the ResourceDao returned by getGiftDao.
   */
  private volatile ResourceDao _giftDao;

  private volatile AuthDao _authInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 4. The two strings after the delegate are the identity
    // hash and the legacy hash that RoomOpenHelper compares with the value stored in
    // room_master_table. The first string must therefore equal the value inserted in
    // createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Besides the key, age and isReceive are the only NOT NULL columns, so every insert must
        // give them values; all other columns are nullable TEXT, counts and coordinates included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` TEXT NOT NULL, `user_token` TEXT, `im_id` TEXT, `im_token` TEXT, `vip_type` TEXT, `vip_valid_date` TEXT, `status` TEXT, `isUserInfo` TEXT, `nickname` TEXT, `sex` TEXT, `birthday` TEXT, `avatar` TEXT, `background` TEXT, `videoId` TEXT, `videoPath` TEXT, `suspendTime` TEXT, `isImDisturb` TEXT, `isDistance` TEXT, `lon` TEXT, `lat` TEXT, `locality` TEXT, `contactInformation` TEXT, `concernCount` TEXT, `fansCount` TEXT, `friendCount` TEXT, `age` INTEGER NOT NULL, `money` TEXT, `videoCheckStatus` TEXT, `carCheckStatus` TEXT, `realNameStatus` TEXT, `vipName` TEXT, `is_open_cmt` TEXT, `isReceive` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // This unique index on the key column is expected by validateMigration under exactly this
        // name. It lacks IF NOT EXISTS, so this statement fails if the index is already present.
        _db.execSQL("CREATE UNIQUE INDEX `index_users_user_id` ON `users` (`user_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gifts` (`gift_id` TEXT NOT NULL, `gift_name` TEXT, `gift_price` TEXT, `gift_path` TEXT, PRIMARY KEY(`gift_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `backgrounds` (`image_path` TEXT NOT NULL, PRIMARY KEY(`image_path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `labels` (`label_code` TEXT NOT NULL, `label_name` TEXT, `label_type` TEXT, `label_status` TEXT, `label_sort` TEXT, PRIMARY KEY(`label_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `auth_info` (`user_id` TEXT NOT NULL, `video_time` INTEGER NOT NULL, `photo_time` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // room_master_table keeps a single row, id 42, whose identity_hash is checked on every
        // open; INSERT OR REPLACE overwrites any earlier value rather than adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"995c385b74ab2a70bb9cf7ba266f6892\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped; room_master_table stays and its row is replaced
        // when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `gifts`");
        _db.execSQL("DROP TABLE IF EXISTS `backgrounds`");
        _db.execSQL("DROP TABLE IF EXISTS `labels`");
        _db.execSQL("DROP TABLE IF EXISTS `auth_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects added through the builder; it may be
        // null when none were added, hence the check before looping.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the database and prepares the invalidation tracker on it
        // before any user onOpen callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each of the five tables it builds the expected TableInfo from
      // columns, foreign keys and indices, and compares it with the live schema. On the first
      // mismatch it throws IllegalStateException with both descriptions, so a migration that
      // leaves any type, nullability, key position or index different stops the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 33 matches the number of users columns put below, from user_id through
        // isReceive.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(33);
        // The Column arguments are name, SQL type, NOT NULL flag and position in the primary key:
        // 1 for user_id, 0 for every column outside the key.
        _columnsUsers.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsUsers.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0));
        _columnsUsers.put("im_id", new TableInfo.Column("im_id", "TEXT", false, 0));
        _columnsUsers.put("im_token", new TableInfo.Column("im_token", "TEXT", false, 0));
        _columnsUsers.put("vip_type", new TableInfo.Column("vip_type", "TEXT", false, 0));
        _columnsUsers.put("vip_valid_date", new TableInfo.Column("vip_valid_date", "TEXT", false, 0));
        _columnsUsers.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsUsers.put("isUserInfo", new TableInfo.Column("isUserInfo", "TEXT", false, 0));
        _columnsUsers.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUsers.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsUsers.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUsers.put("background", new TableInfo.Column("background", "TEXT", false, 0));
        _columnsUsers.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
        _columnsUsers.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0));
        _columnsUsers.put("suspendTime", new TableInfo.Column("suspendTime", "TEXT", false, 0));
        _columnsUsers.put("isImDisturb", new TableInfo.Column("isImDisturb", "TEXT", false, 0));
        _columnsUsers.put("isDistance", new TableInfo.Column("isDistance", "TEXT", false, 0));
        _columnsUsers.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsUsers.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsUsers.put("locality", new TableInfo.Column("locality", "TEXT", false, 0));
        _columnsUsers.put("contactInformation", new TableInfo.Column("contactInformation", "TEXT", false, 0));
        _columnsUsers.put("concernCount", new TableInfo.Column("concernCount", "TEXT", false, 0));
        _columnsUsers.put("fansCount", new TableInfo.Column("fansCount", "TEXT", false, 0));
        _columnsUsers.put("friendCount", new TableInfo.Column("friendCount", "TEXT", false, 0));
        // Must stay INTEGER with NOT NULL, as in the CREATE TABLE statement, or validation fails.
        _columnsUsers.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsUsers.put("money", new TableInfo.Column("money", "TEXT", false, 0));
        _columnsUsers.put("videoCheckStatus", new TableInfo.Column("videoCheckStatus", "TEXT", false, 0));
        _columnsUsers.put("carCheckStatus", new TableInfo.Column("carCheckStatus", "TEXT", false, 0));
        _columnsUsers.put("realNameStatus", new TableInfo.Column("realNameStatus", "TEXT", false, 0));
        _columnsUsers.put("vipName", new TableInfo.Column("vipName", "TEXT", false, 0));
        _columnsUsers.put("is_open_cmt", new TableInfo.Column("is_open_cmt", "TEXT", false, 0));
        _columnsUsers.put("isReceive", new TableInfo.Column("isReceive", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(1);
        // Must equal the index made in createAllTables in name, uniqueness and column list.
        _indicesUsers.add(new TableInfo.Index("index_users_user_id", true, Arrays.asList("user_id")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // TableInfo.read takes the schema of the table as it exists in the opened file.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // Any difference between the expected and the read description aborts opening the
        // database.
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.seltetix.yuehui.model.bean.user.UserBean).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // The other four tables repeat this check with no indices. In gifts, backgrounds and
        // labels only the key is NOT NULL; in auth_info the two INTEGER time columns are NOT NULL
        // as well.
        final HashMap<String, TableInfo.Column> _columnsGifts = new HashMap<String, TableInfo.Column>(4);
        _columnsGifts.put("gift_id", new TableInfo.Column("gift_id", "TEXT", true, 1));
        _columnsGifts.put("gift_name", new TableInfo.Column("gift_name", "TEXT", false, 0));
        _columnsGifts.put("gift_price", new TableInfo.Column("gift_price", "TEXT", false, 0));
        _columnsGifts.put("gift_path", new TableInfo.Column("gift_path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGifts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGifts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGifts = new TableInfo("gifts", _columnsGifts, _foreignKeysGifts, _indicesGifts);
        final TableInfo _existingGifts = TableInfo.read(_db, "gifts");
        if (! _infoGifts.equals(_existingGifts)) {
          throw new IllegalStateException("Migration didn't properly handle gifts(com.seltetix.yuehui.model.bean.system.GiftBean).\n"
                  + " Expected:\n" + _infoGifts + "\n"
                  + " Found:\n" + _existingGifts);
        }
        final HashMap<String, TableInfo.Column> _columnsBackgrounds = new HashMap<String, TableInfo.Column>(1);
        // The single column is also the key, so each image path is stored at most once.
        _columnsBackgrounds.put("image_path", new TableInfo.Column("image_path", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackgrounds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackgrounds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackgrounds = new TableInfo("backgrounds", _columnsBackgrounds, _foreignKeysBackgrounds, _indicesBackgrounds);
        final TableInfo _existingBackgrounds = TableInfo.read(_db, "backgrounds");
        if (! _infoBackgrounds.equals(_existingBackgrounds)) {
          throw new IllegalStateException("Migration didn't properly handle backgrounds(com.seltetix.yuehui.model.bean.system.BackgroundBean).\n"
                  + " Expected:\n" + _infoBackgrounds + "\n"
                  + " Found:\n" + _existingBackgrounds);
        }
        final HashMap<String, TableInfo.Column> _columnsLabels = new HashMap<String, TableInfo.Column>(5);
        _columnsLabels.put("label_code", new TableInfo.Column("label_code", "TEXT", true, 1));
        _columnsLabels.put("label_name", new TableInfo.Column("label_name", "TEXT", false, 0));
        _columnsLabels.put("label_type", new TableInfo.Column("label_type", "TEXT", false, 0));
        _columnsLabels.put("label_status", new TableInfo.Column("label_status", "TEXT", false, 0));
        _columnsLabels.put("label_sort", new TableInfo.Column("label_sort", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabels = new TableInfo("labels", _columnsLabels, _foreignKeysLabels, _indicesLabels);
        final TableInfo _existingLabels = TableInfo.read(_db, "labels");
        if (! _infoLabels.equals(_existingLabels)) {
          throw new IllegalStateException("Migration didn't properly handle labels(com.seltetix.yuehui.model.bean.system.OrganBean).\n"
                  + " Expected:\n" + _infoLabels + "\n"
                  + " Found:\n" + _existingLabels);
        }
        final HashMap<String, TableInfo.Column> _columnsAuthInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsAuthInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsAuthInfo.put("video_time", new TableInfo.Column("video_time", "INTEGER", true, 0));
        _columnsAuthInfo.put("photo_time", new TableInfo.Column("photo_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthInfo = new TableInfo("auth_info", _columnsAuthInfo, _foreignKeysAuthInfo, _indicesAuthInfo);
        final TableInfo _existingAuthInfo = TableInfo.read(_db, "auth_info");
        if (! _infoAuthInfo.equals(_existingAuthInfo)) {
          throw new IllegalStateException("Migration didn't properly handle auth_info(com.seltetix.yuehui.model.bean.system.AuthBean).\n"
                  + " Expected:\n" + _infoAuthInfo + "\n"
                  + " Found:\n" + _existingAuthInfo);
        }
      }
    }, "995c385b74ab2a70bb9cf7ba266f6892", "f01d08354d257d29bde645129a85ea37");
    // Registers the RoomOpenHelper as the callback of a helper named by the configuration, so
    // create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The configured factory builds the actual helper; the file is opened on the first
    // getReadableDatabase or getWritableDatabase call, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above; the tracker watches them so that observers
    // of these tables are notified after writes.
    return new InvalidationTracker(this, "users","gifts","backgrounds","labels","auth_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries, since
    // the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `gifts`");
      _db.execSQL("DELETE FROM `backgrounds`");
      _db.execSQL("DELETE FROM `labels`");
      _db.execSQL("DELETE FROM `auth_info`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached and otherwise rolls back; any
      // exception still propagates after the cleanup below.
      super.endTransaction();
      // A full write-ahead-log checkpoint writes the emptied pages back to the main file before
      // compacting; the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open, for example when this method runs within runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Double-checked locking: the unlocked read returns the cached DAO cheaply, and the second
    // check under the lock stops two threads that both saw null from building two instances.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          // The DAO receives this database, through which it runs its statements.
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ResourceDao getGiftDao() {
    // The same once-only lazy creation as getUserDao, here for the ResourceDao.
    if (_giftDao != null) {
      return _giftDao;
    } else {
      synchronized(this) {
        if(_giftDao == null) {
          _giftDao = new ResourceDaoImpl(this);
        }
        return _giftDao;
      }
    }
  }

  @Override
  public AuthDao getAuthInfoDao() {
    // The same once-only lazy creation as getUserDao, here for the AuthDao.
    if (_authInfoDao != null) {
      return _authInfoDao;
    } else {
      synchronized(this) {
        if(_authInfoDao == null) {
          _authInfoDao = new AuthDaoImpl(this);
        }
        return _authInfoDao;
      }
    }
  }
}
