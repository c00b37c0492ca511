package app.di;

import ai.zalo.kiki.core.app.updater.service.VersionInfoService;
import ai.zalo.kiki.core.data.db.SPRep;

import android.content.Context;

import app.quanelio.QuaneLioInteractor;
import app.settings2.TypeHelper;

/**
 * Stateless and shared through INSTANCE. Each invoke call builds a fresh QuaneLioInteractor.
 */
public final class AssetVersionInfoDefinition extends bk.o_2 implements ak.p_2 {


    public static final AssetVersionInfoDefinition INSTANCE = new AssetVersionInfoDefinition();

    public AssetVersionInfoDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        mo.i_2 $this$factory = (mo.i_2) o;
        jo.a_2 it = (jo.a_2) o1;
        bk.m_2.f($this$factory, "$this$factory");
        bk.m_2.f(it, "it");
        // A new SPRep named "what_news" is made on every call. Only the VersionInfoService call
        // passes an id ("asset_version_info_service"); both Context calls pass null.
        return new QuaneLioInteractor((Context) $this$factory.a(null, bk.c0_2.a(Context.class), null), (VersionInfoService) $this$factory.a(null, bk.c0_2.a(VersionInfoService.class), TypeHelper.classIdOf("asset_version_info_service")), new SPRep((Context) $this$factory.a(null, bk.c0_2.a(Context.class), null), "what_news"));
    }
}
