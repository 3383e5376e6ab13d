/*
 * Fragment transactions that slide the new screen in from the right. Each one differs in whether
 * the screen below stays and in how it commits.
 */
package utils;

import android.app.Fragment;
import android.app.FragmentManager;

import com.upsilonlabs.tread.R;

public class GeneralFunctions {

    /**
     * Adds the fragment over the current one, sliding in from the right. Back removes it again.
     */
    public static void addFragmentFromRight(FragmentManager manager, Fragment fragment, int containerId) {
        // Only the enter animation is set. Exit, pop-enter and pop-exit are 0, so pressing back
        // removes the screen with no animation.
        manager.beginTransaction().setCustomAnimations(R.animator.slide_in_right, 0, 0, 0)
                .add(containerId, fragment).addToBackStack(null).commit();
    }

    /**
     * Replaces the current fragment, sliding in from the right, with no way back to it. Server
     * answers call it, and they may arrive after the app has gone to the background.
     */
    public static void replaceFragFromRight(FragmentManager manager, Fragment fragment, int containerId) {
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after onSaveInstanceState.
        manager.beginTransaction().setCustomAnimations(R.animator.slide_in_right, 0)
                .replace(containerId, fragment).commitAllowingStateLoss();
    }
}
