/*
 * Coroutine body that prepares the feedback service when speed-limit work starts. It compares the
 * user id saved under speed_limit_last_working_user_id with the current id. When they differ, it
 * saves the new id, and it starts the service only if a different id had been saved before. The
 * service is then resumed in every case.
 */
package speedlimit;

import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.component.KoinScopeComponent;
import kotlin.ResultKt;
import org.koin.core.context.GlobalContext;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.speedlimit.SpeedLimitDataSourceImpl$start$1", f = "SpeedLimitDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class StartSpeedLimitAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeedLimitDataSourceImpl outerSource;

    public StartSpeedLimitAction(SpeedLimitDataSourceImpl speedLimitDataSourceImpl, Continuation continuation) {
        super(2, continuation);
        this.outerSource = speedLimitDataSourceImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartSpeedLimitAction(this.outerSource, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StartSpeedLimitAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SpeedLimitDataSourceImpl speedLimitDataSourceImpl = this.outerSource;
        // keyValueDbLazy resolves the key-value store on the first getValue call, and both the
        // read and the write go through this one holder.
        Lazy<KeyValueDBService> lazyFactory = speedLimitDataSourceImpl.keyValueDbLazy;
        try {
            String lastUserId = lazyFactory.getValue().getStrOfKey("speed_limit_last_working_user_id", "");
            // IDProviderService comes from the data source's own Koin scope if the data source is
            // a scope component, and otherwise from the global root scope.
            IDProviderService iDProviderService = (IDProviderService) ((Object) speedLimitDataSourceImpl instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) speedLimitDataSourceImpl).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(IDProviderService.class), null, null);
            String id = iDProviderService.getUserId();
            // Example: if the stored id is A and the current id is B, they differ, so B is saved
            // and, because A is not empty, the service is started. If the stored id already equals
            // B, nothing is saved or started.
            if (!Intrinsics.areEqual(lastUserId, id)) {
                lazyFactory.getValue().saveStrValue("speed_limit_last_working_user_id", id);
                // Another user worked before, so the previous user's data is reset
                if (!Intrinsics.areEqual(lastUserId, "")) {
                    speedLimitDataSourceImpl.getFeedbackService().start();
                }
            }
        } catch (Throwable th) {
            // The failure result is built and not used, so an error from the store or from Koin
            // does not stop the resume below.
            ResultKt.createFailure(th);
        }
        // resume runs after the try block whether or not the user check succeeded.
        speedLimitDataSourceImpl.getFeedbackService().resume();
        return Unit.INSTANCE;
    }
}
