/*
 * Holds the Koin network module, built once at class load and not created at start.
 */
package app.di2;

import org.koin.dsl.ModuleDSLKt;

import org.koin.core.module.Module;

public final class NetworkModules {
    public static final Module networkModule = ModuleDSLKt.module(false, NetworkModuleDefinition.INSTANCE);
}
