/*
 * Shows and removes the SDK's fragments under a tag taken from the fragment class's simple name.
 * Because of that, remove and BaseActivity.isDialogVisible can find a fragment from its class
 * alone. show adds on top of the container instead of replacing it, so earlier fragments stay
 * beneath. Both methods commit allowing state loss, so they still run after the activity has saved
 * its state.
 */
package de.valvidex.core.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows the SDK's screens' fragments over their container, each under its class's simple name, and
 * takes them away again by class.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    public static void show(FragmentActivity activity, int containerId, Class<? extends Fragment> fragmentClass,
                            Bundle arguments, boolean addToBackStack, int enterAnim, int exitAnim) {
        FragmentManager manager = activity.getSupportFragmentManager();
        String tag = fragmentClass.getSimpleName();
        // Built through the activity's fragment factory from the class name; the default factory
        // needs a public no-argument constructor.
        Fragment fragment = manager.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentClass.getName());
        fragment.setArguments(arguments);
        FragmentTransaction transaction = manager.beginTransaction();
        // When both are 0, the default transition is kept. When only one is nonzero, the other is
        // passed as 0.
        if (enterAnim != 0 || exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim);
        }
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when no fragment carries the class's tag.
     */
    public static void remove(FragmentActivity activity, Class<? extends Fragment> fragmentClass) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(fragmentClass.getSimpleName());
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
