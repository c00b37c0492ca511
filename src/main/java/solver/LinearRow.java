/*
 * Holds one equation of the linear solver: key, when set, equals constant plus the sum of each
 * coefficient times its variable. Rows are built by the two inequality helpers or addBothSigns,
 * given a key by setKeyVariable, and reduced by substituteVariable and updateFromRow. Those two
 * fold known values or other rows into the constant and terms. When reduction leaves a row with no
 * terms, isSimple is set and the LinearSystem's failed flag is raised.
 */
package solver;

import java.util.ArrayList;

import strings.StringBuilders;

import text.StringConcat;

public class LinearRow implements LinearSystem.Row {
    public float constant = 0.0f;
    public SolverVariable key = null;
    public boolean isSimple = false;
    public final ArrayList<SolverVariable> variableList = new ArrayList<>();
    /**
     * Term store. It stays null with the no-argument constructor, so it must be assigned before
     * any method here is used.
     */
    public RowVariables variables;

    public interface RowVariables {
        float addRow(LinearRow linearRow, boolean destroyReferences);

        void add(SolverVariable solverVariable, float value);

        void addChecked(SolverVariable solverVariable, float value, boolean destroyReferences);

        void clear();

        void divideAll(float value);

        float getCoefficientAt(int index);

        int getCurrentSize();

        SolverVariable getVariable(int index);

        float getVariableValue(SolverVariable solverVariable);

        boolean hasVariable(SolverVariable solverVariable);

        void invert();

        float remove(SolverVariable solverVariable, boolean destroyReferences);
    }

    public LinearRow() {
    }

    public final void addBothSigns(LinearSystem system, int factor) {
        // Two separate slack variables, one with +1 and one with -1, each created by its own
        // createSlackVariable call.
        this.variables.add(system.createSlackVariable(factor), 1.0f);
        this.variables.add(system.createSlackVariable(factor), -1.0f);
    }

    public final void createRowGreaterThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean z = false;
        // A nonzero margin is stored as its absolute value, and a negative margin flips every
        // sign; zero leaves constant unchanged. Example: margin 3 gives constant 3 with -1, +1,
        // +1, while margin -3 gives constant 3 with +1, -1, -1.
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constant = i;
        }
        if (z) {
            this.variables.add(solverVariable, 1.0f);
            this.variables.add(solverVariable2, -1.0f);
            this.variables.add(solverVariable3, -1.0f);
            return;
        }
        this.variables.add(solverVariable, -1.0f);
        this.variables.add(solverVariable2, 1.0f);
        this.variables.add(solverVariable3, 1.0f);
    }

    public final void createRowLowerThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean z = false;
        // Same handling as createRowGreaterThan, but the third variable takes the opposite sign.
        // Example: margin 2 gives constant 2 with -1, +1, -1.
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constant = i;
        }
        if (z) {
            this.variables.add(solverVariable, 1.0f);
            this.variables.add(solverVariable2, -1.0f);
            this.variables.add(solverVariable3, 1.0f);
            return;
        }
        this.variables.add(solverVariable, -1.0f);
        this.variables.add(solverVariable2, 1.0f);
        this.variables.add(solverVariable3, -1.0f);
    }

    public final SolverVariable findPivotCandidate(boolean[] excluded, SolverVariable variable) {
        SolverVariable candidate = null;
        int size = this.variables.getCurrentSize();
        float min = 0.0f;
        // Among negative coefficients, picks the most negative one whose variable has type 3 or 4,
        // is not excluded by id, and is not the given variable. Ties keep the earlier term, so -1,
        // -2.5, -2.5 picks the first -2.5. Returns null if none qualify.
        for (int i = 0; i < size; i++) {
            float value = this.variables.getCoefficientAt(i);
            if (value < 0.0f) {
                SolverVariable current = this.variables.getVariable(i);
                if ((excluded == null || !excluded[current.id]) && current != variable) {
                    int type = current.type;
                    if (type == 3 || type == 4) {
                        if (value < min) {
                            min = value;
                            candidate = current;
                        }
                    }
                }
            }
        }
        return candidate;
    }

    @Override
    public SolverVariable getPivotCandidate(boolean[] excludeSlack) {
        return findPivotCandidate(excludeSlack, null);
    }

    public final void setKeyVariable(SolverVariable variable) {
        SolverVariable current = this.key;
        // An existing key goes back into the terms with coefficient -1, and its definitionId is
        // reset before the new key is taken out.
        if (current != null) {
            this.variables.add(current, -1.0f);
            this.key.definitionId = -1;
            this.key = null;
        }
        // Solving 0 = constant + a·v + rest for v divides everything by -a. Example: a = -2 and
        // constant 6 give constant 3, with all other terms halved. The variable must be in the
        // row, since a missing one gives a zero divisor.
        float divisor = this.variables.remove(variable, true) * -1.0f;
        this.key = variable;
        if (divisor == 1.0f) {
            return;
        }
        this.constant /= divisor;
        this.variables.divideAll(divisor);
    }

    public final void substituteVariable(LinearSystem system, SolverVariable var, boolean isBasicVar) {
        // Only variables marked final are replaced by their computedValue; other variables leave
        // the row as it is.
        if (!var.isFinal) {
            return;
        }
        float value = this.variables.getVariableValue(var);
        // Example: coefficient 3, computedValue 10 and constant 2 give constant 32, and the term
        // is dropped.
        this.constant = (var.computedValue * value) + this.constant;
        this.variables.remove(var, isBasicVar);
        if (isBasicVar) {
            var.removeFromRow(this);
        }
        if (this.variables.getCurrentSize() == 0) {
            this.isSimple = true;
            system.failed = true;
        }
    }

    public void updateFromRow(LinearSystem system, LinearRow row, boolean updateReferences) {
        // addRow returns the coefficient that row's key had here, and row's constant is scaled by
        // it; for example, 3 times 4 adds 12.
        float coefficient = this.variables.addRow(row, updateReferences);
        this.constant = (row.constant * coefficient) + this.constant;
        if (updateReferences) {
            row.key.removeFromRow(this);
        }
        // Unlike substituteVariable, this marks an empty row only when it has a key.
        if (this.key != null && this.variables.getCurrentSize() == 0) {
            this.isSimple = true;
            system.failed = true;
        }
    }

    @Override
    public String toString() {
        String equation;
        // Renders as key = constant and signed terms, with 0 on the left when there is no key.
        // Example: key x, constant 5 and terms -1 y and 2 z give "x = 5.0 - y + 2.0 z". A row with
        // nothing gives "0 = 0.0".
        if (this.key == null) {
            equation = "0";
        } else {
            equation = "" + this.key;
        }
        String result = StringConcat.concat(equation, " = ");
        boolean assigned = false;
        if (this.constant != 0.0f) {
            result = StringBuilders.create(result).append(this.constant).toString();
            assigned = true;
        }
        int size = this.variables.getCurrentSize();
        for (int i = 0; i < size; i++) {
            SolverVariable v = this.variables.getVariable(i);
            if (v != null) {
                float value = this.variables.getCoefficientAt(i);
                if (value != 0.0f) {
                    String name = v.toString();
                    // If nothing has been written yet, a negative leading term gets "- " with no
                    // space before it.
                    if (!assigned) {
                        if (value < 0.0f) {
                            result = StringConcat.concat(result, "- ");
                            value *= -1.0f;
                        }
                    } else if (value > 0.0f) {
                        result = StringConcat.concat(result, " + ");
                    } else {
                        result = StringConcat.concat(result, " - ");
                        value *= -1.0f;
                    }
                    if (value == 1.0f) {
                        result = StringConcat.concat(result, name);
                    } else {
                        result = result + value + " " + name;
                    }
                    assigned = true;
                }
            }
        }
        if (!assigned) {
            return StringConcat.concat(result, "0.0");
        }
        return result;
    }

    public boolean isEmpty() {
        // True only with no key, a zero constant and no terms.
        if (this.key == null && this.constant == 0.0f && this.variables.getCurrentSize() == 0) {
            return true;
        }
        return false;
    }

    public LinearRow(SolverCache cache) {
        this.variables = new ArrayRowVariables(this, cache);
    }
}
