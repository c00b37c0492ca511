/*
 * Wraps a reflective read of an Android system property as a one-argument function reference bound
 * to a NavigationAppManager; invoke never calls into the manager itself.
 */
package app.navi

import android.os.SystemProperties
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference

internal class SystemPropLookup(manager: NavigationAppManager) : FunctionReference(1, manager,
    NavigationAppManager::class.java, "getPropFromSystemProperties", "getPropFromSystemProperties(Ljava/lang/String;)Ljava/lang/String;", 0), Function1<String, Any?> {
    override fun invoke(p1: String): Any? {
        return try {
            // get is static, so the receiver argument is ignored. A lookup, call or String-cast
            // failure returns null.
            SystemProperties::class.java.getMethod("get", String::class.java).invoke(
                SystemProperties::class.java, p1) as String
        } catch (e: Exception) {
            // property could not be read
            null
        }
    }
}
