/*
 * Checks DocumentReader on documents with root element response, built from strings. It covers
 * reading top elements, params by name and a node picked by an attribute value. It also checks
 * that both a DOCTYPE declaration and an unclosed tag raise JavaeeProcessUtilException.
 */
package com.intellij.javaee.process.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

class DocumentReaderTest {
  private static DocumentReader read(String xml) throws JavaeeProcessUtilException {
    return new DocumentReader(new InputSource(new StringReader(xml)), "response");
  }

  @Test
  void readsTopElementsAndParams() throws Exception {
    DocumentReader reader = read("<response><cause>deploy</cause><param name=\"0\">a</param>"
                                 + "<param name=\"1\">b</param><module id=\"web\">war</module></response>");
    assertEquals("deploy", reader.getTopElement("cause"));
    // A missing top element reads as an empty string, not null.
    assertEquals("", reader.getTopElement("missing"));
    assertEquals("b", reader.getParamValue("1"));
    assertEquals("war", reader.getNamedNode("module", "id", "web"));
    Map<String, String> params = new LinkedHashMap<>();
    reader.iterateParams(params::put);
    // Only the param elements are passed to the callback; the module element is left out.
    assertEquals(Map.of("0", "a", "1", "b"), params);
  }

  @Test
  void refusesDoctypeAndMalformedDocuments() {
    // A document declaring an entity must be refused outright, not read with the entity expanded.
    assertThrows(JavaeeProcessUtilException.class,
                 () -> read("<!DOCTYPE response [<!ENTITY x \"y\">]><response><cause>&x;</cause></response>"));
    assertThrows(JavaeeProcessUtilException.class, () -> read("<response><cause>deploy</response>"));
  }
}
