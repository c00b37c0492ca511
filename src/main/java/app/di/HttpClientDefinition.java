/*
 * Koin definition function that builds an OkHttpClient with a 10 second call timeout; all other
 * builder settings stay at their OkHttp defaults.
 */
package app.di;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import okhttp3.OkHttpClient;

/** Koin: 'OkHttpClient' single with a 10 second call timeout. */
public final class HttpClientDefinition extends Lambda implements Function2 {
    public static final HttpClientDefinition INSTANCE = new HttpClientDefinition();

    public HttpClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // callTimeout bounds the whole call, from connecting through reading the response body, so
        // a slow server fails after 10000 ms in total rather than per phase.
        builder.callTimeout(10000L, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
