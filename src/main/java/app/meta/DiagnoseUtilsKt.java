package app.meta;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;

public final class DiagnoseUtilsKt {

    /**
     * Two flags are always true; only the cam 360 flag follows the argument.
     */
    public static final String buildSupportConfig(boolean cam360Supported) {
        JSONObject config = new JSONObject();
        try {
            config.put("is_support_call", true);
            config.put("is_support_get_phone_book", true);
            config.put("is_support_cam_360", cam360Supported);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number
            throw new IllegalStateException(e);
        }
        String json = config.toString();
        Intrinsics.checkNotNullExpressionValue(json, "JSONObject().apply {\n   …cam_360)\n    }.toString()");
        return json;
    }
    /**
     * Walks up the superclass chain comparing canonical names, so subclasses match without the
     * named class being loaded.
     */
    public static final boolean isProcessCanceled(Throwable throwable) {
        Class<?> cls = throwable.getClass();
        do {
            if (Intrinsics.areEqual(cls.getCanonicalName(), "com.intellij.openapi.progress.ProcessCanceledException")) {
                return true;
            }
            cls = cls.getSuperclass();
        } while (cls != null);
        return false;
    }
    /**
     * Starts the global Koin application with declaration. It throws if Koin runs already.
     */
    public static final KoinApplication runExclusive(Function1<? super KoinApplication, Unit> declaration) {
        try {
            // GlobalContext.startKoin takes the lock, throws KoinAppAlreadyStartedException when
            // Koin runs already, runs the declaration and creates the eager instances.
            return GlobalContext.INSTANCE.startKoin(declaration);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Uses an absolute tolerance: 1.0 and 1.0000005 are equal, while 1.0 and 1.000002 are not.
     */
    public static boolean approxEquals(double d, double d2) {
        return Math.abs(d - d2) < 1e-06;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
