/*
 * Carries a contact name and number through a Parcel; equality and hash code use only the number,
 * so names never matter in sets or maps.
 */
package com.tw.bt;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactCoordinateHelper implements Parcelable,Cloneable{

	public String mName, mNumber;
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof ContactCoordinateHelper)
		{
			if (mNumber.equals(((ContactCoordinateHelper) o).mNumber)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return mNumber.hashCode();
	}
	
	public ContactCoordinateHelper(String name, String number) {
		mName = name;
		mNumber = number;
	}

	@Override
	public String toString() {
		return "mName:"+mName+" mNumber:"+ mNumber;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mNumber);		
	}
    
	public static final Parcelable.Creator CREATOR = new ContactCoordinateCreator();

	/**
	 * Reads name then number, the same order writeToParcel writes them; changing one order without
	 * the other swaps the two fields.
	 */
	public ContactCoordinateHelper(Parcel in) {
		mName = in.readString();
		mNumber = in.readString();
	}
}
