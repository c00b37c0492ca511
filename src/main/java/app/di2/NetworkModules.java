package app.di2;

import dsl.MapTtsBlock;

import io.Module;

public final class NetworkModules {
    /**
     * Built once, when the class loads, from the five definitions in NetworkModuleDefinition.
     */
    public static final Module networkModule = MapTtsBlock.createModule(NetworkModuleDefinition.INSTANCE);
}
