/*
 * Six int constants for attribute names, counting up by one from 2130903446 to 2130903451, held in
 * a final class that outside code cannot instantiate.
 */
package com.cydanex.knight;

public final class R$attr {
    public static final int mbridge_click = 2130903446;
    public static final int mbridge_data = 2130903447;
    public static final int mbridge_effect = 2130903448;
    public static final int mbridge_effect_strategy = 2130903449;
    public static final int mbridge_report = 2130903450;
    public static final int mbridge_strategy = 2130903451;

    private R$attr() {
    }
}
