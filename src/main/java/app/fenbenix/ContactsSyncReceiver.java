/*
 * Turns a broadcast's parcelable list of ContactCoordinateHelper entries into PhoneBookItem values
 * with no photo and passes the whole list to ContactCache.replaceAll. TwFenbeNixLib.init registers
 * it for the contacts-sync action, and TwFenbeNixLib later answers phone-book requests from
 * ContactCache.contacts.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.tw.bt.ContactCoordinateHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import contacts.ContactCache;

// Receives the synced contact list and stores it in the contact cache
public final class ContactsSyncReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            List<ContactCoordinateHelper> helpers = intent != null ? intent.getParcelableArrayListExtra("ContactsSyncSuccess") : null;
            // A null intent or a missing extra throws here, and the catch below swallows it, so
            // the cache keeps its previous contents.
            Intrinsics.checkNotNull(helpers);
            Collection<PhoneBookItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(helpers, 10));
            for (ContactCoordinateHelper contactCoordinateHelper : helpers) {
                String mName = contactCoordinateHelper.mName;
                // A null name or number on any entry aborts the whole batch before replaceAll, not
                // just that entry.
                Intrinsics.checkNotNullExpressionValue(mName, "it.mName");
                String mNumber = contactCoordinateHelper.mNumber;
                Intrinsics.checkNotNullExpressionValue(mNumber, "it.mNumber");
                items.add(new PhoneBookItem(mName, mNumber, null));
            }
            ContactCache.replaceAll(CollectionsKt.toList(items));
        } catch (Exception ignored) {
        }
    }
}
