/*
 * Holds no state or behavior; its only member is a public no-argument constructor.
 */
package com.mivorio.dev623845.app726252;

public final class EmptyPlaceholder {
    public EmptyPlaceholder() {
        super();
    }
}
