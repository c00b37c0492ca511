package app.di;

import ai.zalo.kiki.core.app.guideline.service.UIGuidelineService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import app.guideline3.UIGuidelineRepository;

public final class GuidelineStoreFactory extends bk.o_2 implements ak.p_2 {
    public static final GuidelineStoreFactory INSTANCE = new GuidelineStoreFactory();

    public GuidelineStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // UIGuidelineRepository takes the key-value store first and the guideline service second;
        // both come from the scope without qualifiers.
        return new UIGuidelineRepository((KeyValueDBService) scope.a(null, bk.c0_2.a(KeyValueDBService.class), null), (UIGuidelineService) scope.a(null, bk.c0_2.a(UIGuidelineService.class), null));
    }
}
