/*
 * Rebuilds ContactCoordinateHelper objects from a Parcel and allocates typed arrays of them,
 * serving as the helper's CREATOR.
 */
package com.tw.bt;

import android.os.Parcel;
import android.os.Parcelable;

class ContactCoordinateCreator implements Parcelable.Creator<Object> {
	public Object createFromParcel(Parcel in) {
		return new ContactCoordinateHelper(in);
	}

	public Object[] newArray(int size) {
		return new ContactCoordinateHelper[size];
	}
}
