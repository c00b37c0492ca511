/*
 * Koin single lambda that exposes the Firebase Remote Config long
 * welcome_msg_network_check_timeout, boxed as a Long. Firebase returns 0 when the key has no
 * value, so a consumer gets 0 rather than an error.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class WelcomeMsgProvider extends Lambda implements Function2 {
    public static final WelcomeMsgProvider INSTANCE = new WelcomeMsgProvider();

    public WelcomeMsgProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The remote value, read once when the single is built.
        return FirebaseRemoteConfig.getInstance().getLong("welcome_msg_network_check_timeout");
    }
}
