/*
 * Builds the Room database in memory under Robolectric and checks that dialog rows and action-log
 * rows survive insert, query, count and delete. Each test builds its own database and closes it at
 * the end, so no rows carry over between tests. Every suspend DAO call goes through await, which
 * blocks the test thread until the call finishes.
 */
package ai.zalo.kiki.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ai.zalo.kiki.core.data.db.sqlite.KikiDatabase;
import ai.zalo.kiki.core.data.db.sqlite.dao.StruggleDialogDao;
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleActionLogDTO;
import ai.zalo.kiki.core.data.db.sqlite.model.StruggleDialogDTO;

import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The struggle-detector database opens through its Room implementation and keeps rows. */
@RunWith(RobolectricTestRunner.class)
public class KikiDatabaseTest {
    /**
     * Wraps one suspend DAO call in Java form: the lambda receives the continuation that
     * runBlocking provides and passes it on as the call's last argument.
     */
    private interface Call {
        Object run(Continuation<Object> c);
    }

    /**
     * runBlocking with EmptyCoroutineContext runs the lambda on the calling thread and returns
     * only once the call completes, so callers get a plain Object that they cast or compare.
     */
    private static Object await(Call call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.run(c));
    }

    /**
     * Every field except lastShowTime is fixed, and the id is always "d1". Two rows built here
     * therefore differ only in show time. 86400000L is one day in milliseconds.
     */
    private static StruggleDialogDTO dialog(long lastShowTime) {
        return new StruggleDialogDTO("d1", "[]", "t", "m", "ok", null, true, null, 1, 86400000L, 0, lastShowTime, "dialog");
    }

    @Test
    public void dialogsAndActionLogsRoundTrip() throws Exception {
        // Room refuses queries on the main thread unless allowMainThreadQueries is set, and the
        // test thread counts as the main thread here.
        KikiDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KikiDatabase.class)
                .allowMainThreadQueries().build();
        StruggleDialogDao dialogs = db.dialogDao();
        await(c -> dialogs.insertDialog(dialog(1000), c));
        await(c -> dialogs.insertDialog(dialog(5000), c));
        // Both inserts are kept under "d1": queryLastDialogById returns the later row (5000),
        // while queryDialogById on the next line returns the earlier one (1000).
        assertEquals(5000L, ((StruggleDialogDTO) await(c -> dialogs.queryLastDialogById("d1", c))).getLastShowTime());
        assertEquals(1000L, ((StruggleDialogDTO) await(c -> dialogs.queryDialogById("d1", c))).getLastShowTime());
        // 86_402_000 is the one-day interval plus 2000 ms. With rows at 1000 and 5000, the
        // expected count is 1, so only one of the two rows counts at this time.
        assertEquals(1, await(c -> dialogs.countDialogShowedByIdAndTime("d1", 86_402_000L, c)));
        await(c -> dialogs.deleteDialogById("d1", c));
        // getLastDialog returns null, so deleteDialogById removed both "d1" rows and left the
        // table empty.
        assertNull(await(c -> dialogs.getLastDialog(c)));

        StruggleActionLogDTO log = new StruggleActionLogDTO(9, "ip", true, "wifi", 35, "s1", "mic", "u", 1, 100L, 200L, 0, "", "", "", -1.0);
        await(c -> db.actionLogDao().insertActionLog(log, c));
        // queryByRule runs any raw query, and here COUNT(*) over ActionLogDTO must be exactly the
        // one log just inserted.
        assertEquals(1, await(c -> db.actionLogDao().queryByRule(new SimpleSQLiteQuery("SELECT COUNT(*) FROM ActionLogDTO"), c)));
        db.close();
    }

    /** deleteAllByTime deletes the logs that start within the given day, bounds included, and keeps the others. */
    @Test
    public void deleteAllByTimeDeletesOnlyThatDay() throws Exception {
        KikiDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KikiDatabase.class)
                .allowMainThreadQueries().build();
        // 99 and 201 lie just outside the range, 100 and 200 sit on its bounds, and 150 lies
        // inside it.
        for (long start : new long[]{99L, 100L, 150L, 200L, 201L}) {
            StruggleActionLogDTO log = new StruggleActionLogDTO(9, "ip", true, "wifi", 35, "s1", "mic", "u", 1, start, start + 1, 0, "", "", "", -1.0);
            await(c -> db.actionLogDao().insertActionLog(log, c));
        }
        await(c -> db.actionLogDao().deleteAllByTime(100L, 200L, c));
        // Only the two logs outside 100..200 survive, so both bounds count as inside.
        assertEquals(2, await(c -> db.actionLogDao().queryByRule(new SimpleSQLiteQuery("SELECT COUNT(*) FROM ActionLogDTO WHERE start_time IN (99, 201)"), c)));
        // A total of 2 confirms that nothing besides the three in-range logs was deleted.
        assertEquals(2, await(c -> db.actionLogDao().queryByRule(new SimpleSQLiteQuery("SELECT COUNT(*) FROM ActionLogDTO"), c)));
        db.close();
    }
}
