/*
 * Handles a tap on a contact call button by closing the contact dialog and speaking a call
 * announcement. When playback ends or fails, ContactFinishPlayerCallback dials the contact's
 * number and then runs the finish callback.
 */
package app.openapp;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.view.View;

import app.contact.Contact;
import animation.FullscreenDialog;
import kotlin.jvm.functions.Function0;

public final class CallContactClickListener implements View.OnClickListener {
    public final FullscreenDialog contactDialog;
    public final Contact contact;
    public final Context context;
    public final OpenAppHandler handler;
    public final Function0 finishCallback;

    public CallContactClickListener(FullscreenDialog dialog, Contact contact, Context context, OpenAppHandler handler, Function0 callback) {
        this.contactDialog = dialog;
        this.contact = contact;
        this.context = context;
        this.handler = handler;
        this.finishCallback = callback;
    }

    @Override
    public final void onClick(View view) {
        FullscreenDialog contactDialog = this.contactDialog;
        Contact contact = this.contact;
        Context context = this.context;
        OpenAppHandler handler = this.handler;
        Function0 finishCallback = this.finishCallback;
        // The dismissing flag stops a second tap from dismissing again or queuing a second
        // announcement and call.
        if (!contactDialog.dismissing) {
            contactDialog.dismiss();
            // An empty name falls back to the number: a contact with name "" and phoneNumber
            // "0901" is announced with "0901".
            String string = contact.name.length() > 0 ? context.getString(R.string.call_notify, contact.name) : context.getString(R.string.call_notify, contact.phoneNumber);
            // The number is dialled from the player callback, not here, so the call starts only
            // after the announcement ends or fails.
            handler.speakWithCallback(string, new ContactFinishPlayerCallback(handler, context, contact, finishCallback));
        }
    }
}
