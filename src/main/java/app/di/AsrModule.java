/*
 * Holds a Koin module built once, at class load, from AsrModuleDefinition.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AsrModule {
    public static final Module asrModule = ModuleDSLKt.module(false, AsrModuleDefinition.INSTANCE);
}
