/*
 * Callback that parses a String into a Uri and stores it as the captured Intent's data.
 */
package app.directive;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataSetter extends Lambda implements Function1 {

    public DataSetter(Intent intent) {
        super(1);
        this.intent = intent;
    }

    @Override
    public final Object invoke(Object intent) {
        String it = (String)intent;
        Intrinsics.checkNotNullParameter(it, "it");
        // setData replaces any earlier data and clears an explicitly set MIME type.
        this.intent.setData( Uri.parse(it));
        return Unit.INSTANCE;
    }


    public final Intent intent;
}
