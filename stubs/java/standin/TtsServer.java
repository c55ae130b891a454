// Stand-in for the cloud speech-synthesis gateway (outside party). Speaks the protocol the
// TTS-online module's Protocol and WebSocketService use: a JSON start text frame
// {text (base64), vcn, aue, auf "audio/L16;rate=N", ...}, and {"ctl":{"stop":1}} to stop; answers
// JSON {error_code, error_msg, sid, data {audio (base64), status 0 first | 1 | 2 last, progress}}.
// Debian's espeak-ng speaks the text (Speech), resampled to the rate asked for; the audio is sent
// in 100 ms chunks, as 16-bit mono PCM (aue 0) or, for aue 1, Opus packets each after a one-byte
// length, encoded through the Opus binding's stand-in.
package standin;

import com.vivo.speechsdk.module.opus.Opus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TtsServer extends WsServer {
    /** The texts received, one per start message. */
    public final List<String> texts = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    public TtsServer() throws IOException {
        super();
    }

    public String url() {
        return url("/tts");
    }

    @Override
    protected void onText(Conn conn, String text) throws IOException {
        try {
            speak(conn, text);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void speak(Conn conn, String text) throws IOException, JSONException {
        if (text.contains("\"ctl\"")) {
            stopped = true;
            return;
        }
        stopped = false;
        JSONObject start = new JSONObject(text);
        String words = new String(Base64.getDecoder().decode(start.optString("text")), StandardCharsets.UTF_8);
        texts.add(words);
        if (words.trim().isEmpty()) {
            conn.sendText("{\"error_code\":40035,\"error_msg\":\"no text\",\"sid\":\"standin\"}");
            return;
        }
        String auf = start.optString("auf", "audio/L16;rate=16000");
        int rate = Integer.parseInt(auf.substring(auf.indexOf("rate=") + 5));
        byte[] pcm = Speech.pcm(words, rate);
        long encoder = start.optInt("aue") == 1 ? Opus.initOpusEncoder(rate) : 0;
        int chunk = rate / 10 * 2;
        for (int off = 0; off < pcm.length && !stopped; off += chunk) {
            int end = Math.min(pcm.length, off + chunk);
            int status = end == pcm.length ? 2 : off == 0 ? 0 : 1;
            byte[] audio = Arrays.copyOfRange(pcm, off, end);
            if (encoder != 0) {
                short[] samples = new short[chunk / 2];
                for (int i = 0; i < audio.length / 2; i++) {
                    samples[i] = (short) ((audio[2 * i] & 0xff) | (audio[2 * i + 1] << 8));
                }
                audio = Opus.encode(encoder, samples, rate, 1);
            }
            JSONObject data = new JSONObject()
                    .put("audio", Base64.getEncoder().encodeToString(audio))
                    .put("status", status)
                    .put("progress", (int) (100L * end / pcm.length));
            conn.sendText(new JSONObject().put("error_code", 0).put("error_msg", "success")
                    .put("sid", "standin").put("data", data).toString());
        }
        Opus.destroyEncoder(encoder);
    }

    @Override
    protected void onBinary(Conn conn, byte[] data) {
    }
}
