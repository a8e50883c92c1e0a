package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.aldenor.helmet.presentation.onboarding.OnboardingPresenter;
import com.aldenor.octopus.widget.button.OctopusButtonPrimary;
import com.aldenor.octopus.widget.button.OctopusButtonSecondary;

import callback.ClickCallback;
import com.aldenor.app.BR;
import app.featureflags2.ViewIds;
import privoria.HelmetViews;

/**
 * Dirty bits: 1 view model, 2 title, 4 subtitle, 8 animation, 16 welcome screen, 32 loading, 64
 * one-time listener setup; 127 covers all of them.
 */
public class OnboardingBindingImpl extends OnboardingBinding implements ClickCallback.Listener {
	public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	public static final SparseIntArray VIEW_IDS;

	public final View.OnClickListener leftClick;
	public final LottieAnimationView animation;
	public final View.OnClickListener secondaryLeftClick;
	public final View.OnClickListener secondaryRightClick;
	public final View.OnClickListener primaryClick;
	public final ConstraintLayout root;
	public long dirtyFlags;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		VIEW_IDS = sparseIntArray;
		// Only the guideline is mapped by id to slot 10; the other views are found by tag.
		sparseIntArray.put(ViewIds.guideline, 10);
	}

	public OnboardingBindingImpl(DataBindingComponent bindingComponent, View view) {
		// 11 is the slot count of the bindings array, indices 0 to 10.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, INCLUDES, VIEW_IDS));
	}

	@Override
	public void executeBindings() {
		long flags;
		String titleText;
		String subTitleText;
		int animationRes;
		boolean welcomeScreen;
		boolean notWelcomeScreen;
		boolean loading;
		// Take and clear the dirty bits under the lock so changes arriving during the rebind wait
		// for the next pass.
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		OnboardingPresenter onboardingPresenter = this.viewModel;
		if ((flags & 127) != 0) {
			// Mask 67 is bits 1, 2 and 64, so the title is reread when the model, the title or
			// everything changes.
			titleText = ((flags & 67) == 0 || onboardingPresenter == null) ? null : onboardingPresenter.getTitle();
			animationRes = ((flags & 73) == 0 || onboardingPresenter == null) ? 0 : onboardingPresenter.getAnimationId();
			if ((flags & 81) != 0) {
				// A null presenter counts as not the welcome screen, which shows the right
				// container.
				welcomeScreen = onboardingPresenter != null ? onboardingPresenter.isWelcomeScreen() : false;
				notWelcomeScreen = !welcomeScreen;
			} else {
				welcomeScreen = false;
				notWelcomeScreen = false;
			}
			subTitleText = ((flags & 69) == 0 || onboardingPresenter == null) ? null : onboardingPresenter.getSubTitle();
			loading = ((flags & 97) == 0 || onboardingPresenter == null) ? false : onboardingPresenter.isLoading();
		} else {
			subTitleText = null;
			titleText = null;
			animationRes = 0;
			loading = false;
			welcomeScreen = false;
			notWelcomeScreen = false;
		}
		if ((69 & flags) != 0) {
			// The subtitle value goes into the title view; the subtitle view gets the title at the
			// end.
			TextViewBindingAdapter.setText(this.title, subTitleText);
		}
		if ((81 & flags) != 0) {
			HelmetViews.setViewVisible(this.leftContainer, welcomeScreen);
			HelmetViews.setViewVisible(this.rightContainer, notWelcomeScreen);
		}
		if ((73 & flags) != 0) {
			HelmetViews.playAnimationRes(this.animation, animationRes);
		}
		if ((64 & flags) != 0) {
			// Listeners are set only on the full pass (bit 64); left and right are crossed here,
			// so each button's action comes from the callback wired to it.
			this.secondaryLeftButton.setOnClickListener(this.secondaryRightClick);
			this.secondaryRightButton.setOnClickListener(this.secondaryLeftClick);
			this.primaryLeftButton.setOnClickListener(this.primaryClick);
			this.primaryRightButton.setOnClickListener(this.leftClick);
		}
		if ((flags & 97) != 0) {
			// Both primary buttons always show the same loading state.
			this.primaryLeftButton.setLoading(loading);
			this.primaryRightButton.setLoading(loading);
		}
		if ((flags & 67) != 0) {
			TextViewBindingAdapter.setText(this.subtitle, titleText);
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
			// Only bit 64 is set, yet every mask above includes it, so every view is refreshed.
			this.dirtyFlags = 64L;
		}
		requestRebind();
	}

	@Override
	public final void onCallbackClick(int sourceId, View callbackArg_0) {
		// Ids 1 and 4 go back, 2 and 3 unlock; a click with no presenter set does nothing.
		if (sourceId == 1) {
			OnboardingPresenter onboardingPresenter = this.viewModel;
			if (onboardingPresenter != null) {
				onboardingPresenter.onBackRequested();
			}
			return;
		}
		if (sourceId == 2) {
			OnboardingPresenter onboardingPresenter2 = this.viewModel;
			if (onboardingPresenter2 != null) {
				onboardingPresenter2.unlock();
			}
			return;
		}
		if (sourceId == 3) {
			OnboardingPresenter onboardingPresenter3 = this.viewModel;
			if (onboardingPresenter3 != null) {
				onboardingPresenter3.unlock();
			}
			return;
		}
		if (sourceId == 4) {
			OnboardingPresenter onboardingPresenter4 = this.viewModel;
			if (onboardingPresenter4 != null) {
				onboardingPresenter4.onBackRequested();
			}
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0, the presenter, is observed.
		if (localFieldId != 0) {
			return false;
		}
		return onViewModelChanged((OnboardingPresenter) object, fieldId);
	}

	@Override
	public void setViewModel(OnboardingPresenter viewModel) {
		// Registering the observer before storing the model lets later property changes reach
		// onFieldChange.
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
		setViewModel((OnboardingPresenter) variable);
		return true;
	}

	public final boolean onViewModelChanged(OnboardingPresenter viewModel, int fieldId) {
		// A change to all fields marks the whole model dirty through bit 1.
		if (fieldId == BR._all) {
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			return true;
		}
		if (fieldId == BR.title) {
			synchronized (this) {
				this.dirtyFlags |= 2;
			}
			return true;
		}
		if (fieldId == BR.subTitle) {
			synchronized (this) {
				this.dirtyFlags |= 4;
			}
			return true;
		}
		if (fieldId == BR.animationId) {
			synchronized (this) {
				this.dirtyFlags |= 8;
			}
			return true;
		}
		if (fieldId == BR.welcomeScreen) {
			synchronized (this) {
				this.dirtyFlags |= 16;
			}
			return true;
		}
		if (fieldId == BR.loading) {
			synchronized (this) {
				this.dirtyFlags |= 32;
			}
			return true;
		}
		// Any other field id leaves the bindings untouched.
		return false;
	}
	public OnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1, (TextView) bindings[2], (Guideline) bindings[10], (LinearLayout) bindings[4], (LinearLayout) bindings[7], (OctopusButtonSecondary) bindings[5], (OctopusButtonSecondary) bindings[9], (OctopusButtonPrimary) bindings[6], (OctopusButtonPrimary) bindings[8], (TextView) bindings[1]);
		// All bits set so nothing is skipped before invalidateAll narrows them.
		this.dirtyFlags = -1L;
		this.title.setTag(null);
		this.leftContainer.setTag(null);
		this.rightContainer.setTag(null);
		ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
		this.root = constraintLayout;
		constraintLayout.setTag(null);
		LottieAnimationView lottieAnimationView = (LottieAnimationView) bindings[3];
		this.animation = lottieAnimationView;
		lottieAnimationView.setTag(null);
		this.secondaryLeftButton.setTag(null);
		this.secondaryRightButton.setTag(null);
		this.primaryLeftButton.setTag(null);
		this.primaryRightButton.setTag(null);
		this.subtitle.setTag(null);
		setRootTag(root);
		// Callback ids must match the branches in onCallbackClick.
		this.leftClick = new ClickCallback(this, 3);
		this.secondaryLeftClick = new ClickCallback(this, 4);
		this.secondaryRightClick = new ClickCallback(this, 1);
		this.primaryClick = new ClickCallback(this, 2);
		invalidateAll();
	}
}
