/*
 * Defines the parcelable destinations a Navigator can open, each identified by a route string and
 * a title string resource id. Fixed screens are singleton subclasses of NamedNavDestination. Each
 * one parcels as a single placeholder int, and its creator returns the shared INSTANCE, so a
 * destination keeps reference equality after a parcel round trip. WrappedNavDestination pairs any
 * destination with NavParams, which FragmentNavigator.navigate uses in place of its own params
 * argument. NavParams holds only whether the transition is animated.
 */
package app.onboarding2;

import ai.zalo.kiki.car.R;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public abstract class NavDestination implements Parcelable {
    /**
     * Title string resource id passed by each subclass, for example
     * R.string.setting_max_speed_title for SpeedLimitSetting.
     */
    public final int id;
    /**
     * Route key naming the destination, such as "FAQSetting" or "Diagnose".
     */
    public final String route;

    public String getRoute() {
        return this.route;
    }

    public int getId() {
        return this.id;
    }

    public NavDestination(String str, int i) {
        this.route = str;
        this.id = i;
    }

    /**
     * Navigation options. An instance parcels as one int, 1 for animated and 0 otherwise, and
     * equals any other NavParams with the same flag.
     */
    public static final class NavParams implements Parcelable {
        public final boolean animated;
        public static final Parcelable.Creator<NavParams> CREATOR = new NavParamsCreator();

        public NavParams(boolean z) {
            this.animated = z;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof NavParams) && this.animated == ((NavParams) obj).animated;
        }

        @Override
        public final int hashCode() {
            // Returns 1 when animated and 0 otherwise, which agrees with equals because equals
            // compares only that flag.
            boolean z = this.animated;
            if (z) {
                return 1;
            }
            return z ? 1 : 0;
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        /**
         * The no-argument form is animated, the same value FragmentNavigator uses when it is given
         * no params.
         */
        public NavParams() {
            this(true);
        }

        @Override
        public final String toString() {
            // Yields "Params(animated=true)" or "Params(animated=false)".
            return new StringBuilder("Params(animated=").append(this.animated).append(')').toString();
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Must stay in step with NavParamsCreator.createFromParcel, which reads exactly one
            // int. WrappedNavDestination also writes its params through this method and reads them
            // back through that creator.
            parcel.writeInt(this.animated ? 1 : 0);
        }

        public static final class NavParamsCreator implements Parcelable.Creator<NavParams> {
            @Override // android.os.Parcelable.Creator
            public final NavParams createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Any non-zero int reads as animated, so 1 gives true and 0 gives false.
                return new NavParams(parcel.readInt() != 0);
            }

            @Override // android.os.Parcelable.Creator
            public final NavParams[] newArray(int i) {
                // Parcel calls this when reading typed arrays; it returns an array of the
                // requested length with every slot null.
                return new NavParams[i];
            }
        }
    }

    /**
     * Wraps another destination together with explicit NavParams. It reports the inner
     * destination's route and id, so code that looks only at those sees the wrapped screen.
     */
    public static final class WrappedNavDestination extends NavDestination {
        public static final Parcelable.Creator<WrappedNavDestination> CREATOR = new WrappedNavDestinationCreator();
        public final NavDestination destination;
        public final NavParams params;

        public WrappedNavDestination(NavDestination navDestination, NavParams navParams) {
            super(navDestination.getRoute(), navDestination.getId());
            Intrinsics.checkNotNullParameter(navDestination, "destination");
            Intrinsics.checkNotNullParameter(navParams, "params");
            // Both fields are kept exactly as given, and they alone decide equality, hashing and
            // the parcel form.
            this.destination = navDestination;
            this.params = navParams;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WrappedNavDestination)) {
                return false;
            }
            WrappedNavDestination wrappedNavDestination = (WrappedNavDestination) obj;
            // areEqual treats two nulls as equal and otherwise calls equals. The singleton
            // destinations do not override equals, so two wrappers match only when they hold the
            // same INSTANCE and equal params.
            return Intrinsics.areEqual(this.destination, wrappedNavDestination.destination) && Intrinsics.areEqual(this.params, wrappedNavDestination.params);
        }

        @Override
        public final int hashCode() {
            // Combines the two hashes with the usual 31 multiplier; for example, an inner
            // destination with hash h and animated params gives h * 31 + 1.
            return (this.destination.hashCode() * 31) + this.params.hashCode();
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Writes the inner destination first, with its class name so it can be re-created, and
            // then the params int; the creator reads them back in that same order.
            parcel.writeParcelable(this.destination, i);
            this.params.writeToParcel(parcel, i);
        }

        @Override
        public final String toString() {
            // The string form starts with "Custom(", for example "Custom(destination=...,
            // params=Params(animated=true))".
            return "Custom(destination=" + this.destination + ", params=" + this.params + ')';
        }

        public static final class WrappedNavDestinationCreator implements Parcelable.Creator<WrappedNavDestination> {
            @Override // android.os.Parcelable.Creator
            public final WrappedNavDestination createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Uses this class's class loader to find the inner destination's creator. The
                // result is cast to NavDestination, so whatever was written must be one.
                Parcelable readParcelable = parcel.readParcelable(WrappedNavDestination.class.getClassLoader());
                // Params are read after the inner destination, mirroring writeToParcel.
                return new WrappedNavDestination((NavDestination) readParcelable, NavParams.CREATOR.createFromParcel(parcel));
            }

            @Override // android.os.Parcelable.Creator
            public final WrappedNavDestination[] newArray(int i) {
                return new WrappedNavDestination[i];
            }
        }
    }

    /**
     * Base for the fixed named screens. It keeps its own copies of route and id and makes getRoute
     * and getId final, so subclasses cannot change what they report.
     */
    public abstract static class NamedNavDestination extends NavDestination {
        public final int id;
        public final String route;

        @Override
        public final String getRoute() {
            return this.route;
        }

        @Override
        public final int getId() {
            return this.id;
        }

        public NamedNavDestination(String str, int i) {
            super(str, i);
            this.route = str;
            // Both copies hold the same values that were passed to the superclass constructor.
            this.id = i;
        }
    }

    /**
     * Singleton destination with route "SpeedLimitSetting". Use INSTANCE instead of creating new
     * objects: equality is by reference, and the creator always hands back INSTANCE.
     */
    public static final class SpeedLimitSetting extends NamedNavDestination {
        public static final Parcelable.Creator<SpeedLimitSetting> CREATOR = new SpeedLimitSettingCreator();
        public static final SpeedLimitSetting INSTANCE = new SpeedLimitSetting();

        public SpeedLimitSetting() {
            super("SpeedLimitSetting", R.string.setting_max_speed_title);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // A placeholder int, since the object has no state to save; the creator reads it and
            // discards it.
            parcel.writeInt(1);
        }

        public static final class SpeedLimitSettingCreator implements Parcelable.Creator<SpeedLimitSetting> {
            @Override // android.os.Parcelable.Creator
            public final SpeedLimitSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the placeholder so the parcel's read position matches what
                // writeToParcel wrote. When this object sits inside a WrappedNavDestination, the
                // params int that follows is then read correctly.
                parcel.readInt();
                // Returns the shared instance instead of a new object, so the round trip keeps
                // identity and equality.
                return SpeedLimitSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final SpeedLimitSetting[] newArray(int i) {
                return new SpeedLimitSetting[i];
            }
        }
    }

    /**
     * Singleton destination for route "FAQSetting", titled by help_faq_title; it parcels the same
     * way as SpeedLimitSetting.
     */
    public static final class FaqSetting extends NamedNavDestination {
        public static final Parcelable.Creator<FaqSetting> CREATOR = new FaqSettingCreator();
        public static final FaqSetting INSTANCE = new FaqSetting();

        public FaqSetting() {
            super("FAQSetting", R.string.help_faq_title);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Placeholder only; FaqSettingCreator reads it back and ignores its value.
            parcel.writeInt(1);
        }

        public static final class FaqSettingCreator implements Parcelable.Creator<FaqSetting> {
            @Override // android.os.Parcelable.Creator
            public final FaqSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Skipping the placeholder keeps any data written after this destination aligned
                // for the next read.
                parcel.readInt();
                // Every unparcelled FaqSetting is this one shared object.
                return FaqSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final FaqSetting[] newArray(int i) {
                return new FaqSetting[i];
            }
        }
    }

    /**
     * Singleton for route "FAQCommonQuestion", which differs from the class name, so code that
     * matches on route must use this exact string.
     */
    public static final class FaqCommonQuestionSetting extends NamedNavDestination {
        public static final Parcelable.Creator<FaqCommonQuestionSetting> CREATOR = new FaqCommonQuestionSettingCreator();
        public static final FaqCommonQuestionSetting INSTANCE = new FaqCommonQuestionSetting();

        public FaqCommonQuestionSetting() {
            super("FAQCommonQuestion", R.string.help_faq_title_common_issues);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Placeholder; its value is never checked on read.
            parcel.writeInt(1);
        }

        public static final class FaqCommonQuestionSettingCreator implements Parcelable.Creator<FaqCommonQuestionSetting> {
            @Override // android.os.Parcelable.Creator
            public final FaqCommonQuestionSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The int is read only to advance the parcel position.
                parcel.readInt();
                // Returns the one shared instance whatever int was read.
                return FaqCommonQuestionSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final FaqCommonQuestionSetting[] newArray(int i) {
                return new FaqCommonQuestionSetting[i];
            }
        }
    }

    /**
     * Singleton for route "CompoundCommandSetting", titled by compound_command_title.
     */
    public static final class CompoundCommandSetting extends NamedNavDestination {
        public static final Parcelable.Creator<CompoundCommandSetting> CREATOR = new CompoundCommandSettingCreator();
        public static final CompoundCommandSetting INSTANCE = new CompoundCommandSetting();

        public CompoundCommandSetting() {
            super("CompoundCommandSetting", R.string.compound_command_title);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Placeholder paired with the single readInt in the creator below.
            parcel.writeInt(1);
        }

        public static final class CompoundCommandSettingCreator implements Parcelable.Creator<CompoundCommandSetting> {
            @Override // android.os.Parcelable.Creator
            public final CompoundCommandSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Returns the shared instance, so reference comparisons against
                // CompoundCommandSetting.INSTANCE still hold after unparcelling.
                return CompoundCommandSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final CompoundCommandSetting[] newArray(int i) {
                return new CompoundCommandSetting[i];
            }
        }
    }

    /**
     * Singleton whose route is "Diagnose", shorter than its class name, titled by
     * setting_diagnose_title.
     */
    public static final class DiagnoseSetting extends NamedNavDestination {
        public static final Parcelable.Creator<DiagnoseSetting> CREATOR = new DiagnoseSettingCreator();
        public static final DiagnoseSetting INSTANCE = new DiagnoseSetting();

        public DiagnoseSetting() {
            super("Diagnose", R.string.setting_diagnose_title);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Placeholder paired with the single readInt in DiagnoseSettingCreator.
            parcel.writeInt(1);
        }

        public static final class DiagnoseSettingCreator implements Parcelable.Creator<DiagnoseSetting> {
            @Override // android.os.Parcelable.Creator
            public final DiagnoseSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Always returns the shared instance.
                return DiagnoseSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final DiagnoseSetting[] newArray(int i) {
                return new DiagnoseSetting[i];
            }
        }
    }

    /**
     * Singleton for route "ReportSetting", titled by help_report_title.
     */
    public static final class ReportSetting extends NamedNavDestination {
        public static final Parcelable.Creator<ReportSetting> CREATOR = new ReportSettingCreator();
        public static final ReportSetting INSTANCE = new ReportSetting();

        public ReportSetting() {
            super("ReportSetting", R.string.help_report_title);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Placeholder paired with the single readInt in ReportSettingCreator.
            parcel.writeInt(1);
        }

        public static final class ReportSettingCreator implements Parcelable.Creator<ReportSetting> {
            @Override // android.os.Parcelable.Creator
            public final ReportSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Always returns the shared instance.
                return ReportSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final ReportSetting[] newArray(int i) {
                return new ReportSetting[i];
            }
        }
    }

    /**
     * Singleton for route "FloatingButtonSetting", titled by str_setting_floating_button.
     */
    public static final class FloatingButtonSetting extends NamedNavDestination {
        public static final Parcelable.Creator<FloatingButtonSetting> CREATOR = new FloatingButtonSettingCreator();
        public static final FloatingButtonSetting INSTANCE = new FloatingButtonSetting();

        public FloatingButtonSetting() {
            super("FloatingButtonSetting", R.string.str_setting_floating_button);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Placeholder paired with the single readInt in FloatingButtonSettingCreator.
            parcel.writeInt(1);
        }

        public static final class FloatingButtonSettingCreator implements Parcelable.Creator<FloatingButtonSetting> {
            @Override // android.os.Parcelable.Creator
            public final FloatingButtonSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Always returns the shared instance.
                return FloatingButtonSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final FloatingButtonSetting[] newArray(int i) {
                return new FloatingButtonSetting[i];
            }
        }
    }

    /**
     * Singleton for route "FAQContactSupport", which differs from the class name, titled by
     * help_faq_title_contact_support.
     */
    public static final class FaqContactSupportSetting extends NamedNavDestination {
        public static final Parcelable.Creator<FaqContactSupportSetting> CREATOR = new FaqContactSupportSettingCreator();
        public static final FaqContactSupportSetting INSTANCE = new FaqContactSupportSetting();

        public FaqContactSupportSetting() {
            super("FAQContactSupport", R.string.help_faq_title_contact_support);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Placeholder paired with the single readInt in FaqContactSupportSettingCreator.
            parcel.writeInt(1);
        }

        public static final class FaqContactSupportSettingCreator implements Parcelable.Creator<FaqContactSupportSetting> {
            @Override // android.os.Parcelable.Creator
            public final FaqContactSupportSetting createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                // Always returns the shared instance.
                return FaqContactSupportSetting.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public final FaqContactSupportSetting[] newArray(int i) {
                return new FaqContactSupportSetting[i];
            }
        }
    }
}
