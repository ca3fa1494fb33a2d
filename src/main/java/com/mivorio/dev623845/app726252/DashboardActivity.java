/*
 * Abstract activity built on a recycler activity. onCreate either hides the Up button or, when Up
 * is shown, finds this class's position among the dashboard class names. It then sets up the
 * content ad when the subclass enables it and calls AdHelper.onDashboardCreated. The options menu
 * adds a share action handled here and passes other items to IdResolver before the default
 * handling; onDestroy drops the background image's drawables.
 */
package com.mivorio.dev623845.app726252;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * -1 means this class was not found among the dashboard class names.
     */
    int dashboardIndex = -1;
    private ImageView backgroundImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isHomeButtonHidden()) {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (this.dashboardIndex == -1) {
            final String[] dashboardClasses = getDashboardClassNames();

            // Entries are relative to the app package, so each one is prefixed with the package
            // name and a dot before it is compared with the full runtime class name. With no match
            // the index stays -1.
            final String className = getClass().getName();
            final String packagePrefix = getPackageName() + ".";

            this.dashboardIndex = -1;

            for (int i = 0, n = dashboardClasses.length; i < n; i += 1) {
                if (className.equals(packagePrefix + dashboardClasses[i])) {
                    this.dashboardIndex = i;
                    break;
                }
            }
        }

        if (isContentAdEnabled()) {
            AdHelper.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
        }

        AdHelper.onDashboardCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the menu resource is inflated.
        // onOptionsItemSelected checks its id, R.id.share.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing both drawables and the field lets the images be released with the activity.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));

            return true;
        }

        // IdResolver gets the first chance at the item; when it returns false, the default
        // handling runs.
        return IdResolver.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When this returns true, dashboardIndex is not computed.
     */
    protected abstract boolean isHomeButtonHidden();
    protected abstract boolean isContentAdEnabled();
}
