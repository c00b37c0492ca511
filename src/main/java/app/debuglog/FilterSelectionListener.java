/*
 * Turns a spinner selection into a log reload: each option pairs a label with a filter value, and
 * the selected pair's second value is passed to the view model's loadLog.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import kotlin.Pair;

public final class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    public final DebugActionLogV2UIActivity activity;
    /**
     * Must line up index for index with the spinner's items, because onItemSelected uses the
     * position directly; a shorter list throws IndexOutOfBoundsException.
     */
    public final List<Pair<String, String>> options;

    public FilterSelectionListener(DebugActionLogV2UIActivity debugActionLogV2UIActivity, List<Pair<String, String>> list) {
        this.activity = debugActionLogV2UIActivity;
        this.options = list;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.getViewModel().loadLog(this.options.get(i).getSecond());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Clearing the selection reloads with an empty filter string.
        this.activity.getViewModel().loadLog("");
    }
}
