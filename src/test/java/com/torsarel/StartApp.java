/*
 * Resolves the app's launcher activity from a MAIN/LAUNCHER intent, starts it and waits until both
 * library titles have text. It then prints to standard output the headline names, each titled
 * strip with its item titles, the two library titles and whether a dialog is showing.
 */
package com.torsarel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torsarel.article.ArticlePagerAdapter;
import com.torsarel.content.ContentItem;
import com.torsarel.content.ContentRecyclerAdapter;
import com.torsarel.event.EventRecyclerAdapter;
import com.torsarel.home.MainActivity;
import com.torsarel.home.MerkezEfendiHorizontalFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the launcher activity as Android does, against the
 * stand-in server, and prints what the home screen shows. Not part of the test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Limiting the intent to this app's package makes the package manager resolve its own
        // launcher activity instead of a class named in the code.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The cast requires the launcher activity to be MainActivity; any other class fails here
        // with ClassCastException.
        final MainActivity home = (MainActivity) start(type, launcher);
        // libraryText gives "" while the library fragment or its view is absent, so this wait also
        // covers that fragment not being attached yet.
        waitFor(() -> libraryText(home, R.id.contentMefendiTitle).length() > 0
                && libraryText(home, R.id.contentSeyyidnizamTitle).length() > 0);

        System.out.println("== " + info.activityInfo.name);
        ArticlePagerAdapter headlines = (ArticlePagerAdapter) ((ViewPager) home.findViewById(R.id.headlinePager)).getAdapter();
        // Only the pager's page count is used; each index below it is looked up in homepageData's
        // headline list, which therefore needs at least that many items or get throws.
        for (int i = 0; i < headlines.getCount(); i++) {
            System.out.println("headline: " + MainActivity.homepageData.getArticlesHeadline().get(i).getName());
        }
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Fragments with no view yet, or whose view lacks a recycler_title, are not strips and
            // are skipped.
            if (fragment.getView() == null || fragment.getView().findViewById(R.id.recycler_title) == null) {
                continue;
            }
            System.out.println("strip: " + ((TextView) fragment.getView().findViewById(R.id.recycler_title)).getText());
            RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
            RecyclerView.Adapter adapter = recycler == null ? null : recycler.getAdapter();
            // The adapter check in the loop condition lets a strip with no recycler or no adapter
            // print only its title.
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Event strips hold an EventRecyclerAdapter; every other adapter is cast to
                // ContentRecyclerAdapter, so any third adapter type throws ClassCastException.
                ContentItem item = adapter instanceof EventRecyclerAdapter
                        ? ((EventRecyclerAdapter) adapter).getItem(i) : ((ContentRecyclerAdapter) adapter).getItem(i);
                System.out.println("  - " + item.getContentTitle());
            }
        }
        System.out.println("library: " + libraryText(home, R.id.contentMefendiTitle));
        System.out.println("library: " + libraryText(home, R.id.contentSeyyidnizamTitle));
        // getLatestDialog is null when no dialog was created, and the null check makes that print
        // false.
        System.out.println("popup shown: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Returns "" while the fragment tagged MerkezEfendiHorizontalFragment.TAG is missing or has no
     * view; once the view exists, id must name a TextView in it.
     */
    private static String libraryText(MainActivity home, int id) {
        Fragment strip = home.getSupportFragmentManager().findFragmentByTag(MerkezEfendiHorizontalFragment.TAG);
        return strip == null || strip.getView() == null ? "" : ((TextView) strip.getView().findViewById(id)).getText().toString();
    }
}
