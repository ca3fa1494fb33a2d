/*
 * Reads the grid's column settings from resources, so resource qualifiers can vary them by screen.
 */
package com.mivorio.dev623845.app726252;

import android.content.Context;

final class ColumnSettings {
    private ColumnSettings() {
    }

    static boolean isAutoColumnsEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.auto_columns_enabled);
    }

    /**
     * The grid width, in pixels, for which the configured span count was chosen.
     */
    static int getReferenceGridWidth(Context context) {
        // getDimensionPixelSize converts the dimension to whole pixels for the current density.
        return context.getResources().getDimensionPixelSize(R.dimen.reference_grid_width);
    }
}
