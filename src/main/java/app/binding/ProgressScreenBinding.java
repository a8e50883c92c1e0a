/*
 * Binds a PrivoRiaState to the progress screen views declared by ScreenBinding. It switches
 * between a progress bar and the content views and forwards clicks to the state. setViewModel and
 * observed kind or loading changes set bits in dirtyFlags, and executeBindings takes and clears
 * them to update only the affected views. Bit 8, set by invalidateAll, also attaches the listeners
 * and the footer text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;

import app.resources.ResourceIds;
import callback.ClickCallback;
import com.aldenor.app.BR;
import privoria.HelmetViews;
import app.helmetstate.PrivoRiaState;

public class ProgressScreenBinding extends ScreenBinding implements ClickCallback.Listener {
	public static final ViewDataBinding.IncludedLayouts SENTINEL = null;
	/**
	 * No views are looked up by id; all eight slots are filled from binding tags.
	 */
	public static final SparseIntArray VIEW_IDS = null;

	public final View.OnClickListener primaryClick;
	public final View.OnClickListener secondaryClick;
	public final View.OnClickListener closeClick;
	public final ConstraintLayout root;
	public final ProgressBar progressBar;
	/**
	 * Bits: 1 means the view model was replaced or all fields changed, 2 kind, 4 loading, and 8 a
	 * full refresh. Read and written under this object's monitor.
	 */
	public long dirtyFlags;

	public ProgressScreenBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, SENTINEL, VIEW_IDS));
	}

	@Override
	public void executeBindings() {
		long flags;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		PrivoRiaState privoRiaState = this.viewModel;
		int contentVisibility = 0;
		PrivoRiaState.Kind kind = null;
		int progressVisibility;
		// Mask 11 is kind plus bits 1 and 8, mask 13 is loading plus bits 1 and 8, and mask 15
		// covers all four. With no state, kind stays null and retryable is false.
		if ((15 & flags) != 0) {
			if ((flags & 11) != 0 && privoRiaState != null) {
				kind = privoRiaState.getKind();
			}
			long retryableFlags = flags & 13;
			if (retryableFlags != 0) {
				boolean retryable;
				if (privoRiaState != null) {
					retryable = privoRiaState.isRetryable();
				} else {
					retryable = false;
				}
				if (retryableFlags != 0) {
					flags |= retryable ? 32L : 16L;
				}
				boolean notRetryable = !retryable;
				// Values are View.VISIBLE (0) and View.INVISIBLE (4). Retryable shows the progress
				// bar and hides the content, and otherwise the reverse applies. Example: retryable
				// true gives progressVisibility 0 and contentVisibility 4.
				progressVisibility = retryable ? 0 : 4;
				if ((flags & 13) != 0) {
					flags |= notRetryable ? 128L : 64L;
				}
				if (!notRetryable) {
					contentVisibility = 4;
				}
			} else {
				progressVisibility = 0;
			}
		} else {
			progressVisibility = 0;
		}
		// All six content views share contentVisibility, and only the progress bar uses
		// progressVisibility. INVISIBLE keeps each view's layout space.
		if ((flags & 13) != 0) {
			this.animation.setVisibility(contentVisibility);
			this.closeButton.setVisibility(contentVisibility);
			this.actionButton.setVisibility(contentVisibility);
			this.titleText.setVisibility(contentVisibility);
			this.subtitleText.setVisibility(contentVisibility);
			this.progressBar.setVisibility(progressVisibility);
			this.footerText.setVisibility(contentVisibility);
		}
		// Listeners and the underlined footer label are set only on the full-refresh bit, so they
		// are applied after construction or invalidateAll.
		if ((flags & 8) != 0) {
			this.closeButton.setOnClickListener(this.closeClick);
			this.actionButton.setOnClickListener(this.primaryClick);
			this.footerText.setOnClickListener(this.secondaryClick);
			TextView footer = this.footerText;
			HelmetViews.setUnderlinedText(footer, footer.getResources().getString(ResourceIds.footer_label));
		}
		if ((flags & 11) != 0) {
			HelmetViews.bindHelmetState(this.root, kind);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites pending bits with 8. Every mask includes 8, so all views still refresh.
			this.dirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	public final void onCallbackClick(int sourceId, View callbackArg_0) {
		// Ids come from the constructor. 1 is the footer, calling onSecondaryClick; 2 is the close
		// button, calling onCloseClick; 3 is the action button, calling onPrimaryClick. With no
		// state, a click does nothing.
		if (sourceId == 1) {
			PrivoRiaState privoRiaState = this.viewModel;
			if (privoRiaState != null) {
				privoRiaState.onSecondaryClick();
			}
			return;
		}
		if (sourceId == 2) {
			PrivoRiaState privoRiaState2 = this.viewModel;
			if (privoRiaState2 != null) {
				privoRiaState2.onCloseClick();
			}
			return;
		}
		if (sourceId == 3) {
			PrivoRiaState privoRiaState3 = this.viewModel;
			if (privoRiaState3 != null) {
				privoRiaState3.onPrimaryClick();
			}
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0, the registered state, is observed. A true result makes the base
		// class schedule a rebind.
		if (localFieldId != 0) {
			return false;
		}
		return onViewModelChanged((PrivoRiaState) object, fieldId);
	}

	@Override
	public void setViewModel(PrivoRiaState viewModel) {
		// Moves the observer to the new state, so its notifications reach onFieldChange under
		// local field 0.
		updateRegistration(0, viewModel);
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if (BR.viewModel != variableId) {
			return false;
		}
		setViewModel((PrivoRiaState) variable);
		return true;
	}

	public final boolean onViewModelChanged(PrivoRiaState viewModel, int fieldId) {
		// BR._all sets bit 1, which every mask covers, so all values are re-read. Unknown field
		// ids return false.
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			return true;
		}
		if (fieldId == BR.kind) {
			synchronized (this) {
				this.dirtyFlags |= 2;
			}
			return true;
		}
		if (fieldId == BR.loading) {
			synchronized (this) {
				this.dirtyFlags |= 4;
			}
			return true;
		}
		return false;
	}
	public ProgressScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots: 0 root, 1 animation, 2 subtitle, 3 title, 4 footer, 5 close button, 6 action
		// button, 7 progress bar.
		super(bindingComponent, root, 1, (LottieAnimationView) bindings[1], (ImageButton) bindings[5], (OctopusButtonPrimary) bindings[6], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
		this.dirtyFlags = -1L;
		this.animation.setTag(null);
		this.closeButton.setTag(null);
		this.actionButton.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
		this.root = constraintLayout;
		constraintLayout.setTag(null);
		ProgressBar progressBar = (ProgressBar) bindings[7];
		this.progressBar = progressBar;
		progressBar.setTag(null);
		this.footerText.setTag(null);
		setRootTag(root);
		this.primaryClick = new ClickCallback(this, 3);
		this.secondaryClick = new ClickCallback(this, 1);
		this.closeClick = new ClickCallback(this, 2);
		invalidateAll();
	}
}
