/*
 * Binds the tone helper to an in-process tone service that keeps JSON tones under the key of this
 * package plus "_0_voice_tone". It then checks three things: a query reads the stored tone, a set
 * writes the new tone to the service and is later read back, and a tone-changed broadcast reaches
 * the listener registered under its app id. Results arrive through the main looper, so waitFor
 * idles it for up to 10 s.
 */
package timbre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.Gson;
import com.vivo.accessibility.vivotone.ToneBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.ToneService;

/** Tone query and set through the bound voice-tone service; the tone-changed broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ToneServiceTest {

    @Test
    public void toneIsQueriedSetAndBroadcastToListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToneService service = new ToneService();
        String key = app.getPackageName() + "_0_voice_tone";
        // The service starts with yunye stored under this app's key.
        service.tones.put(key, new Gson().toJson(tone("yunye", "G1")));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.vivo.agent",
                "com.vivo.agent.business.speakersettings.service.GlobalTimbreService"), service);

        ViVoToneServerHelper helper = TimbreUtil.serverHelper;
        // Clearing the service makes ensureServiceBound bind again, so the query goes through the
        // binding set up above.
        helper.setService(null);
        helper.ensureServiceBound();
        waitFor(() -> "yunye".equals(TimbreUtil.INSTANCE.getToneInfo(true, false).getTimbreId()));

        helper.setSelectedTimbre(tone("yige_child", "G3"));
        // The new tone is already in the service's stored JSON when set returns, while the
        // helper's reported tone catches up only later, hence the wait after.
        assertEquals("yige_child", new Gson().fromJson(service.tones.get(key), ToneBean.class).getTimbreId());
        waitFor(() -> "yige_child".equals(TimbreUtil.INSTANCE.getToneInfo(true, false).getTimbreId()));

        AtomicReference<ToneBean> changed = new AtomicReference<>();
        // Listeners are keyed by app unique id; the broadcast's "hear" extra selects this
        // listener.
        TimbreUtil.INSTANCE.getListenerMap().put("hear", changed::set);
        app.sendBroadcast(new Intent("com.vivo.action.GLOBAL_TIMBRE_CHANGED")
                .putExtra("timbre.app_unique_id", "hear")
                .putExtra("timbre.selected_voice_tone", new Gson().toJson(tone("yige", "G2"))));
        waitFor(() -> changed.get() != null);
        assertEquals("yige", changed.get().getTimbreId());
    }

    private static ToneBean tone(String id, String gender) {
        ToneBean bean = new ToneBean();
        bean.setTimbreId(id);
        bean.setTimbreGender(gender);
        return bean;
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms, then asserts the condition so that
     * a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
