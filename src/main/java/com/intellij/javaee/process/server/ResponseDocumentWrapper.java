package com.intellij.javaee.process.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResponseDocumentWrapper {
  /**
   * Builds the root element <code>response</code> of the given empty document, which DocumentReader
   * reads back.
   */
  public ResponseDocumentWrapper(Document document) {
    myDocument = document;
    myRoot = document.createElement("response");
    // The document must be empty: a DOM document takes only one root element, so appending a
    // second one throws.
    document.appendChild(myRoot);
  }

  public void setCause(String cause) {
    // DocumentReader reads this back with getTopElement("cause").
    createTopElement("cause", cause);
  }

  /**
   * Adds a child of the root element holding the given text.
   * @return the added element
   */
  public Element createTopElement(String name, String text) {
    Element element = myDocument.createElement(name);
    // A null text leaves the element without any text node.
    element.setTextContent(text);
    myRoot.appendChild(element);
    return element;
  }

  private final Document myDocument;
  private final Element myRoot;
}
