package ai.zalo.kiki.auto

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

/**
 * Registers the "first_time" preferences file with Android backup. Both helper keys point to one
 * helper, so each backs up the whole file, including the install day and device id.
 */
class MyFileBackupAgent: BackupAgentHelper() {
    override fun onCreate() {
        val helper = SharedPreferencesBackupHelper(this,
            "first_time")
        addHelper("uuid_key", helper)
        addHelper("installed_day_key", helper)
    }

}
