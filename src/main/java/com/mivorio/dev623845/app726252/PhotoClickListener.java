/*
 * Callback for opening the photo at an adapter position.
 */
package com.mivorio.dev623845.app726252;

public interface PhotoClickListener {
    void openPhoto(int position);
}
