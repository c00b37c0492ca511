/*
 * Builds the app's Koin module once from AppModuleDefinition, with createdAtStart off, and exposes
 * it.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModules {
    public static final Module appModule = ModuleDSLKt.module(false, AppModuleDefinition.INSTANCE);

    public static Module getAppModule() {
        return appModule;
    }
}
