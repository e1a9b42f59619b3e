/*
 * Declares 58 int constants for color names, numbered 2131034261 through 2131034318, each one
 * greater than the field before it. Every field is static final with a literal initializer, so
 * Java treats it as a constant variable. Any class that reads one has the number copied in when
 * that class is compiled, so a changed value reaches callers only once they are recompiled too.
 * The numbers can also serve as switch case labels. None repeats within the class, and the range
 * does not overlap those of the other R$ holders in this package.
 */
package com.cydanex.knight;

public final class R$color {
    /**
     * First and lowest value; later fields add one each, so mbridge_black_alpha_50 at 2131034263
     * sits two above this 2131034261.
     */
    public static final int mbridge_black = 2131034261;
    public static final int mbridge_black_66 = 2131034262;
    public static final int mbridge_black_alpha_50 = 2131034263;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131034264;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131034265;
    public static final int mbridge_color_999999 = 2131034266;
    public static final int mbridge_color_cc000000 = 2131034267;
    public static final int mbridge_common_white = 2131034268;
    /**
     * The eight mbridge_cpb_ constants run from 2131034269 to 2131034276. A name and its _dark
     * form are separate values, e.g. mbridge_cpb_blue is 2131034269 and mbridge_cpb_blue_dark is
     * 2131034270.
     */
    public static final int mbridge_cpb_blue = 2131034269;
    public static final int mbridge_cpb_blue_dark = 2131034270;
    public static final int mbridge_cpb_green = 2131034271;
    public static final int mbridge_cpb_green_dark = 2131034272;
    public static final int mbridge_cpb_grey = 2131034273;
    public static final int mbridge_cpb_red = 2131034274;
    public static final int mbridge_cpb_red_dark = 2131034275;
    public static final int mbridge_cpb_white = 2131034276;
    public static final int mbridge_dd_grey = 2131034277;
    public static final int mbridge_ee_grey = 2131034278;
    public static final int mbridge_interstitial_black = 2131034279;
    public static final int mbridge_interstitial_white = 2131034280;
    public static final int mbridge_more_offer_list_bg = 2131034281;
    /**
     * Five mbridge_nativex_ constants run from 2131034282 to 2131034286, then
     * mbridge_nativex_sound_bg takes 2131034287. Names ending in _nor and _pre are distinct
     * numbers, not aliases of one another.
     */
    public static final int mbridge_nativex_cta_txt_nor = 2131034282;
    public static final int mbridge_nativex_cta_txt_pre = 2131034283;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131034284;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131034285;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131034286;
    public static final int mbridge_nativex_sound_bg = 2131034287;
    public static final int mbridge_purple_200 = 2131034288;
    public static final int mbridge_purple_500 = 2131034289;
    public static final int mbridge_purple_700 = 2131034290;
    /**
     * The mbridge_reward_ block spans fifteen values, from 2131034291 to 2131034305.
     */
    public static final int mbridge_reward_black = 2131034291;
    public static final int mbridge_reward_cta_bg = 2131034292;
    public static final int mbridge_reward_desc_textcolor = 2131034293;
    public static final int mbridge_reward_endcard_hor_bg = 2131034294;
    public static final int mbridge_reward_endcard_land_bg = 2131034295;
    public static final int mbridge_reward_endcard_line_bg = 2131034296;
    public static final int mbridge_reward_endcard_vast_bg = 2131034297;
    public static final int mbridge_reward_kiloo_background = 2131034298;
    public static final int mbridge_reward_layer_text_bg = 2131034299;
    public static final int mbridge_reward_minicard_bg = 2131034300;
    /**
     * These three names differ only by a trailing 1 or 2, yet they hold three distinct values:
     * 2131034301, 2131034302 and 2131034303.
     */
    public static final int mbridge_reward_six_black_transparent = 2131034301;
    public static final int mbridge_reward_six_black_transparent1 = 2131034302;
    public static final int mbridge_reward_six_black_transparent2 = 2131034303;
    public static final int mbridge_reward_title_textcolor = 2131034304;
    public static final int mbridge_reward_white = 2131034305;
    public static final int mbridge_teal_200 = 2131034306;
    public static final int mbridge_teal_700 = 2131034307;
    /**
     * Ten mbridge_video_common_alertview_ constants run from 2131034308 to 2131034317. Each
     * _default and _pressed pair for the cancel and confirm buttons takes two adjacent values.
     */
    public static final int mbridge_video_common_alertview_bg = 2131034308;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131034309;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131034310;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131034311;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131034312;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131034313;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131034314;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131034315;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131034316;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131034317;
    /**
     * Last and highest value. The span from 2131034261 to here is 57, which matches 58 fields with
     * no gaps.
     */
    public static final int mbridge_white = 2131034318;

    /**
     * Private and empty, so no instance can be made outside the class; the constants are read
     * through the class name alone.
     */
    private R$color() {
    }
}
