// Stand-in for the cloud recognition gateway (outside party). Speaks the protocol AsrProtocol and
// AsrWsService use: a JSON "started" text frame, binary 16 kHz mono audio frames (Opus packets,
// each after a one-byte length, when asr_info.audio_type is "opus", decoded through the Opus
// binding's stand-in; else PCM), the bytes --end--; answers JSON {code, sid, type "asr",
// is_finish, data {text, is_last}}. The text comes from the audio: Debian's pocketsphinx_continuous
// (packages pocketsphinx, pocketsphinx-en-us) recognises the sentence so far after each further
// half second of audio (partial), and gives it as final once asr_info.end_vad_time ms of silence
// follow speech (the session goes on) or at --end-- (the session ends). A start with mode 0 (long
// speech) gets each result's data as {code, data}: code 8 the partial text under var, 0 a
// sentence's final and 9 the session's last (at --end--) under onebest.
package standin;

import com.vivo.speechsdk.module.opus.Opus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public final class AsrServer extends WsServer {
    private static final int PARTIAL_BYTES = 16000;
    /** Mean absolute sample above which a stretch of audio counts as speech. */
    private static final int SPEECH_LEVEL = 300;
    /** The start message of the last session. */
    public volatile String startMessage;
    /** Audio bytes received in the current session. */
    public volatile int audioBytes;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private int recognisedUpTo;
    private long decoder;
    private int endSilenceBytes;
    private int silentBytes;
    private boolean heard;
    private int mode;

    public AsrServer() throws IOException {
        super();
    }

    public String url() {
        return url("/asr/v2");
    }

    @Override
    protected synchronized void onText(Conn conn, String text) throws IOException {
        JSONObject start;
        try {
            start = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        JSONObject info = start.optJSONObject("asr_info");
        mode = start.optInt("mode", 1);
        startMessage = text;
        audio.reset();
        audioBytes = 0;
        recognisedUpTo = 0;
        silentBytes = 0;
        heard = false;
        info = info == null ? new JSONObject() : info;
        endSilenceBytes = info.optInt("end_vad_time") * 32;
        Opus.destroyDecoder(decoder);
        decoder = "opus".equals(info.optString("audio_type")) ? Opus.initOpusDecoder(16000) : 0;
    }

    @Override
    protected synchronized void onBinary(Conn conn, byte[] data) throws IOException {
        if ("--end--".equals(new String(data, StandardCharsets.ISO_8859_1))) {
            result(conn, recognise(audio.toByteArray()), true, true);
            return;
        }
        if (decoder != 0) {
            data = Opus.decode(decoder, data, 16000, 1);
        }
        audio.write(data);
        audioBytes += data.length;
        long level = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            level += Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
        }
        boolean speech = data.length > 1 && level / (data.length / 2) > SPEECH_LEVEL;
        heard |= speech;
        silentBytes = speech ? 0 : silentBytes + data.length;
        if (heard && endSilenceBytes > 0 && silentBytes >= endSilenceBytes) {
            String text = recognise(audio.toByteArray());
            audio.reset();
            recognisedUpTo = 0;
            heard = false;
            if (!text.isEmpty()) {
                result(conn, text, true, false);
            }
            return;
        }
        if (audio.size() - recognisedUpTo >= PARTIAL_BYTES) {
            recognisedUpTo = audio.size();
            String text = recognise(audio.toByteArray());
            if (!text.isEmpty()) {
                result(conn, text, false, false);
            }
        }
    }

    private void result(Conn conn, String text, boolean last, boolean finish) throws IOException {
        String data = mode != 0 ? "{\"text\":" + JSONObject.quote(text) + ",\"is_last\":" + last + "}"
                : "{\"code\":" + (finish ? 9 : last ? 0 : 8) + ",\"data\":{\"" + (last ? "onebest" : "var")
                + "\":" + JSONObject.quote(text) + "}}";
        conn.sendText("{\"code\":0,\"sid\":\"standin\",\"type\":\"asr\",\"is_finish\":" + finish
                + ",\"data\":" + data + "}");
    }

    /** Runs pocketsphinx on raw 16 kHz 16-bit mono PCM and returns its hypothesis. */
    public static String recognise(byte[] pcm) throws IOException {
        File raw = File.createTempFile("asr", ".raw");
        try {
            Files.write(raw.toPath(), pcm);
            Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", raw.getPath(),
                    "-logfn", "/dev/null").redirectErrorStream(false).start();
            byte[] out = readAll(p);
            return new String(out, StandardCharsets.UTF_8).trim().replaceAll("\\s+", " ");
        } finally {
            raw.delete();
        }
    }

    private static byte[] readAll(Process p) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = p.getInputStream().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        try {
            p.waitFor(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return out.toByteArray();
    }
}
