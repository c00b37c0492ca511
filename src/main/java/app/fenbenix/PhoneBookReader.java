/*
 * Reads the phone book from a bound Bluetooth service as a one-argument function and returns
 * Success with a list of PhoneBookItem values. The single shared INSTANCE is what
 * BluetoothNativeLib passes to invokeBtService.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;

import android.microntek.mtcser.BTServiceInf;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

import skill.SkillResult;

import java.util.ArrayList;
import java.util.List;

public final class PhoneBookReader extends Lambda implements Function1 {
    public static final PhoneBookReader INSTANCE = new PhoneBookReader();

    public PhoneBookReader() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        try {
            BTServiceInf bTServiceInf = (BTServiceInf) obj;
            Intrinsics.checkNotNullParameter(bTServiceInf, "it");
            // Each entry is one string whose fields are separated by '^', with the name first and
            // the number second.
            Iterable<String> phoneBookList = bTServiceInf.getPhoneBookList();
            Intrinsics.checkNotNullExpressionValue(phoneBookList, "contacts");
            ArrayList arrayList = new ArrayList();
            for (String str : phoneBookList) {
                Intrinsics.checkNotNullExpressionValue(str, "it");
                // Example: "Ann^0123^x" gives name Ann and number 0123 and drops the extra field.
                // "Ann" has a single part and is skipped, and "^0123" keeps an empty name.
                List<String> listSplit = StringsKt.split((CharSequence) str, new char[]{'^'}, false, 0);
                PhoneBookItem phoneBookItem = listSplit.size() >= 2
                        ? new PhoneBookItem(listSplit.get(0), listSplit.get(1), null)
                        : null;
                if (phoneBookItem != null) {
                    arrayList.add(phoneBookItem);
                }
            }
            return new SkillResult.Success(arrayList);
        } catch (Throwable throwable) {
            // Unlike DialOutFunction, errors are not turned into Failure. They propagate out of
            // invokeBtService to whoever called performSkill.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the service's checked exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
