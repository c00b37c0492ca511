/*
 * Generic holder for a view and a job, acting as a coroutine scope on the main dispatcher.
 */
package app.effect;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public class ScopedView<T> implements CoroutineScope {
    public Job job;
    public T view;

    @Override
    public CoroutineContext getCoroutineContext() {
        // Returns only the dispatcher, with no Job element, so cancelling the job field does not
        // cancel this scope.
        return Dispatchers.getMain();
    }

    public final Job getJob() {
        return this.job;
    }

    public final T getView() {
        return this.view;
    }

    /**
     * Only drops the view reference and leaves the job untouched.
     */
    public void removeView() {
        this.view = null;
    }
}
