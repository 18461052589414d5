/*
 * Encodes strings as UTF-8 Base64 and decodes them back, turning null into a fixed marker so that
 * a null value survives the round trip as text.
 */
package com.intellij.javaee.process.common;

import com.intellij.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64EncodingUtil {
  private Base64EncodingUtil() {
  }

  private static final String NULL_TEXT = "_null_"; // characters which will not appear in base64 text

  public static String encodeBase64(String text) {
    if (text == null) {
      return NULL_TEXT;
    }
    // UTF-8 is used both here and in decoding, so text with non-ASCII characters comes back
    // unchanged.
    return Base64.encode(text.getBytes(StandardCharsets.UTF_8));
  }

  public static String decodeBase64(String encodedText) {
    if (NULL_TEXT.equals(encodedText)) {
      return null;
    }
    return new String(Base64.decode(encodedText), StandardCharsets.UTF_8);
  }
}
