/*
 * Defines the Parcelable results of the ActionResult family. BaseActionResult and its two
 * subclasses carry a level and flags; Skipped, Cancelled, Completed and the two Failed kinds are
 * field-less singletons that write one placeholder int; DisplayChanged is an enum. For every type,
 * the CREATOR must read exactly the ints that its writeToParcel wrote, in the same order, or later
 * reads from the same parcel shift.
 */
package app.onboarding3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public interface ActionResult extends Parcelable {

    /**
     * Holds a level and an enabled flag for the two data-carrying results. Both subclasses declare
     * their own level and enabled fields and override the getters to return those, so in both the
     * getters read the subclass fields, not the ones set here.
     */
    public static abstract class BaseActionResult implements ActionResult {

        public final int level;
        public final boolean enabled;

        public BaseActionResult(int level, boolean enabled) {
            this.level = level;
            this.enabled = enabled;
        }

        public int getLevel() {
            return this.level;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        /**
         * Carries a level plus active and enabled flags, parcelled as three ints: level, then
         * active as 1 or 0, then enabled as 1 or 0.
         */
        public static final class FullActionResult extends BaseActionResult {

            public final boolean enabled;
            public final boolean active;
            public final int level;

            /**
             * Android looks up a public static field named CREATOR when it reads the object back
             * from a parcel, so this field's name and modifiers must stay as they are.
             */
            public static final Parcelable.Creator<FullActionResult> CREATOR = new Creator();

            public static final class Creator implements Parcelable.Creator<FullActionResult> {
                @Override // android.os.Parcelable.Creator
                public FullActionResult createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Java evaluates constructor arguments left to right, so the three reads take
                    // level, active and enabled in the order writeToParcel wrote them. Any nonzero
                    // int reads back as true.
                    return new FullActionResult(parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0);
                }

                @Override // android.os.Parcelable.Creator
                public FullActionResult[] newArray(int size) {
                    return new FullActionResult[size];
                }
            }

            /**
             * Builds from a flag mask. The value 2 in the mask forces active to true whatever the
             * argument, and the value 4 sets enabled, which is otherwise false. For example, mask
             * 6 gives active true and enabled true, while mask 0 with active false leaves both
             * false.
             */
            public FullActionResult(int level, boolean active, int mask) {
                this(level, (mask & 2) != 0 ? true : active, (mask & 4) != 0);
            }

            /**
             * Passes level and enabled to the base class as well, so the base fields and this
             * class's fields hold the same values.
             */
            public FullActionResult(int level, boolean active, boolean enabled) {
                super(level, enabled);
                this.level = level;
                this.active = active;
                this.enabled = enabled;
            }

            @Override
            public int getLevel() {
                return this.level;
            }

            @Override
            public boolean isEnabled() {
                return this.enabled;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds only ints and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");
                // This write order is the read order in Creator.createFromParcel; change both
                // together.
                out.writeInt(this.level);
                out.writeInt(this.active ? 1 : 0);
                out.writeInt(this.enabled ? 1 : 0);
            }
        }

        /**
         * Carries a level and one enabled flag, parcelled as two ints in that order.
         */
        public static final class SimpleActionResult extends BaseActionResult {

            public final boolean enabled;
            public final int level;

            public static final Parcelable.Creator<SimpleActionResult> CREATOR = new Creator();

            public static final class Creator implements Parcelable.Creator<SimpleActionResult> {
                @Override // android.os.Parcelable.Creator
                public SimpleActionResult createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    return new SimpleActionResult(parcel.readInt(), parcel.readInt() != 0);
                }

                @Override // android.os.Parcelable.Creator
                public SimpleActionResult[] newArray(int size) {
                    return new SimpleActionResult[size];
                }
            }

            public SimpleActionResult(int level, boolean enabled) {
                // The base class always receives true here. isEnabled below returns this class's
                // own enabled field, so callers see the constructor argument.
                super(level, true);
                this.level = level;
                this.enabled = enabled;
            }

            @Override
            public int getLevel() {
                return this.level;
            }

            @Override
            public boolean isEnabled() {
                return this.enabled;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");
                out.writeInt(this.level);
                out.writeInt(this.enabled ? 1 : 0);
            }
        }
    }

    /**
     * Its CREATOR returns INSTANCE, so a value read from a parcel is the receiving side's
     * Skipped.INSTANCE, and reference comparisons against INSTANCE hold.
     */
    public static final class Skipped implements ActionResult {

        public static final Skipped INSTANCE = new Skipped();

        public static final Parcelable.Creator<Skipped> CREATOR = new Creator();

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<Skipped> {
            @Override // android.os.Parcelable.Creator
            public Skipped createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is ignored. The read only consumes the int that writeToParcel put
                // there, so whatever follows in the parcel lines up.
                parcel.readInt();
                return Skipped.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public Skipped[] newArray(int size) {
                return new Skipped[size];
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes a fixed 1 because the CREATOR consumes exactly one int; the value itself
            // carries nothing.
            out.writeInt(1);
        }
    }

    /**
     * Uses the same one-int layout and singleton read-back as Skipped.
     */
    public static final class Cancelled implements ActionResult {

        public static final Cancelled INSTANCE = new Cancelled();

        public static final Parcelable.Creator<Cancelled> CREATOR = new Creator();

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<Cancelled> {
            @Override // android.os.Parcelable.Creator
            public Cancelled createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return Cancelled.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public Cancelled[] newArray(int size) {
                return new Cancelled[size];
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    /**
     * Groups the two failure results, so one instanceof Failed check covers both.
     */
    public interface Failed extends ActionResult {

        /**
         * Uses the same one-int layout and singleton read-back as Skipped.
         */
        public static final class Denied implements Failed {

            public static final Denied INSTANCE = new Denied();

            public static final Parcelable.Creator<Denied> CREATOR = new Creator();

            @Override
            public int describeContents() {
                return 0;
            }

            public static final class Creator implements Parcelable.Creator<Denied> {
                @Override // android.os.Parcelable.Creator
                public Denied createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    parcel.readInt();
                    return Denied.INSTANCE;
                }

                @Override // android.os.Parcelable.Creator
                public Denied[] newArray(int size) {
                    return new Denied[size];
                }
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");
                out.writeInt(1);
            }
        }

        public static final class Unavailable implements Failed {

            public static final Unavailable INSTANCE = new Unavailable();

            public static final Parcelable.Creator<Unavailable> CREATOR = new Creator();

            @Override
            public int describeContents() {
                return 0;
            }

            public static final class Creator implements Parcelable.Creator<Unavailable> {
                @Override // android.os.Parcelable.Creator
                public Unavailable createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    parcel.readInt();
                    return Unavailable.INSTANCE;
                }

                @Override // android.os.Parcelable.Creator
                public Unavailable[] newArray(int size) {
                    return new Unavailable[size];
                }
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");
                out.writeInt(1);
            }
        }
    }

    /**
     * Uses the same one-int layout and singleton read-back as Skipped.
     */
    public static final class Completed implements ActionResult {

        public static final Completed INSTANCE = new Completed();

        public static final Parcelable.Creator<Completed> CREATOR = new Creator();

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<Completed> {
            @Override // android.os.Parcelable.Creator
            public Completed createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return Completed.INSTANCE;
            }

            @Override // android.os.Parcelable.Creator
            public Completed[] newArray(int size) {
                return new Completed[size];
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    /** Tells the floating button to read its sign size again (the settings page stored a new one). */
    ActionResult SignSizeChanged = DisplayChanged.SignSize;

    /** Tells the floating button to read its opacity again. */
    ActionResult OpacityChanged = DisplayChanged.Opacity;

    /**
     * A display setting of the floating button that changed. The parcel holds the ordinal, and
     * reading it back returns the same constant.
     */
    public enum DisplayChanged implements ActionResult {
        /**
         * Constants are parcelled by position, so reordering or inserting constants changes what a
         * given int decodes to. Sender and receiver need the same order.
         */
        SignSize,
        Opacity;

        public static final Parcelable.Creator<DisplayChanged> CREATOR = new Parcelable.Creator<DisplayChanged>() {
            @Override
            public DisplayChanged createFromParcel(Parcel parcel) {
                // An int outside 0 to values().length - 1 makes this array index throw
                // ArrayIndexOutOfBoundsException.
                return values()[parcel.readInt()];
            }

            @Override
            public DisplayChanged[] newArray(int size) {
                return new DisplayChanged[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(ordinal());
        }
    }
}
