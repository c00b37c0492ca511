/*
 * A set of decisions about a banner, each optionally carrying the StruggleDialog it concerns. The
 * abstract base stores the dialog passed to its constructor and exposes it through getBanner. Each
 * subclass except NoAction keeps its own copy in a separate field and overrides getBanner, equals,
 * hashCode and toString on that copy. Two states are equal only when they are the same subclass
 * with equal dialogs.
 */
package app.condition;

import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class BannerState {

    /**
     * Set once by the constructor; subclasses that override getBanner read their own field
     * instead, so only NoAction returns this value, which is null.
     */
    public final StruggleDialog banner;

    /**
     * Carries no dialog: both the base field and banner2 stay null, so every instance equals every
     * other one and hashes to 0.
     */
    public static final class DismissBannerByCondition extends BannerState {
        public final StruggleDialog banner2 = null;

        public DismissBannerByCondition() {
            super(null);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DismissBannerByCondition)) {
                return false;
            }
            return Intrinsics.areEqual(this.banner2, ((DismissBannerByCondition) obj).banner2);
        }

        @Override
        public final StruggleDialog getBanner() {
            return this.banner2;
        }

        @Override
        public final int hashCode() {
            StruggleDialog struggleDialog = this.banner2;
            return struggleDialog == null ? 0 : struggleDialog.hashCode();
        }

        @Override
        public final String toString() {
            return "DismissBannerByCondition(banner=" + this.banner2 + ")";
        }
    }

    /**
     * Null-tolerant variant: equals accepts a null dialog on either side and hashCode returns 0
     * for it.
     */
    public static final class IgnoreAutoShowBanner extends BannerState {
        public final StruggleDialog banner3;

        public IgnoreAutoShowBanner(StruggleDialog struggleDialog) {
            super(struggleDialog);
            this.banner3 = struggleDialog;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IgnoreAutoShowBanner)) {
                return false;
            }
            return Intrinsics.areEqual(this.banner3, ((IgnoreAutoShowBanner) obj).banner3);
        }

        @Override
        public final StruggleDialog getBanner() {
            return this.banner3;
        }

        @Override
        public final int hashCode() {
            StruggleDialog struggleDialog = this.banner3;
            return struggleDialog == null ? 0 : struggleDialog.hashCode();
        }

        @Override
        public final String toString() {
            return "IgnoreAutoShowBanner(banner=" + this.banner3 + ")";
        }
    }

    /**
     * Has no fields of its own and keeps Object's identity equals, so the shared instance is not
     * equal to a separately constructed NoAction.
     */
    public static final class NoAction extends BannerState {
        public static final NoAction instance = new NoAction();

        public NoAction() {
            super(null);
        }
    }

    /**
     * Only equal to another ShowBanner. A ShowFeedback or ShowBannerWhenSessionStart holding the
     * same dialog compares unequal because equals checks the exact subclass.
     */
    public static final class ShowBanner extends BannerState {
        public final StruggleDialog banner4;

        public ShowBanner(StruggleDialog struggleDialog) {
            super(struggleDialog);
            this.banner4 = struggleDialog;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShowBanner)) {
                return false;
            }
            return Intrinsics.areEqual(this.banner4, ((ShowBanner) obj).banner4);
        }

        @Override
        public final StruggleDialog getBanner() {
            return this.banner4;
        }

        /**
         * Requires a non-null dialog: banner4 is dereferenced without the null check that
         * DismissBannerByCondition and IgnoreAutoShowBanner use, even though equals tolerates
         * null.
         */
        @Override
        public final int hashCode() {
            return this.banner4.hashCode();
        }

        @Override
        public final String toString() {
            return "ShowBanner(banner=" + this.banner4 + ")";
        }
    }

    /**
     * Uses the same exact-type equality as ShowBanner, and its hashCode likewise dereferences the
     * dialog directly, so it needs a non-null banner5.
     */
    public static final class ShowBannerWhenSessionStart extends BannerState {
        public final StruggleDialog banner5;

        public ShowBannerWhenSessionStart(StruggleDialog struggleDialog) {
            super(struggleDialog);
            this.banner5 = struggleDialog;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShowBannerWhenSessionStart)) {
                return false;
            }
            return Intrinsics.areEqual(this.banner5, ((ShowBannerWhenSessionStart) obj).banner5);
        }

        @Override
        public final StruggleDialog getBanner() {
            return this.banner5;
        }

        @Override
        public final int hashCode() {
            return this.banner5.hashCode();
        }

        @Override
        public final String toString() {
            return "ShowBannerWhenSessionStart(banner=" + this.banner5 + ")";
        }
    }

    /**
     * Uses the same exact-type equality as ShowBanner, and its hashCode dereferences banner6
     * directly, so the dialog must be non-null before hashing.
     */
    public static final class ShowFeedback extends BannerState {
        public final StruggleDialog banner6;

        public ShowFeedback(StruggleDialog struggleDialog) {
            super(struggleDialog);
            this.banner6 = struggleDialog;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShowFeedback)) {
                return false;
            }
            return Intrinsics.areEqual(this.banner6, ((ShowFeedback) obj).banner6);
        }

        @Override
        public final StruggleDialog getBanner() {
            return this.banner6;
        }

        @Override
        public final int hashCode() {
            return this.banner6.hashCode();
        }

        @Override
        public final String toString() {
            return "ShowFeedback(banner=" + this.banner6 + ")";
        }
    }

    /**
     * Subclass constructors pass their dialog, or null, here as well as storing it themselves, so
     * the base field and the subclass field hold the same reference.
     */
    public BannerState(StruggleDialog struggleDialog) {
        this.banner = struggleDialog;
    }

    public StruggleDialog getBanner() {
        return this.banner;
    }
}
