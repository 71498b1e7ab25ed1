/*
 * Builds the shared screen frame that other activities extend: a toolbar with a navigation drawer
 * holding the menu fragment, a bottom bar of five navigation buttons, a content frame and a
 * loading overlay. Subclasses must call super.onCreate before addContentLayout, because the frame
 * only exists after setContentView runs there. Subclasses that handle their own clicks call
 * super.onClick first, so bottom-bar taps still open their screens. showLoadingLayout and
 * hideLoadingLayout swap the content frame and the overlay. Fragments reach this activity through
 * BaseFragment.
 */
package com.torsarel.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torsarel.R;
import com.torsarel.contact.ContactActivity;
import com.torsarel.egov.EGovernmentActivity;
import com.torsarel.fragment.NavMenuFragment;
import com.torsarel.home.MainActivity;
import com.torsarel.image.ImageGalleryListActivity;
import com.torsarel.map.GoogleMapActivity;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Created in setupNavigationDrawer during onCreate; onPostCreate relies on it being set by
     * then.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the setup calls below, which look up views from this layout.
        setContentView(R.layout.layout_base);

        setupNavigationDrawer();
        setupBottomToolbar();


        // A recreated activity gets the menu fragment back from its saved state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.navigation_menu, new NavMenuFragment(), "NavMenuFragment");
            // Unlike commit, this does not throw if state was already saved; in that case the add
            // can be lost on recreation.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Exposes the toolbar found in setupNavigationDrawer; it is null until onCreate has run.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onRestoreInstanceState, so the toggle icon matches the drawer's restored open
        // or closed state.
        drawerToggle.syncState();
    }

    private void setupNavigationDrawer() {
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close
        ) {

            public void onDrawerClosed(View view) {
                // Invalidating makes the framework rebuild the options menu on each open and each
                // close.
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
    }

    public void closeDrawers() {
        drawerLayout.closeDrawers();
    }


    private void setupBottomToolbar() {
        findViewById(R.id.bottom_home_button).setOnClickListener(this);
        findViewById(R.id.bottom_gallery_button).setOnClickListener(this);
        findViewById(R.id.bottom_egov_button).setOnClickListener(this);
        findViewById(R.id.bottom_map_button).setOnClickListener(this);
        findViewById(R.id.bottom_contact_button).setOnClickListener(this);
    }

    public void addContentLayout(int res) {
        FrameLayout framelayout = findViewById(R.id.contentFrame);
        // Clearing first means a second call replaces the content instead of stacking layouts in
        // the frame.
        framelayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // Passing the frame as root attaches the inflated views to it directly.
        inflater.inflate(res, framelayout);
    }

    public void showLoadingLayout() {
        // INVISIBLE keeps the content's space in the layout while the overlay covers it;
        // hideLoadingLayout uses GONE so the hidden overlay takes no space.
        findViewById(R.id.contentFrame).setVisibility(View.INVISIBLE);
        findViewById(R.id.overlayContent).setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        findViewById(R.id.contentFrame).setVisibility(View.VISIBLE);
        findViewById(R.id.overlayContent).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids outside the bottom bar match no case and do nothing, so subclasses can pass every
        // click here. No intent flags are set, so each tap starts the target activity from this
        // one, even when it is the screen already shown.
        switch (view.getId()) {
            case R.id.bottom_home_button:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.bottom_contact_button:
                intent = new Intent(this, ContactActivity.class);
                startActivity(intent);
                break;
            case R.id.bottom_gallery_button:
                intent = new Intent(this, ImageGalleryListActivity.class);
                startActivity(intent);
                break;
            case R.id.bottom_egov_button:
                intent = new Intent(this, EGovernmentActivity.class);
                startActivity(intent);
                break;
            case R.id.bottom_map_button:
                intent = new Intent(this, GoogleMapActivity.class);
                startActivity(intent);
                break;
        }
    }
}
