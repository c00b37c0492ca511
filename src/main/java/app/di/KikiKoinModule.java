/*
 * Builds the Koin module once, when the class loads, from KikiKoinModuleDefinition with
 * createdAtStart set to false.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class KikiKoinModule {
   public static final Module kikiModule = ModuleDSLKt.module(false, KikiKoinModuleDefinition.INSTANCE);
}
