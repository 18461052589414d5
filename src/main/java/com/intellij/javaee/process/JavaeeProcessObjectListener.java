package com.intellij.javaee.process;

/**
 * A listener interface whose calls JavaeeProcessObjectListenerBase sends to the other process.
 */
public interface JavaeeProcessObjectListener {
}
