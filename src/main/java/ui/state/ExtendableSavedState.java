/*
 * Saved state that carries a map of string keys to Bundles next to the parent's super state,
 * written to and read from a Parcel. writeToParcel writes the super state, then the count, the key
 * array and the bundle array. The parcel constructor reads the count and both arrays after its
 * superclass call, and pairs keys with bundles by index.
 */
package ui.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.h_2;

public final class ExtendableSavedState extends savedstate.SuperStateHolder {
    /**
     * The class-loader variant passes its loader on to the superclass; the plain variant passes
     * null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public final ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    public final h_2<String, Bundle> states;

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The order must match writeToParcel: count, then keys, then bundles. Both arrays are
        // sized from the count so they match the lengths that were written.
        int count = parcel.readInt();
        String[] keys = new String[count];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[count];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        this.states = new h_2<>(count);
        for (int i = 0; i < count; i++) {
            this.states.put(keys[i], bundles[i]);
        }
    }

    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Written first, ahead of the count, keys and bundles that the parcel constructor reads
        // after its superclass call.
        parcel.writeParcelable(this.superState, flags);
        h_2<String, Bundle> map = this.states;
        int size = map.size();
        parcel.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        // Keys and values are copied by the same index, so key i and bundle i stay paired when
        // read back.
        for (int i = 0; i < size; i++) {
            keys[i] = map.keyAt(i);
            bundles[i] = map.valueAt(i);
        }
        parcel.writeStringArray(keys);
        // The bundles are written with flags 0, whatever flags were passed in.
        parcel.writeTypedArray(bundles, 0);
    }

    // Always throws; instances are only created from a Parcel.
    public ExtendableSavedState() {
        throw null;
    }
}
