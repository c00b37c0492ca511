/*
 * Restores a ClippedMediaSource from a Bundle by reading two ints and an int array under keys that
 * ClippedMediaSource defines.
 */
package app.openapp;

import android.os.Bundle;

import app.media.Restorable;
import app.source.MediaSources;
import app.util.Checks;

public final class BundleDecoder implements Restorable.MediaSourceFilter {
    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * Missing ints default to -1, so checkArgument rejects a bundle lacking either one. getClass()
     * on the array throws NullPointerException when that key is absent.
     */
    @Override // app.media.Restorable.MediaSourceFilter
    public final Restorable fromBundle(Bundle bundle) {
        int i = bundle.getInt(MediaSources.ClippedMediaSource.KEY_FIRST, -1);
        int[] intArray = bundle.getIntArray(MediaSources.ClippedMediaSource.KEY_ARRAY);
        int i2 = bundle.getInt(MediaSources.ClippedMediaSource.KEY_SECOND, -1);
        Checks.checkArgument(i >= 0 && i2 >= 0);
        intArray.getClass();
        return new MediaSources.ClippedMediaSource(i, i2, intArray);
    }
}
