package app.di;

import app.auto.lifecycle.FloatingButtonBehaviourController;

public final class NoArgSingletonDefinition extends bk.o_2 implements ak.p_2 {

    public static final NoArgSingletonDefinition INSTANCE = new NoArgSingletonDefinition();

    public NoArgSingletonDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        mo.i_2 $this$single = (mo.i_2) o;
        jo.a_2 it = (jo.a_2) o1;
        bk.m_2.f($this$single, "$this$single");
        bk.m_2.f(it, "it");
        // Takes no dependencies. Both parameters are checked at entry and then ignored.
        return new FloatingButtonBehaviourController();
    }
}
