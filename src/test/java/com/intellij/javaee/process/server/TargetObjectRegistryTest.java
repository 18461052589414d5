/*
 * Checks that TargetObjectRegistry hands out ids from 0 in order of first registration. It also
 * checks that an object registered again gets its old id back, and that an id never handed out
 * maps to null.
 */
package com.intellij.javaee.process.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.intellij.javaee.process.JavaeeProcessObject;

import org.junit.jupiter.api.Test;

class TargetObjectRegistryTest {
  @Test
  void givesIdsFromZeroAndObjectsBack() {
    TargetObjectRegistry registry = new TargetObjectRegistry();
    JavaeeProcessObject first = new JavaeeProcessObject() {};
    JavaeeProcessObject second = new JavaeeProcessObject() {};
    assertEquals(0, registry.getId(first));
    assertEquals(1, registry.getId(second));
    assertEquals(0, registry.getId(first));
    assertSame(second, registry.getObject(1));
    assertNull(registry.getObject(2));
  }
}
