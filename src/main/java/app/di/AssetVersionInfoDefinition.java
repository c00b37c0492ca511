/*
 * Builds a QuaneLioInteractor for Koin from three constructor arguments: the Context in the scope,
 * the VersionInfoService bound under the name asset_version_info_service, and an SPRep opened on
 * that same Context under the name what_news.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.updater.service.VersionInfoService;
import com.quadeno.zalo.assistant.core.data.db.SPRep;

import android.content.Context;

import app.quanelio.QuaneLioInteractor;

/**
 * Stateless and shared through INSTANCE. Each invoke call builds a fresh QuaneLioInteractor.
 */
public final class AssetVersionInfoDefinition extends Lambda implements Function2 {


    public static final AssetVersionInfoDefinition INSTANCE = new AssetVersionInfoDefinition();

    public AssetVersionInfoDefinition() {
        // The arity 2 passed to Lambda matches Function2, because invoke receives two arguments:
        // the scope and the ParametersHolder.
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the version service lookup is qualified; if no binding carries that name, scope.get
        // throws and no interactor is built.
        return new QuaneLioInteractor((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (VersionInfoService) scope.get(Reflection.getOrCreateKotlinClass(VersionInfoService.class), QualifierKt.named("asset_version_info_service"), null), new SPRep((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), "what_news"));
    }
}
