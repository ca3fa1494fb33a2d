/*
 * Keeps one instance, created when the nested InstanceHolder class is first initialized.
 */
package com.mivorio.dev623845.app726252;

public final class SingletonHolder {
    private SingletonHolder() {
    }

    static final class InstanceHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
    }

}
