/*
 * Caches three kinds of resource rows in their own tables and serves them back as Flowables:
 * gifts, labels (held as OrganBean) and background image paths. Each insert method writes a whole
 * list through a REPLACE adapter in one transaction, so a row with a conflicting key overwrites
 * the old row instead of failing. Each read builds a pooled query and maps every cursor row to a
 * new bean column by column. RxRoom re-runs the read whenever its table changes, so subscribers
 * get a fresh list after each bulk insert.
 */
package com.seltetix.yuehui.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.seltetix.yuehui.model.bean.system.BackgroundBean;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.system.OrganBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ResourceDaoImpl implements ResourceDao {
  /**
   * Shared database; the three adapters compile their INSERT statements against it, and every read
   * queries through it.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfGiftBean;
  private final EntityInsertionAdapter __insertionAdapterOfOrganBean;
  private final EntityInsertionAdapter __insertionAdapterOfBackgroundBean;

  public ResourceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGiftBean = new EntityInsertionAdapter<GiftBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that conflicts on a constraint deletes the old row and inserts this
        // one, so inserting a fetched list again refreshes it instead of throwing.
        return "INSERT OR REPLACE INTO `gifts`(`gift_id`,`gift_name`,`gift_price`,`gift_path`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GiftBean value) {
        // Every gift field is a String bound as text, and a null field binds SQL NULL. Positions
        // follow the column list: 1 id, 2 name, 3 price, 4 path.
        if (value.getGiftId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGiftId());
        }
        if (value.getGiftName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGiftName());
        }
        if (value.getGiftPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGiftPrice());
        }
        if (value.getGiftPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGiftPath());
        }
      }
    };
    this.__insertionAdapterOfOrganBean = new EntityInsertionAdapter<OrganBean>(__db) {
      @Override
      public String createQuery() {
        // Label rows come from OrganBean, and every field, including the sort value, is bound as
        // text.
        return "INSERT OR REPLACE INTO `labels`(`label_code`,`label_name`,`label_type`,`label_status`,`label_sort`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganBean value) {
        if (value.getLabelCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelCode());
        }
        if (value.getLabelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabelName());
        }
        if (value.getLabelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabelType());
        }
        if (value.getLabelStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabelStatus());
        }
        // getSort() goes to position 5, which is the label_sort column.
        if (value.getSort() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSort());
        }
      }
    };
    this.__insertionAdapterOfBackgroundBean = new EntityInsertionAdapter<BackgroundBean>(__db) {
      @Override
      public String createQuery() {
        // Only the image path is stored; a path that conflicts with an existing row replaces that
        // row.
        return "INSERT OR REPLACE INTO `backgrounds`(`image_path`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BackgroundBean value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insertAllGifts(List<GiftBean> gifts) {
    // The list is written in one transaction; setTransactionSuccessful() is reached only after every element
    // was inserted; an exception on any element skips it. An empty list writes no row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGiftBean.insert(gifts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllOrgans(List<OrganBean> Organs) {
    // Same transaction pattern as insertAllGifts: the whole label list commits together or not at
    // all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrganBean.insert(Organs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllBg(List<BackgroundBean> backgrounds) {
    // Same all-or-nothing transaction for the background list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBackgroundBean.insert(backgrounds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<GiftBean>> getAllGifts() {
    final String _sql = "SELECT * FROM gifts";
    // Zero arguments: the query has no placeholder, so the pooled statement needs no binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-run whenever the gifts table is written, including by insertAllGifts, so each bulk insert
    // pushes a new full list to subscribers.
    return RxRoom.createFlowable(__db, new String[]{"gifts"}, new Callable<List<GiftBean>>() {
      @Override
      public List<GiftBean> call() {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfGiftId = _cursor.getColumnIndexOrThrow("gift_id");
          final int _cursorIndexOfGiftName = _cursor.getColumnIndexOrThrow("gift_name");
          final int _cursorIndexOfGiftPrice = _cursor.getColumnIndexOrThrow("gift_price");
          final int _cursorIndexOfGiftPath = _cursor.getColumnIndexOrThrow("gift_path");
          // Sized to the row count; an empty table gives an empty list, which, unlike null, is
          // emitted.
          final List<GiftBean> _result = new ArrayList<GiftBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GiftBean _item;
            _item = new GiftBean();
            final String _tmpGiftId;
            // getString returns null for a NULL column, so a NULL field becomes a null bean
            // property.
            _tmpGiftId = _cursor.getString(_cursorIndexOfGiftId);
            _item.setGiftId(_tmpGiftId);
            final String _tmpGiftName;
            _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
            _item.setGiftName(_tmpGiftName);
            final String _tmpGiftPrice;
            _tmpGiftPrice = _cursor.getString(_cursorIndexOfGiftPrice);
            _item.setGiftPrice(_tmpGiftPrice);
            final String _tmpGiftPath;
            _tmpGiftPath = _cursor.getString(_cursorIndexOfGiftPath);
            _item.setGiftPath(_tmpGiftPath);
            _result.add(_item);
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

  @Override
  public Flowable<GiftBean> findGiftById(String giftId) {
    final String _sql = "SELECT * FROM gifts WHERE gift_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (giftId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, giftId);
    }
    // An id with no row, or a null id (gift_id = NULL matches nothing), gives a null result;
    // RxRoom emits nothing for null, so subscribers wait until a matching gift is written.
    return RxRoom.createFlowable(__db, new String[]{"gifts"}, new Callable<GiftBean>() {
      @Override
      public GiftBean call() {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGiftId = _cursor.getColumnIndexOrThrow("gift_id");
          final int _cursorIndexOfGiftName = _cursor.getColumnIndexOrThrow("gift_name");
          final int _cursorIndexOfGiftPrice = _cursor.getColumnIndexOrThrow("gift_price");
          final int _cursorIndexOfGiftPath = _cursor.getColumnIndexOrThrow("gift_path");
          final GiftBean _result;
          // Only the first matching row is mapped; any further rows with the same id are ignored.
          if(_cursor.moveToFirst()) {
            _result = new GiftBean();
            final String _tmpGiftId;
            _tmpGiftId = _cursor.getString(_cursorIndexOfGiftId);
            _result.setGiftId(_tmpGiftId);
            final String _tmpGiftName;
            _tmpGiftName = _cursor.getString(_cursorIndexOfGiftName);
            _result.setGiftName(_tmpGiftName);
            final String _tmpGiftPrice;
            _tmpGiftPrice = _cursor.getString(_cursorIndexOfGiftPrice);
            _result.setGiftPrice(_tmpGiftPrice);
            final String _tmpGiftPath;
            _tmpGiftPath = _cursor.getString(_cursorIndexOfGiftPath);
            _result.setGiftPath(_tmpGiftPath);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected; until then every re-run
      // reuses it with the same binding.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<OrganBean>> getAllOrgans() {
    final String _sql = "SELECT * FROM labels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches labels, so insertAllOrgans, or any other write to that table, triggers a fresh read.
    return RxRoom.createFlowable(__db, new String[]{"labels"}, new Callable<List<OrganBean>>() {
      @Override
      public List<OrganBean> call() {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfLabelCode = _cursor.getColumnIndexOrThrow("label_code");
          final int _cursorIndexOfLabelName = _cursor.getColumnIndexOrThrow("label_name");
          final int _cursorIndexOfLabelType = _cursor.getColumnIndexOrThrow("label_type");
          final int _cursorIndexOfLabelStatus = _cursor.getColumnIndexOrThrow("label_status");
          // The bean's sort property is read from column label_sort, which matches position 5 of
          // the insert adapter.
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("label_sort");
          final List<OrganBean> _result = new ArrayList<OrganBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrganBean _item;
            _item = new OrganBean();
            final String _tmpLabelCode;
            _tmpLabelCode = _cursor.getString(_cursorIndexOfLabelCode);
            _item.setLabelCode(_tmpLabelCode);
            final String _tmpLabelName;
            _tmpLabelName = _cursor.getString(_cursorIndexOfLabelName);
            _item.setLabelName(_tmpLabelName);
            final String _tmpLabelType;
            _tmpLabelType = _cursor.getString(_cursorIndexOfLabelType);
            _item.setLabelType(_tmpLabelType);
            final String _tmpLabelStatus;
            _tmpLabelStatus = _cursor.getString(_cursorIndexOfLabelStatus);
            _item.setLabelStatus(_tmpLabelStatus);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            _result.add(_item);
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

  @Override
  public Flowable<List<OrganBean>> getOrgansByType(String labelType) {
    // Filters by exact label_type text; a null type binds NULL, which equals nothing in SQL, so
    // the emitted list is empty.
    final String _sql = "SELECT * FROM labels WHERE label_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (labelType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, labelType);
    }
    // Watches the whole labels table, so a write to labels of any type re-runs this filter and can
    // emit a list identical to the last one.
    return RxRoom.createFlowable(__db, new String[]{"labels"}, new Callable<List<OrganBean>>() {
      @Override
      public List<OrganBean> call() {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfLabelCode = _cursor.getColumnIndexOrThrow("label_code");
          final int _cursorIndexOfLabelName = _cursor.getColumnIndexOrThrow("label_name");
          final int _cursorIndexOfLabelType = _cursor.getColumnIndexOrThrow("label_type");
          final int _cursorIndexOfLabelStatus = _cursor.getColumnIndexOrThrow("label_status");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("label_sort");
          final List<OrganBean> _result = new ArrayList<OrganBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrganBean _item;
            _item = new OrganBean();
            final String _tmpLabelCode;
            _tmpLabelCode = _cursor.getString(_cursorIndexOfLabelCode);
            _item.setLabelCode(_tmpLabelCode);
            final String _tmpLabelName;
            _tmpLabelName = _cursor.getString(_cursorIndexOfLabelName);
            _item.setLabelName(_tmpLabelName);
            final String _tmpLabelType;
            _tmpLabelType = _cursor.getString(_cursorIndexOfLabelType);
            _item.setLabelType(_tmpLabelType);
            final String _tmpLabelStatus;
            _tmpLabelStatus = _cursor.getString(_cursorIndexOfLabelStatus);
            _item.setLabelStatus(_tmpLabelStatus);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            _result.add(_item);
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

  @Override
  public Flowable<List<BackgroundBean>> getAllBg() {
    final String _sql = "SELECT * FROM backgrounds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"backgrounds"}, new Callable<List<BackgroundBean>>() {
      @Override
      public List<BackgroundBean> call() {
        final Cursor _cursor = __db.query(_statement);
        try {
          // The only column is image_path; each row becomes a BackgroundBean built through its
          // constructor rather than through a setter.
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("image_path");
          final List<BackgroundBean> _result = new ArrayList<BackgroundBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BackgroundBean _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item = new BackgroundBean(_tmpUrl);
            _result.add(_item);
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
