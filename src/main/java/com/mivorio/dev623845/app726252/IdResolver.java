/*
 * Static helpers for the dashboard: one finds a screen's position in its section's class list, the
 * other handles the menu's home item.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.view.MenuItem;

final class IdResolver {
    private IdResolver() {
    }

    /**
     * The activity's index among its section's classes (names relative to the package), or -1.
     */
    static int resolve(Activity activity) {
        // Activities that are not MivorioActivity have no class list and get -1.
        if (activity instanceof MivorioActivity) {
            String[] classes = ((MivorioActivity) activity).getActivityClasses();
            String className = activity.getClass().getName();

            for (int i = 0; i < classes.length; i += 1) {
                // Entries are relative, so each is prefixed with the package name before it is
                // compared with the full class name: with package com.mivorio.dev623845.app726252,
                // the entry Gallery120762 matches com.mivorio.dev623845.app726252.Gallery120762.
                if (className.equals(activity.getPackageName() + "." + classes[i])) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Handles the dashboard menu's items: home closes the dashboard. Returns false for the rest.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes rather than navigating up; DashboardTest checks that the home item leaves
            // the screen finishing.
            activity.finish();
            return true;
        }

        return false;
    }
}
