/*
 * Declares the data-binding base for the action layout. It keeps final references to three
 * guidelines, a close button and three text views, plus a mutable ActionViewModel that subclasses
 * assign through setViewModel. Both inflate methods end in ViewDataBinding.inflateInternal with
 * LayoutIds.actionLayout, and the result is cast to this type.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vehicle.scan.ActionViewModel;
import app.featureflags2.LayoutIds;

public abstract class ActionBinding extends ViewDataBinding {

	public final Guideline startGuideline;
	public final ImageButton closeButton;
	public final Guideline endGuideline;
	public final TextView actionText;
	public final Guideline bottomGuideline;
	public final TextView subtitleText;
	public final AppCompatTextView detailText;
	/**
	 * Not final and not set by the constructor, so it stays null until the subclass's setViewModel
	 * assigns it; readers must allow for null.
	 */
	public ActionViewModel viewModel;

	/**
	 * fieldCount goes to ViewDataBinding as the number of observable slots the subclass registers;
	 * each view is stored exactly as the subclass pulls it from its bindings array.
	 */
	public ActionBinding(final Object bindings, final View root, final int fieldCount, final Guideline startGuideline, final ImageButton closeButton, final Guideline endGuideline, final TextView actionText, final Guideline bottomGuideline, final TextView subtitleText, final AppCompatTextView detailText) {
		super(bindings, root, fieldCount);
		this.startGuideline = startGuideline;
		this.closeButton = closeButton;
		this.endGuideline = endGuideline;
		this.actionText = actionText;
		this.bottomGuideline = bottomGuideline;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
	}

	public abstract void setViewModel(final ActionViewModel viewModel);

	public static ActionBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActionBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object bindings) {
		return (ActionBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.actionLayout, root, attachToRoot, bindings);
	}

}
