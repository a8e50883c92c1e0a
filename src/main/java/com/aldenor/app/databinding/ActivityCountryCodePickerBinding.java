/*
 * Holds the country-code list and the letter bar, found by id in the root view, plus a view model
 * slot filled through setVariable. The binding keeps no dirty state: invalidateAll,
 * executeBindings and onFieldChange do nothing, and hasPendingBindings always reports false, so
 * setting the view model never schedules a rebind.
 */
package com.aldenor.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.app.BR;
import com.aldenor.app.R;
import com.aldenor.app.ui.registration.phoneenter.countrycode.CountryCodePickerViewModel;

/**
 * Binding of res/layout/activity_country_code_picker.xml: the list and the letter bar, and the picker's view
 * model (no expression of the layout reads it).
 */
public class ActivityCountryCodePickerBinding extends ViewDataBinding {
    public final RecyclerView countryCodeList;
    public final LinearLayout lettersLayout;
    @Nullable
    public CountryCodePickerViewModel mViewModel;

    public ActivityCountryCodePickerBinding(@Nullable DataBindingComponent component, View root) {
        // Zero local fields, so the binding observes nothing.
        super(component, root, 0);
        // findViewById returns null when the layout lacks the id, and this final field then stays
        // null.
        countryCodeList = root.findViewById(R.id.countryCodeList);
        lettersLayout = root.findViewById(R.id.lettersLayout);
        // setRootTag then tags the root with this binding, after any tag left by the layout has
        // been cleared.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // The cast throws ClassCastException if another type arrives under BR.viewModel; any
            // other id returns false and changes nothing.
            mViewModel = (CountryCodePickerViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
