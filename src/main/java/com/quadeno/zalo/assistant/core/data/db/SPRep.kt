/*
 * Stores strings and booleans in a private SharedPreferences file named by dbName, and serves both
 * store interfaces from it. Writes use apply, so a later read sees the new value at once while the
 * disk write happens in the background.
 */
package com.quadeno.zalo.assistant.core.data.db

import android.content.Context
import android.content.SharedPreferences
import app.voice.api.KeyValueStore
import ai.zalo.kiki.core.data.db.KeyValueObjectDB

class SPRep(context: Context, dbName: String) : KeyValueStore, KeyValueObjectDB {
    /**
     * Instances built with the same dbName share one preferences file and see each other's data.
     */
    private val sp: SharedPreferences = context.getSharedPreferences(dbName, Context.MODE_PRIVATE)

    override fun existValueOfKey(key: String): Boolean {
        return sp.contains(key)
    }

    override fun getStrOfKey(key: String, defValue: String): String {
        // The !! throws if the stored value is null.
        return sp.getString(key, defValue)!!
    }

    override fun getBoolOfKey(key: String, defValue: Boolean): Boolean {
        return sp.getBoolean(key, defValue)
    }

    override fun saveStrValue(key: String, value: String) {
        // Each save makes its own edit and apply, so two saves are not grouped into one atomic
        // commit.
        sp.edit().putString(key, value).apply()
    }

    override fun saveBoolValue(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    override fun deleteKey(key: String) {
        sp.edit().remove(key).apply()
    }
}
