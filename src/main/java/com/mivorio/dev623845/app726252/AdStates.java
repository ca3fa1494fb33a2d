/*
 * Aliases two CallbackMode values as helper states, so a state and a mode compare as plain ints.
 */
package com.mivorio.dev623845.app726252;

/**
 * Helper states, compared with the CallbackMode values: an active helper waits for its ad to close
 * or fail, an idle one runs the action right after its (absent) ad.
 */
final class AdStates {
    static final int STATE_IDLE = CallbackMode.AFTER_SHOW;
    static final int STATE_ACTIVE = CallbackMode.ON_CLOSE_OR_FAIL;

    private AdStates() {
    }
}
