/*
 * Callback that sets the captured Intent's explicit component from a class name, pairing it with
 * the package that Intent already carries.
 */
package app.directive;

import android.content.ComponentName;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComponentSetter extends Lambda implements
        Function1
{
    public ComponentSetter(Intent intent) {
        super(1);
        this.intent = intent;
    }

    @Override
    public final Object invoke(Object intent) {
        String it = (String)intent;
        Intrinsics.checkNotNullParameter(it, "it");
        String pkg =this. intent.getPackage();
        // With no package set first, the class name is dropped without error, so the package
        // setter must run before this one; e.g. package "p" and "p.Main" give ComponentName(p,
        // p.Main).
        if (pkg != null)
            this.intent.setComponent( new ComponentName(pkg, it));
        return Unit.INSTANCE;
    }


    public final Intent intent;
}
