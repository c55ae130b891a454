/*
 * Generic ContentResolver data access that subclasses complete by turning a cursor row into a T
 * through extractData. Each synchronous method gets the resolver from the context, runs one
 * insert, bulk insert, query, update or delete, catches exceptions and returns a neutral value
 * such as 0, null, true or an empty list. The asynchronous variants wrap their arguments in small
 * holder objects and run the synchronous method on the IO scheduler from ThreadPool through an
 * RxJava Single. Results reach callbacks on the Android main thread, and a non-positive count or a
 * null uri becomes an error that triggers the failure callback.
 */
package com.vivo.accessibility.lib.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.accessibility.lib.util.FileUtil;
import com.vivo.accessibility.lib.util.Logit;
import com.vivo.accessibility.lib.util.ThreadManager;
import com.vivo.accessibility.lib.util.ThreadPool;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsModel<T> implements CursorDataExecutor<T> {

  private static final String TAG = "AbsModel";

  /**
   * add returns 0 for a missing context or resolver or an exception, so a count of 0 or less is
   * thrown as an error and the callback gets onDataAddFail; a positive count goes to AddConsumer.
   */
  @Override
  public void add(@NonNull Context context, @NonNull Uri uri,
      @NonNull ContentValues[] values,
      @Nullable DataManager.AddedCallBack callBack) {
    Logit.i(TAG, "context:" + context);
    Single.just(new Addinfo(context, uri, values))
        .map(listBean -> {
          int result = add(listBean.context, listBean.uri, listBean.values);
          Logit.i(TAG, "add result:" + result);
          if (result <= 0) {
            throw new IllegalArgumentException();
          } else {
            return result;
          }
        })
        .subscribeOn(ThreadPool.IO())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AddConsumer(callBack), throwable -> {
          if (callBack != null) {
            callBack.onDataAddFail();
          }
          Logit.e(TAG, "add error :" + uri.toString());
        });

  }

  /**
   * Returns the uri of the inserted row, or null when the context or resolver is missing or the
   * insert throws; unlike add and update, no change notification is sent.
   */
  @Override
  public Uri addSingle(Context context, Uri uri, ContentValues value) {
    if (context == null) {
      return null;
    }
    try {
      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        return null;
      }
      return resolver.insert(uri, value);
    } catch (Exception ex) {
      Logit.e(TAG, "add error!, error = " + ex);
      return null;
    }
  }

  /**
   * Same pattern as the bulk add for one row: a null uri from addSingle becomes an error and calls
   * onDataAddFail.
   */
  @Override
  public void addSingleAsync(@NonNull Context context, @NonNull Uri uri,
      @NonNull ContentValues values,
      @Nullable DataManager.AddedCallBack callBack) {
    Logit.i(TAG, "context:" + context);
    Single.just(new AddSingleInfo(context, uri, values))
        .map(listBean -> {
          Uri result = addSingle(listBean.context, listBean.uri, listBean.values);
          Logit.i(TAG, "addSingleAsync:" + result);
          if (result == null) {
            throw new IllegalArgumentException();
          } else {
            return result;
          }
        })
        .subscribeOn(ThreadPool.IO())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AddSingleConsumer(callBack), throwable -> {
          if (callBack != null) {
            callBack.onDataAddFail();
          }
          Logit.e(TAG, "add error :" + uri.toString());
        });
  }

  /**
   * Returns the number of deleted rows; 0 covers both a failure and a delete that matched no rows.
   * No change notification is sent.
   */
  @Override
  public int delete(Context context, Uri uri, String where, String[] selectionArgs) {
    if (context == null) {
      return 0;
    }

    try {
      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        return 0;
      }
      return resolver.delete(uri, where, selectionArgs);
    } catch (Exception ex) {
      Logit.d(TAG, "delete error!");
    }
    return 0;
  }

  /**
   * A delete that matched no rows also counts as a failure here and calls onDataDeleteFail, after
   * the throwable is logged.
   */
  @Override
  public void deleteAsync(@NonNull Context context, @NonNull Uri uri, @Nullable String where,
      @Nullable String[] selectionArgs,
      @Nullable DataManager.DeletedCallBack callBack) {
    Single.just(new DeleteInfo(context, uri, where, selectionArgs))
        .map(listBean -> {
          int result = delete(listBean.context, listBean.uri, listBean.where, listBean.selectionArgs);
          if (result <= 0) {
            throw new IllegalArgumentException("delete result integer <= 0");
          } else {
            return result;
          }
        })
        .subscribeOn(ThreadPool.IO())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DeleteConsumer(callBack), throwable -> {
          Logit.e(TAG, "delete error :" + uri.toString(), throwable);
          if (callBack != null) {
            callBack.onDataDeleteFail();
          }
        });
  }

  /**
   * Unlike the other async methods, building and subscribing the Single is itself handed to
   * ThreadManager, while the query still runs on the IO scheduler; an empty list is a success
   * passed to LoadConsumer, and only an error from the chain calls onDataLoadFail.
   */
  @Override
  public void find(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection,
      @Nullable String selection,
      @Nullable String[] selectionArgs, @Nullable String sortOrder,
      @Nullable DataManager.LoadedCallBack callBack) {
    ThreadManager.getInstance().execute(() -> Single.just(
        new FindInfo(context, uri, projection, selection, selectionArgs, sortOrder))
        .map(listBean -> {
          return find(listBean.context, listBean.uri, listBean.projection, listBean.selection,
              listBean.selectionArgs, listBean.sortOrder);
        })
        .subscribeOn(ThreadPool.IO())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadConsumer(callBack), throwable -> {
          if (callBack != null) {
            callBack.onDataLoadFail();
          }
          Logit.e(TAG, "find error :" + uri.toString());
        }));
  }

  /**
   * Delivers the count on the main thread even when it is 0; an error is only logged and the
   * callback is not called.
   */
  @Override
  public void findCount(Context context, Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder, DataManager.CountCallback callBack) {
    Single.just(new FindInfo(context, uri, projection, selection, selectionArgs, sortOrder))
        .map(info -> {
          return countRecords(info.context, info.uri, info.projection, info.selection,
              info.selectionArgs, info.sortOrder);
        })
        .subscribeOn(ThreadPool.IO())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(s -> {
          if (callBack != null) {
            callBack.getCount(s);
          }
        }, throwable -> {
          Logit.e(TAG, "findCount error :" + uri.toString());
        });
  }

  /**
   * Runs the query on the calling thread and returns countRecords' result directly.
   */
  @Override
  public int findCountSync(Context context, Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    return countRecords(context, uri, projection, selection, selectionArgs, sortOrder);
  }

  /**
   * Counts through Cursor.getCount on the query result; returns 0 for a missing context, resolver
   * or cursor and on exceptions, and the finally block closes the cursor on every path.
   */
  public final int countRecords(Context context, Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    if (context == null) {
      FileUtil.close(null);
      return 0;
    }

    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        return 0;
      }

      cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
      if (cursor != null) {
        return cursor.getCount();
      }
    } catch (Exception ex) {
      Logit.d(TAG, "findCount error!");
    } finally {
      FileUtil.close(cursor);
    }
    return 0;
  }

  /**
   * Returns true both when no row matches and when the lookup could not run because of a missing
   * context or resolver, a null cursor or an exception.
   */
  @Override
  public boolean isEmpty(Context context, Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    if (context == null) {
      FileUtil.close(null);
      return true;
    }

    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        return true;
      }

      cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
      return !(cursor != null && cursor.getCount() > 0);
    } catch (Exception ex) {
      Logit.d(TAG, "find error!");
    } finally {
      FileUtil.close(cursor);
    }
    return true;
  }

  /**
   * Observers of the uri are notified after every update that did not throw, even when 0 rows
   * changed; a missing context or resolver or an exception gives 0.
   */
  @Override
  public int update(Context context, Uri uri, ContentValues values, String where,
      String[] selectionArgs) {
    try {
      if (context == null) {
        Logit.d(TAG, "context == null");
        return 0;
      }

      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        Logit.d(TAG, "resolver == null");
        return 0;
      }

      int result = resolver.update(uri, values, where, selectionArgs);
      resolver.notifyChange(uri, null);
      return result;
    } catch (Exception ex) {
      Logit.d(TAG, "update error!");
    }
    return 0;
  }

  /**
   * As with delete, an update touching no rows is a failure; the callback then receives
   * onDataUpdateFail with -1 whatever the cause.
   */
  @Override
  public void update(@NonNull Context context, @NonNull Uri uri, @Nullable ContentValues values,
      @Nullable String where, @Nullable String[] selectionArgs,
      @Nullable DataManager.UpdatedCallBack callBack) {
    Single.just(new UpdateInfo(context, uri, values, where, selectionArgs))
        .map(listBean -> {
          int result = update(listBean.context, listBean.uri, listBean.values, listBean.where,
              listBean.selectionArgs);
          if (result <= 0) {
            throw new IllegalArgumentException("update result <=0 ,result is " + result);
          } else {
            return result;
          }
        })
        .subscribeOn(ThreadPool.IO())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new UpdateConsumer(callBack), throwable -> {
          if (callBack != null) {
            callBack.onDataUpdateFail(-1);
          }

          Logit.e(TAG, "update error :" + uri.toString());
        });
  }

  /**
   * Walks the cursor from the first row and keeps each non-null T from extractData, so rows that
   * map to null are dropped. An exception mid-walk stops it but keeps what was collected, e.g. a
   * failure on the fourth row returns the first three.
   */
  @Override
  public List<T> find(Context context, Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    ArrayList<T> resultList = new ArrayList<>();
    if (context == null) {
      FileUtil.close(null);
      return resultList;
    }

    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        return resultList;
      }

      cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
      if (cursor == null) {
        return resultList;
      }

      // A closed cursor cannot be read, so it is treated as having no rows.
      if (cursor.isClosed()) {
        return resultList;
      }

      if (cursor.moveToFirst()) {
        do {
          T bean = extractData(context, cursor);
          if (bean != null) {
            resultList.add(bean);
          }
        } while (cursor.moveToNext());
      }
    } catch (Exception ex) {
      Logit.d(TAG, "find error!");
    } finally {
      FileUtil.close(cursor);
    }
    return resultList;
  }

  /**
   * Bulk-inserts all values in one call and then notifies observers of the uri; the result is the
   * count the provider reports, and 0 stands for a missing context or resolver or an exception.
   */
  @Override
  public int add(Context context, Uri uri, ContentValues[] values) {
    if (context == null) {
      return 0;
    }
    try {
      ContentResolver resolver = context.getContentResolver();
      Logit.i(TAG, "resolver:" + resolver);
      if (resolver == null) {
        return 0;
      }

      int result = resolver.bulkInsert(uri, values);
      context.getContentResolver().notifyChange(uri, null);
      return result;

    } catch (Exception ex) {
      Logit.e(TAG, "add error!, error = " + ex);
    }
    return 0;
  }

  /**
   * Carries the arguments of update together through the Single to the IO thread.
   */
  public class UpdateInfo {

    @NonNull
    public Context context;
    @NonNull
    public Uri uri;
    @Nullable
    public ContentValues values;
    @Nullable
    public String where;
    @Nullable
    public String[] selectionArgs;

    public UpdateInfo(@NonNull Context context, @NonNull Uri uri, @Nullable ContentValues values,
        @Nullable String where,
        @Nullable String[] selectionArgs) {
      this.context = context;
      this.uri = uri;
      this.values = values;
      this.where = where;
      this.selectionArgs = selectionArgs;
    }
  }

  /**
   * Argument holder for deleteAsync, unpacked again inside the map step.
   */
  public class DeleteInfo {

    @NonNull
    public Context context;
    @NonNull
    public Uri uri;
    @Nullable
    public String where;
    @Nullable
    public String[] selectionArgs;

    public DeleteInfo(@NonNull Context context, @NonNull Uri uri, @Nullable String where,
        @Nullable String[] selectionArgs) {
      this.context = context;
      this.uri = uri;
      this.where = where;
      this.selectionArgs = selectionArgs;
    }
  }

  /**
   * Argument holder for addSingleAsync.
   */
  public class AddSingleInfo {

    @NonNull
    public Context context;
    @NonNull
    public Uri uri;
    @NonNull
    public ContentValues values;

    public AddSingleInfo(@NonNull Context context, @NonNull Uri uri, @NonNull ContentValues values) {
      this.context = context;
      this.uri = uri;
      this.values = values;
    }
  }

  /**
   * Argument holder for the bulk add; the values array is passed on by reference, so caller
   * changes made before the IO thread runs are seen by the insert.
   */
  public class Addinfo {

    @NonNull
    public Context context;
    @NonNull
    public Uri uri;
    @NonNull
    public ContentValues[] values;

    public Addinfo(@NonNull Context context, @NonNull Uri uri, @NonNull ContentValues[] values) {
      this.context = context;
      this.uri = uri;
      this.values = values;
    }
  }

}
