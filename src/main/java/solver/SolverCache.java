/*
 * Holds row and variable pools, plus an id-indexed variables array of 32 initial slots that
 * ArrayRowVariables reads.
 */
package solver;

public final class SolverCache {
    public final Pool rowPool;
    public final Pool variablePool;
    public SolverVariable[] variables;

    public SolverCache() {
        this.rowPool = new Pool<>();
        this.variablePool = new Pool<>();
        this.variables = new SolverVariable[32];
    }
}
