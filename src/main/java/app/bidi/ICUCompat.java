/*
 * Finds the script subtag of a locale after filling in its likely subtags, so a locale given only
 * a language can still yield a script. On API 24 and above it goes through android.icu ULocale.
 * Below that it calls libcore.icu.ICU.addLikelySubtags, which is looked up by reflection once when
 * the class loads.
 */
package app.bidi;

import android.icu.util.ULocale;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class ICUCompat {
    public static final Method addLikelySubtagsMethod;

    public static final class LegacyLocaleApi {
        public static String getScriptLegacy(Locale locale) {
            return locale.getScript();
        }
    }

    public static final class ULocaleApi {
        public static ULocale addLikelySubtagsULocale(Object object) {
            return ULocale.addLikelySubtags((ULocale) object);
        }

        public static ULocale toULocale(Locale locale) {
            return ULocale.forLocale(locale);
        }

        public static String getScriptULocale(Object object) {
            return ((ULocale) object).getScript();
        }
    }

    static {
        Method method;
        // Below API 24 a failed lookup aborts class loading with IllegalStateException, so every
        // later use of ICUCompat fails. On API 24 and above the field stays null and getScriptOf
        // does not read it.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                method = Class.forName("libcore.icu.ICU").getMethod("addLikelySubtags", Locale.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            method = null;
        }
        addLikelySubtagsMethod = method;
    }

    public static String getScriptOf(Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            return ULocaleApi.getScriptULocale(ULocaleApi.addLikelySubtagsULocale(ULocaleApi.toULocale(locale)));
        }
        try {
            Object[] objArr = {locale};
            // The static method is invoked with a null receiver; if the call fails, the warning is
            // logged and the script of the locale as given is returned.
            return LegacyLocaleApi.getScriptLegacy((Locale) addLikelySubtagsMethod.invoke(null, objArr));
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.w("ICUCompat", e);
            return LegacyLocaleApi.getScriptLegacy(locale);
        }
    }
}
