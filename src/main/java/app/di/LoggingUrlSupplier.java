package app.di;

public final class LoggingUrlSupplier extends bk.o_2 implements ak.a_2 {
    public static final LoggingUrlSupplier INSTANCE = new LoggingUrlSupplier();

    public LoggingUrlSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Supplies only the kiki_logging_url key, no other parameters.
        return ee.m0_2.d("kiki_logging_url");
    }
}
