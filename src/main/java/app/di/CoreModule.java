package app.di;

public final class CoreModule {
    /**
     * Built from CoreModuleDefinition, which holds the core network, storage and service
     * registrations.
     */
    public static final io.a_2 coreModule = bg.q_2.m(CoreModuleDefinition.INSTANCE);
}
