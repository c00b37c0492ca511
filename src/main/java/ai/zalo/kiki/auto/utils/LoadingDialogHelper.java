package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AlertController;

public final
class LoadingDialogHelper {
    public final androidx.appcompat.app.b_2 dialog;

    public LoadingDialogHelper(Context context) {
        // Each helper builds exactly one dialog, here in the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, null, false);
        int sdkInt = Build.VERSION.SDK_INT;

        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);

        // Non-cancelable dialog showing the progress view
        AlertController.b_2 params = builder.a;
        params.j = view;
        params.f = false;
        androidx.appcompat.app.b_2 create = builder.a();
        dialog = create;

        LoadingBackCallback backCallback = new LoadingBackCallback(this);
        OnBackPressedDispatcher onBackPressedDispatcher = create.v;
        // The callback goes on the dialog's own dispatcher, so back presses on the dialog reach
        // LoadingBackCallback.
        onBackPressedDispatcher.b.add(backCallback);
        OnBackPressedDispatcher.b_2 cancellable =
                onBackPressedDispatcher.new b_2(backCallback);
        // The cancellable is kept on the callback so that removing the callback also unregisters
        // it from the dispatcher.
        backCallback.b.add(cancellable);
        if (q7.a_2.a()) {
            // Only under this check is the dispatcher's enabled-change hook attached.
            // LoadingBackCallback.a() notifies that hook when it disables itself.
            onBackPressedDispatcher.c();
            backCallback.c = onBackPressedDispatcher.c;
        }
    }
}
