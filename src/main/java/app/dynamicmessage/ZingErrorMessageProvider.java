/*
 * Resolves a user message for an error code in two stages. It checks the "zing_error_code" map
 * from ConfigUseCase first and the built-in ErrorMessageTable second. In each stage it tries the
 * exact code before "unknown_error_code".
 */
package app.dynamicmessage;

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.dynamic_message.DynamicMessageUseCase;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

public final class ZingErrorMessageProvider implements DynamicMessageUseCase {

    public static final Lazy errorMessages$delegate = LazyKt.lazy(ErrorMessageTable.INSTANCE);
    public final ConfigUseCase config;

    public ZingErrorMessageProvider(ConfigUseCase configUseCase) {
        this.config = configUseCase;
    }

    @Override  // ai.zalo.kiki.core.app.dynamic_message.DynamicMessageUseCase
    public final String getMessage(String key, DynamicMessageUseCase.Type forType) {
        String str;
        if (forType != DynamicMessageUseCase.Type.ZING) {
            // Only the ZING type is handled; any other type ends in NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
        }
        Object obj = this.config.getMap("zing_error_code").get(key);
        // A non-string entry counts as missing, just like an absent one.
        if (obj instanceof String) {
            str = (String) obj;
        } else {
            str = null;
        }
        // Once the config has a string "unknown_error_code", the built-in table is never
        // consulted. For example, code "1003" missing from the config returns the config's generic
        // text, not the table's 1003 message.
        if (str == null) {
            Object obj2 = this.config.getMap("zing_error_code").get("unknown_error_code");
            if (obj2 instanceof String) {
                str = (String) obj2;
            } else {
                str = null;
            }
            if (str == null) {
                // Reached only when the config offers neither the code nor a generic message; the
                // table is built on first use.
                Lazy lazy = errorMessages$delegate;
                String str2 = (String) ((Map) lazy.getValue()).get(key);
                if (str2 == null) {
                    return (String) ((Map) lazy.getValue()).get("unknown_error_code");
                }
                return str2;
            }
        }
        return str;
    }
}
