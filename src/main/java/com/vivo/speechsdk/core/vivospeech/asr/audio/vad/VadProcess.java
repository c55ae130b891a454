/*
 * Runs voice activity detection as producer and consumer. Callers push PCM or Opus chunks through
 * onCheckAudioData, which decodes Opus on the caller's thread and queues PCM. start runs
 * VadCheckThread on the core thread pool; it inits VAD for its mode, drains the queue, regroups
 * bytes into fixed-size frames and reports speech start and audio to IVadListener. stop queues the
 * poisonData sentinel, which drops pending audio and ends the loop, after which the thread calls
 * onVadStop and nulls its queue, buffer and listener.
 */
package com.vivo.speechsdk.core.vivospeech.asr.audio.vad;

import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.audio.opus.OpusManager;
import com.vivo.speechsdk.core.vivospeech.asr.VivoAsrSpeechCore;
import com.vivo.speechsdk.core.vivospeech.asr.exception.VivoRecognizeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

public final class VadProcess {

    // 发送到vad线程类型的音频类型
    public static final String AUDIO_ENCODE_PCM = "pcm";
    public static final String AUDIO_ENCODE_OPUS = "opus";

    /**
     * This mode selects 1024-byte frames and the full-duplex strategy; any other mode string means
     * normal.
     */
    public static final String ASR_CLOUD_FULL_DUPLEX = "asr_cloud_full_duplex";

    public volatile VadCheckThread checkThread;

    /**
     * Matched by reference (==), so only this exact array ends the thread; another array with the
     * same bytes would be treated as audio.
     */
    public static final byte[] poisonData = "i am a poison".getBytes();

    public VadProcess(IVadListener listener, String audioEncode, String mode) {
        checkThread = new VadCheckThread(audioEncode, mode);
        checkThread.setVadListener(listener);
    }

    /**
     * Synchronized with start and stop; null data is ignored.
     */
    public synchronized void onCheckAudioData(byte[] audioData) {
        if (audioData == null || checkThread == null) {
            return;
        }
        checkThread.checkAudioData(audioData);
    }

    //开始执行vad线程
    public synchronized void start() {
        if (checkThread != null) {
            // The queue exists from construction, so chunks pushed before start are processed once
            // the thread runs.
            VivoAsrSpeechCore.getThreadPoolExecutor().execute(checkThread);
        }
    }

    //停止vad线程
    public synchronized void stop() {
        if (checkThread != null) {
            // Goes through onCheckAudioData, so it gets the same null checks and reaches the
            // queue-clearing branch in checkAudioData.
            onCheckAudioData(poisonData);
        }
    }

    //vad线程（消费者）类
    public static class VadCheckThread implements Runnable {

        /**
         * Starts at -1, so the first valid flag lands in slot 0.
         */
        public int flagIndex = -1;
        /**
         * Ring of the last three 0/1 flags, all 0 at first; speech is reported on every frame
         * while all three are 1, not just once.
         */
        public volatile int[] recentFlags = new int[3];

        public volatile LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
        public IVadListener listener;

        // 胶水buffer，每次从头放vad系统所需长度的数据，如果不足直接break,等待数据补充
        public volatile ByteBuffer buffer;
        public int frameSize;
        public String audioFormat;
        public String mode;

        public VadCheckThread(String audioEncode, String asrMode) {
            if (ASR_CLOUD_FULL_DUPLEX.equals(asrMode)) {
                LogUtil.i("VadProcess", "asr cloud full duplex mode");
                // 1024 bytes is 512 16-bit samples per full-duplex frame, against 512 bytes (256
                // samples) in normal mode.
                frameSize = 1024;
            }else {
                LogUtil.i("VadProcess", "asr cloud normal mode");
                frameSize = 512;
            }

            buffer = ByteBuffer.allocate(frameSize);
            buffer.clear();
            audioFormat = audioEncode;
            mode = asrMode;
        }

        /**
         * Reads little-endian 16-bit samples; an odd trailing byte is dropped by the length / 2,
         * which never happens for whole frames.
         */
        public final short[] toShortArray(byte[] bytes) {
            if(bytes == null) {
                return null;
            }
            short[] shorts = new short[bytes.length / 2];
            ByteBuffer.wrap(bytes)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .get(shorts);
            return shorts;
        }

        /**
         * Example with frameSize 512: 100 leftover bytes plus a 1000-byte chunk gives 1100 bytes,
         * so two frames (1024 bytes) are checked and 76 bytes stay in buffer for the next chunk.
         */
        public final void checkNormalChunks(byte[] audio) {
            if (audio == null) {
                return;
            }

            // This is the leftover count because buffer is cleared after every full frame and only
            // a partial remainder is ever left in it.
            int remainDataLength = buffer.position();
            byte[] newdata = new byte[remainDataLength + audio.length];
            int dataPos;

            // debug out
            StringBuilder debug = new StringBuilder(256);
            debug.append(" mode ").append(mode)
                    .append(" remainLen ").append(remainDataLength)
                    .append(" dataLength ").append(audio.length)
                    .append(" vadCheck ");

            if (remainDataLength != 0) {
                // 把buffer里面上次剩余的数据拷贝过来，在拷贝新的数据
                System.arraycopy(buffer.array(), 0, newdata, 0, remainDataLength);
                // 复位buffer
                buffer.clear();
            }

            // 拷贝新的数据到newData, 偏移remainDataLength
            System.arraycopy(audio, 0, newdata, remainDataLength, audio.length);

            // 新数据每次消费frameSize 进行vad check
            dataPos = 0;
            int remain = newdata.length;
            while (remain > 0) {
                if (remain >= frameSize) {
                    // 拷贝frameSize的数据用于vad check
                    buffer.put(newdata, dataPos, frameSize);

                    // 索引往前移动
                    dataPos += frameSize;
                    // 剩余数据减少
                    remain -= frameSize;

                    // buffer长度为frameSize，做check
                    byte[] data = buffer.array();
                    //VAD 检测
                    int onFlag = VadModuleManagerExt.getInstance()
                                .check(toShortArray(data));
                    // Passes buffer's backing array, which the next frame overwrites; onVadFlag
                    // copies it before handing it to the listener.
                    onVadFlag(onFlag, data);

                    // debug out
                    debug.append(onFlag).append(" ").append(data.length).append(" ");

                    // 复位buffer, 等待下次使用
                    buffer.clear();

                } else {
                    // 剩余不足一帧，留在buffer中等待下次数据
                    buffer.put(newdata, dataPos, remain);
                    remain = 0;
                }
            }

            // debug out
            LogUtil.d("VadProcess", debug.toString());
        }

        /**
         * Same framing as checkNormalChunks, but native code chooses what audio to return, and
         * frames flagged -1 reach neither the flag ring nor the listener.
         */
        public final void checkFullDuplexChunks(byte[] audio) {
            if (audio == null) {
                return;
            }

            int remainDataLength = buffer.position();
            byte[] newData = new byte[remainDataLength + audio.length];

            LogUtil.d("VadProcess", "remainDataLength =" + remainDataLength + " dataLength =" +
                    audio.length);
            if (remainDataLength != 0) {
                // 把buffer里面上次剩余的数据拷贝过来
                System.arraycopy(buffer.array(), 0, newData, 0, remainDataLength);
                // 复位buffer
                buffer.clear();
            }

            // 拷贝新的数据到newData, 偏移remainDataLength
            System.arraycopy(audio, 0, newData, remainDataLength, audio.length);

            // 新数据每次消费frameSize 进行vad check
            int dataPos = 0;
            int remain = newData.length;
            while (remain > 0) {
                if (remain >= frameSize) {
                    // 拷贝frameSize的数据用于vad check
                    buffer.put(newData, dataPos, frameSize);

                    // 索引往前移动
                    dataPos += frameSize;
                    // 剩余数据减少
                    remain -= frameSize;

                    // buffer长度为frameSize，做check
                    VadAudio vadAudio = new VadAudio();
                    VadModuleManagerExt.getInstance().fullduplexCheck(
                            toShortArray(buffer.array()), vadAudio);
                    final boolean filter = vadAudio.getVadFlag() == -1;
                    if (!filter) {
                        int vadFlag = vadAudio.getVadFlag();
                        short[] shorts = vadAudio.getVadData();
                        byte[] vadData = null;
                        if(shorts != null) {
                            // Turns the returned samples back into little-endian bytes, two per
                            // sample; with null samples the flag is still counted but no onVadData
                            // is sent.
                            vadData = new byte[shorts.length * 2];
                            ByteBuffer.wrap(vadData)
                                    .order(ByteOrder.LITTLE_ENDIAN)
                                    .asShortBuffer()
                                    .put(shorts);
                        }
                        onVadFlag(vadFlag, vadData);
                    } else {
                        LogUtil.w("VadProcess", "vad flag -1");
                    }
                    // 复位buffer, 等待下次使用
                    buffer.clear();

                } else {
                    // 剩余不足一帧，留在buffer中等待下次数据
                    buffer.put(newData, dataPos, remain);

                    LogUtil.d("VadProcess", "remain = " + remain + " dataPos =" + dataPos);

                    remain = 0;
                }
            }
        }

        /**
         * Runs on the producer's thread, so Opus decoding happens here, not on the VAD thread;
         * being synchronized with handleDestroy, it sees the queue either intact or null, never
         * half torn down.
         */
        public synchronized void checkAudioData(byte[] audioData) {
            if (audioData == null || audioQueue == null) {
                return;
            }
            if (audioData == poisonData) {
                // 等待结束信号，不需要其他的音频数据
                audioQueue.clear();
                // The sentinel is added after the clear so it is the next item taken; chunks
                // pushed later queue behind it and are discarded when the thread clears the queue.
                audioQueue.add(audioData);
                return;
            }

            byte[] pcmData = audioData;

            if (AUDIO_ENCODE_OPUS.equals(audioFormat)) {
                // 解码opus,得到pcm数据投喂vad队列
                pcmData = OpusManager.getInstance().decode(audioData);
            }

            audioQueue.add(pcmData);
        }

        /**
         * Fields are nulled, so any checkAudioData call after the thread ends is ignored.
         */
        public synchronized void handleDestroy() {
            // Cleared before being nulled so the queued arrays are released.
            audioQueue.clear();
            audioQueue = null;
            buffer = null;
            listener = null;
        }

        @Override
        public void run() {
            try {
                LogUtil.i("VadProcess", "VadCheckThread start");
                Thread.currentThread().setName("VadProcess_Thread");
                // VAD is inited on the worker thread for each run; on failure the listener gets
                // error 30401, and the finally block still sends onVadStop and tears down.
                if (!initVadMode()) {
                    LogUtil.e("VadProcess", "vad mode init false, not start vad Thread");
                    if (listener != null) {
                        listener.onVadError(new VivoRecognizeException(30401,
                                "vad mode init false, not start vad Thread"));
                    }
                    return;
                }

                while (true) {
                    // Checked once per item; an interrupt that arrives while blocked in take()
                    // raises InterruptedException instead.
                    if (Thread.interrupted()) {
                        LogUtil.i("VadProcess", "VadCheckThread线程收到中断，返回");

                        break;
                    }

                    // Blocks until a chunk or the sentinel arrives.
                    byte[] audioData = audioQueue.take();
                    if (audioData == null) {
                        continue;
                    }

                    //如果take到poisonData对象，退出线程
                    if (audioData == poisonData) {
                        LogUtil.i("VadProcess", " VadCheckThread线程 get poison data");

                        break;
                    }

                    // The mode fixed at construction picks the chunker, matching the frameSize
                    // chosen in the constructor.
                    if (ASR_CLOUD_FULL_DUPLEX.equals(mode)) {
                        checkFullDuplexChunks(audioData);
                    } else {
                        checkNormalChunks(audioData);
                    }

                }
            } catch (InterruptedException e) {
                LogUtil.e("VadProcess", "VadCheckThread线程 中断");
                // 设置中断标志位
                Thread.currentThread().interrupt();

            } finally {
                // Reached on every exit from run: sentinel, interrupt, init failure or exception.
                if (listener != null) {
                    listener.onVadStop();
                }
                handleDestroy();
                LogUtil.i("VadProcess", "VadCheckThread线程关闭");
            }
        }

        /**
         * 根据不同asr_mode选择对应的vad初始化
         */
        public final boolean initVadMode() {
            // Same fallback as the engine's init: the explicit VAD mode, else the business name.
            String businessName = TextUtils.isEmpty(VivoAsrSpeechCore.getVadMode())
                    ? VivoAsrSpeechCore.getBusinessName() :
                    VivoAsrSpeechCore.getVadMode();
            if (ASR_CLOUD_FULL_DUPLEX.equals(mode)) {
                // Because the manager is a singleton, asking for full-duplex here replaces the
                // normal strategy that the engine's init set up.
                if (!VadModuleManagerExt.getInstance().initMode(businessName, VadModuleManagerExt.VAD_MODE_FULL_DUPLEX)) {
                    LogUtil.i("VadProcess", "vad fullDuplex mode init failed");
                    return false;
                } else {
                    LogUtil.i("VadProcess", "vad fullDuplex mode init success");
                }
            } else {
                // If the engine already inited a DefaultVadStrategy, this returns true at once,
                // since its init does nothing once initialized.
                if (!VadModuleManagerExt.getInstance().initMode(businessName, VadModuleManagerExt.VAD_MODE_NORMAL)) {
                    LogUtil.i("VadProcess", "vad normal mode init failed");
                    return false;
                } else {
                    LogUtil.v("VadProcess", "vad normal mode init success");
                }
            }

            return true;
        }

        public void setVadListener(IVadListener listener) {
            this.listener = listener;
        }

        /**
         * Example: flags 1,0,1,1,1 fill slots 0,1,2,0,1, giving [1,1,1] only on the fifth frame,
         * which triggers onVadSpeech. Flags other than 0 or 1 leave the ring untouched, but their
         * audio is still forwarded.
         */
        public final void onVadFlag(int vadFlag, byte[] audioData) {
            // 最近三次标记都为语音时通知说话开始
            if (vadFlag == 0 || vadFlag == 1) {
                flagIndex++;
                if (flagIndex >= 3) {
                    flagIndex = 0;
                }
                recentFlags[flagIndex] = vadFlag;
                boolean isSpeech = recentFlags[0] == 1 && recentFlags[1] == 1
                        && recentFlags[2] == 1;
                if (isSpeech && listener != null) {
                    listener.onVadSpeech();
                }

            } else {
                LogUtil.w("VadProcess", "VADCheck VSFPA FLAG NOT 0 OR 1, VADCheck==" +
                        vadFlag);
            }

            if (listener != null && audioData != null) {
                // Copied because in normal mode audioData is the shared frame buffer that the next
                // frame overwrites.
                byte[] temp = new byte[audioData.length];
                System.arraycopy(audioData, 0, temp, 0, audioData.length);
                listener.onVadData(temp);
            }
        }
    }

}
