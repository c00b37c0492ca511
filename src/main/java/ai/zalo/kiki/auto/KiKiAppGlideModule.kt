package ai.zalo.kiki.auto

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Lets Glide's annotation processor generate the app's Glide API, using default options only.
 */
@GlideModule
class KiKiAppGlideModule : AppGlideModule()
