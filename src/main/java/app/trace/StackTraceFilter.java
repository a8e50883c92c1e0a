/*
 * Filters an array of stack frames down to those that a shared matcher accepts, and returns them
 * in a new array that keeps their original order.
 */
package app.trace;

import fs0.a;

import hs0.h_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StackTraceFilter implements Serializable {
    /**
     * Built once when the class loads and shared by every instance.
     */
    public static final a frameMatcher = h_2.a().a(new FrameFilter());

    public StackTraceElement[] filter(StackTraceElement[] stackTrace, boolean isMainThread) {
        final List<StackTraceElement> elementList = new ArrayList<>();
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (frameMatcher.a(stackTraceElement)) elementList.add(stackTraceElement);
        }
        // Sized exactly to the kept frames, so an empty input or no matches yields an empty array.
        return elementList.toArray(new StackTraceElement[elementList.size()]);
    }
}
