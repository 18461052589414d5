/*
 * Checks that Base64EncodingUtil round-trips text with characters beyond ASCII. It also checks
 * that null and the empty string encode differently, and that each of them decodes back to itself.
 */
package com.intellij.javaee.process.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class Base64EncodingUtilTest {
  @Test
  void roundTripKeepsTextAndTellsNullFromEmpty() {
    String text = "port=8080, caf\u00e9 \u65e5\u672c";
    assertEquals(text, Base64EncodingUtil.decodeBase64(Base64EncodingUtil.encodeBase64(text)));
    // serializeArgs encodes null arguments with this same call, so null must stay distinguishable
    // from empty.
    assertNotEquals(Base64EncodingUtil.encodeBase64(null), Base64EncodingUtil.encodeBase64(""));
    assertNull(Base64EncodingUtil.decodeBase64(Base64EncodingUtil.encodeBase64(null)));
    assertEquals("", Base64EncodingUtil.decodeBase64(Base64EncodingUtil.encodeBase64("")));
  }
}
