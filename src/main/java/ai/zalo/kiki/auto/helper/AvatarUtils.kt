package ai.zalo.kiki.auto.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File

/**
 * The signed-in account's avatar, kept as avatar.png in filesDir so later opens of the settings
 * dialog read it without loading it again. Logout deletes the file.
 */
object AvatarUtils {
    @JvmStatic
    fun saveAvatar(context: Context, drawable: Drawable?) {
        if (drawable == null) return
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        ).also {
            val canvas = Canvas(it)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        // A failed write leaves no file, so the next open loads the avatar from its link again.
        try {
            File(context.filesDir, "avatar.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (_: Exception) {
            File(context.filesDir, "avatar.png").delete()
        }
    }
}
