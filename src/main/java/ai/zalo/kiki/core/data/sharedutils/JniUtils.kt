package ai.zalo.kiki.core.data.sharedutils

import android.content.Context
import java.io.File

object JniUtils {
    /**
     * Loads lib<name>.so: first by the system search path, then from the app's native library
     * folder. Throws UnsatisfiedLinkError when neither has it.
     */
    @JvmStatic
    fun loadNativeLib(context: Context, name: String) {
        try {
            System.loadLibrary(name)
        } catch (e: UnsatisfiedLinkError) {
            val dir = context.applicationInfo.nativeLibraryDir ?: throw e
            val file = File(dir, System.mapLibraryName(name))
            if (!file.exists()) throw e
            System.load(file.absolutePath)
        }
    }
}
