/*
 * Checked exception wrapping an underlying failure, which it keeps as its cause.
 */
package com.intellij.javaee.process.common;

public class JavaeeProcessUtilException extends Exception {
  public JavaeeProcessUtilException(Throwable cause) {
    super(cause);
  }
}
