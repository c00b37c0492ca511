package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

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
            // getString reads the activated value first, then the default, else an empty string.
            String result = FirebaseRemoteConfig.getInstance().getString("kiki_open_music_pattern");
            if (!StringsKt.isBlank(result)) {
                return result;
            }
        } catch (Exception ignored) {}
        return "";
    }
}
