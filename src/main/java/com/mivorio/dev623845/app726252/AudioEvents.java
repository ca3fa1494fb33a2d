/*
 * Namespace for the audio event enum; Paused is its only value.
 */
package com.mivorio.dev623845.app726252;

final class AudioEvents {
    private AudioEvents() {
    }

    enum Type {
        Paused
    }
}
