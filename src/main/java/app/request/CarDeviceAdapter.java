/*
 * Implements the device-property, contact and call interfaces by forwarding each request to the
 * FenbeNixLib singleton and reshaping its results where the interfaces need other types. The
 * adapter holds no state, so every call reads the native library's current data.
 */
package app.request;

import ai.zalo.kiki.core.app.assistant.service.DevicePropertyProvider;
import ai.zalo.kiki.core.app.call.service.ContactService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CallExecutor;
import ai.zalo.kiki.core.kiki_car_native_lib.FenbeNixLib;
import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;
import app.contact.Contact;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands contact lookup, calling and device-property requests to FenbeNixLib.
 */
public final class CarDeviceAdapter implements DevicePropertyProvider, ContactService, CallExecutor {
    /**
     * Both phone-string methods forward to the ContactService defaults, so their behaviour is set
     * by the interface, not by this class.
     */
    @Override // ContactService
    public final String extractPhoneNumber(String str) {
        return ContactService.super.extractPhoneNumber(str);
    }

    @Override // ContactService
    public final String normalizePhone(String str) {
        return ContactService.super.normalizePhone(str);
    }

    /** Whether this head unit can show two apps side by side (the native library decides). */
    public final boolean isSplitScreenSupported() {
        return FenbeNixLib.INSTANCE.isSplitScreenSupported();
    }

    @Override // CallExecutor
    public final boolean callNumber(String str) {
        // A null number throws here, before reaching the native library; otherwise the library's
        // boolean is returned as it is.
        Intrinsics.checkNotNullParameter(str, "telephone");
        return FenbeNixLib.INSTANCE.callNumber(str);
    }

    @Override // DevicePropertyProvider
    public final void decoRequestFieldMap(HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "fieldMap");
        String propertiesJsonString = FenbeNixLib.INSTANCE.getPropertiesJsonString();
        // The key is written only when the native JSON is non-null; otherwise the map is left
        // untouched, so an earlier "device_properties" entry stays.
        if (propertiesJsonString != null) {
            hashMap.put("device_properties", propertiesJsonString);
        }
    }

    @Override // ContactService
    public final Object queryAllContact(Continuation<? super List<Contact>> continuation) {
        // Runs synchronously and never suspends: the continuation is not used and the finished
        // list is the return value. Each PhoneBookItem becomes one Contact, in the phone book's
        // order.
        List<PhoneBookItem> phoneBooks = FenbeNixLib.INSTANCE.getPhoneBooks();
        // Presized to the phone book's size, since collectionSizeOrDefault returns a collection's
        // size and 10 only for other iterables.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(phoneBooks, 10));
        for (PhoneBookItem phoneBookItem : phoneBooks) {
            arrayList.add(new Contact(phoneBookItem.getName(), phoneBookItem.getPhone(), phoneBookItem.getAvatarUrl(), 4));
        }
        return arrayList;
    }
}
