/*
 * Builds a StreamingServiceImpl from caller-supplied parameters, Koin properties and scope
 * dependencies. The caller passes an int and a String. The app type and private key properties are
 * read, the user id comes from IDProviderService, and a KeyValueProvider and a named
 * AtomicReference are resolved. All of these values are passed positionally to the constructor.
 */
package app.di;

import org.koin.core.qualifier.QualifierKt;

import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.data.db.KeyValueProvider;
import app.streaming.StreamingServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import exception.UserIdException;

/**
 * Stateless definition function. Every call reads properties and parameters anew.
 */
public final class KikiStreamingServiceDefinition extends Lambda implements Function2 {
    public static final KikiStreamingServiceDefinition INSTANCE = new KikiStreamingServiceDefinition();

    public KikiStreamingServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        String str;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "params");
        // The caller must pass at least two values: index 0 must be a Number and index 1 a String.
        // Fewer values, or other types, make these reads throw.
        List values = parametersHolder.getValues();
        // Any Number is narrowed with intValue. For example, a Long 5 becomes 5, and a Double 2.9
        // becomes 2.
        int intValue = ((Number) values.get(0)).intValue();
        String str2 = (String) values.get(1);
        // This property read has no guard, so if the read fails, the failure ends the definition.
        String str3 = (String) scope.getProperty("kiki_app_type");
        String userId;
        try { // Kotlin callers don't see the declared exception; Koin reports it as the definition's failure
            // A UserIdException is rethrown wrapped in an IllegalStateException, with the original
            // kept as the cause.
            userId = ((IDProviderService) scope.get(Reflection.getOrCreateKotlinClass(IDProviderService.class), (Qualifier) null, null)).getUserId();
        } catch (UserIdException e) {
            throw new IllegalStateException(e);
        }
        try {
            // This read is wrapped so that any exception falls back to an empty string, and
            // construction continues with that value.
            str = (String) scope.getProperty("kiki_ars_api_private_key");
        } catch (Exception unused) {
            str = "";
        }
        // The values go in this positional order: app type, int parameter, user id, key,
        // KeyValueProvider, String parameter, then the AtomicReference bound under the named
        // qualifier. That reference is resolved by raw type, so the qualifier is what selects it.
        return new StreamingServiceImpl(str3, intValue, userId, str, (KeyValueProvider) scope.get(Reflection.getOrCreateKotlinClass(KeyValueProvider.class), (Qualifier) null, null), str2, (AtomicReference) scope.get(Reflection.getOrCreateKotlinClass(AtomicReference.class), QualifierKt.named("di_using_assistant_action_log_v2"), null));
    }
}
