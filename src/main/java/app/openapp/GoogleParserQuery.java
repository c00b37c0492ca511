/*
 * Runs a place search as a coroutine body and reports success as a Boolean by resuming an outer
 * continuation. It loads a skip-keyword list from a raw resource into a PlaceLocator, searches
 * near the user's address for the permission's query, and on a hit writes the coordinates into the
 * preload action's target address. Any failure along the way is logged and reported as false. The
 * outer continuation is always resumed, through safeResume, with exactly one value, true or false.
 */
package app.openapp;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.dao.directive_classifiers.Address;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import app.result2.LocationResult;

import app.result2.Coordinates;
import app.result2.SuccessResult;
import parser.ParserFlags;
import app.place.PlaceLocator;
import actions.MapPermission;
import actions.MapDirectionOpenAppAction;
import kotlin.Result;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.app_handle.OpenAppHandler$queryGoogleParser$2$2", f = "OpenAppHandler.kt", l = {}, m = "invokeSuspend")
public final class GoogleParserQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receives the value passed to create; invokeSuspend never reads it.
    public Object scope;
    // The outer continuation that gets the Boolean result; it is separate from the completion
    // passed to super.
    public final Continuation continuation;
    public final OpenAppHandler handler;
    public final MapPermission permission;
    public final MapDirectionOpenAppAction preloadState;

    public GoogleParserQuery(Continuation<? super Boolean> continuation, OpenAppHandler mapHandler, MapPermission mapPermission, MapDirectionOpenAppAction preloadState, Continuation<? super GoogleParserQuery> completion) {
        super(2, (Continuation) completion);
        this.continuation = continuation;
        this.handler = mapHandler;
        this.permission = mapPermission;
        this.preloadState = preloadState;
    }

    // Copies the captured handler, permission, preload action and outer continuation into a fresh
    // instance, so each run starts from a clean state.
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        GoogleParserQuery googleParserQuery = new GoogleParserQuery(this.continuation, this.handler, this.permission, this.preloadState, continuation);
        googleParserQuery.scope = value;
        return googleParserQuery;
    }

    // Creates a new instance and runs it straight away with Unit as the resume value.
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((GoogleParserQuery) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        // Rethrows right away if this coroutine was resumed with a failure, before any search work
        // starts.
        ResultKt.throwOnFailure(result);
        OpenAppHandler mapHandler = this.handler;
        MapPermission mapPermission = this.permission;
        MapDirectionOpenAppAction preloadState = this.preloadState;
        try {
            // Clears the shared aborted flag first, so an earlier abort does not stop this search.
            ParserFlags.aborted = false;
            PlaceLocator placeLocator = new PlaceLocator();
            mapHandler.log("queryGoogleParser: " + mapPermission.getQuery(), null);
            ActivityDeepLinkActivator activityDeepLinkActivator = mapHandler.activatorProvider.deepLinkActivator;
            // Without a deep-link activator or a view context, no skip keywords are loaded and the
            // search runs with the PlaceLocator defaults.
            Context viewContext = activityDeepLinkActivator != null ? activityDeepLinkActivator.getViewContext() : null;
            if (viewContext != null) {
                InputStream openRawResource = viewContext.getResources().openRawResource(R.raw.skip_key_word);
                InputStreamReader inputStreamReader = new InputStreamReader(openRawResource, Charsets.UTF_8);
                // An InputStreamReader is not itself a BufferedReader, so in practice it is
                // wrapped with an 8192-character buffer.
                BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                try {
                    placeLocator.skipKeywords = TextStreamsKt.readLines(bufferedReader);
                } catch (Throwable th) {
                    // close the reader while keeping the original failure
                    CloseableKt.closeFinally(bufferedReader, th);
                    throw th;
                }
                // Closes the reader on the success path as well.
                CloseableKt.closeFinally(bufferedReader, null);
            }
            mapHandler.log("getPosition start", null);
            String query = mapPermission.getQuery();
            Address address = mapPermission.getUserAddress();
            // Searches near the user's latitude and longitude. Only a SuccessResult counts as
            // found; any other LocationResult yields false.
            LocationResult findLocation = placeLocator.findLocation(address.getLat(), address.getLon(), query);
            mapHandler.log("getPosition end", null);
            boolean found = findLocation instanceof SuccessResult;
            Boolean bool = Boolean.FALSE;
            if (found) {
                // Writes the found coordinates into the preload action's target address object, so
                // the caller sees them through preloadState.
                Address address2 = preloadState.getTargetAddress();
                address2.setLat(((SuccessResult) findLocation).data.latitude);
                address2.setLon(((SuccessResult) findLocation).data.longitude);
                bool = Boolean.TRUE;
            }
            outcome = bool;
        } catch (Throwable th) {
            // Any Throwable, including from resource reading or the search, is wrapped as a Result
            // failure instead of escaping.
            outcome = ResultKt.createFailure(th);
        }
        Throwable failure = (outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null);
        if (failure != null) {
            mapHandler.log("queryGoogleParser: fail", failure);
            // A failure is logged with its cause and then turned into false, so outcome is a
            // Boolean by the time it is unboxed below.
            outcome = Boolean.FALSE;
        }
        boolean booleanValue = ((Boolean) outcome).booleanValue();
        Continuation continuation = this.continuation;
        // Resumes the waiting caller with the result; the lambda itself returns Unit.
        ExtensionsKt.safeResume(continuation, Boolean.valueOf(booleanValue));
        return Unit.INSTANCE;
    }
}
