/*
 * Two int constants, 2130771993 and 2130771994, in a final class whose private constructor blocks
 * instantiation.
 */
package com.cydanex.knight;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130771993;
    public static final int mbridge_reward_activity_stay = 2130771994;

    private R$anim() {
    }
}
