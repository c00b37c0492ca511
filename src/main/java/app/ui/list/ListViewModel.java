/*
 * Holds the guide list screen's state as two LiveData values, each created on first access. The
 * ViewModel is its own coroutine scope, so the guides load in coroutines on the IO dispatcher.
 * getGuides starts GuideLinesLoader with this model, and the nested factory builds the model with
 * no arguments.
 */
package app.ui.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ai.zalo.kiki.core.data.type.KResult;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class ListViewModel extends ViewModel implements CoroutineScope
{
    /**
     * Each LiveData is created once by its init lambda on the first getter call. The default lazy
     * is synchronized, so a background thread and the main thread get the same instance.
     */
    private final Lazy itemsLiveData = LazyKt.lazy(ItemsLiveDataInit.INSTANCE);

    private final Lazy selectedLiveData = LazyKt.lazy(SelectedLiveDataInit.INSTANCE);

    public final MutableLiveData<KResult<List<Guide>>> getItemsLiveData() {
        return (MutableLiveData<KResult<List<Guide>>>) this.itemsLiveData.getValue();
    }

    public final MutableLiveData<String> getSelectedLiveData() {
        return (MutableLiveData<String>) this.selectedLiveData.getValue();
    }

    /** Builds the guide sections off the main thread and posts them to the items LiveData. */
    public final Job getGuides() {
        // Each call launches a new coroutine. EmptyCoroutineContext adds nothing, so the coroutine
        // inherits the IO dispatcher from getCoroutineContext, and the returned Job is the
        // caller's handle to wait on or cancel it.
        return BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GuideLinesLoader(this, null));
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO();
    }

    public static final class ItemsLiveDataInit extends Lambda implements Function0 {
        public static final ItemsLiveDataInit INSTANCE = new ItemsLiveDataInit();

        public ItemsLiveDataInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new MutableLiveData();
        }
    }

    public static final class SelectedLiveDataInit extends Lambda implements Function0 {
        public static final SelectedLiveDataInit INSTANCE = new SelectedLiveDataInit();

        public SelectedLiveDataInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new MutableLiveData();
        }
    }
    public static final class ListViewModelFactory implements ViewModelProvider.Factory {
        @Override
        public final <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            return (T) new ListViewModel();
        }
    }
}
