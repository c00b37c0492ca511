/*
 * Models the modes a floating button can be put in as one interface with small final variant
 * classes, each holding at most one value: a boolean, an SLFeedbackData hint, a Visibility, or
 * nothing. Enabled and Toggled share the enabled field of EnabledBase, and Presentation groups two
 * more variants. No variant overrides equals or hashCode, so two instances built with the same
 * value are still unequal, and two separately created NoneMode or Simple objects never match.
 */
package app.floatingbutton2;

import app.mapcache.SLFeedbackData;
import app.ui.model.AlertType;
import kotlin.jvm.internal.Intrinsics;

public interface FloatingButtonMode {
    public static final class Enabled extends EnabledBase {
        public Enabled(boolean enabled) {
            super(enabled);
        }
    }

    public static final class Flag implements FloatingButtonMode {
        public final boolean flag;

        public Flag(boolean value) {
            this.flag = value;
        }
    }

    public static final class Hint implements FloatingButtonMode {
        public final SLFeedbackData hint;

        public Hint(SLFeedbackData data) {
            this.hint = data;
        }
    }

    public static final class NoneMode implements FloatingButtonMode {
    }

    public static final class Toggle implements FloatingButtonMode {
        public final boolean flag;

        public Toggle(boolean value) {
            this.flag = value;
        }
    }

    public static final class Toggled extends EnabledBase {
        /**
         * Set from the same argument the constructor hands to EnabledBase, so isEnabled and
         * enabled always hold the same value.
         */
        public final boolean isEnabled;

        public Toggled(boolean value) {
            super(value);
            this.isEnabled = value;
        }
    }

    public static final class Visible implements FloatingButtonMode {
        public final Visibility visibility;

        public Visible(Visibility visibility) {
            this.visibility = visibility;
        }
    }

    public static final class WithVisibility implements FloatingButtonMode {
        public final Visibility visibility;

        public WithVisibility(Visibility vis) {
            this.visibility = vis;
        }
    }

    public static abstract class EnabledBase implements FloatingButtonMode {
        public final boolean enabled;

        public EnabledBase(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public interface Presentation extends FloatingButtonMode {
        public static final class Detailed implements Presentation {
            public Detailed(AlertType alertType) {
                // A null alert type fails here before construction completes, and the value is not
                // kept in any field.
                Intrinsics.checkNotNullParameter(alertType, "type");
            }
        }

        public static final class Simple implements Presentation {
        }
    }
}
