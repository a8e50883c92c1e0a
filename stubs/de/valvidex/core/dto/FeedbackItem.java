// Stands in for the identity-verification SDK's feedback item (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.dto;

import java.util.List;

/** A feedback message to show; a lower priority number comes first, then the earlier one. */
public class FeedbackItem implements Comparable<FeedbackItem> {
    public final int priority;
    public final String titleKey;
    public final String descriptionKey;
    public final List<String> titleParams;
    public final List<String> descriptionParams;
    public final Integer displayDuration;
    public final String cancellationReason;
    public final long sequence;

    public FeedbackItem(int priority, String titleKey, String descriptionKey, List<String> titleParams,
                        List<String> descriptionParams, Integer displayDuration, String cancellationReason, long sequence) {
        this.priority = priority;
        this.titleKey = titleKey;
        this.descriptionKey = descriptionKey;
        this.titleParams = titleParams;
        this.descriptionParams = descriptionParams;
        this.displayDuration = displayDuration;
        this.cancellationReason = cancellationReason;
        this.sequence = sequence;
    }

    @Override
    public int compareTo(FeedbackItem other) {
        if (priority != other.priority) {
            return Integer.compare(priority, other.priority);
        }
        return Long.compare(sequence, other.sequence);
    }
}
