/*
 * Declares eighteen int constants for string names, consecutive from 2131820819 to 2131820836, in
 * a final class that outside code cannot instantiate. As constant variables, they are inlined into
 * readers at compile time.
 */
package com.cydanex.knight;

public final class R$string {
    /**
     * Eight mbridge_cm_feedback_ names, 2131820819 to 2131820826, for the feedback button, dialog
     * close and submit, four content entries and the title.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131820819;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131820820;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131820821;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131820822;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 2131820823;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131820824;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 2131820825;
    public static final int mbridge_cm_feedback_dialog_title = 2131820826;
    public static final int mbridge_reward_appdesc = 2131820827;
    public static final int mbridge_reward_apptitle = 2131820828;
    public static final int mbridge_reward_clickable_cta_btntext = 2131820829;
    public static final int mbridge_reward_endcard_ad = 2131820830;
    public static final int mbridge_reward_endcard_vast_notice = 2131820831;
    public static final int mbridge_reward_heat_count_unit = 2131820832;
    public static final int mbridge_reward_install = 2131820833;
    /**
     * The time_complete and time_left names take adjacent values, 2131820834 and 2131820835, and
     * are separate fields.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 2131820834;
    public static final int mbridge_reward_video_view_reward_time_left = 2131820835;
    public static final int mbridge_reward_viewed_text_str = 2131820836;

    private R$string() {
    }
}
