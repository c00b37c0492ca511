/*
 * When playback ends, opens an Android settings screen chosen by the held error result's code.
 * Code 100 opens input method settings, and code 105 opens the application details page for a
 * fixed package. Any other code does nothing, and the other player callbacks are empty.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.data.type.KErrorResult;

import android.content.Intent;
import android.net.Uri;

import app.melvenix.AudioData;

/**
 * PlayerStateCallback implementation for handling error results
 * Redirects user to appropriate settings based on error code
 */
public final class PlayerEndHandler implements PlayerService.PlayerStateCallback {
    public final KErrorResult errorResult;
    public final AssistantPresenter presenter;

    public PlayerEndHandler(final KErrorResult $errorResult, final AssistantPresenter assistantPresenter) {
        super();
        errorResult = $errorResult;
        presenter = assistantPresenter;
    }

    @Override
    public void onPlayerStart(final AudioData audioData) {
    }

    @Override
    public void onPlayerEnd() {
        // The settings screen opens only once playback has ended, not when it starts, and the
        // error code is read again for each branch.
        if (errorResult.getErrorCode() == 100) {
            AssistantPresenter owner = presenter;
            Intent it = new Intent();
            it.setAction("android.settings.INPUT_METHOD_SETTINGS");
            // setFlags replaces any flags already on the intent, and the activity is started from
            // the presenter's context.
            it.setFlags(268435456);
            owner.context.startActivity(it);
        } else if (errorResult.getErrorCode() == 105) {
            AssistantPresenter owner = presenter;
            Intent it = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // addFlags merges with existing flags, unlike setFlags above. The data URI uses the
            // package: scheme to name the app whose details page opens.
            it.addFlags(268468224);
            it.setData(Uri.parse("package:com.google.android.googlequicksearchbox"));
            owner.context.startActivity(it);
        }
    }

    @Override
    public void onPlayerRealStart() {
    }

    @Override
    public void onPlayerRealEnd() {
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
    }

    @Override
    public void onPlayerBuffering() {
    }
}
