/*
 * Declares 37 int constants for layout names, consecutive from 2131492996 to 2131493032. Several
 * names pair a landscape form and a portrait form at adjacent values. mbridge_bt_container here is
 * 2131492996, which differs from the id of the same name in R$id, 2131296729, so the holder chosen
 * decides which number a caller gets.
 */
package com.cydanex.knight;

public final class R$layout {
    public static final int mbridge_bt_container = 2131492996;
    public static final int mbridge_cm_alertview = 2131492997;
    public static final int mbridge_cm_feedbackview = 2131492998;
    public static final int mbridge_cm_loading_layout = 2131492999;
    public static final int mbridge_interstitial_activity = 2131493000;
    public static final int mbridge_more_offer_activity = 2131493001;
    public static final int mbridge_nativex_fullbasescreen = 2131493002;
    public static final int mbridge_nativex_fullscreen_top = 2131493003;
    public static final int mbridge_nativex_mbmediaview = 2131493004;
    public static final int mbridge_nativex_playerview = 2131493005;
    public static final int mbridge_order_layout_item = 2131493006;
    /**
     * Landscape and portrait list layouts sit at 2131493007 and 2131493008; code choosing between
     * them picks one of these two constants.
     */
    public static final int mbridge_order_layout_list_landscape = 2131493007;
    public static final int mbridge_order_layout_list_portrait = 2131493008;
    public static final int mbridge_playercommon_player_view = 2131493009;
    /**
     * mbridge_reward_activity_video_templete and its _transparent form are separate layouts,
     * 2131493010 and 2131493011.
     */
    public static final int mbridge_reward_activity_video_templete = 2131493010;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131493011;
    public static final int mbridge_reward_clickable_cta = 2131493012;
    /**
     * The end card layouts come as a landscape and portrait pair at 2131493013 and 2131493014.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 2131493013;
    public static final int mbridge_reward_end_card_layout_portrait = 2131493014;
    public static final int mbridge_reward_end_card_more_offer_item = 2131493015;
    public static final int mbridge_reward_endcard_h5 = 2131493016;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131493017;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131493018;
    public static final int mbridge_reward_endcard_native_hor = 2131493019;
    public static final int mbridge_reward_endcard_native_land = 2131493020;
    public static final int mbridge_reward_endcard_vast = 2131493021;
    /**
     * Five layer floor layouts, 2131493022 to 2131493026. The numeric suffixes in three of the
     * names are part of the names only and are not the stored values.
     */
    public static final int mbridge_reward_layer_floor = 2131493022;
    public static final int mbridge_reward_layer_floor_302 = 2131493023;
    public static final int mbridge_reward_layer_floor_802 = 2131493024;
    public static final int mbridge_reward_layer_floor_904 = 2131493025;
    public static final int mbridge_reward_layer_floor_bottom = 2131493026;
    public static final int mbridge_reward_more_offer_view = 2131493027;
    public static final int mbridge_reward_videoend_cover = 2131493028;
    public static final int mbridge_reward_videoview_item = 2131493029;
    public static final int mbridge_reward_view_tag_item = 2131493030;
    /**
     * The choice one layouts end the class at 2131493031 and 2131493032.
     */
    public static final int mbridge_same_choice_one_layout_landscape = 2131493031;
    public static final int mbridge_same_choice_one_layout_portrait = 2131493032;

    private R$layout() {
    }
}
