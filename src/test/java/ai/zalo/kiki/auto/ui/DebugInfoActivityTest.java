package ai.zalo.kiki.auto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Build;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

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
        Preference model = root.getPreference(2);
        assertEquals("Model", model.getTitle().toString());
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, model.getSummary().toString());
    }
}
