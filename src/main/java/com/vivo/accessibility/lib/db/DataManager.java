/*
 * Lazily created singleton that only declares callback interfaces for add, delete, update, load,
 * refresh and count outcomes; it holds no data and runs no operations itself.
 */
package com.vivo.accessibility.lib.db;

public class DataManager {


    /**
     * The volatile modifier is what lets the double-checked locking in getInstance hand other
     * threads a fully built object.
     */
    public volatile static DataManager instance = null;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }
    public  interface AddedCallBack {

        public <T> void onDataAdded(final T uri);

        public void onDataAddFail();
    }

    public interface DeletedCallBack{

        public <T> void onDataDeleted(final T result);

        public void onDataDeleteFail();
    }

    public interface UpdatedCallBack{

        public <T> void onDataUpdated(final T result);

        public void onDataUpdateFail(int num);
    }

    public interface LoadedCallBack{

        <T> void onDataLoaded(final T result);

        void onDataLoadFail();
    }

    public interface RefreshCallback {

        void onDataRefreshed();

        <T> void onDataRefreshFail(T result);
    }

    public interface CountCallback {
        void getCount(int count);
    }
}
