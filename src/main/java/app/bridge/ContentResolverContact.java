/*
 * Loads the device's phone contacts as a list of Contact values on the default coroutine
 * dispatcher. queryAllContact walks every phone-number row of the contacts provider. It keeps the
 * first row per contact id whose number survives normalizePhone and then extractPhoneNumber. For
 * each kept contact it runs a second query to see whether a photo row exists. The HashSet of ids
 * is the only state carried across rows, and it lives inside one call, so separate calls share
 * nothing but the context.
 */
package app.bridge;

import ai.zalo.kiki.core.app.call.service.ContactService;

import kotlin.jvm.functions.Function2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.contact.Contact;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Reads contacts from the platform contacts provider. Number parsing is ContactService's.
 */
public final class ContentResolverContact implements ContactService {
    /**
     * Group 1 captures a run of digits, and the trailing separators and non-word characters are
     * consumed but not captured. On "090-123" the first match is "090-" with group "090".
     */
    public static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("([0-9]+)[-().]*\\W*");

    /**
     * Source of the content resolver used by both the phone query and the photo query.
     */
    public final Context context;

    public ContentResolverContact(Context context) {
        this.context = context;
    }

    @Override
    public final Object queryAllContact(Continuation<? super List<Contact>> continuation) {
        // Reads every phone row once per contact id, together with the contact's photo URI if it has one.
        final class QueryAllContactTask extends SuspendLambda implements Function2<Object, Object, Object> {
            QueryAllContactTask(Continuation<?> completion) {
                // Arity 2 matches the Function2 this lambda implements.
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                HashSet hashSet;
                Cursor query;
                int i;
                // Rethrows if the value the lambda was resumed with is a failure; otherwise that
                // value is ignored.
                ResultKt.throwOnFailure(obj);
                hashSet = new HashSet();
                String[] projection = {"contact_id", "display_name", "mimetype", "data1"};
                ContentResolverContact contentResolverContact = ContentResolverContact.this;
                // Only phone rows are read and no sort order is given, so rows of one contact need
                // not be adjacent. The id set, not row order, keeps each contact to one entry.
                query = contentResolverContact.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "mimetype IN ('vnd.android.cursor.item/phone_v2')", null, null);
                ArrayList arrayList = new ArrayList();
                while (query.moveToNext()) {
                    long contactId = query.getLong(0);
                    // The id is recorded only once a usable number is found, so a contact whose
                    // first phone row yields no digits can still be listed from a later row.
                    if (!hashSet.contains(new Long(contactId))) {
                        String contactName = query.getString(1);
                        String phoneData = query.getString(3);
                        // Normalizing runs before extraction, and both steps delegate to the
                        // ContactService default implementations.
                        String number = contentResolverContact.extractPhoneNumber(contentResolverContact.normalizePhone(phoneData));
                        if (number.length() > 0) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                        if (i != 0) {
                            hashSet.add(new Long(contactId));
                            String photo = null;
                            Uri photoUri = null;
                            boolean moveToFirst = false;
                            try {
                                // The projection is null because only the presence of a photo row
                                // matters. The id is a long, so concatenating it puts a plain
                                // number into the selection.
                                Cursor photoCursor = contentResolverContact.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "contact_id=" + contactId + " AND mimetype='vnd.android.cursor.item/photo'", null, null);
                                boolean found = photoCursor != null && photoCursor.moveToFirst();
                                if (photoCursor != null) {
                                    photoCursor.close();
                                }
                                moveToFirst = found;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (moveToFirst) {
                                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                                photoUri = Uri.withAppendedPath(contactUri, "photo");
                            }
                            if (photoUri != null) {
                                photo = photoUri.toString();
                            }
                            arrayList.add(new Contact(contactName, number, photo, 4));
                        }
                    }
                }
                // Closed after the loop. The list keeps the order in which contacts first produced
                // a usable number.
                query.close();
                return arrayList;
            }

            /**
             * Each call builds a fresh task bound to the given completion; the first argument is
             * unused.
             */
            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new QueryAllContactTask(completion);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((QueryAllContactTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // The task created here has a null completion. withContext drives it through invoke(),
        // which makes a new instance via create().
        return BuildersKt.withContext(Dispatchers.getDefault(), new QueryAllContactTask(null), continuation);
    }

    /**
     * Delegates to the interface's default body, so the same parsing applies as in any
     * ContactService that does not override it.
     */
    @Override
    public final String extractPhoneNumber(String number) {
        return ContactService.DefaultImpls.extractPhoneNumber(this, number);
    }

    @Override
    public final String normalizePhone(String number) {
        return ContactService.DefaultImpls.normalizePhone(this, number);
    }
}
