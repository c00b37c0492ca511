/*
 * Runs a place lookup for a MapPermission query and reports through a Boolean continuation whether
 * coordinates were found. The body first clears ParserFlags.aborted and builds a PlaceLocator. It
 * loads the locator's skip keywords from a raw resource when the handler can supply a view
 * context, then calls findLocation near the user's address. On success the coordinates are written
 * into the destination Address of the given GotechDirection. Both a not-found result and a thrown
 * error end with the caller resumed with false.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import actions.MapPermission;
import parser.ParserFlags;
import app.place.PlaceLocator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import app.result2.Coordinates;
import app.result2.SuccessResult;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.MapAppHandler$queryGoogleParser$2$2", f = "MapAppHandler.kt", l = {}, m = "invokeSuspend")
public final class QueryGoogleParserContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receives the CoroutineScope argument through create.
    public Object scope;
    // The waiting caller's continuation, resumed through safeResume at the end of invokeSuspend
    // with the lookup outcome.
    public final Continuation<Boolean> continuation;
    public final MapAppHandler mapAppHandler;
    public final MapPermission mapPermission;
    // Its destination Address is changed in place when a location is found.
    public final GotechDirection gotechDirection;

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create makes a new instance with the same captured values, and the body then runs once
        // with Unit as its resume value.
        return ((QueryGoogleParserContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MapAppHandler mapAppHandler = this.mapAppHandler;
        // A failed resume value is rethrown here, outside the try block. Such a failure therefore
        // propagates instead of reaching the false path, and the caller's continuation is not
        // resumed by this run.
        ResultKt.throwOnFailure(obj);
        MapPermission mapPermission = this.mapPermission;
        GotechDirection gotechDirection = this.gotechDirection;
        Object result;
        try {
            boolean found = false;
            // This is a static flag shared across all users, and it is cleared before each lookup
            // starts.
            ParserFlags.aborted = false;
            PlaceLocator placeLocator = new PlaceLocator();
            // logError is used here as a trace log with a null Throwable, and the getPosition
            // markers below work the same way.
            mapAppHandler.logError("queryGoogleParser: " + mapPermission.getQuery(), null);
            ActivityDeepLinkActivator activityDeepLinkActivator = mapAppHandler.activatorProvider.deepLinkActivator;
            // Without an activator or a view context, skipKeywords is not set and the lookup still
            // runs.
            if (activityDeepLinkActivator != null) {
                Context viewContext = activityDeepLinkActivator.getViewContext();
                if (viewContext != null) {
                    // Load the skip keyword list from the raw resource before querying
                    InputStream inputStreamOpenRawResource = viewContext.getResources().openRawResource(ai.zalo.kiki.car.R.raw.skip_key_word);
                    Intrinsics.checkNotNullExpressionValue(inputStreamOpenRawResource, "context.resources.openRa\u2026urce(R.raw.skip_key_word)");
                    Charset charset = Charsets.UTF_8;
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpenRawResource, charset);
                    // An InputStreamReader is never a BufferedReader, so this always wraps it in a
                    // new reader with an 8192-char buffer.
                    BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                    try {
                        // Each line of the resource becomes one entry in the list. On a read error
                        // the reader is closed with that error attached and the error is rethrown,
                        // and the outer catch then turns it into false.
                        placeLocator.skipKeywords = TextStreamsKt.readLines(bufferedReader);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    // On the normal path the reader is closed once all lines are read.
                    CloseableKt.closeFinally(bufferedReader, null);
                }
            }
            mapAppHandler.logError("getPosition start", null);
            String query = mapPermission.getQuery();
            Address address = mapPermission.getUserAddress();
            // Searches for the query around the user's address coordinates. getUserAddress must
            // return a non-null Address, or the resulting exception ends in false.
            Object position = placeLocator.findLocation(address.getLat(), address.getLon(), query);
            mapAppHandler.logError("getPosition end", null);
            // Any result other than SuccessResult leaves found false and the destination
            // unchanged.
            if (position instanceof SuccessResult) {
                Address destination = gotechDirection.destination;
                // The new coordinates are written into the Address held by the GotechDirection, so
                // the caller sees them after it resumes.
                destination.setLat(((SuccessResult) position).data.latitude);
                destination.setLon(((SuccessResult) position).data.longitude);
                found = true;
            }
            result = found;
        } catch (Throwable th) {
            // Any Throwable from reading the resource, from logging or from the locator becomes a
            // failure value instead of escaping.
            result = ResultKt.createFailure(th);
        }
        // Any failure resumes the caller with false
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            // The failure is logged together with its Throwable before it is replaced.
            mapAppHandler.logError("queryGoogleParser: fail", failure);
            result = Boolean.FALSE;
        }
        // Example: a SuccessResult gives true, while a non-success result or a caught exception
        // gives false.
        Boolean success = ((Boolean) result).booleanValue();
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
        // Copies the captured continuation, handler, permission and direction into the new
        // instance, so each run starts from the same inputs.
        QueryGoogleParserContinuation queryGoogleParserContinuation = new QueryGoogleParserContinuation(this.continuation, this.mapAppHandler, this.mapPermission, this.gotechDirection, (Continuation) continuation);
        queryGoogleParserContinuation.scope = obj;
        return (Continuation<Unit>) (Continuation) queryGoogleParserContinuation;
    }
}
