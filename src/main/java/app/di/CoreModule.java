/*
 * Holds a Koin module built once, at class load, from CoreModuleDefinition.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class CoreModule {
    public static final Module coreModule = ModuleDSLKt.module(false, CoreModuleDefinition.INSTANCE);
}
