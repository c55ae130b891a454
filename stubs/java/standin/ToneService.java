// Stand-in for the voice-tone service of another app (com.vivo.agent's GlobalTimbreService): a
// Binder that answers the transactions timbre.ipc.IGlobalTimbre's proxy sends. Code 1 queries the
// tone stored under a key (JSON), code 5 stores one. Tests hand it to Robolectric's bindService.
package standin;

import android.os.Binder;
import android.os.Parcel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToneService extends Binder {
    private static final String DESCRIPTOR = "com.vivo.global.timbre.IGlobalTimbre";
    public final Map<String, String> tones = new ConcurrentHashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        String result;
        if (code == 1) {
            result = tones.get(data.readString());
        } else if (code == 5) {
            String key = data.readString();
            tones.put(key, data.readString());
            result = "0";
        } else {
            return false;
        }
        reply.writeNoException();
        reply.writeString(result);
        return true;
    }
}
