package com.torviria.widget.vgearseekbar;

public final class R {
    private R() {
    }

    /**
     * Resource ids for the seekbar popup and thumb animations; each value must match the id the
     * resource table assigns, so these fields are never edited by hand.
     */
    public static final class anim {
      public static int torviria_seekbar_popup_dismiss_rom14_0 = 2130772036;
  
      public static int torviria_seekbar_popup_interpolator_rom14_0 = 2130772037;
  
      public static int torviria_seekbar_popup_show_rom14_0 = 2130772038;
  
      public static int torviria_seekbar_popup_view_dismiss_rom14_0 = 2130772039;
  
      public static int torviria_seekbar_popup_view_show_rom14_0 = 2130772040;
  
      public static int torviria_seekbar_shrink_interpolator_rom13_5 = 2130772041;
  
      public static int torviria_seekbar_strengthen_interpolator_rom13_5 = 2130772042;
  
      public static int torviria_seekbar_translate_interpolar_rom14_0 = 2130772043;
  
      private anim() {}
    }

    /**
     * Attribute ids read by the seekbar; the same values appear in the SeekBar styleable array.
     */
    public static final class attr {
      public static int mirrorForRtl = 2130969538;
  
      public static int splitTrack = 2130969874;
  
      public static int thumb = 2130970039;
  
      public static int thumbOffset = 2130970042;
  
      public static int thumbTint = 2130970049;
  
      public static int tickMark = 2130970054;
  
      public static int tickMarkTint = 2130970055;
  
      public static int useDisabledAlpha = 2130970138;
  
      private attr() {}
    }

    /**
     * Color resource ids for the track, thumb, tick mark and toast; suffixes separate the variants
     * picked per ROM version.
     */
    public static final class color {
      public static int torviria_color_track_gradient_startcolor_rom13_5 = 2131100060;
  
      public static int torviria_seekbar_color_seekbar_background_rom13_5 = 2131100110;
  
      public static int torviria_seekbar_color_seekbar_progress_rom13_5 = 2131100111;
  
      public static int torviria_seekbar_color_seekbar_thumb_rom13_5 = 2131100112;
  
      public static int torviria_seekbar_color_seekbar_tick_mark_rom13_5 = 2131100113;
  
      /**
       * Secondary progress color, with one variant for each ROM suffix.
       */
      public static int torviria_seekbar_progress_horizontal_second_color_rom13_5 = 2131100114;
  
      public static int torviria_seekbar_progress_horizontal_second_color_rom15_0 = 2131100115;
  
      public static int torviria_seekbar_strokecolor_seekbar_thumb_rom13_5 = 2131100116;
  
      public static int torviria_seekbar_thumb_color_rom13_5 = 2131100117;
  
      public static int torviria_seekbar_track_gradient_endColor_rom13_5 = 2131100118;
  
      public static int torviria_seekbar_track_gradient_endColor_rom15_0 = 2131100119;
  
      public static int torviria_seekbar_track_gradient_startColor_rom13_5 = 2131100120;
  
      public static int torviria_seekbar_track_gradient_startColor_rom15_0 = 2131100121;
  
      public static int torviria_vseekbar_toast_color_rom14_0 = 2131100288;
  
      public static int torviria_vseekbar_toast_color_rom15_0 = 2131100289;
  
      private color() {}
    }

    /**
     * Dimension resource ids for toast sizing, padding, thumb offset and bar heights.
     */
    public static final class dimen {
      public static int torviria_abs_seekbar_new_style_toast_min_height = 2131165999;
  
      public static int torviria_abs_seekbar_new_style_toast_min_width = 2131166000;
  
      public static int torviria_abs_seekbar_new_style_toast_padding_left = 2131166001;
  
      public static int torviria_abs_seekbar_new_style_toast_padding_top = 2131166002;
  
      public static int seek_bar_padding_left = 2131166786;
  
      public static int seek_bar_padding_right = 2131166787;
  
      public static int seekbar_gear_width = 2131166788;
  
      /**
       * Upper size bound used for the thumb's exclusion area.
       */
      public static int seekbar_thumb_exclusion_max_size = 2131166789;
  
      public static int seekbar_thumb_offset = 2131166790;
  
      public static int vigour_seekbar_maxHeight = 2131166867;
  
      public static int vigour_seekbar_minHeight = 2131166868;
  
      public static int vigour_seekbar_thumbOffset = 2131166869;
  
      private dimen() {}
    }

    /**
     * Drawable resource ids for tracks, thumbs, tick marks and the toast background.
     */
    public static final class drawable {
      public static int torviria_seekbar_horizontal_rom13_5 = 2131231224;
  
      public static int torviria_seekbar_level_horizontal_light_rom13_5 = 2131231225;
  
      public static int torviria_seekbar_level_thumb_disable_rom13_5 = 2131231226;
  
      public static int torviria_seekbar_level_thumb_rom13_5 = 2131231227;
  
      public static int torviria_seekbar_level_tick_mark_rom13_5 = 2131231228;
  
      public static int torviria_seekbar_progress_horizontal_light_rom13_5 = 2131231229;
  
      public static int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 2131231230;
  
      public static int torviria_seekbar_thumb_light_rom13_5 = 2131231231;
  
      /**
       * Thumb drawables come in enabled and disabled pairs for each ROM suffix.
       */
      public static int torviria_seekbar_thumb_normal_light_disable_rom13_5 = 2131231232;
  
      public static int torviria_seekbar_thumb_normal_light_disable_rom15_0 = 2131231233;
  
      public static int torviria_seekbar_thumb_normal_light_enable_rom13_5 = 2131231234;
  
      public static int torviria_seekbar_thumb_normal_light_enable_rom15_0 = 2131231235;
  
      public static int torviria_seekbar_thumb_normal_light_rom13_5 = 2131231236;
  
      public static int torviria_seekbar_toast_bg_rom14_0 = 2131231237;
  
      private drawable() {}
    }

    /**
     * View id of the text view inside the toast layout.
     */
    public static final class id {
      public static int torviria_toast_textview = 2131296838;
  
      private id() {}
    }

    /**
     * Integer resource ids holding animation durations.
     */
    public static final class integer {
      public static int torviria_seekbar_translate_time = 2131361823;
  
      public static int vigour_seekbar_shrengthen_time = 2131361842;
  
      public static int vigour_seekbar_shrink_time = 2131361843;
  
      private integer() {}
    }

    /**
     * Layout resource id inflated for the seekbar toast.
     */
    public static final class layout {
      public static int torviria_layout_seekbar_toast_rom14_0 = 2131493042;
  
      private layout() {}
    }

    /**
     * String resource ids used for accessibility announcements and the toast text.
     */
    public static final class string {
      public static int torviria_seekbar_string_percent_rom13_5 = 2131689870;
  
      public static int torviria_seekbar_string_selected_rom13_5 = 2131689871;
  
      public static int torviria_seekbar_string_slide_description_rom13_5 = 2131689872;
  
      public static int torviria_seekbar_string_slide_thumb_rom13_5 = 2131689873;
  
      public static int torviria_seekbar_string_sliding_bar_rom_13_5 = 2131689874;
  
      public static int torviria_seekbar_string_switched_to_percent_rom13_5 = 2131689875;
  
      public static int torviria_seekbar_string_switched_to_rom13_5 = 2131689876;
  
      private string() {}
    }

    /**
     * Style resource ids for the default seekbar, the level variant and the popup animation.
     */
    public static final class style {
      public static int Widget_TorviRia_SeekBar = 2131755995;
  
      public static int Widget_TorviRia_SeekBar_Level_os2_5 = 2131755996;
  
      public static int Widget_TorviRia_SeekBar_PopupAnimation = 2131755997;
  
      private style() {}
    }

    /**
     * Styleable indices point into the SeekBar array below, so the order of its entries must stay
     * fixed.
     */
    public static final class styleable {
      public static int[] SeekBar;
  
      public static int SeekBar_mirrorForRtl = 0;
  
      public static int SeekBar_splitTrack = 1;
  
      public static int SeekBar_thumb = 2;
  
      public static int SeekBar_thumbOffset = 3;
  
      public static int SeekBar_thumbTint = 4;
  
      public static int SeekBar_tickMark = 5;
  
      public static int SeekBar_tickMarkTint = 6;
  
      public static int SeekBar_useDisabledAlpha = 7;
  
      static {
        // Entries must keep the same order as the SeekBar_* indices; for example, index 2
        // (SeekBar_thumb) must hold the thumb attribute id.
        SeekBar = new int[] { 
            2130969538, 2130969874, 2130970039, 2130970042, 2130970049, 2130970054, 2130970055, 2130970138
           };
      }
  
      private styleable() {}
    }
}
