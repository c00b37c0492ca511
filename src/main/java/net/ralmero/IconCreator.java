/*
 * Makes an Icon from bytes, where i is the offset and i2 the length into bArr.
 */
package net.ralmero;

import android.graphics.drawable.Icon;

public final class IconCreator {
    public static Icon createIcon(int i, int i2, byte[] bArr) {
        return Icon.createWithData(bArr, i, i2);
    }
}
