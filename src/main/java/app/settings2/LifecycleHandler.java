package app.settings2;

import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two callbacks. value is a SQL string for apply and a FragmentSettings for b, so
 * each instance suits only one of them.
 */
public final class LifecycleHandler implements Observer<Object> {
    public final Object value;

    public final Object apply(Object obj) {
        String str = (String) this.value;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // Runs the given statement first, then removes events with 16 or more attempts.
        sQLiteDatabase.compileStatement(str).execute();
        sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final void onChanged(Object obj) {
        Fragment fragment = (FragmentSettings) this.value;
        KResult kResult = (KResult) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The postponed enter transition resumes only on success. Any other result leaves it
        // postponed.
        if (kResult instanceof KSuccessResult) {
            fragment.startPostponedEnterTransition();
        }
    }

    public LifecycleHandler(Object obj) {
        this.value = obj;
    }
}
