/*
 * Reacts to the announcement played before a call: on end or on error it dials the contact,
 * forwards the event to the handler's playerStateCallback, and runs the finish callback. The start
 * and real-end events are only forwarded, and buffering is dropped. The handler provides the
 * dialling wrapper and the optional forwarded callback.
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

public final class ContactFinishPlayerCallback implements PlayerService.PlayerStateCallback {
    /**
     * Runs last in onError and onPlayerEnd, once the number has been dialled.
     */
    public final Function0<Unit> callback;
    public final Context context;
    public final Contact contact;
    public final OpenAppHandler handler;

    public ContactFinishPlayerCallback(OpenAppHandler mapHandler, Context context, Contact contact, Function0<Unit> function0) {
        this.handler = mapHandler;
        this.context = context;
        this.contact = contact;
        this.callback = function0;
    }

    /**
     * The call is placed even when the announcement fails to play.
     */
    @Override
    public final void onError(int errorCode, String errorMsg) {
        Pattern pattern = AppLauncher.SPOTIFY_TRACK_PATTERN;
        OpenAppHandler mapHandler = this.handler;
        // The executor is built from this context and the handler's library wrapper, then dials
        // contact.phoneNumber.
        AppLauncher.getCallExecutor(this.context, mapHandler.fenbeNixLibWrapper).callNumber(this.contact.phoneNumber);
        Context context = this.context;
        // On errors only, a CarMainActivity context has its assistant state view set back to idle.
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
     * Ignored; the buffering event is not forwarded.
     */
    @Override
    public final void onPlayerBuffering() {
    }

    /**
     * Dials first, then forwards onPlayerEnd, then runs the finish callback, in that order.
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
     * Forwarding only: no call and no finish callback on this event.
     */
    @Override
    public final void onPlayerRealEnd() {
        PlayerService.PlayerStateCallback playerStateCallback = this.handler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onPlayerRealEnd();
        }
    }

    /**
     * Skipped when the handler has no playerStateCallback.
     */
    @Override
    public final void onPlayerRealStart() {
        PlayerService.PlayerStateCallback playerStateCallback = this.handler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onPlayerRealStart();
        }
    }

    /**
     * The audio data is handed on as is.
     */
    @Override
    public final void onPlayerStart(AudioData audioData) {
        PlayerService.PlayerStateCallback playerStateCallback = this.handler.playerStateCallback;
        if (playerStateCallback != null) {
            playerStateCallback.onPlayerStart(audioData);
        }
    }
}
