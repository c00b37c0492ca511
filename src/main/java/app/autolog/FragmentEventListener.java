/*
 * Contract for a listener that attaches to a host activity and tracks main settings fragment
 * events with a help-section count extra.
 */
package app.autolog;

import androidx.fragment.app.FragmentActivity;

import app.settings2.HelpSectionCountExtra;
import app.settings2.MainSettingFragment;

public interface FragmentEventListener {
    void trackEvent(MainSettingFragment fragment, HelpSectionCountExtra helpSectionCountExtra);

    void attach(FragmentActivity host);
}
