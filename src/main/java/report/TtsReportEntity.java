/*
 * Holds the outcome, trigger, voice and engine of one TTS playback for a report, filled field by
 * field through setters or direct writes.
 */
package report;

/** One speech (TTS) playback as reported: outcome, trigger, voice and engine. */
public class TtsReportEntity {
    /**
     * errorType and duration have no setter and are written directly; each field keeps its default
     * until set.
     */
    public int errorType;
    public long duration;
    public String reason;
    public int errorCode;
    public String result;
    public String triggerType;
    public String speaker;
    public String engine;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }
}
