/*
 * Maps voice names to a speed factor and a scale factor, built once at class load from three
 * parallel arrays in VoiceData. The arrays are matched by index, so entry i of each belongs to the
 * same voice. A speed or scale array shorter than the name array would make class initialization
 * fail. A repeated name keeps the values of its last index.
 */
package app.sync;

import java.util.HashMap;

public final class VoiceTable {

    public static final HashMap<String, Float> nameToSpeed = new HashMap<>();
    public static final HashMap<String, Float> nameToScale = new HashMap<>();

    static {
        // For example, index 0 pairs FY_CANTONESE with speed 1.5 and scale 1.1, and index 9 pairs
        // yige with speed 1.2 and scale 0.92.
        for (int i = 0; i < VoiceData.voiceNames.length; i++) {
            nameToSpeed.put(VoiceData.voiceNames[i], VoiceData.voiceSpeeds[i]);
        }
        for (int i = 0; i < VoiceData.voiceNames.length; i++) {
            nameToScale.put(VoiceData.voiceNames[i], VoiceData.voiceScales[i]);
        }
    }

    /**
     * 语音属性数据表
     */
    public static final class VoiceData {
        public static final String[] voiceNames = {"FY_CANTONESE", "ZJ_FY_SHANDONG", "ZJ_FY_HENAN",
                "FY_SICHUANHUA", "ZJ_FY_DONGBEI", "ZJ_FY_XIAN", "FY_MIAOYU", "F245_natural", "M24",
                "yige", "wanqing", "M193", "yiyi", "yunye", "yige_child", "xiaoming", "vivoHelper",
                "xiaofu"};

        public static final float[] voiceSpeeds = {1.5f, 1.337f, 1.637f, 1.28f, 1.757f, 1.291f, 1.533f,
                1.781f, 1.567f, 1.2f, 1.f, 1.454f, 1.105f, 1.2f, 1.2f, 1.332f, 1.2f, 1.08f};

        public static final float[] voiceScales = {1.1f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 0.92f, 1.f,
                1.f, 1.f, 1.f, 1.f, 1.f, 1.f, 1.f};
    }
}
