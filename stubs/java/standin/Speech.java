// Stand-in speech synthesis for the cloud TTS gateway and for microphone recordings (outside
// party): Debian's espeak-ng (package espeak-ng) speaks the text; its 22050 Hz 16-bit mono WAV is
// resampled to the rate asked for.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class Speech {
    private Speech() {
    }

    /** 16 kHz 16-bit mono PCM of the text, as a microphone records it. */
    public static byte[] pcm16k(String text) throws IOException {
        return pcm(text, 16000);
    }

    public static byte[] pcm(String text, int rate) throws IOException {
        Process p = new ProcessBuilder("espeak-ng", "-v", "en-us+m1", "-s", "130", "--stdout", text).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream in = p.getInputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        try {
            p.waitFor(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] wav = out.toByteArray();
        int from = 22050;
        int samples = (wav.length - 44) / 2;
        int count = (int) ((long) samples * rate / from);
        byte[] pcm = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            double x = (double) i * from / rate;
            int j = (int) x;
            double f = x - j;
            int a = sample(wav, j);
            int b = sample(wav, Math.min(j + 1, samples - 1));
            int v = (int) Math.round(a + (b - a) * f);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    private static int sample(byte[] wav, int i) {
        return (short) ((wav[44 + 2 * i] & 0xff) | (wav[45 + 2 * i] << 8));
    }
}
