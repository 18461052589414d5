package com.intellij.javaee.process;

/**
 * An object of one process that the other process refers to by the id TargetObjectRegistry gives it.
 */
public interface JavaeeProcessObject {
}
