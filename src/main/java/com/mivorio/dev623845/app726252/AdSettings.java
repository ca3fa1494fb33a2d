/*
 * Holds the placement type passed to AdHelper.setupAdLayout; CONTENT is its only value.
 */
package com.mivorio.dev623845.app726252;

final class AdSettings {
    private AdSettings() {
    }

    enum Placement {
        CONTENT
    }
}
