/*
 * Contract through which a BackHandledFragment is registered as the selected fragment.
 */
package com.android.qhfz.interfa;

import com.android.qhfz.fragment.BackHandledFragment;

public interface BackHandledInterface {
    public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
