/*
 * Maps this module's two layout resource ids to their generated binding classes, so the data
 * binding runtime can build a binding from an inflated view. getDataBinder first turns the
 * resource id into a local number through layoutIds. It then checks the root view's tag against
 * the one expected string for that layout before constructing the binding. getLayoutId runs the
 * other way, from tag string to resource id, and convertBrIdToString turns BR field ids into their
 * names. Layouts not found here make the methods return null or 0, which leaves them to the
 * mappers listed by collectDependencies.
 */
package com.aldenor.app.octopus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldenor.app.octopus.databinding.ActivityOctopusDemoBinding;
import com.aldenor.app.octopus.databinding.LayoutInputFieldBinding2;

import com.aldenor.app.BR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a resource id to local number 1 or 2; the switch in getDataBinder keys on these
     * numbers, so the two must stay in step.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.activity_octopus_demo, 1);
        layoutIds.put(R.layout.layout_input_field, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Dependency mappers let layouts from the base adapters and the com.aldenor.ui module resolve
        // through this mapper chain.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.aldenor.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an id not put above, so any foreign layout skips the
        // block and gets null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must be exactly layout/activity_octopus_demo_0; any other non-null
                    // tag for this layout throws instead of returning null.
                    if("layout/activity_octopus_demo_0".equals(tag)) {
                        return new ActivityOctopusDemoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_octopus_demo is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/layout_input_field_0".equals(tag)) {
                        return new LayoutInputFieldBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_input_field is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // No layout here is bound from several root views, so this returns null in every case but
        // one: a known layout whose first view has no tag throws.
        if(view == null || view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unknown tags map to 0, the same value that getDataBinder's lookup treats as not
        // belonging to this mapper.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        // Returns null for any id not listed in InnerBrLookup.
        return tmpVal;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.hint, "hint");
            sKeys.put(BR.isEnabled, "isEnabled");
            sKeys.put(BR.text, "text");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/activity_octopus_demo_0", R.layout.activity_octopus_demo);
            sKeys.put("layout/layout_input_field_0", R.layout.layout_input_field);
        }
    }
}
