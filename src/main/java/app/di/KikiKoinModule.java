package app.di;

public final class KikiKoinModule {
   /**
    * Built once when the class loads, from the single definition object below.
    */
   public static final io.a_2 kikiModule = bg.q_2.m(KikiKoinModuleDefinition.INSTANCE);
}
