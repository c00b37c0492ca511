/*
 * Reads setting descriptions from config. Each getter fetches the map under its own key through
 * optMap with true as the second argument, then returns that map's "description" entry only when
 * it is a String.
 */
package app.autolog.config;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ConfigScreenSettings implements ScreenSettingsSource {

    public final ConfigUseCase configUseCase;

    public ConfigScreenSettings(ConfigUseCase configUseCase) {
        Intrinsics.checkNotNullParameter(configUseCase, "configUseCase");
        this.configUseCase = configUseCase;
    }

    @Override
    public final String getCompoundCommandDescription() {
        Map<String, Object> mapOptMap = this.configUseCase.optMap("compound_command_setting", true);
        // A null map, a missing key or a value that is not a string all lead to null; for example,
        // a numeric description returns null.
        Object obj = mapOptMap != null ? mapOptMap.get("description") : null;
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    @Override
    public final String getSplitScreenDescription() {
        Map<String, Object> mapOptMap = this.configUseCase.optMap("split_screen_setting", true);
        Object obj = mapOptMap != null ? mapOptMap.get("description") : null;
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }
}
