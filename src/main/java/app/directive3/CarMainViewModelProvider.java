/*
 * Lazily obtains the ListViewModel scoped to the main activity, built by
 * ListViewModel.ListViewModelFactory. ViewModelProvider returns the instance already held in this
 * activity's store when there is one. Repeated invokes, and configuration changes, therefore share
 * one view model.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.ui.list.ListViewModel;

public final class CarMainViewModelProvider extends Lambda implements Function0 {
    public final CarMainActivity activity;

    public CarMainViewModelProvider(CarMainActivity carMainActivity) {
        super(0);
        this.activity = carMainActivity;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        ListViewModel.ListViewModelFactory listViewModelFactory = new ListViewModel.ListViewModelFactory();
        CarMainActivity carMainActivity = this.activity;
        return (ListViewModel) new ViewModelProvider(carMainActivity, listViewModelFactory).get(ListViewModel.class);
    }
}
