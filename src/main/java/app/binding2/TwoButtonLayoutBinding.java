/*
 * Declares the base binding type for the two-button screen. It holds final references to the title
 * text, the primary button and the subtitle text, plus the ActionViewModel it binds to. inflate
 * supplies the default binding component to inflateInternal, which inflates
 * LayoutIds.twoButtonLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.featureflags2.LayoutIds;
import app.logout.ActionViewModel;

import com.aldenor.octopus.widget.OctopusText;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

abstract public class TwoButtonLayoutBinding extends ViewDataBinding {

    /**
     * Only three views pass through here; the second button is held by the subclass instead.
     */
    public TwoButtonLayoutBinding(Object bindingComponent, View root, int localFieldCount, OctopusText titleText, OctopusButtonPrimary primaryButton, OctopusText subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.subtitleText = subtitleText;
    }

    @Deprecated
    public static TwoButtonLayoutBinding inflateInternal(LayoutInflater inflater, ViewGroup container, boolean attach, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.twoButtonLayout, container, attach, component);
    }

    public static TwoButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return TwoButtonLayoutBinding.inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    abstract public void setViewModel(ActionViewModel viewModel);

    public final OctopusText titleText;
    public final OctopusButtonPrimary primaryButton;
    public final OctopusText subtitleText;

    /**
     * Written by setViewModel and read at bind and click time; null until set.
     */
    public ActionViewModel viewModel;
}
