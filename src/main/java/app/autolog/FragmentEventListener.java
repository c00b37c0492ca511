package app.autolog;

import androidx.fragment.app.r_2;

import app.settings2.HelpSectionCountExtra;
import app.settings2.MainSettingFragment;

/**
 * Callback for MainSettingFragment events and for removal of a host.
 */
public interface FragmentEventListener {
    void onFragmentEvent(MainSettingFragment fragment, HelpSectionCountExtra helpSectionCountExtra);

    void onFragmentRemoved(r_2 host);
}
