/*
 * A TextView that paints a karaoke-style highlight sweeping through its text while speech plays.
 * startKaraoke estimates how long the text takes to speak from its character mix, the lengths of
 * the runs between punctuation and the current voice's speed and scale factors, then sets that
 * duration on a ValueAnimator that drives progress from 0 to 1. onDraw draws every layout line
 * itself with a LinearGradient shader: lines before the progress point in the highlight colour,
 * the current line split between the highlight and not-highlight colours, and later lines in the
 * not-highlight colour.
 */
package com.vivo.accessibility.hear.view;

import app.util.LogUtil2;
import app.util.SharedPrefsHelper;

import app.sync.VoiceTable;

import timbre.TimbreUtil;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.vivo.accessibility.R;

import java.util.ArrayList;

public class HighlightTextView extends AppCompatTextView {

    public final ValueAnimator progressAnimator;
    /**
     * A value of 1 means fully highlighted, which is how the text shows before any playback.
     */
    public float progress = 1;

    public int highlightColor = Color.WHITE;
    public int notHighlightColor = Color.GRAY;

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressAnimator = ValueAnimator.ofFloat(0, 1);
        // The not-highlight colour comes from resources, while the highlight colour stays white
        // until setTextColor or setColorHighLight changes it.
        notHighlightColor = ContextCompat.getColor(context, R.color.hear_not_highlight_text);
    }

    /**
     * Like getSpeakerSpeed, it reads the "sp_voice_offline" preference (default false), passes its
     * negation to getToneInfo and maps the timbre id through VoiceTable, falling back to 1 for
     * unknown ids.
     */
    private float getSpeakerRateForCh() {
        String name = TimbreUtil.INSTANCE.getToneInfo(!(boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_voice_offline"), true).getTimbreId();
        return VoiceTable.nameToScale.getOrDefault(name, 1f);
    }

    /**
     * 说话人速度
     */
    private float getSpeakerSpeed() {
        String name = TimbreUtil.INSTANCE.getToneInfo(!(boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_voice_offline"), true).getTimbreId();
        LogUtil2.logDebug("HighlightTextView", "getSpeakerSpeed speaker id = " + name);
        return VoiceTable.nameToSpeed.getOrDefault(name, 1f);
    }

    public void setColorHighLight(int color) {
        this.highlightColor = color;
    }

    public void setColorNotHighLight(int color) {
        this.notHighlightColor = color;
    }

    @Override
    public void setTextColor(int color) {
        // Any normal colour change also becomes the highlight colour, so fully highlighted text
        // keeps the colour that was set.
        highlightColor = color;
        super.setTextColor(color);
    }

    /**
     * An input of exactly 1 fills the text and stops; while the animator runs, other calls are
     * ignored; otherwise the duration is recomputed, and the animation starts only when
     * playingProgress is exactly 0.
     */
    public final void startKaraoke(float playingProgress) {
        if (playingProgress == 1) {
            progressAnimator.cancel();
            progress = 1;
            invalidate();
            return;
        }

        if (progressAnimator.isRunning()) {
            return;
        }

        String information = getText().toString();
        String trim = information.trim();
        ArrayList<Integer> tw = new ArrayList<>();
        int word = 0;
        int letter = 0;
        int chinese = 0;
        int space = 0;
        int num = 0;
        // Each non-punctuation character, spaces included, adds to the current run and to the
        // total; ASCII punctuation closes the run and records it. For example, "ab,c." gives runs
        // [2, 1] and a total of 3, while text after the last punctuation mark is not recorded as a
        // run.
        for (int i = 0; i < information.length(); i++) {
            char singleWord = information.charAt(i);
            if (!String.valueOf(singleWord).matches("\\p{Punct}")) {
                word++;
                letter++;
                // This range is the CJK Unified Ideographs block; digits are counted separately
                // and later grouped with CJK characters.
                if (singleWord >= 0x4E00 && singleWord <= 0x9FFF) {
                    chinese++;
                } else if (singleWord == ' ') {
                    space++;
                } else if ('0' <= singleWord && singleWord <= '9') {
                    num++;
                }
            } else {
                tw.add(word);
                word = 0;
            }
        }

        // Text without punctuation counts as one run of all its characters.
        if (tw.size() == 0) {
            tw.add(letter);
        }

        // Mean and population standard deviation of the run lengths; for runs [2, 1], avg is 1.5,
        // sum is 0.5 and std is 0.5.
        float avg = (float) letter / tw.size();
        float sum = 0;
        for (int i = 0; i < tw.size(); i++) {
            sum += (float) Math.pow(tw.get(i) - avg, 2);
        }
        float std = (float) Math.pow(sum / tw.size(), 0.5);
        float chViewComProp = (float) (chinese + num) / letter;
        float enViewComProp = (float) (letter - chinese - num) / letter;

        float delayTimeCoeff = 1f;
        if (!TextUtils.isEmpty(trim)) {
            int wordNum = tw.size();
            int sentenceLength = trim.length();
            // Mean run length over the trimmed text; with lambda 1 the coefficient is 1.0, and
            // with lambda 10 it is 0.7 + 0.3 × 10/11 ≈ 0.973.
            double lambda = sentenceLength / wordNum;

            delayTimeCoeff = (float) ((0.7f + 0.3f * (10 / (Math.pow(Math.log10(lambda), 7) + 10))));
        }

        // Even runs (std 0) give timeCoeff 0.5, and very uneven runs push it toward 1/3; for
        // example, std 0.5 gives 0.8 and then 1/2.2 ≈ 0.455.
        float tailStrenghable = 1 / (std * std + 1);
        float timeCoeff = 1 / (3 - tailStrenghable);

        float speed = getSpeakerSpeed();
        int length = information.length();
        // length × (1 − spaces/length) is the count of non-space characters. For example, 10 CJK
        // characters with speed and rate 1 give one run, std 0 and lambda 10, so 1 × 10 × 200 ×
        // 0.973 ≈ 1945 ms.
        progressAnimator.setDuration((int) ((Math.pow(speed, timeCoeff) * chViewComProp * getSpeakerRateForCh() + enViewComProp * 0.58f) * length * (1 - (float) space / length) * 200 * delayTimeCoeff));

        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        if (playingProgress == 0) progressAnimator.start();
    }


    /**
     * super.onDraw is not called, so every glyph on screen comes from the drawText calls below.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 计算文字的高度和位置
        Layout layout = getLayout();
        float textHeight = 0;
        int line = layout.getLineCount();
        if (line > 0) {
            textHeight = layout.getLineBottom(line - 1) - layout.getLineTop(0);
        }
        // Centres the text block vertically; for example, a 100 px view holding 60 px of text gets
        // 20 px above the first line.
        int ascentPadding = (int) Math.max(0, ((float) getHeight() - textHeight) / 2);

        String text = getText().toString();
        // The character index reached so far; for example, progress 0.5 over 40 characters gives
        // 20.
        int position = (int) (progress * text.length());
        for (int i = 0; i < line; i++) {
            int startPosition = layout.getLineStart(i);
            int endPosition = layout.getLineEnd(i);
            float width = layout.getLineWidth(i);
            String lineText = text.substring(startPosition, endPosition).trim();
            // For the current line, the gradient spans only the highlighted fraction of its width,
            // and CLAMP extends the not-highlight colour past it. For example, a line covering
            // characters 10 to 20 of 40 at progress 0.375 gets fraction 0.5 and a hard edge at
            // mid-line.
            if (position >= endPosition) {
                getPaint().setShader(new LinearGradient(0, layout.getLineBaseline(i), width, layout.getLineBaseline(i),
                        new int[]{highlightColor, highlightColor, highlightColor},
                        new float[]{0, Math.min(progress * 2, 1), 1}, Shader.TileMode.CLAMP));
            } else if (position >= startPosition && position < endPosition) {
                float in = ((float) startPosition / text.length());
                float out = ((float) endPosition / text.length());
                float progressInScreen = (progress - in) / (out - in);
                getPaint().setShader(new LinearGradient(0, layout.getLineBaseline(i), width * progressInScreen, layout.getLineBaseline(i),
                        new int[]{highlightColor, highlightColor, notHighlightColor},
                        new float[]{0, Math.min(progressInScreen * 2, 1), 1}, Shader.TileMode.CLAMP));
            } else if (position < startPosition) {
                getPaint().setShader(new LinearGradient(0, layout.getLineBaseline(i), width, layout.getLineBaseline(i),
                        new int[]{notHighlightColor, notHighlightColor, notHighlightColor},
                        new float[]{0, Math.min(progress * 2, 1), 1}, Shader.TileMode.CLAMP));
            }
            // 计算出文字的基线
            int baseline = ascentPadding + layout.getLineBaseline(i);
            // Each line is drawn trimmed at the start padding, offset by the centring padding
            // computed above.
            canvas.drawText(lineText, 0, lineText.length(), getPaddingStart(), baseline, getPaint());
        }
    }

}
