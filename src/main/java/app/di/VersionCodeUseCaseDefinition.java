/*
 * Koin definition function that builds an AppVersionCodeChecker from the VersionCodeCheckService
 * in the scope and an SPRep created here.
 */
package app.di;

import ai.zalo.kiki.core.app.updater.service.VersionCodeCheckService;
import com.quadeno.zalo.assistant.core.data.db.SPRep;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.updater.AppVersionCodeChecker;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'AppVersionCodeChecker' single backed by a "kiki_version_code" SPRep. */
public final class VersionCodeUseCaseDefinition extends Lambda implements Function2 {
    public static final VersionCodeUseCaseDefinition INSTANCE = new VersionCodeUseCaseDefinition();

    public VersionCodeUseCaseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope single = (Scope) p1;
        ParametersHolder parametersHolder = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        VersionCodeCheckService versionCodeCheckService = (VersionCodeCheckService)
                single.get(Reflection.getOrCreateKotlinClass(VersionCodeCheckService.class), null, null);
        // The SPRep is built with the scope's Context and the fixed name kiki_version_code;
        // changing that string makes the SPRep use a different name. A new SPRep is made on each
        // invocation. The Context lookup runs inside the argument list, after
        // VersionCodeCheckService has already been resolved.
        return new AppVersionCodeChecker(
                versionCodeCheckService,
                new SPRep((Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), "kiki_version_code"));
    }
}
