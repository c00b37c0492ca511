/*
 * Drives DebugInfoActivity under Robolectric in two tests. One reads the third row under the debug
 * info category and checks its title and device summary. The other calls onPreferenceStartScreen
 * with a screen built in code and records every fragment pre-attached to the activity's manager,
 * to see which fragment the activity opens and which root key it passes.
 */
package ai.zalo.kiki.auto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The debug info screen lists the device rows under its category. */
@RunWith(RobolectricTestRunner.class)
public class DebugInfoActivityTest {
    @Test
    public void showsTheModelRow() {
        DebugInfoActivity activity = Robolectric.buildActivity(DebugInfoActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentByTag("DebugInfoFragment");
        assertNotNull(fragment);
        PreferenceCategory root = fragment.findPreference("pref_cat_debug_info");
        // Index 2 is the third row, so adding a row before it in the category shifts this lookup.
        Preference model = root.getPreference(2);
        assertEquals("Model", model.getTitle().toString());
        // The summary joins manufacturer and model with one space; manufacturer "A" and model "B"
        // give "A B".
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, model.getSummary().toString());
    }

    /** A tapped nested screen opens in a new fragment rooted at that screen's key, not at the top-level list. */
    @Test
    public void nestedScreenOpensAtItsOwnRoot() {
        DebugInfoActivity activity = Robolectric.buildActivity(DebugInfoActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        PreferenceFragmentCompat top = (PreferenceFragmentCompat) manager.findFragmentByTag("DebugInfoFragment");
        // This screen exists only in code and is in no layout, which is why inflating it throws
        // below.
        PreferenceScreen nested = top.getPreferenceManager().createPreferenceScreen(activity);
        nested.setKey("pref_screen_nested");
        List<Fragment> opened = new ArrayList<>();
        // The false argument records only fragments of this manager, not those of nested child
        // managers.
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                opened.add(f);
            }
        }, false);

        // The call only queues a transaction; executePendingTransactions runs it synchronously so
        // the callback has fired before the asserts.
        activity.onPreferenceStartScreen(top, nested);
        try {
            manager.executePendingTransactions();
        } catch (IllegalArgumentException noSuchScreen) {
            // The list's layout declares no nested screen under this key, so the new fragment cannot inflate it.
        }

        // The top-level list was attached before the callback was registered, so the one recorded
        // fragment is the one just opened.
        assertEquals(1, opened.size());
        Bundle arguments = opened.get(0).getArguments();
        assertNotNull(arguments);
        // ARG_PREFERENCE_ROOT is the argument PreferenceFragmentCompat reads to inflate only the
        // subtree under that key.
        assertEquals("pref_screen_nested", arguments.getString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT));
    }
}
