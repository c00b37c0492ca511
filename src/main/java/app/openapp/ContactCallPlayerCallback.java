/*
 * Listens to the playback of a call announcement, dials the contact once the speech ends or fails,
 * and then runs the finish callback. Every playback event except buffering is also passed on to
 * the handler's own playerStateCallback when one is set. The handler supplies both the executor
 * wrapper used for dialling and that forwarded callback.
 */
package app.openapp;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.AppLauncher;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import android.content.Context;

import java.util.regex.Pattern;

import app.melvenix.AudioData;
import app.contact.Contact;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactCallPlayerCallback implements PlayerService.PlayerStateCallback {
    /**
     * Invoked as the last step of onError and of onPlayerEnd, after the call has been placed and
     * the event forwarded.
     */
    public final Function0<Unit> callback;
    public final Context context;
    public final Contact contact;
    public final OpenAppHandler handler;

    public ContactCallPlayerCallback(OpenAppHandler mapHandler, Context context, Contact contact, Function0<Unit> function0) {
        this.handler = mapHandler;
        this.context = context;
        this.contact = contact;
        this.callback = function0;
    }

    /**
     * A playback failure still places the call, so the user gets the call even without hearing the
     * announcement.
     */
    @Override
    public final void onError(int errorCode, String errorMsg) {
        Pattern pattern = AppLauncher.SPOTIFY_TRACK_PATTERN;
        OpenAppHandler mapHandler = this.handler;
        // Builds a call executor from the context and the handler's library wrapper and dials the
        // stored number.
        AppLauncher.getCallExecutor(this.context, mapHandler.fenbeNixLibWrapper).callNumber(this.contact.phoneNumber);
        Context context = this.context;
        // Only the error path returns the assistant state view to idle, and only when the context
        // is a CarMainActivity.
        if (context instanceof CarMainActivity) {
            ((CarMainActivity) context).getStateView().onAssistantIdle();
        }
        PlayerService.PlayerStateCallback playerStateCallback = mapHandler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onError(errorCode, errorMsg);
        }
        this.callback.invoke();
    }

    /**
     * Buffering is neither acted on nor forwarded.
     */
    @Override
    public final void onPlayerBuffering() {
    }

    /**
     * Dials, forwards the end event, then finishes; unlike onError it leaves the assistant state
     * view untouched.
     */
    @Override
    public final void onPlayerEnd() {
        Pattern pattern = AppLauncher.SPOTIFY_TRACK_PATTERN;
        OpenAppHandler mapHandler = this.handler;
        AppLauncher.getCallExecutor(this.context, mapHandler.fenbeNixLibWrapper).callNumber(this.contact.phoneNumber);
        PlayerService.PlayerStateCallback playerStateCallback = mapHandler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onPlayerEnd();
        }
        this.callback.invoke();
    }

    /**
     * Only forwards the event; it does not dial or run the finish callback.
     */
    @Override
    public final void onPlayerRealEnd() {
        PlayerService.PlayerStateCallback playerStateCallback = this.handler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onPlayerRealEnd();
        }
    }

    /**
     * Forwarded only when the handler has a callback set; otherwise ignored.
     */
    @Override
    public final void onPlayerRealStart() {
        PlayerService.PlayerStateCallback playerStateCallback = this.handler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onPlayerRealStart();
        }
    }

    /**
     * Passes the audio data through unchanged to the handler's callback, if any.
     */
    @Override
    public final void onPlayerStart(AudioData audioData) {
        PlayerService.PlayerStateCallback playerStateCallback = this.handler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onPlayerStart(audioData);
        }
    }
}
