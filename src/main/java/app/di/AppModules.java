package app.di;

public final class AppModules {
    /**
     * Built once at class load by running the single definition block.
     */
    public static final io.a_2 appModule = bg.q_2.m(AppModuleDefinition.INSTANCE);
}
