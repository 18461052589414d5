package com.intellij.javaee.process.common;

/**
 * Supplies one parameter's text, looked up by its name.
 */
public interface MethodParamProvider {
  /**
   * @param paramName the name of the parameter
   * @return the parameter text
   * @throws JavaeeProcessUtilException on any error
   */
  String getParamValue(String paramName) throws JavaeeProcessUtilException;
}
