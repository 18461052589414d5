package com.intellij.javaee.process.common;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class SecureXmlUtil {
  private SecureXmlUtil() {
  }

  /**
   * The builder refuses any document with a DOCTYPE declaration, so no entity or external file named
   * by the peer's document is ever read.
   */
  public static DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // A factory that doesn't know this feature throws ParserConfigurationException here rather
    // than letting DOCTYPEs through.
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return factory.newDocumentBuilder();
  }
}
