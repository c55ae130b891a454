/*
 * Holds string constants: ID_ event identifiers, KEY_ parameter names, and the values those
 * parameters take. Nested interfaces group the values allowed for one kind of field. Interface
 * fields are implicitly public static final, so each group works as a namespace of constants with
 * no instances.
 */
package com.vivo.accessibility.hear.vcode;

public class VCodeConstans{

    /**
     * Identifiers share leading segments, so editing one segment can make two identifiers equal;
     * ID_TTS_END and ID_FUNCTION_POP already differ only in their last segment.
     */
    public static final String ID_APP_ENTER = "A678|10001";
    public static final String ID_APP_EXIT = "A678|10002";

    public static final String ID_LISTENER_START = "A678|1|1|10";
    public static final String ID_LISTENER_END = "A678|1|2|10";
    public static final String ID_TTS_END = "A678|1|5|10";
    public static final String ID_SPEAKER_CHANGE = "A678|2|1|10";
    public static final String ID_EDIT_CLICK = "A678|1|3|10";
    public static final String ID_EDIT_SEND = "A678|1|4|10";

    public static final String ID_MSG_OPERATE = "A678|1|8|10";
    public static final String ID_COMMON_WORD = "A678|1|7|10";

    public static final String ID_FUNCTION_POP = "A678|1|5|11";

    public static final String ID_SMALL_WIN = "A678|1|6|10";


    public static final String ID_SETTING_FONT_SIZE = "A678|2|3|10";
    public static final String ID_UPGRADE = "A678|2|2|10";

    public static final String ID_CREATE_SHORT_CUT_LAUNCHER = "A678|1|9|10";

    public static final String ID_DOUBLE_CLICK_ENLARGE = "A678|1|5|121";
    public static final String ID_ENLARGE_REVERSE = "A678|6|1|10";
    /**
     * A parameter key, not an event identifier, even though it sits among the enlarge identifiers.
     */
    public static final String ENLARGE_TEXT_NUM = "c_num";

    /**
     * Parameter keys; VAL_ENTER_SUORCE_CLICK is a value for the source key.
     */
    public static final String KEY_ENTER_SUORCE = "source";
    public static final String KEY_EXIT_DUR = "duration";
    public static final String KEY_FONT_SIZE = "size";
    public static final String KEY_UPGRADE_NEW = "is_new";

    public static final String VAL_ENTER_SUORCE_CLICK = "1";


    public interface ExitType{
        String AUTO = "auto";
        String ABNO = "abno";
        String MANUAL = "manual";
    }

    /**
     * SUCC and FAIL are the same strings as in OperateResult, so values from the two groups can't
     * be told apart by their text alone.
     */
    public interface TtsEndType{
        String AUTO = "auto";
        String MANUAL = "manual";
        String INTERRUPT = "interrupt";
        String SUCC = "succ";
        String FAIL = "fail";
    }

    /**
     * The values are numeric strings, "1" to "6", not ints.
     */
    public interface AutoExitType{
        String BACK = "1";
        String CHECK_OUT = "2";
        String OFF_SCREEN = "3";
        String OTHER_REC = "4";
        String EXIT_APP = "5";
        String OTHER = "6";
    }

    public interface OperateResult{
        String SUCC = "succ";
        String FAIL = "fail";
    }

    public interface SpeakerType{
        String ROLE = "role";
        String YUNYE = "yy";
        String XIAOMENG = "xm";
        String YIGE = "yg";
    }

    /**
     * Booleans are carried as the text "1" and "0", in the same digit-string style as the other
     * value groups.
     */
    public interface BooleanType{
        String TRUE = "1";
        String FALSE = "0";
    }
    public interface CommonWordType{

        String INFO = "info";
        String BTN = "btn";
        String BTN_SHOW = "1";
        String BTN_CLICK = "2";
        String BTN_MANAGE = "3";
        String BTN_ADD = "4";
        String BTN_DELETE = "5";
    }

    public interface BtnName{

        String NOTE = "note";
        String ASK = "ask";
        String ASK_SEND = "ask_send";
        String MARK = "mark";
        String COPY = "copy";
        String DELETE = "delete";
    }

    /**
     * CHANNEL is a word, while the two create values are digit strings; the same "1" and "2" also
     * appear in EnlargeReverse.
     */
    public interface ShortCutLauncherType{
        String CHANNEL = "channel";
        String FIRST_USE_CREATE = "1";
        String SETTING_CREATE = "2";
    }

    public interface EnlargeReverse{
        String ENLARGE_REVERSE_DIRECTION = "type";
        String ENLARGE_FORWARD = "1";
        String ENLARGE_BACKWARD = "2";
    }






}
