/*
 * Stateless selector for registerEvent. Given a SettingsGroupViewHolder receiver, it returns that
 * holder's state field directly. A null receiver throws from the parameter check.
 */
package app.settings2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.settings.ui.SettingsGroupViewHolder;

public final class RegisterEventPGetter extends Lambda implements Function1 {
    /**
     * A field-free singleton, reused wherever this selector is needed.
     */
    public static final RegisterEventPGetter INSTANCE = new RegisterEventPGetter();

    public RegisterEventPGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        SettingsGroupViewHolder settingsGroupViewHolder = (SettingsGroupViewHolder) obj;
        Intrinsics.checkNotNullParameter(settingsGroupViewHolder, "$this$registerEvent");
        return settingsGroupViewHolder.state;
    }
}
