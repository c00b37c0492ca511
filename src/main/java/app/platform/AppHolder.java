/*
 * Keeps a process-wide Application reference and a shared lock object in static fields.
 */
package app.platform;

import android.app.Application;

public final class AppHolder {

    public static AppHolder instance;
    public static Application application;
    /** 동기화용 잠금 객체 */
    public static final Object lock = new Object();
}
