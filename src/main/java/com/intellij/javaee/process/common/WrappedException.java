/*
 * Holds an exception's message and stack trace as plain strings, so they can be sent as text and
 * rebuilt on the other side. serialize writes Base64(message) + "#" + Base64(trace), and
 * deserialize splits on "#" and decodes both parts. A message that is null is written as the null
 * marker.
 */
package com.intellij.javaee.process.common;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class WrappedException extends Exception {
  private static final String SPLITTER = "#";
  private final String myStackTrace;

  public static WrappedException deserialize(String text) {
    // Base64 text and the null marker never contain "#", so the split yields exactly the two
    // encoded parts.
    String[] parts = text.split(SPLITTER);
    return new WrappedException(Base64EncodingUtil.decodeBase64(parts[0]), Base64EncodingUtil.decodeBase64(parts[1]));
  }

  private WrappedException(String message, String stackTrace) {
    super(message);
    myStackTrace = stackTrace;
  }

  public WrappedException(Exception exception) {
    super(exception.toString(), exception);
    StringWriter sw = new StringWriter();
    try (PrintWriter pw = new PrintWriter(sw)) {
      exception.printStackTrace(pw);
    }
    myStackTrace = sw.toString();
  }

  @Override
  public void printStackTrace(PrintWriter s) {
    // Prints the stored trace text in place of this object's own stack frames.
    s.println(myStackTrace);
  }

  @Override
  public void printStackTrace(PrintStream s) {
    s.println(myStackTrace);
  }

  public String serialize() {
    return Base64EncodingUtil.encodeBase64(getMessage()) + SPLITTER + Base64EncodingUtil.encodeBase64(myStackTrace);
  }
}
