// Stands in for the identity-verification SDK's document field adapter (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import de.valvidex.core.data.DocumentField;

import java.util.ArrayList;
import java.util.List;

public class DocumentFieldAdapter {
    public final List<DocumentField> fields = new ArrayList<>();
    public DocumentFieldAdapterListener listener;
    public final List<Integer> changed = new ArrayList<>();

    public void notifyItemChanged(int index) {
        changed.add(index);
    }

    public interface DocumentFieldAdapterListener {
    }
}
