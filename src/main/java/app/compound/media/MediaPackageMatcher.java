/*
 * Predicate over a list of MediaController objects that returns Boolean true when some controller
 * reports the stored package name.
 */
package app.compound.media;

import android.media.session.MediaController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

public final class MediaPackageMatcher extends Lambda implements Function1 {
    public final String packageName;

    public MediaPackageMatcher(String str) {
        super(1);
        this.packageName = str;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // A null list is rejected with Kotlin's null-check error rather than being treated as
        // empty.
        Intrinsics.checkNotNullParameter(list, "list");
        boolean z = false;
        // An empty list yields false without iterating.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    // The comparison is null-safe, so a null packageName matches a controller
                    // whose package name is null. The scan stops at the first match.
                    if (Intrinsics.areEqual(((MediaController) it.next()).getPackageName(), this.packageName)) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return Boolean.valueOf(z);
    }
}
