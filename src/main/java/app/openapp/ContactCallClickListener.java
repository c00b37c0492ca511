/*
 * Handles a tap on a contact's call action by dismissing the dialog and speaking an announcement
 * through the handler. ContactCallPlayerCallback then dials the number when playback ends or
 * fails, and runs the finish callback.
 */
package app.openapp;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.view.View;

import app.contact.Contact;
import animation.FullscreenDialog;
import kotlin.jvm.functions.Function0;

public final class ContactCallClickListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final Contact contact;
    public final Context context;
    public final OpenAppHandler handler;
    public final Function0 finishCallback;

    public ContactCallClickListener(FullscreenDialog dialog, Contact contact, Context context, OpenAppHandler mapHandler, Function0 callback) {
        this.contactDialog = dialog;
        this.contact = contact;
        this.context = context;
        this.handler = mapHandler;
        this.finishCallback = callback;
    }

    @Override
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        Contact contact = this.contact;
        Context context = this.context;
        OpenAppHandler handler = this.handler;
        Function0 finishCallback = this.finishCallback;
        // The dismissing check keeps repeated taps from starting several announcements and calls.
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // When the name is empty the phone number is spoken instead: name "" with phoneNumber
            // "0901" announces "0901".
            String string = contact.name.length() > 0 ? context.getString(R.string.call_notify, contact.name) : context.getString(R.string.call_notify, contact.phoneNumber);
            // The actual dial happens inside the player callback, after the speech.
            handler.speakWithCallback(string, new ContactCallPlayerCallback(handler, context, contact, finishCallback));
        }
    }
}
