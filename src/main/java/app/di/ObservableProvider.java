/*
 * Koin single lambda that supplies an empty ObservableArrayList; the caller's parameters are
 * checked for null but unused.
 */
package app.di;

import androidx.databinding.ObservableArrayList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ObservableProvider extends Lambda implements Function2 {
    public static final ObservableProvider INSTANCE = new ObservableProvider();

    public ObservableProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The element type is left open, so the list accepts any object; as a single, the same
        // list is handed to every consumer that resolves it.
        return new ObservableArrayList<>();
    }
}
