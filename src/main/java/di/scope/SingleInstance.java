package di.scope;

/**
 * Creates one instance lazily and shares it with all callers.
 */
public final class SingleInstance<T> extends go.c_2<T> {
    public T instance;

    /**
     * Returns the stored instance if set. Otherwise it builds one without storing it.
     */
    @Override
    public final T a(final InstanceContext instanceContext) {
        bk.m_2.f(instanceContext, "context");
        T t = this.instance;
        if (t == null) {
            t = super.a(instanceContext);
        } else if (t == null) {
            throw new IllegalStateException("Single instance created couldn't return value".toString());
        }
        return t;
    }

    @Override
    public final T b(final InstanceContext instanceContext) {
        final class InstanceCreator extends bk.o_2 implements ak.a_2 {
            InstanceCreator() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // A null result leaves instance null, so the next call tries creation again.
                if (SingleInstance.this.instance == null) {
                    SingleInstance.this.instance = SingleInstance.this.a(instanceContext);
                }
                return nj.o_2.a;
            }
        }
        InstanceCreator initializer = new InstanceCreator();
        // The lock ensures a non-null instance is created at most once, even with concurrent
        // callers.
        synchronized (this) {
            initializer.invoke();
        }
        // Null from creation is reported as an error rather than returned.
        T t = this.instance;
        if (t != null) {
            return t;
        }
        throw new IllegalStateException("Single instance created couldn't return value".toString());
    }

    public SingleInstance(eo.a_2<T> definition) {
        super(definition);
    }
}
