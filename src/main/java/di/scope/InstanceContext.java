package di.scope;

public final class InstanceContext {
    public final bo.c_2 koin;
    public final mo.i_2 scope;
    public final jo.a_2 parameters;

    /**
     * koin and scope must be non-null. parametersHolder may be null.
     */
    public InstanceContext(bo.c_2 koin2, mo.i_2 scope2, jo.a_2 parametersHolder) {
        bk.m_2.f(koin2, "koin");
        bk.m_2.f(scope2, "scope");
        this.koin = koin2;
        this.scope = scope2;
        this.parameters = parametersHolder;
    }
}
