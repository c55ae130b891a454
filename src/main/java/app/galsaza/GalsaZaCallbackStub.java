/*
 * Receives update-service callbacks over Binder and turns each transaction code into state changes
 * on the owning MLUpdateManager. onTransact checks the caller's interface token, reads the
 * arguments in the sender's order, and reaches the manager by casting this object to
 * MLUpdateManager.UpdateCallback, so a subclass of any other type fails with ClassCastException.
 * Most codes mark the manager through MLUpdateManager.onCallbackReceived, then update its
 * downloadingSet or state fields, and either post a message through its obtainMessage and
 * sendMessage or notify its DownloadListener. Resource names starting with "asr" share the single
 * key "asr" in both downloadingSet and the OfflineConfig pending set.
 */
package app.galsaza;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.offline.ais.MLUpdateManager;
import com.vivo.aiservice.galsaza.GalsaZaResponse;

import java.util.HashMap;
import java.util.HashSet;

import algorithm.info.RespInfo;
import asr.AsrLog;
import offline.DownloadListener;
import offline.OfflineConfig;
import offline.OfflineManager;
import com.vivo.speechsdk.module.net.utils.NetworkUtils2;

public abstract class GalsaZaCallbackStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes from 1 through 16777215 must begin with the callback descriptor token, and
        // enforceInterface rejects a parcel whose token does not match before any argument is
        // read.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.vivo.aiservice.galsaza.IMLUpdateCallback");
        }
        // This code lies outside the checked range, so it is answered without a token check by
        // writing the descriptor into reply, and data is not read.
        if (code == 1598968902) {
            reply.writeString("com.vivo.aiservice.galsaza.IMLUpdateCallback");
            return true;
        }
        switch (code) {
            case 1: {
                // The leading string is read and discarded only to move the parcel position to the
                // response, because every case must read fields in exactly the order the sender
                // wrote them.
                data.readString();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                // The cast to MLUpdateManager.UpdateCallback is the only route to the manager, and
                // it is repeated in each case.
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                AsrLog.logInfo("VivoGalsaZaManager", "onStart");
                return true;
            }
            case 2: {
                data.readString();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                RespInfo info = new RespInfo(response.getInfo());
                boolean isAsr = info.getAlgorithmResName().startsWith("asr");
                HashMap<String, String> downloadingSet = service.downloadingSet;
                // Any name starting with "asr" is stored under the one key "asr", so several asr
                // resources share a single entry, while other resources use their full name.
                if (isAsr) {
                    downloadingSet.put("asr", "start");
                } else {
                    downloadingSet.put(info.getAlgorithmResName(), "start");
                }
                AsrLog.logInfo("VivoGalsaZaManager", "onDownloadStart" + info.getAlgorithmResName());
                return true;
            }
            case 3: {
                data.readString();
                // The first long is the progress that is forwarded below, and the second is read
                // only to keep the parcel position aligned.
                long psize = data.readLong();
                data.readLong();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                RespInfo info = new RespInfo(response.getInfo());
                // Progress is posted to the manager as message 101 with the resource name in obj,
                // psize narrowed to int in arg1 and arg2 set to 1.
                Message msg = service.obtainMessage(101);
                msg.obj = info.getAlgorithmResName();
                msg.arg1 = (int) (psize);
                msg.arg2 = 1;
                service.sendMessage(msg);
                return true;
            }
            case 4: {
                data.readString();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                RespInfo info = new RespInfo(response.getInfo());
                boolean isAsr = info.getAlgorithmResName().startsWith("asr");
                HashMap<String, String> downloadingSet = service.downloadingSet;
                if (isAsr) {
                    downloadingSet.put("asr", "pause");
                } else {
                    downloadingSet.put(info.getAlgorithmResName(), "pause");
                }
                OfflineManager instance = OfflineManager.getInstance();
                // The manager's current progress is stored as pauseProgress in the shared
                // OfflineConfig before the network check, so it is saved even when the listener is
                // not told.
                int progress = (int) (service.progress);
                instance.config.pauseProgress = progress;
                // The listener gets state 104 only when the network type is 0 or
                // isNetworkAvailable is false, and a pause while the network works is only
                // recorded.
                if (NetworkUtils2.getNetworkType(BaseApplication.appContext) == 0 || !NetworkUtils2.isNetworkAvailable()) {
                    DownloadListener listener = service.listener;
                    if (listener != null) {
                        long downloadProgress = service.progress;
                        listener.onStateChanged(104, downloadProgress);
                    }
                }
                AsrLog.logInfo("VivoGalsaZaManager", "onDownloadPaused mDownloadingSet = " + downloadingSet + "isNetValid = "
                        + (NetworkUtils2.getNetworkType(BaseApplication.appContext) != 0 && NetworkUtils2.isNetworkAvailable()));
                return true;
            }
            case 5: {
                String locale = data.readString();
                int resultCode = data.readInt();
                String msg = data.readString();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                AsrLog.logDebug("VivoGalsaZaManager", "onDownloadSucceed:" + locale + ", " + resultCode + ", msg " + msg + ", " + response);
                RespInfo info = new RespInfo(response.getInfo());
                String algorithmResName = info.getAlgorithmResName();
                HashMap<String, String> downloadingSet = service.downloadingSet;
                // On success the key is removed from downloadingSet with the same asr grouping
                // that the start and pause cases use.
                if (algorithmResName != null && info.getAlgorithmResName().startsWith("asr")) {
                    downloadingSet.remove("asr");
                } else {
                    downloadingSet.remove(info.getAlgorithmResName());
                }
                OfflineManager instance = OfflineManager.getInstance();
                String pkgName = info.getAlgorithmResName();
                OfflineConfig config = instance.config;
                // All asr resources share the "asr" key
                String key = pkgName.startsWith("asr") ? "asr" : pkgName;
                HashSet pendingDownloads = config.pendingDownloads;
                // The same grouped key is also removed from the OfflineConfig pending set, and a
                // key that is not present leaves the set unchanged.
                if (pendingDownloads.contains(key)) {
                    pendingDownloads.remove(key);
                }
                return true;
            }
            case 6: {
                // All arguments are read and discarded, so the only effect of this code is the
                // onCallbackReceived mark.
                data.readString();
                data.readInt();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                return true;
            }
            case 7: {
                int errorCode = data.readInt();
                String msg = data.readString();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                // Unlike the other codes, this case calls onCallbackReceived only in the 52013
                // branch.
                MLUpdateManager.UpdateCallback callback = (MLUpdateManager.UpdateCallback) (this);
                RespInfo info = new RespInfo(response.getInfo());
                AsrLog.logInfo("VivoGalsaZaManager", "onFailed" + info.getAlgorithmResName() + "code= " + errorCode + " ,msg" + msg);
                String algorithmResName = info.getAlgorithmResName();
                MLUpdateManager service = callback.service;
                // The failed resource is recorded as "start" before the error code is examined, so
                // error codes that match neither branch leave it there.
                if (algorithmResName != null && info.getAlgorithmResName().startsWith("asr")) {
                    service.downloadingSet.put("asr", "start");
                } else {
                    service.downloadingSet.put(info.getAlgorithmResName(), "start");
                }
                // Error 52013 ends the update: updating is cleared, failed is set, and a listener,
                // if one is set, gets state 106 with the last progress.
                if (errorCode == 52013) {
                    service.updating = false;
                    MLUpdateManager.onCallbackReceived(service);
                    service.failed = true;
                    DownloadListener listener = service.listener;
                    if (listener != null) {
                        long downloadProgress = service.progress;
                        listener.onStateChanged(106, downloadProgress);
                    }
                    return true;
                }
                // Error 50121 reloads the cached state of a matched resource from OfflineManager
                // and removes its key, covering three tts names and any asr name. For example, a
                // name starting with "asr" sets asrState from getDownloadState("asr") and removes
                // "asr", while other names fall through unchanged.
                if (errorCode == 50121) {
                    if (info.getAlgorithmResName() != null && info.getAlgorithmResName().equals("tts_jovi_yige")) {
                        service.ttsYige = OfflineManager.getInstance().getDownloadState("tts_jovi_yige");
                        service.downloadingSet.remove("tts_jovi_yige");
                        return true;
                    }
                    if (info.getAlgorithmResName() != null && info.getAlgorithmResName().equals("tts_jovi_yunye")) {
                        service.ttsYunye = OfflineManager.getInstance().getDownloadState("tts_jovi_yunye");
                        service.downloadingSet.remove("tts_jovi_yunye");
                        return true;
                    }
                    if (info.getAlgorithmResName() != null && info.getAlgorithmResName().equals("tts_jovi_xiaomeng")) {
                        service.ttsXiaomeng = OfflineManager.getInstance().getDownloadState("tts_jovi_xiaomeng");
                        service.downloadingSet.remove("tts_jovi_xiaomeng");
                        return true;
                    }
                    if (info.getAlgorithmResName() != null && info.getAlgorithmResName().startsWith("asr")) {
                        service.asrState = OfflineManager.getInstance().getDownloadState("asr");
                        service.downloadingSet.remove("asr");
                    }
                }
                return true;
            }
            case 8: {
                data.readString();
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                AsrLog.logInfo("VivoGalsaZaManager", "onFinished");
                // The whole response object goes to the manager as obj of message 104.
                Message msg = service.obtainMessage(104);
                msg.obj = response;
                service.sendMessage(msg);
                return true;
            }
            case 9: {
                // This code carries only the response with no leading string, and the response is
                // posted as message 105.
                GalsaZaResponse response = (GalsaZaResponse) ParcelUtil.readParcelable(data, GalsaZaResponse.CREATOR);
                MLUpdateManager service = ((MLUpdateManager.UpdateCallback) (this)).service;
                MLUpdateManager.onCallbackReceived(service);
                Message msg = service.obtainMessage(105);
                msg.obj = response;
                service.sendMessage(msg);
                return true;
            }
            default:
                // Codes not handled above fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        // The stub is itself the local Binder, so it returns itself.
        return this;
    }
}
