package com.vivo.speechsdk.module.opus;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native binding of the Opus codec library (libvopus_v5.so), which no registry
 * serves. It hands the work to the pure-Java Opus codec Concentus: mono 16-bit PCM in 20 ms
 * frames, leftover samples kept for the next call of the same handle. Packet framing by mode:
 * 1, each packet after a one-byte length; 2, after a two-byte big-endian length; 5 (raw), the data
 * is one packet. The ogg members write and read Ogg Opus pages (RFC 7845): oggHead gives the
 * OpusHead and OpusTags pages; ogg with app type 1 encodes PCM into one page (mode 0 starts the
 * stream), with app type 2 reads pages and decodes their audio packets.
 */
public final class Opus {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Codec> CODECS = new ConcurrentHashMap<>();
    private static final int SERIAL = 0x76706f73;
    private static final int[] CRC = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int r = i << 24;
            for (int k = 0; k < 8; k++) {
                r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
            }
            CRC[i] = r;
        }
    }

    /** One handle's codec and stream state. */
    private static final class Codec {
        OpusEncoder encoder;
        OpusDecoder decoder;
        short[] pending = new short[0];
        int page;
        long granule;
        final ByteArrayOutputStream oggIn = new ByteArrayOutputStream();
        final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    }

    private Opus() {
    }

    public static boolean isLoaded() {
        return true;
    }

    public static long initOpusEncoder(int sampleRate) {
        try {
            Codec codec = new Codec();
            codec.encoder = new OpusEncoder(sampleRate, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            codec.encoder.setBitrate(32000);
            return put(codec);
        } catch (OpusException e) {
            return 0;
        }
    }

    public static long initOpusDecoder(int sampleRate) {
        try {
            Codec codec = new Codec();
            codec.decoder = new OpusDecoder(sampleRate, 1);
            return put(codec);
        } catch (OpusException e) {
            return 0;
        }
    }

    private static long put(Codec codec) {
        long ptr = HANDLES.incrementAndGet();
        CODECS.put(ptr, codec);
        return ptr;
    }

    public static void destroyEncoder(long ptr) {
        CODECS.remove(ptr);
    }

    public static void destroyDecoder(long ptr) {
        CODECS.remove(ptr);
    }

    public static byte[] encode(long ptr, short[] samples, int sampleRate, int mode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : packets(CODECS.get(ptr), samples, sampleRate, mode == 1 ? 255 : 1275)) {
            if (mode == 1) {
                out.write(p.length);
            } else if (mode != 5) {
                out.write(p.length >> 8);
                out.write(p.length);
            }
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    public static byte[] decode(long ptr, byte[] data, int sampleRate, int mode) {
        Codec codec = CODECS.get(ptr);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (codec == null || codec.decoder == null) {
            return out.toByteArray();
        }
        int off = 0;
        while (off < data.length) {
            int len = mode == 5 ? data.length : mode == 1 ? data[off++] & 0xff
                    : ((data[off++] & 0xff) << 8) | (off < data.length ? data[off++] & 0xff : 0);
            len = Math.min(len, data.length - off);
            decodePacket(codec, data, off, len, sampleRate, out);
            off += len;
        }
        return out.toByteArray();
    }

    public static byte[] oggHead(int sampleRate) {
        byte[] head = new byte[19];
        System.arraycopy("OpusHead".getBytes(StandardCharsets.US_ASCII), 0, head, 0, 8);
        head[8] = 1;
        head[9] = 1;
        for (int i = 0; i < 4; i++) {
            head[12 + i] = (byte) (sampleRate >> (8 * i));
        }
        byte[] vendor = "concentus".getBytes(StandardCharsets.US_ASCII);
        byte[] tags = new byte[16 + vendor.length];
        System.arraycopy("OpusTags".getBytes(StandardCharsets.US_ASCII), 0, tags, 0, 8);
        tags[8] = (byte) vendor.length;
        System.arraycopy(vendor, 0, tags, 12, vendor.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page(out, 2, 0, 0, new byte[][]{head});
        page(out, 0, 1, 0, new byte[][]{tags});
        return out.toByteArray();
    }

    public static byte[] ogg(long ptr, byte[] data, int sampleRate, int mode, int appType) {
        Codec codec = CODECS.get(ptr);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (codec == null) {
            return out.toByteArray();
        }
        if (appType == 1) {
            if (mode == 0) {
                codec.page = 2;
                codec.granule = 0;
            }
            short[] samples = new short[data.length / 2];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            }
            byte[][] packets = packets(codec, samples, sampleRate, 1275).toArray(new byte[0][]);
            if (packets.length > 0) {
                codec.granule += (long) packets.length * 960;
                page(out, 0, codec.page++, codec.granule, packets);
            }
            return out.toByteArray();
        }
        codec.oggIn.write(data, 0, data.length);
        byte[] in = codec.oggIn.toByteArray();
        int off = 0;
        while (in.length - off >= 27 && in.length - off >= 27 + (in[off + 26] & 0xff)) {
            int segments = in[off + 26] & 0xff;
            int body = off + 27 + segments;
            int size = 0;
            for (int i = 0; i < segments; i++) {
                size += in[off + 27 + i] & 0xff;
            }
            if (body + size > in.length) {
                break;
            }
            for (int i = 0, at = body; i < segments; i++) {
                int lace = in[off + 27 + i] & 0xff;
                codec.packet.write(in, at, lace);
                at += lace;
                if (lace < 255) {
                    byte[] p = codec.packet.toByteArray();
                    codec.packet.reset();
                    String tag = new String(p, 0, Math.min(8, p.length), StandardCharsets.US_ASCII);
                    if (!tag.equals("OpusHead") && !tag.equals("OpusTags")) {
                        decodePacket(codec, p, 0, p.length, sampleRate, out);
                    }
                }
            }
            off = body + size;
        }
        codec.oggIn.reset();
        codec.oggIn.write(in, off, in.length - off);
        return out.toByteArray();
    }

    /** Encodes the pending and the given samples in 20 ms frames; the rest waits. */
    private static List<byte[]> packets(Codec codec, short[] samples, int sampleRate, int max) {
        List<byte[]> packets = new ArrayList<>();
        if (codec == null || codec.encoder == null) {
            return packets;
        }
        int frame = sampleRate / 50;
        short[] all = new short[codec.pending.length + samples.length];
        System.arraycopy(codec.pending, 0, all, 0, codec.pending.length);
        System.arraycopy(samples, 0, all, codec.pending.length, samples.length);
        int off = 0;
        byte[] buf = new byte[max];
        try {
            for (; all.length - off >= frame; off += frame) {
                int n = codec.encoder.encode(all, off, frame, buf, 0, max);
                packets.add(Arrays.copyOf(buf, n));
            }
        } catch (OpusException e) {
            off = all.length;
        }
        codec.pending = Arrays.copyOfRange(all, off, all.length);
        return packets;
    }

    private static void decodePacket(Codec codec, byte[] data, int off, int len, int sampleRate,
            ByteArrayOutputStream out) {
        short[] pcm = new short[sampleRate * 120 / 1000];
        try {
            int n = codec.decoder.decode(data, off, len, pcm, 0, pcm.length, false);
            for (int i = 0; i < n; i++) {
                out.write(pcm[i]);
                out.write(pcm[i] >> 8);
            }
        } catch (OpusException | RuntimeException | AssertionError e) {
            // A damaged packet gives no samples (the codec checks itself with assertions).
        }
    }

    /** Writes one Ogg page holding whole packets. */
    private static void page(ByteArrayOutputStream out, int flags, int seq, long granule, byte[][] packets) {
        ByteArrayOutputStream lacing = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : packets) {
            for (int left = p.length; ; left -= 255) {
                lacing.write(Math.min(left, 255));
                if (left < 255) {
                    break;
                }
            }
            body.write(p, 0, p.length);
        }
        byte[] page = new byte[27 + lacing.size() + body.size()];
        System.arraycopy("OggS".getBytes(StandardCharsets.US_ASCII), 0, page, 0, 4);
        page[5] = (byte) flags;
        for (int i = 0; i < 8; i++) {
            page[6 + i] = (byte) (granule >> (8 * i));
        }
        for (int i = 0; i < 4; i++) {
            page[14 + i] = (byte) (SERIAL >> (8 * i));
            page[18 + i] = (byte) (seq >> (8 * i));
        }
        page[26] = (byte) lacing.size();
        System.arraycopy(lacing.toByteArray(), 0, page, 27, lacing.size());
        System.arraycopy(body.toByteArray(), 0, page, 27 + lacing.size(), body.size());
        int crc = 0;
        for (byte b : page) {
            crc = (crc << 8) ^ CRC[((crc >>> 24) ^ b) & 0xff];
        }
        for (int i = 0; i < 4; i++) {
            page[22 + i] = (byte) (crc >> (8 * i));
        }
        out.write(page, 0, page.length);
    }
}
