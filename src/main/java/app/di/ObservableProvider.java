package app.di;

public final class ObservableProvider extends bk.o_2 implements ak.p_2 {
    public static final ObservableProvider INSTANCE = new ObservableProvider();

    public ObservableProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // Returns a fresh instance with no dependencies taken from the scope.
        return new androidx.databinding.j_2<>();
    }
}
