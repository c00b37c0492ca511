package app.meta;

import kotlin.jvm.internal.Intrinsics;

public final class DiagnoseUtilsKt {

    /**
     * Two flags are always true; only the cam 360 flag follows the argument.
     */
    public static final String buildSupportConfig(boolean cam360Supported) {
        vn.c_2 config = new vn.c_2();
        config.y("is_support_call", true);
        config.y("is_support_get_phone_book", true);
        config.y("is_support_cam_360", cam360Supported);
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
     * Runs declaration under a lock. It throws if w is already set, and this method never clears
     * w.
     */
    public static final bo.e_2 runExclusive(AppDeclaration declaration) {
        try {
            bo.e_2 application;
            synchronized (a.d_2.v) {
                application = new bo.e_2();
                if (a.d_2.w != null) {
                    throw new fo.e_2();
                }
                a.d_2.w = application.a;
                declaration.invoke(application);
                application.a();
            }
            return application;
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
