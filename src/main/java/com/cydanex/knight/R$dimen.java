/*
 * Eleven int constants for dimension names, each with the mbridge_video_common_alertview_ prefix,
 * numbered 2131099883 to 2131099893 one per field. As compile-time constants, their values are
 * copied into any class that reads them when that class is compiled.
 */
package com.cydanex.knight;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131099883;
    public static final int mbridge_video_common_alertview_button_height = 2131099884;
    public static final int mbridge_video_common_alertview_button_margintop = 2131099885;
    public static final int mbridge_video_common_alertview_button_radius = 2131099886;
    public static final int mbridge_video_common_alertview_button_textsize = 2131099887;
    public static final int mbridge_video_common_alertview_button_width = 2131099888;
    public static final int mbridge_video_common_alertview_content_margintop = 2131099889;
    public static final int mbridge_video_common_alertview_content_size = 2131099890;
    /**
     * The maxwidth and minwidth names hold adjacent values, 2131099891 and 2131099892. They are
     * two separate identifiers, not a pair of bounds stored in one field.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131099891;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131099892;
    public static final int mbridge_video_common_alertview_title_size = 2131099893;

    private R$dimen() {
    }
}
