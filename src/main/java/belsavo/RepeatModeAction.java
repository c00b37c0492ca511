/*
 * Event object that notifies a RepeatModeListener through accept and forwards invoke to its cast
 * argument. It also provides a static code mapping.
 */
package belsavo;

import events.EventDispatcher;

import listeners.RepeatModeListener;

import ud.r_2;

public final class RepeatModeAction implements EventDispatcher.Listener, r_2.a_2 {
    public RepeatModeAction(zb.b_2.a_2 args, int first, int second) {
    }

    public RepeatModeAction(int upper, int middle, int lower) {
    }

    /**
     * Maps 0 through 4 to 1 through 5; for example, 3 gives 4. Every other input, negatives
     * included, gives 0.
     */
    public static final int toMappedValue(int value) {
        if (value == 0) {
            return 1;
        }
        if (value == 1) {
            return 2;
        }
        if (value != 2) {
            return value != 3 ? value != 4 ? 0 : 5 : 4;
        }
        return 3;
    }

    @Override
    public final void accept(Object obj) {
        ((RepeatModeListener) obj).onChanged();
    }

    @Override
    public final void invoke(Object obj) {
        ((zb.b_2) obj).i();
    }
}
