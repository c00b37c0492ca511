package app.ui.list;

import androidx.lifecycle.c1_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.y0_2;

import app.context.CoroutineContext;
import app.coroutines.CoroutineScope;
import app.coroutines.Dispatchers;
import app.functions.Function0;
import app.lang.Lazy;
import app.lazy.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.viewmodel.CreationExtras;

public final class ListViewModel extends y0_2 implements CoroutineScope
{
    /**
     * Each LiveData holder is created lazily on first access, with its own new instance per view
     * model.
     */
    public final Lazy itemsLiveData = LazyKt.l(ItemsLiveDataInit.INSTANCE);

    public final Lazy selectedLiveData = LazyKt.l(SelectedLiveDataInit.INSTANCE);

    @Override
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.b;
    }

    public static final class ItemsLiveDataInit extends Lambda implements Function0 {
        public static final ItemsLiveDataInit INSTANCE = new ItemsLiveDataInit();

        public ItemsLiveDataInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new g0_2();
        }
    }

    public static final class SelectedLiveDataInit extends Lambda implements Function0 {
        public static final SelectedLiveDataInit INSTANCE = new SelectedLiveDataInit();

        public SelectedLiveDataInit() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new g0_2();
        }
    }
    /**
     * Always builds a new ListViewModel. The requested class is only null-checked, so the
     * unchecked cast holds only when ListViewModel is the class asked for.
     */
    public static final class ListViewModelFactory implements c1_2.b_2 {
        @Override // androidx.lifecycle.c1_2.b_2
        public final <T extends y0_2> T a(Class<T> cls) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            return (T) new ListViewModel();
        }
        @Override
        public final y0_2 b(Class cls, CreationExtras creationExtras) {
            return d1_2.a(this, cls, creationExtras);
        }
    }
}
