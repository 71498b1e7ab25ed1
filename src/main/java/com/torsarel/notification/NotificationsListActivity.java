/*
 * Only a fresh start sends the request: onCreate starts one GET for the notice list when there is
 * no saved state. The parsed answer comes back through onSuccess, which turns the JSON array into
 * NoticeModel objects and adds a list fragment built from them to contentFrame.
 */
package com.torsarel.notification;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.torsarel.R;
import com.torsarel.common.BaseActivity;
import com.torsarel.model.NoticeModel;
import com.torsarel.serviceutils.HttpServiceFactory;
import com.torsarel.serviceutils.HttpServiceListener;
import com.torsarel.serviceutils.ServiceUrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Fetches the notices and shows them in a NotificationVerticalFragment.
 */
public class NotificationsListActivity extends BaseActivity implements HttpServiceListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, list included.
        if (savedInstanceState == null) {
            showLoadingLayout();
            HttpServiceFactory.with(this).addListener(this)
                    .callGetService(ServiceUrlHelper.getNoticeListService(this));
        }
    }

    @Override
    public void onSuccess(String url, JsonElement response) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NoticeModel objects instead of plain maps.
        ArrayList<NoticeModel> notices = new Gson().fromJson(response,
                new TypeToken<ArrayList<NoticeModel>>() {
                }.getType());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This adds the fragment instead of replacing one, so it relies on the request being sent
        // only once, on a fresh start.
        transaction.add(R.id.contentFrame, NotificationVerticalFragment.newInstance(notices));
        // The commit also goes through when the answer arrives after the state was saved, where
        // commit() would throw. The fragment is then missing after a recreation, and no new
        // request is sent because savedInstanceState is not null then.
        transaction.commitAllowingStateLoss();
    }
}
