/*
 * Five callbacks for start, stop, pause, resume and destroy lifecycle events.
 */
package hear.process;

/**
 * <p>
 * 生命周期回调接口
 */
public interface LifecycleCallbacks {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();
}
