// Stand-in for an outside library's Base64 class: only the members this library calls, handing the
// work to java.util.Base64 (standard alphabet, no line breaks).
package com.intellij.util;

public final class Base64 {
  private Base64() {
  }

  public static String encode(byte[] bytes) {
    return java.util.Base64.getEncoder().encodeToString(bytes);
  }

  public static byte[] decode(String text) {
    return java.util.Base64.getDecoder().decode(text);
  }
}
