/*
 * Gives fragments typed access to their host BaseActivity and throws ClassCastException when the
 * host is any other activity type.
 */
package com.torsarel.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class BaseFragment extends Fragment {
    public BaseActivity getBaseActivity() {
        FragmentActivity activity = super.getActivity();

        // getActivity is null when the fragment is detached, and null is never an instance, so a
        // detached fragment throws too.
        if (!(activity instanceof BaseActivity)) {
            throw new ClassCastException("Activity must extend com.torsarel.common.BaseActivity");
        }
        return (BaseActivity) activity;
    }
}
