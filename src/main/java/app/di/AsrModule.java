package app.di;

public final class AsrModule {
    /**
     * Built from AsrModuleDefinition, which holds every ASR-side registration.
     */
    public static final io.a_2 asrModule = bg.q_2.m(AsrModuleDefinition.INSTANCE);
}
