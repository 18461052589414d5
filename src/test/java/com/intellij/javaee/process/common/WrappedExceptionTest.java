/*
 * Serializes a WrappedException around an IllegalStateException and deserializes it. It checks
 * that the copy's message is the cause's class name and text, and that its printed stack trace
 * still names this test method.
 */
package com.intellij.javaee.process.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class WrappedExceptionTest {
  @Test
  void serializedCopyKeepsMessageAndStackTrace() {
    WrappedException original = new WrappedException(new IllegalStateException("deploy failed"));
    WrappedException copy = WrappedException.deserialize(original.serialize());
    assertEquals("java.lang.IllegalStateException: deploy failed", copy.getMessage());
    StringWriter trace = new StringWriter();
    copy.printStackTrace(new PrintWriter(trace));
    assertTrue(trace.toString().contains("at " + getClass().getName() + ".serializedCopyKeepsMessageAndStackTrace"));
  }
}
