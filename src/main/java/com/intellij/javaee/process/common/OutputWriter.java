/*
 * Turns DOM documents into indented XML and sends each one as a single Base64 line over a UTF-8
 * stream, which mirrors InputReader.getNextSource reading one line and decoding it. Callers get an
 * empty document from createDocument, fill it, and pass it to the instance putDocument. The static
 * putDocument only does the XML step, so it can also write to other targets. One static
 * DocumentBuilder is shared by all documents.
 */
package com.intellij.javaee.process.common;

import com.intellij.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class OutputWriter {
  private static DocumentBuilder ourBuilder;

  /**
   * Creates the builder on first use and reuses it for every later document.
   */
  private static DocumentBuilder getBuilder() throws ParserConfigurationException {
    if (ourBuilder == null) {
      ourBuilder = SecureXmlUtil.createDocumentBuilder();
    }
    return ourBuilder;
  }

  public static Document createDocument() throws JavaeeProcessUtilException {
    try {
      return getBuilder().newDocument();
    }
    catch (ParserConfigurationException e) {
      // The checked configuration error is rethrown as the package's own exception, so callers
      // handle one exception type.
      throw new JavaeeProcessUtilException(e);
    }
  }

  public OutputWriter(OutputStream stream) throws IOException {
    myWriter = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
  }

  public static void putDocument(StreamResult streamResult, Document document) throws JavaeeProcessUtilException {
    try {
      Source xmlSource = new DOMSource(document);
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      // Indenting only adds whitespace between elements, so the reader parses the same tree.
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(xmlSource, streamResult);
    }
    catch (TransformerException e) {
      throw new JavaeeProcessUtilException(e);
    }
  }

  public void putDocument(Document document) throws JavaeeProcessUtilException {
    try {
      // The XML is first written to memory so it can be Base64-encoded as a whole.
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      StreamResult streamResult = new StreamResult(stream);
      putDocument(streamResult, document);
      // The trailing newline ends the message, so a readLine on the other side returns exactly one
      // document.
      myWriter.write(Base64.encode(stream.toByteArray()) + "\n");
      // Flushing sends the document right away, instead of when the writer's buffer fills.
      myWriter.flush();
    }
    catch (IOException e) {
      throw new JavaeeProcessUtilException(e);
    }
  }

  public void close() throws IOException {
    myWriter.close();
  }

  private final OutputStreamWriter myWriter;
}
