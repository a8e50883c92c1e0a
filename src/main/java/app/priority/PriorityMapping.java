/*
 * Maps datatransport Priority values to integers and back: DEFAULT is 0, VERY_LOW 1, HIGHEST 2. A
 * static block fills the forward map and derives the reverse SparseArray from it, so the two start
 * out in agreement.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping {
    public static SparseArray<Priority> priorityByValue = new SparseArray<Priority>();
    public static HashMap<Priority, Integer> valueByPriority = new HashMap<>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority my : valueByPriority.keySet()) {
            // SparseArray.append keeps keys sorted even when HashMap iteration yields them out of
            // order.
            priorityByValue.append(valueByPriority.get(my), my);
        }
    }

    public static int priorityToValue(Priority priority) {
        Integer t = valueByPriority.get(priority);
        if (t == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return t;
    }

    public static Priority priorityFromValue(int priorityValue) {
        // e.g. 3 has no entry and throws, while 2 returns HIGHEST.
        Priority mine = priorityByValue.get(priorityValue);
        if (mine == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
         }
        return mine;
    }
}
