/*
 * Function0 that holds one key string and, each time it is invoked, passes that key to a helper
 * and returns the helper's result.
 */
package settings.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsTextProvider extends Lambda implements Function0 {
    public final String key;

    public SettingsTextProvider(String str) {
        super(0);
        this.key = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ee.m0_2.d(this.key);
    }
}
