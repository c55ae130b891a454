// Stand-in for the offline-resource update server of the AI service's app (com.vivo.aiservice,
// IMLUpdateServer): a Binder that answers what app.galsaza.GalsaZaServer's proxy sends. Code 5
// queries: "queryAlgorithmStatus" answers each named resource with code 0 when it is on the device
// or 52010 when not, "queryAlgorithmInfo" with its size. Code 2 downloads a resource: it is
// recorded, put on the device, and the callback (IMLUpdateCallback) is told start, progress and
// success, then, once every resource offered is on the device, that the downloads finished; a
// resource given an error code in failures is not put on the device, the callback is told start
// and that error. Tests hand it to Robolectric's bindService.
package standin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.aiservice.galsaza.GalsaZaRequest;
import com.vivo.aiservice.galsaza.GalsaZaResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AiUpdateService extends Binder {
    private static final String DESCRIPTOR = "com.vivo.aiservice.galsaza.IMLUpdateServer";
    private static final String CALLBACK = "com.vivo.aiservice.galsaza.IMLUpdateCallback";
    /** Resources the service offers, by name, with their size in bytes. */
    public final Map<String, Integer> sizes = new ConcurrentHashMap<>();
    /** Resources on the device. */
    public final Set<String> installed = ConcurrentHashMap.newKeySet();
    /** Names of the resources downloaded, in order. */
    public final List<String> downloads = new CopyOnWriteArrayList<>();
    /** Resources whose download fails, with the error code the callback is told. */
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(DESCRIPTOR);
        GalsaZaRequest request = data.readInt() != 0 ? GalsaZaRequest.CREATOR.createFromParcel(data) : null;
        if (code == 5) {
            JsonArray answers = new JsonArray();
            for (JsonElement element : JsonParser.parseString(request.getInfo()).getAsJsonArray()) {
                String name = element.getAsJsonObject().get("algorithmResName").getAsString();
                JsonObject answer = new JsonObject();
                answer.addProperty("algorithmName", element.getAsJsonObject().get("algorithmName").getAsString());
                answer.addProperty("algorithmResName", name);
                if ("queryAlgorithmInfo".equals(request.getType())) {
                    answer.addProperty("totalSize", sizes.getOrDefault(name, 0));
                } else {
                    answer.addProperty("code", installed.contains(name) ? 0 : 52010);
                    answer.addProperty("algorithmResVerCode", installed.contains(name) ? 1 : 0);
                }
                answers.add(answer);
            }
            GalsaZaResponse response = new GalsaZaResponse();
            response.setType(request.getType());
            response.setInfo(answers.toString());
            response.setMsg("ok");
            reply.writeNoException();
            reply.writeInt(1);
            response.writeToParcel(reply, 0);
            return true;
        }
        if (code == 2) {
            IBinder callback = data.readStrongBinder();
            JsonObject asked = JsonParser.parseString(request.getInfo()).getAsJsonObject();
            String name = asked.get("algorithmResName").getAsString();
            downloads.add(name);
            JsonObject info = new JsonObject();
            info.addProperty("algorithmName", asked.get("algorithmName").getAsString());
            info.addProperty("algorithmResName", name);
            info.addProperty("totalSize", sizes.getOrDefault(name, 0));
            GalsaZaResponse response = new GalsaZaResponse();
            response.setInfo(info.toString());
            call(callback, 2, response, null);
            if (failures.containsKey(name)) {
                call(callback, 7, response, (long) failures.get(name));
                return true;
            }
            installed.add(name);
            call(callback, 3, response, (long) sizes.getOrDefault(name, 0));
            call(callback, 5, response, null);
            if (installed.containsAll(sizes.keySet())) {
                call(callback, 8, response, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Calls the update callback: 2 started, 3 progress (value), 5 succeeded, 7 failed (value the
     * error code), 8 all finished.
     */
    private static void call(IBinder callback, int code, GalsaZaResponse response, Long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            if (code == 7) {
                data.writeInt(value.intValue());
                data.writeString("failed");
            } else {
                data.writeString("");
            }
            if (code == 3) {
                data.writeLong(value);
                data.writeLong(value);
            } else if (code == 5) {
                data.writeInt(0);
                data.writeString("success");
            }
            data.writeInt(1);
            response.writeToParcel(data, 0);
            callback.transact(code, data, null, FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
