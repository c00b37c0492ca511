/*
 * Holds the action codes 1 to 10 and turns a code into the name that GuideWithAction.toString
 * prints.
 */
package app.ui.list;

public final class GuideActionsKt {
    public static int[] _values() {
        // Returns a fresh array on each call, so a caller may change it freely.
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    }

    public static int encodeCode(int a, int b, int c, int d) {
        // There is no overflow check, so int arithmetic wraps. For 2, 3, 1, 4 it gives (2*3+1)*4 =
        // 28.
        return (a * b + c) * d;
    }

    public static String actionName(int action) {
        if (action == 1) {
            return "GUIDE";
        }
        if (action == 2) {
            return "SETUP_CALL";
        }
        if (action == 3) {
            return "DEBUG_SHOW_LOG";
        }
        if (action == 4) {
            return "DEBUG_SHOW_APP_INFO";
        }
        if (action == 5) {
            return "DEBUG_CLEAR_DATA";
        }
        if (action == 6) {
            return "DEBUG_SHOW_DEVICE_SPECS";
        }
        if (action == 7) {
            return "DEBUG_GOTO_SETTINGS";
        }
        if (action == 8) {
            return "DEBUG_GUIDE_CLIPBOARD";
        }
        if (action == 9) {
            return "DEBUG_CUSTOM";
        }
        if (action == 10) {
            return "DEBUG_TEST_YOUTUBE";
        }
        // Codes outside 1 to 10, including 0 and negatives, give the four-letter text null, not a
        // null reference.
        return "null";
    }
}
