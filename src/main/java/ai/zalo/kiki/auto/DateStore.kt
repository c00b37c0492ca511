/*
 * Keeps today's date string in memory and compares it with per-key dates saved in a private
 * preferences file, so callers can act once per calendar date for each key. compareAndUpdateDate
 * checks and records in one call. checkDate and saveDate split those steps so a caller can save
 * only after its work succeeds. All three rely on setDateValue having been called first.
 */
package ai.zalo.kiki.auto

import android.content.Context

object DateStore {
    private var dateValue: String = ""

    fun getDateValue(): String {
        return dateValue
    }

    fun setDateValue(date: String) {
        dateValue = date
    }

    /**
     * Returns (changed, previous date). A new key gives true with today's date, a key saved on an
     * earlier date gives true with that date and records today, and a repeat call on the same day
     * gives false.
     */
    fun compareAndUpdateDate(c: Context, key: String): Pair<Boolean, String> {
        val sp = c.getSharedPreferences("datechecksp", Context.MODE_PRIVATE)
        val openKey = "datecheckkey_$key"
        return if (sp.contains(openKey)) {
            // The "unknown" fallback applies only if the stored value is null.
            val savedDate = sp.getString(openKey, "unknown") ?: "unknown"
            if (savedDate != dateValue) {
                sp.edit().putString(openKey, dateValue).apply()
                true to savedDate
            } else false to savedDate
        } else {
            sp.edit().putString(openKey, dateValue).apply()
            true to dateValue
        }
    }

    /**
     * Same result as compareAndUpdateDate but writes nothing, so repeated calls on a new day keep
     * returning true until saveDate runs.
     */
    fun checkDate(c: Context, key: String): Pair<Boolean, String> {
        val sp = c.getSharedPreferences("datechecksp", Context.MODE_PRIVATE)
        val openKey = "datecheckkey_$key"
        return if (sp.contains(openKey)) {
            val savedDate = sp.getString(openKey, "unknown") ?: "unknown"
            if (savedDate != dateValue) {
                true to savedDate
            } else false to savedDate
        } else {
            true to dateValue
        }
    }

    fun saveDate(c: Context, key: String) {
        val sp = c.getSharedPreferences("datechecksp", Context.MODE_PRIVATE)
        val openKey = "datecheckkey_$key"
        sp.edit().putString(openKey, dateValue).apply()
    }

}
