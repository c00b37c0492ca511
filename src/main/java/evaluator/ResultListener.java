/*
 * Callback that receives each EvaluatorData result. NoOpResultListener is one shared instance that
 * ignores every result, usable wherever a listener is required but nothing should happen.
 */
package evaluator;

public interface ResultListener {
    void onResult(EvaluatorData evaluatorData);

    public final class NoOpResultListener implements ResultListener {
        public static final NoOpResultListener INSTANCE = new NoOpResultListener();

        @Override
        public final void onResult(EvaluatorData evaluatorData) {
        }
    }
}
