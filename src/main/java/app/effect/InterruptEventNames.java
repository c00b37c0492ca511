/*
 * Turns an @InterruptEvent int into a fixed label string through a single switch.
 */
package app.effect;

import ai.zalo.kiki.core.app.InterruptEvent;

public final class InterruptEventNames {

    /**
     * Any value without a case, including 1 to 4, falls to the default. For example, toName(3)
     * returns UNKNOWN, while toName(12) returns WC_MSG_USER_INTERRUPT_BY_TOUCH_SCREEN.
     */
    public static final String toName(@InterruptEvent int interruptEvent) {
        switch (interruptEvent) {
            case 0:
                return "AUTO_INTERRUPT_OUTER_BUTTON";
            case 5:
                return "AUTO_INTERRUPT_KIKI_BUTTON";
            case 6:
                return "AUTO_INTERRUPT_BACK_BUTTON";
            case 7:
                return "AUTO_INTERRUPT_HOME_BUTTON";
            case 8:
                return "AUTO_INTERRUPT_GUIDELINE_BUTTON";
            case 9:
                return "AUTO_INTERRUPT_SETTING_BUTTON";
            case 10:
                return "AUTO_INTERRUPT_BY_REQUIRE_ACTIVATE";
            case 11:
                return "AUTO_INTERRUPT_BY_ACTIVATE";
            case 12:
                return "WC_MSG_USER_INTERRUPT_BY_TOUCH_SCREEN";
            case 13:
                return "WC_MSG_USER_INTERRUPT_BY_PHYSICAL_BUTTON";
            default:
                return "UNKNOWN";
        }
    }
}
