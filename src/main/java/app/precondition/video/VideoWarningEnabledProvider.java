/*
 * Singleton Function0 that builds Koin parameters holding one string, the setting key, used when
 * the confirm listener resolves a SettingLog.
 */
package app.precondition.video;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * Supplies the setting key as injection parameters for the setting log.
 */
public final class VideoWarningEnabledProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final VideoWarningEnabledProvider INSTANCE = new VideoWarningEnabledProvider();

    public VideoWarningEnabledProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ParametersHolder invoke() {
        // Each call builds a new holder.
        return ParametersHolderKt.parametersOf("video_warning_enabled");
    }
}
