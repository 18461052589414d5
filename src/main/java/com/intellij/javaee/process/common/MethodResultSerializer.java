package com.intellij.javaee.process.common;

public class MethodResultSerializer {
  /**
   * Gives one text per argument: the Base64 of its String.valueOf, or the null marker for a null, so
   * the reader gets it back with Base64EncodingUtil.decodeBase64.
   * @param args the arguments, null for a method without arguments
   * @return the serialized arguments, empty for a method without arguments
   */
  public String[] serializeArgs(Object[] args) {
    // A dynamic proxy passes null args for a method without arguments, so this case is routine.
    if (args == null) {
      return new String[0];
    }
    String[] result = new String[args.length];
    for (int i = 0; i < args.length; i++) {
      // A null argument stays apart from "", e.g. Integer 3 goes as the Base64 of "3".
      result[i] = Base64EncodingUtil.encodeBase64(args[i] == null ? null : String.valueOf(args[i]));
    }
    return result;
  }
}
