/*
 * Builds an Android Bundle from key/value pairs, choosing the typed put method that matches each
 * value's runtime type. Each pair's first element is cast to String for the key, and its second
 * element is dispatched through a chain of instanceof checks. A value of no supported type throws
 * IllegalArgumentException naming the type and the key. Pairs are stored in argument order, so a
 * repeated key keeps the value from its last pair.
 */
package app.util.bundle;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;

import kotlin.Pair;
import app.bundlecompat.BundleBinderCompat;
import app.bundlecompat.BundleSizeCompat;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PairsToBundle {

    public static final Bundle bundleOf(Pair... pairs) {
        int length = pairs.length;
        // The pair count is only an initial capacity; zero pairs return an empty Bundle.
        Bundle bundle = new Bundle(length);
        for (Pair pair : pairs) {
            String key = (String) pair.first;
            Object value = pair.second;

            // A null value is stored as a null String, so the key is present but holds no value.
            if (value == null) {
                bundle.putString(key, (String) null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[]) value);
            } else if (value instanceof Object[]) {
                // Object arrays are routed by their declared component type, not by their
                // elements. String is tested before CharSequence because a String is a
                // CharSequence. A component type matching none of these must be Serializable.
                Class componentType = value.getClass().getComponentType();
                Intrinsics.checkNotNull(componentType);

                // For example, an Object[] filled with Strings has component type Object, which
                // matches none of the checks and throws. A String[] with the same contents goes to
                // putStringArray.
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else if (String.class.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else {
                    if (!Serializable.class.isAssignableFrom(componentType)) {
                        throw new IllegalArgumentException("Illegal value array type " + componentType.getCanonicalName()
                                + " for key \"" + key + '\"');
                    }
                    bundle.putSerializable(key, (Serializable) value);
                }
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else if (value instanceof IBinder) {
                // IBinder, Size and SizeF values go through the BundleBinderCompat and
                // BundleSizeCompat helpers rather than being put on the Bundle directly.
                BundleBinderCompat.putBinder(bundle, key, (IBinder) value);
            } else if (value instanceof Size) {
                BundleSizeCompat.putSize(bundle, key, (Size) value);
            } else {
                // SizeF is the last accepted type; any other value, such as a plain object that is
                // not Serializable, ends in the exception.
                if (!(value instanceof SizeF)) {
                    StringBuilder sb = new StringBuilder("Illegal value type ");
                    sb.append(value.getClass().getCanonicalName());
                    sb.append(" for key \"");
                    sb.append(key);
                    sb.append('\"');
                    throw new IllegalArgumentException(sb.toString());
                }
                BundleSizeCompat.putSizeF(bundle, key, (SizeF) value);
            }
        }
        return bundle;
    }
}
