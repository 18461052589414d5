package com.intellij.javaee.process.common;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DocumentReader implements MethodParamProvider {
  /**
   * Constructor which creates a new reader that parses a tree listed in the given Source and returns
   * nodes under the root node named rootNode. 
   * @param source parsed source
   * @param rootNode name of the root node
   * @throws JavaeeProcessUtilException on any error
   */
  public DocumentReader(InputSource source, String rootNode) throws JavaeeProcessUtilException {
    try {
      DocumentBuilder builder = SecureXmlUtil.createDocumentBuilder();
      Document document = builder.parse(source);
      // If the root element is absent, evaluate returns null and the reader is built with a null
      // root.
      myRoot = (Node)InputReader.getXPath().evaluate("/" + rootNode, document, XPathConstants.NODE);
    }
    catch (XPathExpressionException e) {
      throw new JavaeeProcessUtilException(e);
    }
    catch (IOException e) {
      throw new JavaeeProcessUtilException(e);
    }
    catch (SAXException e) {
      throw new JavaeeProcessUtilException(e);
    }
    catch (ParserConfigurationException e) {
      throw new JavaeeProcessUtilException(e);
    }
  }

  /**
   * Locates node named <code>name</code> under the root node and returns it's text.
   * @param name node name
   * @return text of the node
   * @throws JavaeeProcessUtilException on any error
   */
  public String getTopElement(String name) throws JavaeeProcessUtilException {
    try {
      // Returns the text of the first match, or an empty string when nothing matches, so a missing
      // node reads the same as an empty one.
      return InputReader.getXPath().evaluate(name + "/text()", myRoot);
    }
    catch (XPathExpressionException e) {
      throw new JavaeeProcessUtilException(e);
    }
  }

  /**
   * Locates the parameter node with attribute name equal to <code>paramName</code> and return the node text 
   * @param paramName the name of the parameter
   * @return the parameter text
   * @throws JavaeeProcessUtilException on any error
   */
  @Override
  public String getParamValue(String paramName) throws JavaeeProcessUtilException {
    return getNamedNode("param", "name", paramName);
  }

  public interface ParamProcessor {
    void processParam(String name, String value);
  }

  /**
   * Process each parameter of the current document.
   * @param processor callback to be invoked for each parameter
   * @throws JavaeeProcessUtilException on any error
   */
  public void iterateParams(ParamProcessor processor) throws JavaeeProcessUtilException {
    try {
      NodeList params = (NodeList)InputReader.getXPath().evaluate("param", myRoot, XPathConstants.NODESET);
      for (int i = 0; i < params.getLength(); i++) {
        Node param = params.item(i);
        // Each param node must carry a name attribute; one without it makes getNamedItem return
        // null and this line throws.
        processor.processParam(param.getAttributes().getNamedItem("name").getTextContent(), param.getTextContent());
      }
    }
    catch (XPathExpressionException e) {
      throw new JavaeeProcessUtilException(e);
    }
  }

  /**
   * Locates the node named <code>nodeName</code> with attribute <code>attributeName</code> equal to
   * <code>nodeAttributeValue</code> and returns the node text 
   * @param nodeName       name of the node
   * @param attributeName  name of the attribute to compare
   * @param nodeAttributeValue  value of the attribute to compare
   * @return node text
   * @throws JavaeeProcessUtilException on any error
   */
  public String getNamedNode(String nodeName, String attributeName, String nodeAttributeValue) throws JavaeeProcessUtilException {
    // The value is spliced between single quotes in the XPath, so a value containing a quote
    // changes or breaks the expression. For example, ("param", "name", "port") becomes
    // param[@name='port'].
    return getTopElement(nodeName + "[@" + attributeName + "='" + nodeAttributeValue + "']");
  }

  private final Node myRoot;
}
