/*
 * Process-wide singleton created when the class loads; its flag map is shared and mutable, so
 * tests clear it after each run.
 */
package com.mivorio.dev623845.app726252;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide ad settings. adapterFlags turns ad adapters on or off by key; a missing key is on.
 */
final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    final Map<String, Boolean> adapterFlags = new HashMap<String, Boolean>();

    private AppConfig() {
    }

    static AppConfig getInstance() {
        return INSTANCE;
    }
}
