/*
 * A no-argument function that builds a Room database of the journal type under a fixed name and
 * returns its DAO. Every invoke() call builds a new database instance, so the caller decides how
 * often that happens.
 */
package app.cache.room;

import androidx.room.Room;

import ai.zalo.kiki.core.app.voice_tts.cache.journal.CacheJournal;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class JournalDatabaseProvider extends Lambda implements Function0{
    public final Context context;

    public final String databaseName;

    public JournalDatabaseProvider(Context context) {
        super(0);
        this.context = context;
        this.databaseName = "tts_cache";
    }

    // Builds the journal database named "tts_cache" and returns the value of its a() accessor.
    @Override
    public Object invoke() {
        return Room.databaseBuilder(
                this.context, CacheJournal.JournalDatabase.class, this.databaseName).build().getDao();
    }
}
