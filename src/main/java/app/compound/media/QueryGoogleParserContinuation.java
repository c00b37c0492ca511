package app.compound.media;

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import android.content.Context;
import kotlin.coroutines.Continuation;
import app.core.Result;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.io.CloseableKt;
import app.lazy.ReaderUtils;
import app.mapconfig.MapPermission;
import app.parser.ParserConfig;
import app.place.PlaceLocator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import app.result2.Coordinates;
import app.result2.SuccessResult;
import app.scope.CoroutineScope;
import app.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Looks up coordinates for the query on the device and writes them into the direction's
 * destination. It then resumes the waiting caller with true when a position was found. A miss or
 * any exception resumes it with false.
 */
@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MapAppHandler$queryGoogleParser$2$2", f = "MapAppHandler.kt", l = {}, m = "invokeSuspend")
public final class QueryGoogleParserContinuation extends SuspendLambda implements Function2 {
    public Object scope;
    public final Continuation<Boolean> continuation;
    public final MapAppHandler mapAppHandler;
    public final MapPermission mapPermission;
    public final GotechDirection gotechDirection;

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryGoogleParserContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MapAppHandler mapAppHandler = this.mapAppHandler;
        ResultKt.throwOnFailure(obj);
        MapPermission mapPermission = this.mapPermission;
        GotechDirection gotechDirection = this.gotechDirection;
        Object result;
        try {
            boolean found = false;
            // This is set to false on every run, and nothing here sets it back.
            ParserConfig.enabled = false;
            PlaceLocator placeLocator = new PlaceLocator();
            mapAppHandler.log("queryGoogleParser: " + mapPermission.query, null);
            // Without an activator or view context, the skip keywords stay unloaded, but the
            // lookup still runs.
            ActivityDeepLinkActivator activityDeepLinkActivator = mapAppHandler.activatorHolder.activator;
            if (activityDeepLinkActivator != null) {
                Context viewContext = activityDeepLinkActivator.getViewContext();
                if (viewContext != null) {
                    // Load the skip keyword list from the raw resource before querying
                    InputStream inputStreamOpenRawResource = viewContext.getResources().openRawResource(ai.zalo.kiki.car.R.raw.skip_key_word);
                    Intrinsics.checkNotNullExpressionValue(inputStreamOpenRawResource, "context.resources.openRa\u2026urce(R.raw.skip_key_word)");
                    Charset charset = Charsets.UTF_8;
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpenRawResource, charset);
                    // An InputStreamReader is never a BufferedReader, so this always wraps the
                    // reader in an 8192-char buffer.
                    BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                    try {
                        placeLocator.skipKeywords = ReaderUtils.readAll(bufferedReader);
                    } catch (Throwable th) {
                        // The reader is closed on both paths. A read failure is rethrown after
                        // closing, reaches the outer catch and reports false.
                        CloseableKt.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(bufferedReader, null);
                }
            }
            mapAppHandler.log("getPosition start", null);
            String query = mapPermission.query;
            Address address = mapPermission.address;
            // The lookup gets the query's own address coordinates alongside the query text.
            Object position = placeLocator.getPosition(address.latitude, address.longitude, query);
            mapAppHandler.log("getPosition end", null);
            // Only a SuccessResult changes the destination. Any other result leaves it untouched
            // and reports false.
            if (position instanceof SuccessResult) {
                Address destination = gotechDirection.destination;
                // This writes into the shared destination Address in place, so the caller sees the
                // new coordinates through its own GotechDirection.
                destination.latitude = ((Coordinates) ((SuccessResult) position).value).latitude;
                destination.longitude = ((Coordinates) ((SuccessResult) position).value).longitude;
                found = true;
            }
            result = found;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Any failure resumes the caller with false
        Throwable failure = Result.exceptionOrNull(result);
        if (failure != null) {
            mapAppHandler.log("queryGoogleParser: fail", failure);
            result = Boolean.FALSE;
        }
        // result holds a Boolean on every path that reaches here, so this cast cannot fail.
        Boolean success = ((Boolean) result).booleanValue();
        // The outer caller is resumed through the stored continuation. This lambda's own return is
        // always Unit.
        ExtensionsKt.safeResume(this.continuation, success);
        return Unit.INSTANCE;
    }

    public QueryGoogleParserContinuation(Continuation<? super Boolean> continuation, MapAppHandler mapAppHandler, MapPermission mapPermission, GotechDirection gotechDirection, Continuation<? super QueryGoogleParserContinuation> continuation2) {
        super(2, (Continuation) continuation2);
        this.continuation = (Continuation<Boolean>) continuation;
        this.mapAppHandler = mapAppHandler;
        this.mapPermission = mapPermission;
        this.gotechDirection = gotechDirection;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The captured handler, permission, direction and outer continuation carry over into the
        // fresh instance, with the scope stored as the receiver.
        QueryGoogleParserContinuation queryGoogleParserContinuation = new QueryGoogleParserContinuation(this.continuation, this.mapAppHandler, this.mapPermission, this.gotechDirection, (Continuation) continuation);
        queryGoogleParserContinuation.scope = obj;
        return (Continuation<Unit>) (Continuation) queryGoogleParserContinuation;
    }
}
