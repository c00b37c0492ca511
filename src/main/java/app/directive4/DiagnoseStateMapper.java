package app.directive4;

/**
 * Both mappings take a continuation and return a plain Enum, not a specific type.
 */
public interface DiagnoseStateMapper {
    public abstract Enum mapAction(app.state.Action action, kotlin.coroutines.Continuation continuation);

    public abstract Enum mapState(app.state.State state, kotlin.coroutines.Continuation continuation);
}
