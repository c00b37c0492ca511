package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;

/**
 * Closure: reads "kiki_open_music_pattern" from the remote config (activated values first,
 * then defaults); returns an empty string when the value is blank or the lookup fails.
 */
public final class MusicPatternLookup extends Lambda implements Function2 {
    public static final MusicPatternLookup INSTANCE = new MusicPatternLookup();

    public MusicPatternLookup() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope scope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Any exception in the lookup is swallowed and the empty string is returned, so callers
        // never see a failure, only an empty pattern.
        try {
            vh.j_2 configPrefs = il.e0_2.f().g;
            String key = "kiki_open_music_pattern";
            String primary = vh.j_2.e(configPrefs.c, key);
            String result;
            // A value from the first source wins. The second source is read only when the first
            // yields null, and if both yield null the result is empty.
            if (primary != null) {
                configPrefs.b(vh.j_2.c(configPrefs.c), key);
                result = primary;
            } else {
                String fb = vh.j_2.e(configPrefs.d, key);
                if (fb != null) {
                    result = fb;
                } else {
                    vh.j_2.f(key, "String");
                    result = "";
                }
            }
            if (!qm.k_2.A(result)) {
                return result;
            }
        } catch (Exception ignored) {}
        return "";
    }
}
