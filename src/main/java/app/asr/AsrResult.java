package app.asr;

public final class AsrResult {

    public String text;

    /** 拼音 */
    public String pinyin;

    /** 当前是否已是最终结果 */
    public boolean isLast;

    public int textType;

    /** Status code of the result: 0 or 9 for settled text, 9 on the last piece. */
    public int code;

    public AsrResult() {}

    /**
     * The int argument is ignored; fields keep the same defaults as the no-arg constructor.
     */
    public AsrResult(int i) {}

    @Override
    public String toString()
    {
        // The labels AsrInfo and mTextType differ from the class and field names.
        return "AsrInfo{"
                + "text='"
                + text
                + '\''
                + ", pinyin='"
                + pinyin
                + '\''
                + ", isLast="
                + isLast
                + ", mTextType = "
                + textType
                + '}';
    }
}
