/*
 * Gives each object a sequential integer id and looks objects up by that id, keeping two maps in
 * step. An object's first getId assigns it the next number, starting at 0. Later calls return the
 * same id. Ids are never removed or reused.
 */
package com.intellij.javaee.process.server;

import com.intellij.javaee.process.JavaeeProcessObject;

import java.util.HashMap;
import java.util.Map;

public class TargetObjectRegistry {
  public int getId(JavaeeProcessObject o) {
    // Lookup uses the object's equals and hashCode, so objects that are equal share one id.
    Integer result = myObject2Id.get(o);
    if (result == null) {
      result = myNextId++;
      myObject2Id.put(o, result);
      myId2Object.put(result, o);
    }
    return result;
  }

  public JavaeeProcessObject getObject(int id) {
    return myId2Object.get(id);
  }

  private int myNextId = 0;
  private final Map<Integer, JavaeeProcessObject> myId2Object = new HashMap<>();
  private final Map<JavaeeProcessObject, Integer> myObject2Id = new HashMap<>();
}
