/*
 * Wraps one UI step for NudgeDetailFragment so it can be posted to the web view's queue: showing
 * the loading indicator, hiding it, or loading the detail URL.
 */
package com.cyletec.feed.nudge;

public class NudgeFragmentRunnable implements Runnable {
    private final NudgeDetailFragment fragment;
    /**
     * 0 shows the loading indicator, 1 hides it, any other value loads the detail url.
     */
    private final int option;

    public NudgeFragmentRunnable(NudgeDetailFragment fragment, final int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void run() {
        switch (option) {
            case 0:
                fragment.showLoadingIndicator();
                return;
            case 1:
                fragment.hideLoadingIndicator();
                return;
            default:
                // The fragment posts 2 for this branch, and every value other than 0 and 1 lands
                // here.
                fragment.loadDetailUrl();
                return;
        }
    }
}
