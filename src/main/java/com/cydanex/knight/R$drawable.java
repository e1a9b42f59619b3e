/*
 * Declares 135 int constants for drawable names, numbered from 2131165606 to 2131165740, each
 * field one above the last; the span of 134 matches the field count, so there is no gap. The range
 * does not overlap the numbers in the color, id, layout or other holders here, so one int never
 * means two constants across them. A name may still recur in another holder with a different
 * number: mbridge_nativex_sound_bg is 2131165676 here but 2131034287 in R$color. The holder class,
 * not the name, selects the value, and the fields are inlined into readers when those are
 * compiled.
 */
package com.cydanex.knight;

public final class R$drawable {
    /**
     * Lowest value in the class, 2131165606; every later field adds one.
     */
    public static final int mbridge_banner_close = 2131165606;
    public static final int mbridge_bottom_media_control = 2131165607;
    /**
     * Seven mbridge_cm_alertview_ values run from 2131165608 to 2131165614: a base name, then _nor
     * and _pressed variants, for cancel and again for confirm. Each variant has its own number.
     */
    public static final int mbridge_cm_alertview_bg = 2131165608;
    public static final int mbridge_cm_alertview_cancel_bg = 2131165609;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131165610;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131165611;
    public static final int mbridge_cm_alertview_confirm_bg = 2131165612;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131165613;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131165614;
    /**
     * mbridge_cm_backward and its _disabled, _nor and _selected variants take four adjacent
     * values, 2131165615 to 2131165618. The forward and refresh sets below follow the same pattern
     * with their own numbers.
     */
    public static final int mbridge_cm_backward = 2131165615;
    public static final int mbridge_cm_backward_disabled = 2131165616;
    public static final int mbridge_cm_backward_nor = 2131165617;
    public static final int mbridge_cm_backward_selected = 2131165618;
    public static final int mbridge_cm_btn_shake = 2131165619;
    public static final int mbridge_cm_circle_50black = 2131165620;
    public static final int mbridge_cm_end_animation = 2131165621;
    public static final int mbridge_cm_exits = 2131165622;
    public static final int mbridge_cm_exits_nor = 2131165623;
    public static final int mbridge_cm_exits_selected = 2131165624;
    /**
     * Six values under mbridge_cm_feedback_, 2131165625 to 2131165630, for the button and dialog
     * names.
     */
    public static final int mbridge_cm_feedback_btn_bg = 2131165625;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131165626;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131165627;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131165628;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131165629;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131165630;
    /**
     * Forward set: 2131165631 for the base name, then 2131165632, 2131165633 and 2131165634 for
     * _disabled, _nor and _selected.
     */
    public static final int mbridge_cm_forward = 2131165631;
    public static final int mbridge_cm_forward_disabled = 2131165632;
    public static final int mbridge_cm_forward_nor = 2131165633;
    public static final int mbridge_cm_forward_selected = 2131165634;
    public static final int mbridge_cm_head = 2131165635;
    public static final int mbridge_cm_highlight = 2131165636;
    public static final int mbridge_cm_progress = 2131165637;
    public static final int mbridge_cm_progress_drawable = 2131165638;
    public static final int mbridge_cm_progress_icon = 2131165639;
    /**
     * The refresh set has three values, 2131165640 to 2131165642, and unlike backward and forward
     * it has no _disabled variant.
     */
    public static final int mbridge_cm_refresh = 2131165640;
    public static final int mbridge_cm_refresh_nor = 2131165641;
    public static final int mbridge_cm_refresh_selected = 2131165642;
    public static final int mbridge_cm_tail = 2131165643;
    /**
     * Star names come in normal and selected pairs: demo star nor 2131165644 and sel 2131165645,
     * then the download message pair at 2131165646 and 2131165647.
     */
    public static final int mbridge_demo_star_nor = 2131165644;
    public static final int mbridge_demo_star_sel = 2131165645;
    public static final int mbridge_download_message_dialog_star_sel = 2131165646;
    public static final int mbridge_download_message_dilaog_star_nor = 2131165647;
    public static final int mbridge_finger_media_control = 2131165648;
    public static final int mbridge_icon_click_circle = 2131165649;
    public static final int mbridge_icon_click_hand = 2131165650;
    public static final int mbridge_icon_play_bg = 2131165651;
    public static final int mbridge_interstitial_close = 2131165652;
    public static final int mbridge_interstitial_over = 2131165653;
    public static final int mbridge_native_bg_loading_camera = 2131165654;
    /**
     * Twenty-four mbridge_nativex_ values run from 2131165655 to 2131165678.
     */
    public static final int mbridge_nativex_close = 2131165655;
    public static final int mbridge_nativex_cta_land_nor = 2131165656;
    public static final int mbridge_nativex_cta_land_pre = 2131165657;
    public static final int mbridge_nativex_cta_por_nor = 2131165658;
    public static final int mbridge_nativex_cta_por_pre = 2131165659;
    public static final int mbridge_nativex_full_land_close = 2131165660;
    public static final int mbridge_nativex_full_protial_close = 2131165661;
    public static final int mbridge_nativex_fullview_background = 2131165662;
    public static final int mbridge_nativex_pause = 2131165663;
    public static final int mbridge_nativex_play = 2131165664;
    public static final int mbridge_nativex_play_bg = 2131165665;
    public static final int mbridge_nativex_play_progress = 2131165666;
    /**
     * The eight numbered sound names are consecutive, so sound n equals 2131165666 + n; for
     * example, sound5 is 2131165671. Any code that computes an index this way depends on the eight
     * staying adjacent and in order.
     */
    public static final int mbridge_nativex_sound1 = 2131165667;
    public static final int mbridge_nativex_sound2 = 2131165668;
    public static final int mbridge_nativex_sound3 = 2131165669;
    public static final int mbridge_nativex_sound4 = 2131165670;
    public static final int mbridge_nativex_sound5 = 2131165671;
    public static final int mbridge_nativex_sound6 = 2131165672;
    public static final int mbridge_nativex_sound7 = 2131165673;
    public static final int mbridge_nativex_sound8 = 2131165674;
    public static final int mbridge_nativex_sound_animation = 2131165675;
    public static final int mbridge_nativex_sound_bg = 2131165676;
    public static final int mbridge_nativex_sound_close = 2131165677;
    public static final int mbridge_nativex_sound_open = 2131165678;
    public static final int mbridge_order_layout_list_bg = 2131165679;
    /**
     * The mbridge_reward_ block holds 47 values, from 2131165680 to 2131165726.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131165680;
    public static final int mbridge_reward_close = 2131165681;
    public static final int mbridge_reward_close_ec = 2131165682;
    public static final int mbridge_reward_end_close_shape_oval = 2131165683;
    public static final int mbridge_reward_end_land_shape = 2131165684;
    public static final int mbridge_reward_end_pager_logo = 2131165685;
    public static final int mbridge_reward_end_shape_oval = 2131165686;
    public static final int mbridge_reward_flag_cn = 2131165687;
    public static final int mbridge_reward_flag_en = 2131165688;
    public static final int mbridge_reward_more_offer_default_bg = 2131165689;
    public static final int mbridge_reward_notice = 2131165690;
    public static final int mbridge_reward_popview_close = 2131165691;
    public static final int mbridge_reward_shape_choice = 2131165692;
    public static final int mbridge_reward_shape_choice_rl = 2131165693;
    public static final int mbridge_reward_shape_end_pager = 2131165694;
    public static final int mbridge_reward_shape_mf_selector = 2131165695;
    public static final int mbridge_reward_shape_mof_like_normal = 2131165696;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131165697;
    public static final int mbridge_reward_shape_order = 2131165698;
    public static final int mbridge_reward_shape_order_history = 2131165699;
    public static final int mbridge_reward_shape_progress = 2131165700;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131165701;
    public static final int mbridge_reward_sound_close = 2131165702;
    public static final int mbridge_reward_sound_open = 2131165703;
    /**
     * The title names come in _land and _por pairs at adjacent values; for example, en land is
     * 2131165706 and en por is 2131165707. The zh and zh_trad names have no _land or _por variant
     * and hold a single value each, 2131165718 and 2131165719.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131165704;
    public static final int mbridge_reward_two_title_arabia_por = 2131165705;
    public static final int mbridge_reward_two_title_en_land = 2131165706;
    public static final int mbridge_reward_two_title_en_por = 2131165707;
    public static final int mbridge_reward_two_title_france_land = 2131165708;
    public static final int mbridge_reward_two_title_france_por = 2131165709;
    public static final int mbridge_reward_two_title_germany_land = 2131165710;
    public static final int mbridge_reward_two_title_germany_por = 2131165711;
    public static final int mbridge_reward_two_title_japan_land = 2131165712;
    public static final int mbridge_reward_two_title_japan_por = 2131165713;
    public static final int mbridge_reward_two_title_korea_land = 2131165714;
    public static final int mbridge_reward_two_title_korea_por = 2131165715;
    public static final int mbridge_reward_two_title_russian_land = 2131165716;
    public static final int mbridge_reward_two_title_russian_por = 2131165717;
    public static final int mbridge_reward_two_title_zh = 2131165718;
    public static final int mbridge_reward_two_title_zh_trad = 2131165719;
    public static final int mbridge_reward_user = 2131165720;
    public static final int mbridge_reward_vast_end_close = 2131165721;
    public static final int mbridge_reward_vast_end_ok = 2131165722;
    public static final int mbridge_reward_video_icon = 2131165723;
    public static final int mbridge_reward_video_progress_bg = 2131165724;
    public static final int mbridge_reward_video_progressbar_bg = 2131165725;
    public static final int mbridge_reward_video_time_count_num_bg = 2131165726;
    /**
     * From here the names leave the reward prefix. Eleven shape, slide and splash values span
     * 2131165727 to 2131165737.
     */
    public static final int mbridge_shape_btn = 2131165727;
    public static final int mbridge_shape_line = 2131165728;
    public static final int mbridge_shape_splash_corners_14 = 2131165729;
    public static final int mbridge_slide_hand = 2131165730;
    public static final int mbridge_slide_rightarrow = 2131165731;
    public static final int mbridge_splash_adchoice = 2131165732;
    public static final int mbridge_splash_button_bg_gray = 2131165733;
    public static final int mbridge_splash_button_bg_gray_55 = 2131165734;
    public static final int mbridge_splash_button_bg_green = 2131165735;
    public static final int mbridge_splash_close_bg = 2131165736;
    public static final int mbridge_splash_notice = 2131165737;
    /**
     * Three star names close the list at 2131165738, 2131165739 and 2131165740, the highest value
     * in the class.
     */
    public static final int mbridge_video_common_full_star = 2131165738;
    public static final int mbridge_video_common_full_while_star = 2131165739;
    public static final int mbridge_video_common_half_star = 2131165740;

    /**
     * Private, so the class serves only as a namespace for its static fields.
     */
    private R$drawable() {
    }
}
