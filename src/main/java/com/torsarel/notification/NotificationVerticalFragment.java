package com.torsarel.notification;

import android.os.Bundle;
import android.os.Parcelable;

import com.torsarel.fragment.SimpleVerticalRecyclerFragment;

import java.util.ArrayList;

/**
 * Vertical list of notice titles; rows do nothing when clicked.
 */
public class NotificationVerticalFragment extends SimpleVerticalRecyclerFragment {

    /**
     * Takes a list of NoticeModel. The parameter type is the one of the method it hides, because
     * any other ArrayList type would clash with it after erasure.
     */
    public static NotificationVerticalFragment newInstance(ArrayList<? extends Parcelable> notices) {
        // SimpleVerticalRecyclerFragment reads and shows the list kept under "list".
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("list", notices);

        NotificationVerticalFragment fragment = new NotificationVerticalFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
