package com.intellij.javaee.process.common;

import com.intellij.javaee.process.server.ResponseDocumentWrapper;

/**
 * Writes the serialized arguments of one listener call into a response document.
 */
public class MethodParamSaver {
  /**
   * @param listenerInterface the interface whose method was called
   * @param methodName the name of the called method
   * @param serializedArgs the arguments as MethodResultSerializer.serializeArgs gives them
   */
  public MethodParamSaver(Class<?> listenerInterface, String methodName, String[] serializedArgs) {
    mySerializedArgs = serializedArgs;
  }

  /**
   * Adds one top element <code>&lt;param name="N"&gt;</code> per argument, N its position from 0,
   * which DocumentReader.getParamValue and iterateParams read back.
   */
  public void save(ResponseDocumentWrapper responseWrapper) {
    // An empty array adds no element, so a call without arguments saves nothing.
    for (int i = 0; i < mySerializedArgs.length; i++) {
      // The name is the position, e.g. the second argument gets "1"; the text goes in as given,
      // already encoded.
      responseWrapper.createTopElement("param", mySerializedArgs[i]).setAttribute("name", String.valueOf(i));
    }
  }

  private final String[] mySerializedArgs;
}
