/*
 * Resolves the five layouts of the com.aldenor.ui module to their binding classes for the data
 * binding runtime; the app's mapper lists it as a dependency. Each getDataBinder overload converts
 * the layout resource id to a local number from 1 to 5 through layoutIds and reads the tag of the
 * first root view. It builds the binding only when that tag equals the layout's fixed string.
 * Three of the bindings are constructed from a View array: the single-view overload wraps its view
 * in a one-element array for them, while the array overload handles only those three. getLayoutId
 * and convertBrIdToString answer the reverse lookups, from tag and from BR id.
 */
package com.aldenor.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.ui.databinding.ItemVmBinding;
import com.aldenor.ui.databinding.TierToolbarBinding2;
import com.aldenor.ui.databinding.ViewTierButtonBinding;
import com.aldenor.ui.databinding.ViewTierRedButtonBinding;
import com.aldenor.ui.databinding.ViewTierSecondaryButtonBinding;

import com.aldenor.app.BR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers 1 to 5 are the case labels of both getDataBinder switches, so a new layout
     * needs an entry here, a case there and a tag in InnerLayoutIdLookup.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(R.layout.item_vm, 1);
        layoutIds.put(R.layout.tier_toolbar, 2);
        layoutIds.put(R.layout.view_tier_button, 3);
        layoutIds.put(R.layout.view_tier_red_button, 4);
        layoutIds.put(R.layout.view_tier_secondary_button, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Only the base adapters mapper is listed, so layouts of the app package are not reachable
        // through this mapper's chain.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A missing id yields 0, so layouts of other modules fall through to null and the runtime
        // can ask the next mapper.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout inflated without its tag is treated as an error, not as a layout this
            // mapper does not own.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/item_vm_0".equals(tag)) {
                        return new ItemVmBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_vm is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/tier_toolbar_0".equals(tag)) {
                        return new TierToolbarBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tier_toolbar is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/view_tier_button_0".equals(tag)) {
                        // This binding's constructor takes a View array, so the one root view is
                        // wrapped as new View[]{view}, an array of length 1.
                        return new ViewTierButtonBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_tier_button is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/view_tier_red_button_0".equals(tag)) {
                        return new ViewTierRedButtonBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_tier_red_button is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/view_tier_secondary_button_0".equals(tag)) {
                        return new ViewTierSecondaryButtonBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_tier_secondary_button is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This check comes before views[0] is read, so a null or empty array returns null instead
        // of throwing.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts 1 and 2 have no case here; for them the switch does nothing and the method
            // ends at return null.
            switch(localizedLayoutId) {
                case  3: {
                    if("layout/view_tier_button_0".equals(tag)) {
                        return new ViewTierButtonBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for view_tier_button is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/view_tier_red_button_0".equals(tag)) {
                        return new ViewTierRedButtonBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for view_tier_red_button is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/view_tier_secondary_button_0".equals(tag)) {
                        return new ViewTierSecondaryButtonBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for view_tier_secondary_button is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is checked before unboxing, so a missing tag gives 0 instead of a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    private static class InnerBrLookup {
        /**
         * Keys are ids from com.aldenor.app.BR; an id outside these seven gives null from
         * convertBrIdToString.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(7);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.action, "action");
            sKeys.put(BR.actionVisibility, "actionVisibility");
            sKeys.put(BR.backVisibility, "backVisibility");
            sKeys.put(BR.backgroundColorId, "backgroundColorId");
            sKeys.put(BR.title, "title");
            sKeys.put(BR.titleId, "titleId");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/item_vm_0", R.layout.item_vm);
            sKeys.put("layout/tier_toolbar_0", R.layout.tier_toolbar);
            sKeys.put("layout/view_tier_button_0", R.layout.view_tier_button);
            sKeys.put("layout/view_tier_red_button_0", R.layout.view_tier_red_button);
            sKeys.put("layout/view_tier_secondary_button_0", R.layout.view_tier_secondary_button);
        }
    }
}
