package app.directive4;

/**
 * Both mappings take a continuation and return a plain Enum, not a specific type.
 */
public interface DiagnoseStateMapper {
    public abstract Enum mapAction(app.state.Action action, sj.d_2 continuation);

    public abstract Enum mapState(app.state.State state, sj.d_2 continuation);
}
