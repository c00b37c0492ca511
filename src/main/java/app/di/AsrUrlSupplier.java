package app.di;

public final class AsrUrlSupplier extends bk.o_2 implements ak.a_2 {
    public final jo.a_2 params;

    public AsrUrlSupplier(jo.a_2 params) {
        super(0);
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // A Long must be among the parameters; without it this throws before any URL key is used.
        Object value = this.params.b(bk.c0_2.a(Long.class));
        if (value == null) {
            throw rethrow(new fo.c_2("No value found for type '" + no.a_2.a(bk.c0_2.a(Long.class)) + "'"));
        }
        // Passes kiki_asr_non_streaming_url first and the Long second.
        return ee.m0_2.d(new Object[]{"kiki_asr_non_streaming_url", value});
    }

    // Throws the given exception without declaring it, as Kotlin code may.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
