/*
 * Finds the app's launcher activity from the package manager's launch intent, loads that class by
 * name and runs it through Robolectric's setup. It then prints the action bar title and the title
 * of each row in the recycler. The launcher must be an AppCompatActivity with a support action bar
 * and a recycler whose rows have a title view, or a cast or call here fails.
 */
package com.mivorio.dev623845.app726252;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's MAIN/LAUNCHER activity in Robolectric and
 * prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch)
                .setup().get();

        System.out.println("Started " + launcher.getSimpleName() + ": "
                + activity.getSupportActionBar().getTitle());
        RecyclerView entries = (RecyclerView) activity.findViewById(R.id.recycler);
        // Only rows that have been laid out are children, so rows past the screen are not printed.
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("  entry: "
                    + ((TextView) entries.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}
