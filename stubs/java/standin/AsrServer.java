// Stand-in for the cloud recognition gateway (outside party). Speaks the protocol AsrProtocol and
// AsrWsService use: a JSON "started" text frame, binary 16 kHz mono PCM frames, the bytes --end--;
// answers JSON {code, sid, type "asr", data {text, is_last}}. The text comes from the audio:
// Debian's pocketsphinx_continuous (packages pocketsphinx, pocketsphinx-en-us) recognises it,
// after each further half second of audio (partial) and at --end-- (final).
package standin;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public final class AsrServer extends WsServer {
    private static final int PARTIAL_BYTES = 16000;
    /** The start message of the last session. */
    public volatile String startMessage;
    /** Audio bytes received in the current session. */
    public volatile int audioBytes;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private int recognisedUpTo;

    public AsrServer() throws IOException {
        super();
    }

    public String url() {
        return url("/asr/v2");
    }

    @Override
    protected synchronized void onText(Conn conn, String text) {
        startMessage = text;
        audio.reset();
        audioBytes = 0;
        recognisedUpTo = 0;
    }

    @Override
    protected synchronized void onBinary(Conn conn, byte[] data) throws IOException {
        if ("--end--".equals(new String(data, StandardCharsets.ISO_8859_1))) {
            result(conn, recognise(audio.toByteArray()), true);
            return;
        }
        audio.write(data);
        audioBytes = audio.size();
        if (audio.size() - recognisedUpTo >= PARTIAL_BYTES) {
            recognisedUpTo = audio.size();
            String text = recognise(audio.toByteArray());
            if (!text.isEmpty()) {
                result(conn, text, false);
            }
        }
    }

    private static void result(Conn conn, String text, boolean last) throws IOException {
        conn.sendText("{\"code\":0,\"sid\":\"standin\",\"type\":\"asr\",\"is_finish\":" + last
                + ",\"data\":{\"text\":" + JSONObject.quote(text) + ",\"is_last\":" + last + "}}");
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
