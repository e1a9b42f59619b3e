/*
 * Four int constants for style names, 2131886559 to 2131886562, including transparent forms of the
 * common activity style and the theme.
 */
package com.cydanex.knight;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131886559;
    public static final int mbridge_reward_theme = 2131886560;
    public static final int mbridge_transparent_common_activity_style = 2131886561;
    public static final int mbridge_transparent_theme = 2131886562;

    private R$style() {
    }
}
