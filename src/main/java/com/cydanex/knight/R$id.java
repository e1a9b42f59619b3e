/*
 * Declares 159 int constants for id names, running without gaps from 2131296718 to 2131296876, one
 * per field. Some names also appear in other holders with other numbers: mbridge_bt_container is
 * 2131296729 here but 2131492996 in R$layout. Callers must therefore pick the holder that matches
 * how the number will be used. All values are compile-time constants, so readers inline them when
 * compiled, and they can serve as switch case labels because none repeats.
 */
package com.cydanex.knight;

public final class R$id {
    /**
     * The three camel-case names take 2131296718, 2131296719 and 2131296720 and must be written
     * with that exact casing. Java names are case-sensitive, so any other spelling is an
     * undeclared field.
     */
    public static final int mbridgeAttached = 2131296718;
    public static final int mbridgeClicked = 2131296719;
    public static final int mbridgeDetached = 2131296720;
    public static final int mbridge_animation_click_view = 2131296721;
    /**
     * The seven mbridge_bottom_ names mirror seven mbridge_top_ names further down, and each top
     * value is exactly 113 above its bottom partner: bottom_finger_bg is 2131296722 and
     * top_finger_bg is 2131296835. That offset holds only while both groups keep their current
     * positions.
     */
    public static final int mbridge_bottom_finger_bg = 2131296722;
    public static final int mbridge_bottom_icon_iv = 2131296723;
    public static final int mbridge_bottom_item_rl = 2131296724;
    public static final int mbridge_bottom_iv = 2131296725;
    public static final int mbridge_bottom_play_bg = 2131296726;
    public static final int mbridge_bottom_ration = 2131296727;
    public static final int mbridge_bottom_title_tv = 2131296728;
    public static final int mbridge_bt_container = 2131296729;
    public static final int mbridge_bt_container_root = 2131296730;
    public static final int mbridge_center_view = 2131296731;
    public static final int mbridge_choice_frl = 2131296732;
    public static final int mbridge_choice_one_countdown_tv = 2131296733;
    public static final int mbridge_cta_layout = 2131296734;
    public static final int mbridge_ec_layout_center = 2131296735;
    public static final int mbridge_ec_layout_top = 2131296736;
    /**
     * Thirteen mbridge_full_ ids, 2131296737 to 2131296749, for animation, close, loading, player
     * and text names.
     */
    public static final int mbridge_full_animation_content = 2131296737;
    public static final int mbridge_full_animation_player = 2131296738;
    public static final int mbridge_full_iv_close = 2131296739;
    public static final int mbridge_full_pb_loading = 2131296740;
    public static final int mbridge_full_player_parent = 2131296741;
    public static final int mbridge_full_rl_close = 2131296742;
    public static final int mbridge_full_rl_playcontainer = 2131296743;
    public static final int mbridge_full_tv_display_content = 2131296744;
    public static final int mbridge_full_tv_display_description = 2131296745;
    public static final int mbridge_full_tv_display_icon = 2131296746;
    public static final int mbridge_full_tv_display_title = 2131296747;
    public static final int mbridge_full_tv_feeds_star = 2131296748;
    public static final int mbridge_full_tv_install = 2131296749;
    /**
     * Three interstitial ids at 2131296750, 2131296751 and 2131296752.
     */
    public static final int mbridge_interstitial_iv_close = 2131296750;
    public static final int mbridge_interstitial_pb = 2131296751;
    public static final int mbridge_interstitial_wv = 2131296752;
    /**
     * Sixteen mbridge_iv_ ids run from 2131296753 to 2131296768. mbridge_iv_close at 2131296756 is
     * distinct from the full, interstitial, order view and vec close names at 2131296739,
     * 2131296750, 2131296796 and 2131296855, so each close name has its own number.
     */
    public static final int mbridge_iv_adbanner = 2131296753;
    public static final int mbridge_iv_adbanner_bg = 2131296754;
    public static final int mbridge_iv_appicon = 2131296755;
    public static final int mbridge_iv_close = 2131296756;
    public static final int mbridge_iv_flag = 2131296757;
    public static final int mbridge_iv_icon = 2131296758;
    public static final int mbridge_iv_iconbg = 2131296759;
    public static final int mbridge_iv_link = 2131296760;
    public static final int mbridge_iv_logo = 2131296761;
    public static final int mbridge_iv_pause = 2131296762;
    public static final int mbridge_iv_play = 2131296763;
    public static final int mbridge_iv_playend_pic = 2131296764;
    public static final int mbridge_iv_sound = 2131296765;
    public static final int mbridge_iv_sound_animation = 2131296766;
    public static final int mbridge_iv_vastclose = 2131296767;
    public static final int mbridge_iv_vastok = 2131296768;
    public static final int mbridge_layout_bottomLayout = 2131296769;
    public static final int mbridge_ll_loading = 2131296770;
    public static final int mbridge_ll_playerview_container = 2131296771;
    /**
     * Ten mbridge_lv_ ids, from 2131296772 to 2131296781.
     */
    public static final int mbridge_lv_desc_tv = 2131296772;
    public static final int mbridge_lv_icon_iv = 2131296773;
    public static final int mbridge_lv_item_rl = 2131296774;
    public static final int mbridge_lv_iv = 2131296775;
    public static final int mbridge_lv_iv_bg = 2131296776;
    public static final int mbridge_lv_iv_burl = 2131296777;
    public static final int mbridge_lv_iv_cover = 2131296778;
    public static final int mbridge_lv_sv_starlevel = 2131296779;
    public static final int mbridge_lv_title_tv = 2131296780;
    public static final int mbridge_lv_tv_install = 2131296781;
    public static final int mbridge_more_offer_ll_item = 2131296782;
    public static final int mbridge_moreoffer_hls = 2131296783;
    public static final int mbridge_my_big_img = 2131296784;
    /**
     * Native and nativex ids span 2131296785 to 2131296794. The webview layout name and its
     * _webview child name are adjacent at 2131296793 and 2131296794.
     */
    public static final int mbridge_native_ec_controller = 2131296785;
    public static final int mbridge_native_ec_layer_layout = 2131296786;
    public static final int mbridge_native_ec_layout = 2131296787;
    public static final int mbridge_native_endcard_feed_btn = 2131296788;
    public static final int mbridge_native_order_camp_controller = 2131296789;
    public static final int mbridge_native_order_camp_feed_btn = 2131296790;
    public static final int mbridge_native_pb = 2131296791;
    public static final int mbridge_native_rl_root = 2131296792;
    public static final int mbridge_nativex_webview_layout = 2131296793;
    public static final int mbridge_nativex_webview_layout_webview = 2131296794;
    /**
     * Four order view ids, 2131296795 to 2131296798.
     */
    public static final int mbridge_order_view_h_lv = 2131296795;
    public static final int mbridge_order_view_iv_close = 2131296796;
    public static final int mbridge_order_view_lv = 2131296797;
    public static final int mbridge_order_viewed_tv = 2131296798;
    /**
     * Three playercommon ids, 2131296799 to 2131296801.
     */
    public static final int mbridge_playercommon_ll_loading = 2131296799;
    public static final int mbridge_playercommon_ll_sur_container = 2131296800;
    public static final int mbridge_playercommon_rl_root = 2131296801;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are three distinct ids:
     * 2131296802, 2131296803 and 2131296804. Names that differ only in case or a trailing digit do
     * not share a value here.
     */
    public static final int mbridge_progress = 2131296802;
    public static final int mbridge_progressBar = 2131296803;
    public static final int mbridge_progressBar1 = 2131296804;
    /**
     * Seventeen mbridge_reward_ ids, from 2131296805 to 2131296821.
     */
    public static final int mbridge_reward_bottom_widget = 2131296805;
    public static final int mbridge_reward_choice_one_like_iv = 2131296806;
    public static final int mbridge_reward_click_tv = 2131296807;
    public static final int mbridge_reward_cta_layout = 2131296808;
    public static final int mbridge_reward_desc_tv = 2131296809;
    public static final int mbridge_reward_end_card_item_iv = 2131296810;
    public static final int mbridge_reward_end_card_item_title_tv = 2131296811;
    public static final int mbridge_reward_end_card_like_tv = 2131296812;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131296813;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131296814;
    public static final int mbridge_reward_icon_riv = 2131296815;
    public static final int mbridge_reward_logo_iv = 2131296816;
    public static final int mbridge_reward_popview = 2131296817;
    public static final int mbridge_reward_root_container = 2131296818;
    public static final int mbridge_reward_segment_progressbar = 2131296819;
    public static final int mbridge_reward_stars_mllv = 2131296820;
    public static final int mbridge_reward_title_tv = 2131296821;
    public static final int mbridge_rl_content = 2131296822;
    public static final int mbridge_rl_mediaview_root = 2131296823;
    public static final int mbridge_rl_playing_close = 2131296824;
    public static final int mbridge_sound_switch = 2131296825;
    public static final int mbridge_sv_starlevel = 2131296826;
    public static final int mbridge_tag_icon = 2131296827;
    public static final int mbridge_tag_title = 2131296828;
    public static final int mbridge_temp_container = 2131296829;
    public static final int mbridge_textView = 2131296830;
    public static final int mbridge_text_layout = 2131296831;
    public static final int mbridge_textureview = 2131296832;
    public static final int mbridge_title_layout = 2131296833;
    /**
     * mbridge_top_control at 2131296834 sits just before the top group and has no bottom
     * counterpart, so it is outside the offset of 113.
     */
    public static final int mbridge_top_control = 2131296834;
    public static final int mbridge_top_finger_bg = 2131296835;
    public static final int mbridge_top_icon_iv = 2131296836;
    public static final int mbridge_top_item_rl = 2131296837;
    public static final int mbridge_top_iv = 2131296838;
    public static final int mbridge_top_play_bg = 2131296839;
    public static final int mbridge_top_ration = 2131296840;
    public static final int mbridge_top_title_tv = 2131296841;
    /**
     * Twelve mbridge_tv_ ids, from 2131296842 to 2131296853.
     */
    public static final int mbridge_tv_appdesc = 2131296842;
    public static final int mbridge_tv_apptitle = 2131296843;
    public static final int mbridge_tv_count = 2131296844;
    public static final int mbridge_tv_cta = 2131296845;
    public static final int mbridge_tv_desc = 2131296846;
    public static final int mbridge_tv_install = 2131296847;
    public static final int mbridge_tv_number = 2131296848;
    public static final int mbridge_tv_number_layout = 2131296849;
    public static final int mbridge_tv_reward_status = 2131296850;
    public static final int mbridge_tv_title = 2131296851;
    public static final int mbridge_tv_vasttag = 2131296852;
    public static final int mbridge_tv_vasttitle = 2131296853;
    /**
     * Five mbridge_vec_ ids, from 2131296854 to 2131296858.
     */
    public static final int mbridge_vec_btn = 2131296854;
    public static final int mbridge_vec_iv_close = 2131296855;
    public static final int mbridge_vec_iv_icon = 2131296856;
    public static final int mbridge_vec_tv_desc = 2131296857;
    public static final int mbridge_vec_tv_title = 2131296858;
    public static final int mbridge_vfpv = 2131296859;
    public static final int mbridge_vfpv_fl = 2131296860;
    /**
     * Six alert view ids, 2131296861 to 2131296866. R$color and R$dimen use the same
     * mbridge_video_common_alertview_ prefix, but there it carries unrelated numbers.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131296861;
    public static final int mbridge_video_common_alertview_confirm_button = 2131296862;
    public static final int mbridge_video_common_alertview_contentview = 2131296863;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131296864;
    public static final int mbridge_video_common_alertview_line = 2131296865;
    public static final int mbridge_video_common_alertview_titleview = 2131296866;
    /**
     * Four mbridge_video_templete_ ids, 2131296868 to 2131296871, follow the progress bar id at
     * 2131296867.
     */
    public static final int mbridge_video_progress_bar = 2131296867;
    public static final int mbridge_video_templete_container = 2131296868;
    public static final int mbridge_video_templete_progressbar = 2131296869;
    public static final int mbridge_video_templete_videoview = 2131296870;
    public static final int mbridge_video_templete_webview_parent = 2131296871;
    public static final int mbridge_videoview_bg = 2131296872;
    public static final int mbridge_view_cover = 2131296873;
    public static final int mbridge_viewgroup_ctaroot = 2131296874;
    /**
     * The last two ids, 2131296875 and 2131296876, close the range at its highest values.
     */
    public static final int mbridge_windwv_close = 2131296875;
    public static final int mbridge_windwv_content_rl = 2131296876;

    /**
     * Private, so the ids are reached only as static fields.
     */
    private R$id() {
    }
}
