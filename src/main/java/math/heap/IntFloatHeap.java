/*
 * A binary min-heap of int ids ordered by float priorities, kept in two parallel arrays indexed
 * from 1 so that a node at i has children at 2i and 2i+1 and a parent at i/2. Slot 0 holds
 * negative infinity, which ends every upward sift at the root. insert places the new entry after
 * the last one and sifts it up. siftUp and siftDown move a gap through the arrays and write the
 * held entry once at the end, instead of swapping at each level. updatePriority finds an id by
 * linear scan and sifts it the way its priority moved.
 */
package math.heap;

import java.util.Arrays;

public final class IntFloatHeap {
    public int size;
    public int[] ids = new int[1001];
    public float[] priorities = new float[1001];

    public IntFloatHeap() {
        // Slot 0 is a sentinel that stops siftUp at the root.
        this.priorities[0] = Float.NEGATIVE_INFINITY;
    }

    public final void insert(double priority, int id) {
        int[] currentIds = this.ids;
        // The arrays are full when size + 1 reaches their length, because slot 0 is reserved. They
        // grow to twice the length plus one: for example, 1001 slots holding 1000 entries become
        // 2003. If doubling overflows to a negative int, the check fails and the insert throws
        // instead of copying.
        if (currentIds.length == this.size + 1) {
            int length = currentIds.length * 2;
            int currentSize = this.size;
            if (length >= currentSize) {
                int newLength = length + 1;
                this.ids = Arrays.copyOf(currentIds, newLength);
                this.priorities = Arrays.copyOf(this.priorities, newLength);
            } else {
                throw new IllegalStateException("IntFloatBinaryHeap contains too many elements to fit in new capacity.");
            }
        }
        int index = this.size + 1;
        this.size = index;
        this.ids[index] = id;
        // The double priority is narrowed to float here, so values that differ only beyond float
        // precision tie.
        this.priorities[index] = (float) priority;
        siftUp(index);
    }

    public final void siftDown(int index) {
        int id = this.ids[index];
        float priority = this.priorities[index];
        while (true) {
            int child = index * 2;
            if (child <= this.size) {
                // When child equals size only a left child exists, so right points back to it and
                // the comparison below changes nothing.
                int right = child == this.size ? child : child + 1;
                if (this.priorities[right] < this.priorities[child])
                    child = right;

                float childPriority = this.priorities[child];
                // The test is strict, so an entry stops above a child of equal priority.
                if (childPriority < priority)
                    this.ids[index] = this.ids[child];
                else
                    break;
                this.priorities[index] = childPriority;
                index = child;
            } else {
                break;
            }
        }
        this.ids[index] = id;
        this.priorities[index] = priority;
    }

    public final void siftUp(int index) {
        int id = this.ids[index];
        float priority = this.priorities[index];
        int parent = index / 2;
        // Ends at the root at the latest, because priorities[0] is negative infinity. A NaN
        // priority fails the test at once and stays where it is. Index 5 climbs through 2, then 1,
        // then stops at 0.
        while (priority < this.priorities[parent]) {
            this.ids[index] = this.ids[parent];
            this.priorities[index] = this.priorities[parent];
            index = parent;
            parent = index / 2;
        }
        this.ids[index] = id;
        this.priorities[index] = priority;
    }

    public final void updatePriority(double priority, int id) {
        // A linear O(n) scan. Only the first slot holding the id is changed, and an unknown id is
        // silently ignored.
        int index = 1;
        while (index <= this.size && this.ids[index] != id)
            index++;

        if (index > this.size)
            return;

        // In a min-heap a larger priority can only move the entry toward the leaves, and a smaller
        // or equal one toward the root.
        if (priority > this.priorities[index]) {
            this.priorities[index] = (float) priority;
            siftDown(index);
        } else {
            this.priorities[index] = (float) priority;
            siftUp(index);
        }
    }
}
