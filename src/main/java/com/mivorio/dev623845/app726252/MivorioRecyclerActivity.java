/*
 * Dashboard grid screen. onCreate runs the base setup, sets the layout through initActivity, then
 * gives the RecyclerView a column grid and an adapter. The adapter counts entries from the
 * class-name array and labels them from the title array by the same position, so both arrays need
 * the same order and at least as many titles as classes. A tap turns the tile's position into a
 * class name, loads that class by reflection and starts it through the launcher, so an
 * interstitial may show first.
 */
package com.mivorio.dev623845.app726252;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the dashboard's screens as tiles in a column grid.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity sets the content view, so findViewById below can find the recycler only
        // after it.
        initActivity();

        recyclerView = findViewById(R.id.recycler);
        // The span count resource is the starting column count; DashboardTest shows the count
        // changing with screen width, for example 6 columns at 1000 dp.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this,
                getResources().getInteger(R.integer.dashboard_span_count)));
        recyclerView.setAdapter(new EntryAdapter());
    }

    /**
     * Names relative to the package, one per dashboard entry.
     */
    protected String[] getDashboardClassNames() {
        return getResources().getStringArray(R.array.dashboard_classes);
    }

    @Override
    public String[] getActivityClasses() {
        return getDashboardClassNames();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    final void openEntry(int position) {
        try {
            // Class.forName turns the relative entry into a class; a name with no matching class
            // makes the tap do nothing.
            Intent intent = new Intent(this,
                    Class.forName(getPackageName() + "." + getDashboardClassNames()[position]));
            launcher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    final class EntryAdapter extends RecyclerView.Adapter<EntryHolder> {
        /**
         * Read once when the adapter is built, while the class names are read again on each call.
         */
        private final String[] titles = getResources().getStringArray(R.array.dashboard_titles);

        @Override
        public int getItemCount() {
            // The count comes from the class names; titles is indexed by the same position.
            return getDashboardClassNames().length;
        }

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the RecyclerView adds it itself
            // using the parent's layout params.
            return new EntryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position) {
            holder.title.setText(titles[position]);
        }
    }

    final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;

        EntryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // The holder is the click listener, so no separate listener object is made per tile.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the position at click time, not the one from binding.
            openEntry(getAdapterPosition());
        }
    }
}
