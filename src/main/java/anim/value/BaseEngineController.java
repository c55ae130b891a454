/*
 * Serves as the shared base for keyframe-list animatables, keeping either a keyframe list or
 * speech engine parameters in one untyped value field. The list methods (getKeyframes, isStatic,
 * toString) cast value to List, and initSdk casts it to EngineParams and fills it in on first use.
 * The two uses therefore cannot share one instance. initSdk registers the listener, builds or
 * loads device and app details, caches them as JSON in shared preferences, marks the status
 * holder, and then starts the speech SDK with a callback bound to that holder.
 */
package anim.value;

import asr.AsrLog;
import asr.EngineParams;
import app.sdk.InitListener;
import app.sdk.SdkStatusHolder;
import engine.InitCallback;
import frames.Keyframe;
import monitor.MonitorController;
import app.tts.TtsSdkStatus;
import keyframe.BaseKeyframeAnimation;
import sysinfo.DeviceUtils;
import app.util.AppUtils;
import app.util.DeviceIdentifier;
import app.util.DeviceReflectionUtil;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.util.SystemPropertyReader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.speech.ProductInfoBean;
import com.vivo.speechsdk.api.SpeechSdk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class BaseEngineController implements AnimatableValue {
    /**
     * Only 0 changes behaviour: it makes toString list the keyframe values.
     */
    public final int type;
    /**
     * A keyframe List for the animatable subclasses, or an EngineParams once initSdk has run; it
     * stays null until one of these is set.
     */
    public Object value;

    /**
     * Sets type 1 and leaves value null, so initSdk will create fresh parameters.
     */
    public BaseEngineController() {
        this.type = 1;
    }

    @Override // anim.value.AnimatableValue
    public final List getKeyframes() {
        // Returns the stored list itself, so callers see later changes to it.
        return (List) this.value;
    }

    public final void initSdk(Context context, boolean netEnable, InitListener listener) {
        LogUtil2.logInfo("BaseEngineController", "initSDK");
        MonitorController.init();
        SdkStatusHolder manager = SdkStatusHolder.getInstance();
        // A null listener is skipped, and the holder's set ignores a listener that is already
        // added.
        if (listener != null) {
            HashSet listeners = manager.listeners;
            if (listeners != null) {
                listeners.add(listener);
            }
        }
        // The parameters are built only on the first call; later calls reuse them and refresh only
        // netEnable and connPoolKeepTime.
        EngineParams params = (EngineParams) this.value;
        String vaid = "";
        if (params == null) {
            EngineParams newParams = new EngineParams();
            newParams.connPoolKeepTime = 30000L;
            this.value = newParams;
            // Product info is cached as JSON after the first lookup from the system.
            String cachedInfo = (String) SharedPrefsHelper.getPreference("", "product_info_file", "product_info_detail");
            Gson gson = new Gson();
            ((EngineParams) this.value).appVersion = "" + AppUtils.getVersionCode(context);
            ((EngineParams) this.value).sysVersion = DeviceReflectionUtil.getProductVersion();
            // An empty or missing cache sends the code to read system values and store them;
            // otherwise the JSON is parsed back.
            if (TextUtils.isEmpty(cachedInfo)) {
                String devKey = TextUtils.isEmpty("") ? "012345678987654" : "";
                // If AppUtils is not yet initialized, this sets both flags and reads the vaid. If
                // it is already initialized, the vaid is read only when preferenceLoaded is set.
                if (AppUtils.initialized) {
                    if (AppUtils.preferenceLoaded) {
                        vaid = DeviceIdentifier.getVaid();
                    }
                } else {
                    AppUtils.preferenceLoaded = true;
                    AppUtils.initialized = true;
                    vaid = DeviceIdentifier.getVaid();
                }
                // An empty vaid is replaced by the UUID from AppUtils, so the stored vaid is not
                // left empty.
                if (TextUtils.isEmpty(vaid)) {
                    vaid = AppUtils.getUuid();
                }
                EngineParams freshParams = (EngineParams) this.value;
                freshParams.vaid = vaid;
                ((EngineParams) this.value).did = devKey;
                ((EngineParams) this.value).model = DeviceUtils.canReadProperties() ? SystemPropertyReader.getSystemProperty("ro.product.model", "unknown") : "unknown";
                ((EngineParams) this.value).product = DeviceReflectionUtil.getProductName();
                ((EngineParams) this.value).pkg = context.getPackageName();
                // The map keys (vaid, imei, property, product_name, pkg) form the cached JSON that
                // the other branch parses on later runs. The model is read from the system
                // property only when properties are readable, and is "unknown" otherwise.
                HashMap map = new HashMap();
                map.put("vaid", vaid);
                map.put("imei", devKey);
                map.put("property", ((EngineParams) this.value).model);
                map.put("product_name", ((EngineParams) this.value).product);
                map.put("pkg", ((EngineParams) this.value).pkg);
                SharedPrefsHelper.setPreference(gson.toJson(map), "product_info_file", "product_info_detail");
                LogUtil2.logInfo("BaseEngineController", "get info from sys");
            } else {
                // The stored JSON is turned into a ProductInfoBean, whose getters fill the same
                // five fields the other branch writes.
                ProductInfoBean productInfoBean = gson.fromJson(cachedInfo, ProductInfoBean.class);
                ((EngineParams) this.value).vaid = productInfoBean.getVaid();
                ((EngineParams) this.value).did = productInfoBean.getIdentity();
                ((EngineParams) this.value).model = productInfoBean.getProperty();
                ((EngineParams) this.value).product = productInfoBean.getProductName();
                ((EngineParams) this.value).pkg = productInfoBean.getPkg();
                LogUtil2.logInfo("BaseEngineController", "get info from json");
            }
        }
        // These two are set on every call, so each init uses the latest netEnable value.
        EngineParams current = (EngineParams) this.value;
        current.netEnable = netEnable;
        current.connPoolKeepTime = 30000L;
        // State 1 is written before SpeechSdk.init, so the holder shows that init has begun before
        // the callback reports back.
        TtsSdkStatus sdkState = manager.status;
        if (sdkState != null) {
            sdkState.state = 1;
        }
        // Log value 3 is used when debug logging is on and 7 when it is off. The SDK debug flag
        // needs both debugEnabled and rooted. The keep time is narrowed to int for the builder.
        SpeechSdk.init(BaseApplication.instance, new SpeechSdk.SdkParams.Builder().withVaid(current.vaid).withDid(current.did).withModel(current.model).withSysVer(current.sysVersion).withAppVer(current.appVersion).withProduct(current.product).withAnVer(Build.VERSION.RELEASE).withNetEnable(current.netEnable).withLogValue(AsrLog.debugEnabled ? 3 : 7).withDebugEnable(AsrLog.debugEnabled && AsrLog.rooted).withPkg(current.pkg).withConnPoolKeepTime((int) current.connPoolKeepTime).build(), new InitCallback(manager));
    }

    @Override // anim.value.AnimatableValue
    public BaseKeyframeAnimation createAnimatable() {
        // Returns null by default; the keyframe subclasses override this.
        return null;
    }

    @Override // anim.value.AnimatableValue
    public final boolean isStatic() {
        // True for an empty list, or for a single keyframe that is itself static. Two or more
        // keyframes always count as animated.
        return ((List) this.value).isEmpty() || (((List) this.value).size() == 1 && ((Keyframe) ((List) this.value).get(0)).isStatic());
    }

    @Override
    public final String toString() {
        // For type 0 the result is "values=[...]", or an empty string when the list is empty;
        // other types use Object.toString.
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                if (!((List) this.value).isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(((List) this.value).toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sets the type and the value (a keyframe list or engine parameters) directly.
     */
    public BaseEngineController(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }
}
