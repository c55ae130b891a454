/*
 * Resolves the "vcode" system service through reflection, wraps it as an IEventTransfer and gets a
 * shared-memory holder from it, keeping both in static fields guarded by LOCK. After a successful
 * bind a death recipient is registered. When the service dies, it releases the holder, clears both
 * fields and schedules task 1 on "statusThread" one second later, the same task BindRetryHandler
 * uses for its retries. queryEventStatus reads a serialized string map from that shared memory,
 * refusing any class outside core java.lang and java.util, and returns a value or a sentinel code
 * for each key configured for the event.
 */
package aie.binder;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.core.CoreScheduler;
import com.vivo.vcodetransfer.EventTransferNative;
import com.vivo.vcodetransfer.IEventTransfer;
import com.vivo.vcodetransfer.ashmemholder.ASharedMemoryHolderCompat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AieBinder {

    /**
     * Also used by BindRetryHandler, so both classes log under one tag.
     */
    public static final String TAG = RuleUtil.genTag(AieBinder.class);
    /**
     * Guards eventTransfer and sharedMemoryHolder; bindService, binderDied, queryEventStatus and
     * BindRetryHandler all take it before touching them.
     */
    public static final Object LOCK = new Object();

    /**
     * Cached across calls: once non-null, bindService skips the service lookup and only fetches
     * the holder again. Only binderDied resets it to null.
     */
    public static IEventTransfer eventTransfer = null;
    /**
     * Replaced on every bindService call that reaches the service, possibly with null;
     * queryEventStatus reads nothing while it is null.
     */
    public static ASharedMemoryHolderCompat sharedMemoryHolder;
    /**
     * Per-instance counter that BindRetryHandler uses to space out retries; it is reset to 0 after
     * a successful bind.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Class initialization creates INSTANCE on first access to InstanceHolder, and the JVM runs
     * that initialization once even under concurrent access.
     */
    public static final class InstanceHolder {
        public static final AieBinder INSTANCE = new AieBinder();
    }

    /**
     * Binds to the vcode service and obtains its shared memory holder.
     * @return true if the shared memory holder is available, otherwise false.
     */
    public final boolean bindService() {

        LogUtil.i(TAG, "dobind.");
        try {
            synchronized (LOCK) {
                // The service is looked up only when no transfer is cached; the holder below is
                // fetched on every call either way.
                if (eventTransfer == null) {
                    IBinder binder;
                    try {
                        // ServiceManager is not in the public SDK, so it is called through
                        // reflection; a missing class or method, a failed invoke or a non-IBinder
                        // result all end here in false.
                        binder = (IBinder) Class.forName("android.os.ServiceManager")
                                .getDeclaredMethod("checkService", String.class)
                                .invoke(null, "vcode");
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getService error.");
                        return false;
                    }
                    if (binder == null) {
                        LogUtil.e(TAG, "getService error.");
                        return false;
                    }
                    // A null proxy leaves eventTransfer null, so the next call looks the service
                    // up again.
                    eventTransfer = EventTransferNative.asInterface(binder);
                    if (eventTransfer == null) {
                        return false;
                    }
                }
                // A remote failure throws RemoteException, handled below, and leaves the previous
                // holder value in place.
                sharedMemoryHolder = eventTransfer.getASharedMemoryHolderCompat();
                if (sharedMemoryHolder == null) {
                    return false;
                } else {
                    // Registered only once a holder exists, though a later call may still leave the
                    // holder null while eventTransfer stays set.
                    eventTransfer.asBinder().linkToDeath(new BinderDeathListener(), 0);
                }

            }
        } catch (RemoteException remoteException) {
            // RemoteException has to be caught before the general Exception clause, which would
            // otherwise make this clause unreachable and fail to compile.
            LogUtil.e(TAG, "get AShm error. " + remoteException.getMessage());
            return false;
        }
        catch (Exception e) {
            LogUtil.e(TAG, "get AShm unexcepted error. " + e.getMessage());
            return false;
        }
        return true;
    }

    public final class BinderDeathListener implements IBinder.DeathRecipient {
        public BinderDeathListener() {}

        @Override
        public final void binderDied() {
            LogUtil.i(TAG, "binderDied");
            synchronized (AieBinder.LOCK) {
                // The null check makes a repeated death callback leave the state untouched, though
                // the retry below is scheduled each time; release() runs before the reference is
                // cleared, because nothing can reach the holder afterwards.
                if (eventTransfer != null) {
                    if (sharedMemoryHolder != null) {
                        sharedMemoryHolder.release();
                    }
                    eventTransfer = null;
                    sharedMemoryHolder = null;
                }
            }
            // After death, retry to bind 1 second later
            CoreScheduler.getInstance().runDelayed("statusThread", 1, 1000L);
        }
    }


    /**
     * Reads the values of the keys configured for the event from the shared memory.
     * @param moduleId the id of the calling module.
     * @param eventId the id of the event.
     * @return the value of each key, "-100" if a key has no value, "-101" if the shared memory
     *         could not be read, or null if the event has no keys.
     */
    public static ArrayMap<String, String> queryEventStatus(String moduleId, String eventId) {

        // A missing module or event config returns null before any shared memory is touched.
        ModuleConfig.EventConfig eventConf = ModuleConfigManager.getInstance().getEventConfig(moduleId, eventId);
        if (eventConf == null) {
            return null;
        }

        List<String> queryKeys = eventConf.getKeys();
        // A null or empty key list falls through to the null return at the end.
        if (queryKeys != null && queryKeys.size() != 0) {
            Map<String, String> queriedRes = null;
            synchronized (LOCK) {
                // Reading under LOCK keeps binderDied from releasing the holder mid-read; if
                // either reference is null, queriedRes stays null and every key gets "-101".
                if (eventTransfer != null && sharedMemoryHolder != null) {

                    // Read out event raw status
                    byte[] ashData = null;
                    ObjectInputStream ois = null;
                    ByteArrayInputStream bis = null;
                    try {
                        // A null byte array skips deserialization and likewise leaves queriedRes
                        // null.
                        ashData = sharedMemoryHolder.getAshMemData();
                        if (ashData != null) {
                            bis = new ByteArrayInputStream(ashData);
                            // This subclass checks every class descriptor in the stream before it
                            // is loaded, so a stream naming any other class fails with
                            // InvalidClassException, caught below, and every key then gets "-101".
                            ois = new ObjectInputStream(bis) {
                                @Override
                                protected Class<?> resolveClass(ObjectStreamClass desc)
                                        throws IOException, ClassNotFoundException {
                                    if (!isAllowedStatusClass(desc.getName())) {
                                        throw new InvalidClassException(desc.getName(), "unexpected class");
                                    }
                                    return super.resolveClass(desc);
                                }

                                @Override
                                protected Class<?> resolveProxyClass(String[] interfaces)
                                        throws IOException, ClassNotFoundException {
                                    // Dynamic proxy classes are refused outright, whatever
                                    // interfaces they name.
                                    throw new InvalidClassException("proxy", "unexpected class");
                                }
                            };
                            Object readObj = ois.readObject();
                            if (readObj != null) {
                                // A non-Map object fails this cast with ClassCastException, which
                                // the general handler below catches, leaving queriedRes null.
                                queriedRes = (Map<String, String>) readObj;
                            }
                        }
                    } catch (IOException | ClassNotFoundException ignored) {
                        LogUtil.e(TAG, "getStatus error");
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getStatus error");
                    } finally {
                        // Closing the object stream also closes the byte stream it wraps.
                        IoUtil.closeQuietly(ois);
                    }
                }
            }

            // Example: keys [a, b] and a read map {a=1} give {a=1, b=-100}; a failed or skipped
            // read gives {a=-101, b=-101}.
            ArrayMap<String, String> keysStatus = new ArrayMap<>();

            // 遍历要获取的配置，并取相应的值赋给map
            for (String key : queryKeys) {
                String itemData;
                if (queriedRes != null) {
                    itemData = queriedRes.get(key);
                    if (itemData == null) {
                        itemData = "-100";
                    }
                }
                else {
                    itemData = "-101";
                }
                keysStatus.put(key, itemData);
            }
            return keysStatus;
        }
        return null;
    }

    /**
     * Status data is a map of strings, so only core java.lang and java.util classes
     * (and arrays of them or of primitives) may appear in the stream.
     */
    private static boolean isAllowedStatusClass(String name) {
        // Counts the leading '[' of an array name. Example: "[[I" gives dims 2 and element "I", a
        // one-letter primitive code, so it passes; "[Ljava.lang.String;" is unwrapped to
        // "java.lang.String" and checked below.
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[') {
            dims++;
        }
        String element = name.substring(dims);
        if (dims > 0) {
            if (!element.startsWith("L") || !element.endsWith(";")) {
                return element.length() == 1;
            }
            element = element.substring(1, element.length() - 1);
        }
        if (element.startsWith("java.util.")) {
            return true;
        }
        // Only classes directly in java.lang pass: in "java.lang.Integer" the last dot is at index
        // 9, the length of "java.lang", while "java.lang.reflect.Proxy" has it at 17 and is
        // refused. java.util above passes with all its subpackages.
        return element.startsWith("java.lang.") && element.lastIndexOf('.') == "java.lang".length();
    }
}
