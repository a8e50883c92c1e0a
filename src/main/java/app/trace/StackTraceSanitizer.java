/*
 * Replaces a throwable's stack trace with the frames that StackTraceFilter keeps. This happens
 * only when policy.a() returns true; otherwise the throwable is left untouched.
 */
package app.trace;

import java.io.Serializable;

public class StackTraceSanitizer implements Serializable {
    public final es0.b policy = new gs0.b();
    public final StackTraceFilter stackTraceFilter = new StackTraceFilter();

    public void sanitize(Throwable throwable) {
        if (!policy.a()) {
            return;
        }
        throwable.setStackTrace(
                stackTraceFilter.filter(throwable.getStackTrace(), true)
        );
    }
}
