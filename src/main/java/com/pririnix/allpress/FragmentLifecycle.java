/*
 * Callbacks for pager fragments: pause, resume and starting an async load for a position.
 */
package com.pririnix.allpress;

import android.support.v4.view.ViewPager;

public interface FragmentLifecycle {
    public void onPauseFragment();
    public void onResumeFragment();
    public void executeAsyncTask(final ViewPager viewPager,final int newPosition);
}
