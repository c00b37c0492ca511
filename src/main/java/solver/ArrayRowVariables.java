/*
 * Stores the terms of one LinearRow as a linked list threaded through three parallel arrays.
 * variableIds and coefficients hold each term, nextIndices links the slots, and head names the
 * first slot. Inserts keep the list in ascending variable-id order, so positional reads through
 * getVariable and getCoefficientAt follow that order. Slots freed by remove are marked with id -1
 * and reused before the arrays double. Inserts and removals also update the variable's usageCount
 * and, where asked, its row membership, so variable and row stay linked both ways.
 */
package solver;

import java.util.Arrays;

import strings.StringBuilders;

import text.StringConcat;

public final class ArrayRowVariables implements LinearRow.RowVariables {
    /**
     * Number of linked terms. Every walk also stops after this many steps.
     */
    public int currentSize = 0;
    public final SolverCache pool;
    public final LinearRow row;
    public int[] nextIndices = new int[8];
    public float[] coefficients = new float[8];
    /**
     * Slot of the first term, or -1 when the list is empty.
     */
    public int head = -1;
    /**
     * While not full, this is the highest slot handed out. Once full, it instead points at a freed
     * slot to try first on the next insert.
     */
    public int tail = -1;
    /**
     * Set when tail reaches the last slot or currentSize reaches capacity; it switches tail into
     * its reuse role.
     */
    public boolean full = false;
    /**
     * Capacity that growth doubles; it matches the arrays' length after each growth.
     */
    public int length = 8;
    public int[] variableIds = new int[8];

    public ArrayRowVariables(LinearRow row, SolverCache pool) {
        this.row = row;
        this.pool = pool;
    }

    @Override
    public final float getVariableValue(SolverVariable variable) {
        // Linear scan that returns the coefficient for the variable's id, or 0 when the variable
        // is absent, so absent and zero terms look alike.
        int i = this.head;
        for (int i2 = 0; i != -1 && i2 < this.currentSize; i2++) {
            if (this.variableIds[i] == variable.id) {
                return this.coefficients[i];
            }
            i = this.nextIndices[i];
        }
        return 0.0f;
    }

    @Override
    public final SolverVariable getVariable(int index) {
        // Walks index steps from head, so the cost grows with index. An index at or past
        // currentSize gives null.
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            if (i2 == index) {
                return this.pool.variables[this.variableIds[i]];
            }
            i = this.nextIndices[i];
            i2++;
        }
        return null;
    }

    @Override
    public final void invert() {
        // Negates every coefficient in place; for example, 2x - y becomes -2x + y.
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            float[] fArr = this.coefficients;
            fArr[i] = fArr[i] * (-1.0f);
            i = this.nextIndices[i];
            i2++;
        }
    }

    @Override
    public final void clear() {
        // Each variable is detached from this row before the list is reset. The arrays keep their
        // capacity.
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            SolverVariable solverVariable = this.pool.variables[this.variableIds[i]];
            if (solverVariable != null) {
                solverVariable.removeFromRow(this.row);
            }
            i = this.nextIndices[i];
            i2++;
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.currentSize = 0;
    }

    @Override
    public final float getCoefficientAt(int index) {
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            if (i2 == index) {
                return this.coefficients[i];
            }
            i = this.nextIndices[i];
            i2++;
        }
        return 0.0f;
    }

    @Override
    public final void add(SolverVariable variable, float value) {
        // A zero coefficient removes the term instead of storing it.
        if (value == 0.0f) {
            remove(variable, true);
            return;
        }
        int i = this.head;
        // With an empty list, the term goes straight into slot 0 as the only node.
        if (i == -1) {
            this.head = 0;
            this.coefficients[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(this.row);
            this.currentSize++;
            if (!this.full) {
                int i4 = this.tail + 1;
                this.tail = i4;
                if (i4 >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int i2 = 0;
        int previous = -1;
        // Either finds an existing term to overwrite or records previous, the last node with a
        // smaller id. Because the list is sorted, that node is the insert point. Example: with ids
        // 2 -> 7, id 5 leaves previous at the slot of 2, giving 2 -> 5 -> 7. Id 1 leaves previous
        // at -1 and becomes the new head.
        while (i != -1 && i2 < this.currentSize) {
            int id = this.variableIds[i];
            if (id == variable.id) {
                // Replaces the coefficient. Usage count and row links stay as they are, because
                // the variable is already counted.
                this.coefficients[i] = value;
                return;
            }
            if (id < variable.id) {
                previous = i;
            }
            i = this.nextIndices[i];
            i2++;
        }
        // Picks the slot after tail while not full, or the freed slot tail points at when full. If
        // that slot is still taken, the scan below looks for any id of -1, but only while spare
        // capacity exists.
        int slot = this.tail;
        if (this.full) {
            if (this.variableIds[slot] != -1) {
                slot = this.variableIds.length;
            }
        } else {
            slot++;
        }
        if (slot >= this.variableIds.length && this.currentSize < this.variableIds.length) {
            // reuse the first freed slot
            for (int k = 0; k < this.variableIds.length; k++) {
                if (this.variableIds[k] == -1) {
                    slot = k;
                    break;
                }
            }
        }
        // With no free slot, capacity doubles and the term takes the first slot past the old end,
        // e.g. index 8 when growing from 8 to 16. Arrays.copyOf pads the added slots with zeros.
        if (slot >= this.variableIds.length) {
            slot = this.variableIds.length;
            int i11 = this.length * 2;
            this.length = i11;
            this.full = false;
            this.tail = slot - 1;
            this.coefficients = Arrays.copyOf(this.coefficients, i11);
            this.variableIds = Arrays.copyOf(this.variableIds, this.length);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.length);
        }
        this.variableIds[slot] = variable.id;
        this.coefficients[slot] = value;
        // Splices the slot in after previous, or in front of the old head when there is no smaller
        // id.
        if (previous != -1) {
            int[] iArr = this.nextIndices;
            iArr[slot] = iArr[previous];
            iArr[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        variable.usageCount++;
        variable.addToRow(this.row);
        int i12 = this.currentSize + 1;
        this.currentSize = i12;
        if (!this.full) {
            this.tail++;
        }
        // Size and tail are updated after the splice, so the full flag reflects the new count.
        if (i12 >= this.variableIds.length) {
            this.full = true;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }

    @Override
    public final void addChecked(SolverVariable variable, float value, boolean destroyReferences) {
        // Adds value to any existing coefficient instead of replacing it. Values within 0.001 of
        // zero are ignored, so rounding noise never creates a term.
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int i = this.head;
        if (i == -1) {
            this.head = 0;
            this.coefficients[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(this.row);
            this.currentSize++;
            if (!this.full) {
                int i4 = this.tail + 1;
                this.tail = i4;
                if (i4 >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int i2 = 0;
        int previous = -1;
        while (i != -1 && i2 < this.currentSize) {
            int id = this.variableIds[i];
            if (id == variable.id) {
                float[] fArr = this.coefficients;
                float sum = fArr[i] + value;
                // Example: 0.5 + -0.4995 = 0.0005, which snaps to 0. The term is then unlinked,
                // its usage count drops and, if destroyReferences is set, the variable leaves this
                // row.
                if (sum > -0.001f && sum < 0.001f) {
                    sum = 0.0f;
                }
                fArr[i] = sum;
                if (sum == 0.0f) {
                    if (i == this.head) {
                        this.head = this.nextIndices[i];
                    } else {
                        int[] iArr = this.nextIndices;
                        iArr[previous] = iArr[i];
                    }
                    if (destroyReferences) {
                        variable.removeFromRow(this.row);
                    }
                    // When full, tail points at this slot so the next insert tries it first.
                    if (this.full) {
                        this.tail = i;
                    }
                    variable.usageCount--;
                    this.currentSize--;
                }
                return;
            }
            if (id < variable.id) {
                previous = i;
            }
            i = this.nextIndices[i];
            i2++;
        }
        int slot = this.tail;
        if (this.full) {
            if (this.variableIds[slot] != -1) {
                slot = this.variableIds.length;
            }
        } else {
            slot++;
        }
        if (slot >= this.variableIds.length && this.currentSize < this.variableIds.length) {
            // reuse the first freed slot
            for (int k = 0; k < this.variableIds.length; k++) {
                if (this.variableIds[k] == -1) {
                    slot = k;
                    break;
                }
            }
        }
        if (slot >= this.variableIds.length) {
            slot = this.variableIds.length;
            int i11 = this.length * 2;
            this.length = i11;
            this.full = false;
            this.tail = slot - 1;
            this.coefficients = Arrays.copyOf(this.coefficients, i11);
            this.variableIds = Arrays.copyOf(this.variableIds, this.length);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.length);
        }
        this.variableIds[slot] = variable.id;
        this.coefficients[slot] = value;
        if (previous != -1) {
            int[] iArr2 = this.nextIndices;
            iArr2[slot] = iArr2[previous];
            iArr2[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        variable.usageCount++;
        variable.addToRow(this.row);
        this.currentSize++;
        if (!this.full) {
            this.tail++;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }

    @Override
    public final boolean hasVariable(SolverVariable variable) {
        int i = this.head;
        if (i == -1) {
            return false;
        }
        for (int i2 = 0; i != -1 && i2 < this.currentSize; i2++) {
            if (this.variableIds[i] == variable.id) {
                return true;
            }
            i = this.nextIndices[i];
        }
        return false;
    }

    @Override
    public final float addRow(LinearRow row, boolean destroyReferences) {
        // Substitutes row into this one. The coefficient c of row.key is taken out, and c times
        // each of row's terms is added. Example: with 3x + y here and row 2z - w keyed by x, the
        // result is y + 6z - 3w, and 3 is returned so the caller can scale row's constant.
        float variableValue = getVariableValue(row.key);
        remove(row.key, destroyReferences);
        LinearRow.RowVariables rowVariables = row.variables;
        int currentSize = rowVariables.getCurrentSize();
        // Reads the other row by position through the RowVariables interface. addChecked merges
        // any terms the two rows share.
        for (int i = 0; i < currentSize; i++) {
            SolverVariable variable = rowVariables.getVariable(i);
            addChecked(variable, rowVariables.getVariableValue(variable) * variableValue, destroyReferences);
        }
        return variableValue;
    }

    @Override
    public final void divideAll(float value) {
        // Divides each coefficient in place. A zero divisor yields infinities or NaN under float
        // rules.
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            float[] fArr = this.coefficients;
            fArr[i] = fArr[i] / value;
            i = this.nextIndices[i];
            i2++;
        }
    }

    @Override
    public final float remove(SolverVariable variable, boolean destroyReferences) {
        // Returns the removed coefficient, or 0 when the list is empty or the variable is absent.
        int i = this.head;
        if (i == -1) {
            return 0.0f;
        }
        int i3 = -1;
        int i4 = 0;
        while (i != -1) {
            if (i4 < this.currentSize) {
                if (this.variableIds[i] == variable.id) {
                    if (i == this.head) {
                        this.head = this.nextIndices[i];
                    } else {
                        int[] iArr = this.nextIndices;
                        iArr[i3] = iArr[i];
                    }
                    if (destroyReferences) {
                        variable.removeFromRow(this.row);
                    }
                    variable.usageCount--;
                    this.currentSize--;
                    // Marks the slot free for the reuse scan in add and addChecked.
                    this.variableIds[i] = -1;
                    if (this.full) {
                        this.tail = i;
                    }
                    return this.coefficients[i];
                }
                i3 = i;
                i = this.nextIndices[i];
                i4++;
            } else {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    @Override
    public final String toString() {
        // Renders each term as " -> coefficient : variable" in list order, e.g. " -> 2.0 : x ->
        // -1.0 : y" with the variables' own text. An empty list gives an empty string.
        int i2 = this.head;
        String str = "";
        int i3 = 0;
        while (i2 != -1 && i3 < this.currentSize) {
            str = StringBuilders.create(StringBuilders.create(StringConcat.concat(str, " -> ")).append(this.coefficients[i2]).append(" : ").toString())
                    .append(this.pool.variables[this.variableIds[i2]]).toString();
            i2 = this.nextIndices[i2];
            i3++;
        }
        return str;
    }

    @Override
    public final int getCurrentSize() {
        return this.currentSize;
    }
}
