/*
 * Handles a contact picked from the ContactAdapter list by dismissing the dialog and speaking the
 * call announcement through the handler. An anonymous player callback then dials the picked
 * contact when playback ends or fails and runs the finish callback. It also passes playback events
 * on to the handler's playerStateCallback when one is set. The dialog, context, handler and finish
 * callback are fixed at construction and shared by every click.
 */
package app.openapp;

import ai.zalo.kiki.auto.utils.AppLauncher;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

import android.content.Context;

import java.util.regex.Pattern;

import app.melvenix.AudioData;
import app.contact.Contact;
import contacts.ContactAdapter;
import animation.FullscreenDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactSelectCallback implements ContactAdapter.OnContactClickListener {
    public final FullscreenDialog dialog;
    public final Context context;
    public final Function0<Unit> finishCallback;
    public final OpenAppHandler handler;

    /**
     * The finish callback is typed as OpenAppHandler.ResumeOnSuccessB and stored as a plain
     * Function0<Unit>.
     */
    public ContactSelectCallback(FullscreenDialog dialog, Context context, OpenAppHandler mapHandler, OpenAppHandler.ResumeOnSuccessB finishCallback) {
        this.dialog = dialog;
        this.context = context;
        this.handler = mapHandler;
        this.finishCallback = finishCallback;
    }

    /**
     * There is no dismissing check here, so each click runs the full dismiss, announce and dial
     * sequence.
     */
    @Override
    public final void onContactClick(Contact contact) {
        this.dialog.dismiss();
        // The announcement always formats contact.name, even when it is empty.
        String string = this.context.getString(R.string.call_notify, contact.name);
        // The anonymous callback captures the clicked contact, so each click dials the number of
        // its own contact.
        this.handler.speakWithCallback(string, new PlayerService.PlayerStateCallback() {
            @Override
            public final void onError(int errorCode, String errorMsg) {
                Pattern pattern = AppLauncher.SPOTIFY_TRACK_PATTERN;
                OpenAppHandler mapHandler = handler;
                // Dials through an executor built from the captured context and the handler's
                // library wrapper.
                AppLauncher.getCallExecutor(context, mapHandler.fenbeNixLibWrapper).callNumber(contact.phoneNumber);
                PlayerService.PlayerStateCallback playerStateCallback = mapHandler.playerStateCallback;
                if (playerStateCallback != null) {
                    playerStateCallback.onError(errorCode, errorMsg);
                }
                finishCallback.invoke();
            }

            // Buffering is dropped and not forwarded.
            @Override
            public final void onPlayerBuffering() {
            }

            // Same order as the error path: dial, forward onPlayerEnd, then invoke the finish
            // callback.
            @Override
            public final void onPlayerEnd() {
                Pattern pattern = AppLauncher.SPOTIFY_TRACK_PATTERN;
                OpenAppHandler mapHandler = handler;
                AppLauncher.getCallExecutor(context, mapHandler.fenbeNixLibWrapper).callNumber(contact.phoneNumber);
                PlayerService.PlayerStateCallback playerStateCallback = mapHandler.playerStateCallback;
                if (playerStateCallback != null) {
                    playerStateCallback.onPlayerEnd();
                }
                finishCallback.invoke();
            }

            // Forwarded only; no dial and no finish on this event.
            @Override
            public final void onPlayerRealEnd() {
                PlayerService.PlayerStateCallback playerStateCallback = handler.playerStateCallback;
                if (playerStateCallback != null) {
                    playerStateCallback.onPlayerRealEnd();
                }
            }

            // Ignored when the handler has no callback set.
            @Override
            public final void onPlayerRealStart() {
                PlayerService.PlayerStateCallback playerStateCallback = handler.playerStateCallback;
                if (playerStateCallback != null) {
                    playerStateCallback.onPlayerRealStart();
                }
            }

            // Hands the audio data unchanged to the handler's callback.
            @Override
            public final void onPlayerStart(AudioData audioData) {
                PlayerService.PlayerStateCallback playerStateCallback = handler.playerStateCallback;
                if (playerStateCallback != null) {
                    playerStateCallback.onPlayerStart(audioData);
                }
            }
        });
    }
}
