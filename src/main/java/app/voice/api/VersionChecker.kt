package app.voice.api

import app.audio.model.Result2
import app.audio.model.VersionInfo

/** Asks the server whether this version code must or may update. */
interface VersionChecker {
    suspend fun checkVersionCode(versionCode: Int): Result2<VersionInfo>
}
