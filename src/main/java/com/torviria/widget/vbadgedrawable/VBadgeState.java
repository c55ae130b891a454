/*
 * Builds the resolved drawing attributes for a badge from several sources and keeps them in a
 * mutable drawState, next to a separate overrideState. The constructor reads an optional <VBadge>
 * XML resource and its style attribute, and checks the theme-enforcement flag. It then fills each
 * drawState field by precedence: an override value first, then the XML or theme attribute, then
 * colors from BadgeColorUtils, then library resource defaults. The getters derive gravity and
 * inset from drawState. State is Parcelable so it can be saved and restored, and its write and
 * read methods must keep the same field order.
 */
package com.torviria.widget.vbadgedrawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.XmlRes;

import badgecolor.BadgeColorUtils;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 气泡状态类
 * Class for storing and restoring the state and attributes of a {@link VBadgeDrawable}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class VBadgeState {
    /**
     * Holds -1 until the constructor sets it from VRomVersionUtils; it is then passed to
     * BadgeColorUtils to pick colors.
     */
    public float romVersion = -1f;

    @NonNull
    public final State overrideState;
    @NonNull
    public final State drawState;

    /**
     * Throws Resources.NotFoundException if a non-zero badgeResId cannot be parsed. Throws
     * IllegalArgumentException if the theme enforces a text appearance but none is set. A
     * badgeResId of 0 skips XML parsing, so only the theme and style defaults apply.
     */
    public VBadgeState(@NonNull Context context, @XmlRes int badgeResId) {
        int defaultThemeAttr = VBadgeDrawable.DEFAULT_THEME_ATTR;
        int defaultThemeRes = VBadgeDrawable.DEFAULT_STYLE_RES;

        drawState = new State();
        State overrideAttributes = new State();
        // Only a non-zero id is recorded in the override, while drawState receives the id
        // unchanged on the next line.
        if (badgeResId != 0) {
            overrideAttributes.badgeResId = badgeResId;
        }
        drawState.badgeResId = badgeResId;
        romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Load attributes from style
        AttributeSet attributeSet = null;
        int styleResId = 0;
        if (overrideAttributes.badgeResId != 0) {
            try {
                XmlPullParser parser = context.getResources().getXml(overrideAttributes.badgeResId);
                int type;
                // Advances past the document start and anything before the root element, stopping
                // at the first start tag or at the end of the document.
                do {
                    type = parser.next();
                } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

                if (type != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }

                if (!TextUtils.equals(parser.getName(), "VBadge")) {
                    throw new XmlPullParserException("Must have a <" + "VBadge" + "> start tag");
                }

                // The parser sits on the root <VBadge> tag, so the attribute set exposes that
                // tag's attributes. getStyleAttribute returns its style reference, or 0 when there
                // is none, in which case the default style resource is used.
                attributeSet = Xml.asAttributeSet(parser);
                styleResId = attributeSet.getStyleAttribute();
            } catch (XmlPullParserException | IOException e) {
                // Both parse and I/O failures are rethrown as a resource error naming the id in
                // hex, with the original exception attached as the cause.
                Resources.NotFoundException exception =
                        new Resources.NotFoundException("Can't load badge resource ID #0x" + Integer.toHexString(overrideAttributes.badgeResId));
                exception.initCause(e);
                throw exception;
            }
        }

        // First apply the style's attributes if a style is available.
        styleResId = styleResId == 0 ? defaultThemeRes : styleResId;
        final int[] attrsIds = R.styleable.VBadge;
        TypedArray readAttr = context.obtainStyledAttributes(attributeSet, R.styleable.VThemeEnforcement, defaultThemeAttr, styleResId);
        // When the theme sets venforceTextAppearance, a textAppearance resource is required. The
        // array is recycled before the check so it is released even on the throwing path.
        boolean originTheme = readAttr.getBoolean(R.styleable.VThemeEnforcement_venforceTextAppearance, false);
        if (originTheme) {
            final int ap = readAttr.getResourceId(R.styleable.VThemeEnforcement_android_textAppearance, -1);
            readAttr.recycle();
            if (ap == -1) {
                throw new IllegalArgumentException(
                        "This component requires that you specify a valid"
                                + " VTextAppearance attribute. Update your app theme to"
                                + " inherit from Theme.MaterialComponents (or a descendant).");
            }
        } else {
            readAttr.recycle();
        }
        // Values resolve in the usual obtainStyledAttributes order: the XML attributes, then the
        // style in the XML, then the default theme attribute, then styleResId. Every read below
        // must happen before badgeAttrs is recycled.
        final TypedArray badgeAttrs = context.obtainStyledAttributes(attributeSet, attrsIds, defaultThemeAttr, styleResId);
        Resources res = context.getResources();
        // Each size falls back to a library dimension resource when the attribute is absent from
        // every source.
        drawState.badgeRadius =
                badgeAttrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeRadius, res.getDimensionPixelSize(R.dimen.torviria_vbadge_radius_default_rom13_5));

        drawState.badgeWidePadding =
                badgeAttrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeWidePadding, res.getDimensionPixelSize(R.dimen.torviria_vbadge_long_text_horizontal_padding_default_rom13_5));

        drawState.badgeWithTextRadius =
                badgeAttrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeWithTextRadius
                        , res.getDimensionPixelSize(R.dimen.torviria_vbadge_with_text_radius_default_rom13_5));

        drawState.badgeInset =
                badgeAttrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeInset
                        , res.getDimensionPixelSize(R.dimen.torviria_vbadge_edge_horizontal_offset_default_rom13_5));

        drawState.badgeTextInset =
                badgeAttrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeTextInset
                        , res.getDimensionPixelSize(R.dimen.torviria_vbadge_edge_horizontal_offset_default_text_rom13_5));

        // The flag is true only when the integer attribute equals exactly 1; any other value, or a
        // missing attribute, gives false.
        drawState.isBadgeOuterAnchorView = badgeAttrs.getInt(R.styleable.VBadge_vbadgeOuterAnchorView, 0) == 1;

        // Create a modifiable attributes version of overrideAttributes. overrideAttributes will be saved unmodified.
        drawState.alpha = overrideAttributes.alpha == State.NOT_SET ? 255 : overrideAttributes.alpha;
        // overrideAttributes was created in this constructor, so its fields still hold the State
        // initializers here, and isVisible is true.
        drawState.isVisible = overrideAttributes.isVisible == null || overrideAttributes.isVisible;
        // With no override, the attribute value is used, or 4 when the attribute is absent.
        drawState.maxCharacterCount = overrideAttributes.maxCharacterCount == State.NOT_SET
                ? badgeAttrs.getInt(R.styleable.VBadge_vbadgeMaxCharacterCount, 4)
                : overrideAttributes.maxCharacterCount;

        // An override number that differs from the "-2" sentinel wins. Otherwise an XML integer is
        // stored as its decimal string, for example 7 becomes "7". With neither, the sentinel is
        // kept and hasNumber reports false.
        if (!VStringUtils.equalNoNull(overrideAttributes.number, String.valueOf(State.NOT_SET))) {
            drawState.number = overrideAttributes.number;
        } else if (badgeAttrs.hasValue(R.styleable.VBadge_vbadgeNumber)) {
            drawState.number = String.valueOf(badgeAttrs.getInt(R.styleable.VBadge_vbadgeNumber, 0));
        } else {
            drawState.number = State.NOT_SET_STR;
        }
        // May return null. When it returns an array, index 0 is used as the background color and
        // index 1 as the text color.
        int[] svgBadgeColors = BadgeColorUtils.getBadgeColors(context, romVersion, badgeResId);
        // Precedence is override, then explicit attribute, then BadgeColorUtils, then the library
        // red color. For example, with no override and no vbadgeBackgroundColor, a returned
        // array's first entry becomes the background.
        if (overrideAttributes.backgroundColor != null) {
            drawState.backgroundColor = overrideAttributes.backgroundColor;
        } else if (badgeAttrs.hasValue(R.styleable.VBadge_vbadgeBackgroundColor)) {
            drawState.backgroundColor =
                    badgeAttrs.getColor(
                            R.styleable.VBadge_vbadgeBackgroundColor,
                            VResUtils.getColor(context, com.torviria.widget.vbadgedrawable.R.color.torviria_badgedrawable_colortype_red_rom13_5));
        } else if (svgBadgeColors != null) {
            drawState.backgroundColor = svgBadgeColors[0];
        } else {
            drawState.backgroundColor =
                    VResUtils.getColor(context, com.torviria.widget.vbadgedrawable.R.color.torviria_badgedrawable_colortype_red_rom13_5);
        }

        // Follows the same four-step precedence as the background color, using the second entry of
        // the BadgeColorUtils array.
        if (overrideAttributes.badgeTextColor != null) {
            drawState.badgeTextColor = overrideAttributes.badgeTextColor;
        } else if (badgeAttrs.hasValue(R.styleable.VBadge_vbadgeTextColor)) {
            drawState.badgeTextColor =
                    badgeAttrs.getColor(
                            R.styleable.VBadge_vbadgeTextColor,
                            VResUtils.getColor(context, com.torviria.widget.vbadgedrawable.R.color.torviria_badgedrawable_textcolor_rom13_5));
        } else if (svgBadgeColors != null) {

            drawState.badgeTextColor = svgBadgeColors[1];
        } else {
            drawState.badgeTextColor =
                    VResUtils.getColor(context, com.torviria.widget.vbadgedrawable.R.color.torviria_badgedrawable_textcolor_rom13_5);
        }

        // 8388661 = Gravity.TOP | Gravity.END
        drawState.badgeGravity =
                overrideAttributes.badgeGravity == null
                        ? badgeAttrs.getInt(R.styleable.VBadge_vbadgeGravity, 8388661)
                        : overrideAttributes.badgeGravity;
        // A null override means unset, so the pixel offset comes from the attribute, or 0 when the
        // attribute is absent.
        drawState.horizontalOffsetWithoutText =
                overrideAttributes.horizontalOffsetWithoutText == null
                        ? badgeAttrs.getDimensionPixelOffset(R.styleable.VBadge_vbadgeHorizontalOffset, 0)
                        : overrideAttributes.horizontalOffsetWithoutText;
        drawState.verticalOffsetWithoutText =
                overrideAttributes.verticalOffsetWithoutText == null
                        ? badgeAttrs.getDimensionPixelOffset(R.styleable.VBadge_vbadgeVerticalOffset, 0)
                        : overrideAttributes.verticalOffsetWithoutText;
        // The with-text offsets default to the without-text values just resolved. For example,
        // vbadgeHorizontalOffset of 6px and no vbadgeHorizontalOffsetWithText gives 6 for both.
        drawState.horizontalOffsetWithText =
                overrideAttributes.horizontalOffsetWithText == null
                        ? badgeAttrs.getDimensionPixelOffset(
                        R.styleable.VBadge_vbadgeHorizontalOffsetWithText, drawState.horizontalOffsetWithoutText)
                        : overrideAttributes.horizontalOffsetWithText;
        drawState.verticalOffsetWithText =
                overrideAttributes.verticalOffsetWithText == null
                        ? badgeAttrs.getDimensionPixelOffset(
                        R.styleable.VBadge_vbadgeVerticalOffsetWithText, drawState.verticalOffsetWithoutText)
                        : overrideAttributes.verticalOffsetWithText;
        // The additional offsets are never read from XML; they are the override value or 0.
        drawState.additionalHorizontalOffset =
                overrideAttributes.additionalHorizontalOffset == null
                        ? 0
                        : overrideAttributes.additionalHorizontalOffset;
        drawState.additionalVerticalOffset =
                overrideAttributes.additionalVerticalOffset == null
                        ? 0
                        : overrideAttributes.additionalVerticalOffset;
        badgeAttrs.recycle();
        // Without an override, the locale follows the default FORMAT locale at construction time.
        if (overrideAttributes.numberLocale == null) {
            drawState.numberLocale = Locale.getDefault(Locale.Category.FORMAT);
        } else {
            drawState.numberLocale = overrideAttributes.numberLocale;
        }
        // Assigned last, so the saved override contains only what was set in this constructor (the
        // non-zero resource id).
        this.overrideState = overrideAttributes;
    }

    /**
     * Unboxes the nullable gravity and falls back to the same default as the constructor when it
     * is null.
     */
    public final int getBadgeGravity() {
        return VStringUtils.safeUnboxInteger(drawState.badgeGravity, 8388661);
    }

    /**
     * Picks the text inset when a number is shown and the plain inset otherwise, then truncates
     * the float to int.
     */
    public final int getInset() {
        return (int) (hasNumber() ? drawState.badgeTextInset : drawState.badgeInset);
    }

    /**
     * True whenever the number string differs from the "-2" sentinel, including an empty string.
     */
    public final boolean hasNumber() {
        return !VStringUtils.equalNoNull(drawState.number, State.NOT_SET_STR);
    }

    /**
     * Holds the badge attributes. Nullable boxed fields use null to mean "not set", and int fields
     * use NOT_SET. The outer class reads even the private fields directly.
     */
    public static final class State implements Parcelable {
        /**
         * Sentinels for unset int fields and for the number string; the string form is the decimal
         * text of NOT_SET.
         */
        public static final int NOT_SET = -2;
        public static final String NOT_SET_STR = "-2";
        @XmlRes
        int badgeResId;
        float scale = 1f;

        // 表面颜色
        @ColorInt Integer backgroundColor;
        // 文字颜色
        @ColorInt
        public Integer badgeTextColor;
        int alpha = 255;

        boolean isBadgeOuterAnchorView = false;

        @NonNull
        String number = State.NOT_SET_STR;

        /**
         * Stays NOT_SET until resolved from an override or the attribute default.
         */
        int maxCharacterCount = NOT_SET;

        public int badgeType = 1;

        /**
         * Null means no gravity is set, and getBadgeGravity then substitutes its default.
         */
        public Integer badgeGravity;

        @Dimension(unit = Dimension.PX)
        public Integer horizontalOffsetWithoutText;
        @Dimension(unit = Dimension.PX)
        Integer verticalOffsetWithoutText;

        @Dimension(unit = Dimension.PX)
        public Integer horizontalOffsetWithText;
        @Dimension(unit = Dimension.PX)
        Integer verticalOffsetWithText;
        @Dimension(unit = Dimension.PX)
        public Integer additionalHorizontalOffset;
        @Dimension(unit = Dimension.PX)
        Integer additionalVerticalOffset;
        Boolean isVisible = true;
        float badgeRadius, badgeWithTextRadius, badgeWidePadding;
        /**
         * These two fields are private to State but are read by the enclosing class through
         * nested-class access.
         */
        private float badgeInset;
        private float badgeTextInset;
        Locale numberLocale;

        public State() {
        }

        public int getBadgeResId() {
            return badgeResId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The order of writes is the wire format, and it must match the State(Parcel)
            // constructor exactly. Nullable boxed fields use writeSerializable so that null
            // survives the round trip.
            dest.writeInt(badgeResId);
            dest.writeSerializable(backgroundColor);
            dest.writeSerializable(badgeTextColor);
            dest.writeInt(alpha);
            dest.writeString(number);
            dest.writeInt(maxCharacterCount);
            dest.writeInt(badgeType);
            dest.writeSerializable(badgeGravity);
            dest.writeSerializable(horizontalOffsetWithoutText);
            dest.writeSerializable(verticalOffsetWithoutText);
            dest.writeSerializable(horizontalOffsetWithText);
            dest.writeSerializable(verticalOffsetWithText);
            dest.writeSerializable(additionalHorizontalOffset);
            dest.writeSerializable(additionalVerticalOffset);
            dest.writeSerializable(isVisible);
            dest.writeSerializable(numberLocale);
            // The primitive boolean is autoboxed to Boolean to be written as a serializable.
            dest.writeSerializable(isBadgeOuterAnchorView);
            dest.writeFloat(badgeRadius);
            dest.writeFloat(badgeWithTextRadius);
            dest.writeFloat(badgeWidePadding);
            dest.writeFloat(badgeInset);
            dest.writeFloat(badgeTextInset);
        }

        /**
         * Used by the Parcelable framework to rebuild State instances and typed arrays from a
         * Parcel.
         */
        public static final Creator<State> CREATOR =
                new Creator<State>() {
                    @Override
                    @NonNull
                    public State createFromParcel(@NonNull Parcel in) {return new State(in);}

                    @Override
                    @NonNull
                    public State[] newArray(int size) {return new State[size];}
                };

        /**
         * Reads the fields in the same order writeToParcel wrote them; reordering either method
         * alone shifts every later value. Serializable reads are cast back to their boxed types.
         */
        public State(@NonNull Parcel in) {
            badgeResId = in.readInt();
            backgroundColor = (Integer) in.readSerializable();
            badgeTextColor = (Integer) in.readSerializable();
            alpha = in.readInt();
            number = in.readString();
            maxCharacterCount = in.readInt();
            badgeType = in.readInt();
            badgeGravity = (Integer) in.readSerializable();
            horizontalOffsetWithoutText = (Integer) in.readSerializable();
            verticalOffsetWithoutText = (Integer) in.readSerializable();
            horizontalOffsetWithText = (Integer) in.readSerializable();
            verticalOffsetWithText = (Integer) in.readSerializable();
            additionalHorizontalOffset = (Integer) in.readSerializable();
            additionalVerticalOffset = (Integer) in.readSerializable();
            isVisible = (Boolean) in.readSerializable();
            numberLocale = (Locale) in.readSerializable();
            // The Boolean read back is unboxed into the primitive field.
            isBadgeOuterAnchorView = (Boolean) in.readSerializable();
            badgeRadius = in.readFloat();
            badgeWithTextRadius = in.readFloat();
            badgeWidePadding = in.readFloat();
            badgeInset = in.readFloat();
            badgeTextInset = in.readFloat();
        }
    }
}
