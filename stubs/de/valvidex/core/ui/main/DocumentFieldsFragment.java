// Stands in for the identity-verification SDK's document fields fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import android.view.View;
import de.valvidex.core.data.DocumentField;
import java.util.List;

import androidx.fragment.app.Fragment;

public class DocumentFieldsFragment extends Fragment {
    public DocumentFieldsListener listener;
    public DocumentFieldAdapter adapter = new DocumentFieldAdapter();
    public View contentView;

    public interface DocumentFieldsListener {
    }

    public interface DocumentFieldsCallback extends DocumentFieldAdapter.DocumentFieldAdapterListener {
        void onFieldsChanged(List<DocumentField> fields);
    }
}
