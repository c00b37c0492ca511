/*
 * Serves calling and phone-book reading through a process-wide ContactsRepository singleton that
 * init creates. The first init builds the repository, registers its bridge callback for the
 * watched keys and attaches a ContactsQuery built on that bridge; later calls only log an error.
 * performSkill dials a CallSkill through the query's database helper. For a PhoneBookSkill it
 * reads the content provider's rows for the currently connected remote Bluetooth address and turns
 * them into PhoneBookItem values. Both paths throw if init has not run, and other skills return
 * Unsupported.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;
import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.CollectionBuilders;

import kotlin.jvm.internal.Intrinsics;

import app.meta.DiagnoseUtilsKt;

import belsavo.BelsaVoBridge;
import belsavo.ContactsQuery;
import belsavo.ContactsRepository;

import phonebook.PhoneBookCursor;
import phonebook.PhoneBookEntry;
import phonebook.PhoneBookUri;
import phonebook.PhoneBookUris;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.collections.EmptyList;
import collections.IterablesKt;

import kotlin.collections.builders.ListBuilder;

import skill.SkillResult;
import skill.Skill;

public final class ContactsNativeLib implements FactoryFenbeNixLib {
    @Override
    public void assignDebugCallback(Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public String getMeta() {
        return DiagnoseUtilsKt.buildSupportConfig(false);
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        // Only the first init creates and wires the shared repository; performSkill relies on that
        // instance being present.
        if (ContactsRepository.instance == null) {
            ContactsRepository contactsRepository = new ContactsRepository(context);
            ContactsRepository.instance = contactsRepository;
            String[] strArr = BelsaVoBridge.watchedKeys;
            BelsaVoBridge belsaVoBridge = contactsRepository.bridge;
            belsaVoBridge.registerCallback("kiki-native", strArr, belsaVoBridge.callback);
            // The query shares the same bridge whose callback was just registered.
            contactsRepository.contacts = new ContactsQuery(context, belsaVoBridge);
        } else {
            Log.e("CarManager", "CarManager init more than once!!!");
        }
    }

    @Override
    public SkillResult performSkill(Skill skill) {
        Object phoneBookList;
        Intrinsics.checkNotNullParameter(skill, "skill");
        if (skill instanceof Skill.CallSkill) {
            ContactsRepository contactsRepository = ContactsRepository.instance;
            if (contactsRepository == null) {
                throw new RuntimeException("CarManager must init first!!!");
            }
            ContactsQuery contactsQuery = contactsRepository.contacts;
            String str = ((Skill.CallSkill) skill).number;
            // Success is returned whenever dial returns without throwing; the number is passed on
            // as given.
            contactsQuery.dbHelper.dial(str);
            return new SkillResult.Success(Boolean.TRUE);
        }
        if (skill instanceof Skill.PhoneBookSkill) {
            ContactsRepository contactsRepository2 = ContactsRepository.instance;
            if (contactsRepository2 == null) {
                throw new RuntimeException("CarManager must init first!!!");
            }
            ContactsQuery contactsQuery2 = contactsRepository2.contacts;
            contactsQuery2.getClass();
            PhoneBookUri phoneBookUri = PhoneBookUris.INSTANCE;
            ContentResolver contentResolver = contactsQuery2.context.getContentResolver();
            // A null remote address leaves cursorQuery null, so no provider query is made.
            String string = contactsQuery2.dbHelper.client.query("state.bt.remote_addr", 7).getString("value");
            String[] strArr = contactsQuery2.columns;
            phoneBookUri.getClass();
            Cursor cursorQuery;
            if (contentResolver != null && string != null) {
                Uri contentUri = (Uri) phoneBookUri.contentUri;
                // The ROOT locale keeps the case change independent of the device language; for
                // example "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF" and is appended
                // unencoded, with rows sorted by _sort_key.
                String address = string.toUpperCase(Locale.ROOT);
                cursorQuery = contentResolver.query(contentUri.buildUpon().appendEncodedPath(address).build(), strArr, null, null, "_sort_key");
            } else {
                cursorQuery = null;
            }
            PhoneBookCursor phoneBookCursor = new PhoneBookCursor();
            phoneBookCursor.open(cursorQuery);
            try {
                ListBuilder entries = new ListBuilder<>();
                while (phoneBookCursor.cursor.moveToNext()) {
                    entries.add(phoneBookCursor.read());
                }
                CollectionBuilders.build(entries);
                // All rows are read first, then each one is mapped to a PhoneBookItem with a null
                // third argument.
                ArrayList arrayList = new ArrayList<>(IterablesKt.collectionSizeOrDefault(entries, 10));
                phoneBookList = arrayList;
                Iterator it = entries.iterator();
                while (true) {
                    ListBuilder.Itr entryIterator = (ListBuilder.Itr) it;
                    if (!entryIterator.hasNext()) {
                        break;
                    }
                    PhoneBookEntry phoneBookEntry = (PhoneBookEntry) entryIterator.next();
                    String str2 = phoneBookEntry.name;
                    // A null name or number throws here, and the catch then replaces the whole
                    // phone book with an empty list, not just the bad row.
                    Intrinsics.checkNotNullExpressionValue(str2, "it.name");
                    String str3 = phoneBookEntry.number;
                    Intrinsics.checkNotNullExpressionValue(str3, "it.number");
                    arrayList.add(new PhoneBookItem(str2, str3, null));
                }
            } catch (Exception e) {
                // Any failure while reading or mapping rows still yields Success, but with an
                // empty list instead of a Failure.
                phoneBookList = EmptyList.INSTANCE;
            } finally {
                // The provider cursor is closed on every path, including when the read loop
                // throws.
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
            }
            return new SkillResult.Success(phoneBookList);
        }
        return SkillResult.Unsupported.INSTANCE;
    }
}
