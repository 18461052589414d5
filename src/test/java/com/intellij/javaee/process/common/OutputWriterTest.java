/*
 * Writes two response documents through one OutputWriter. It checks that the stream holds one line
 * per document and that InputReader returns the documents in order, then null.
 */
package com.intellij.javaee.process.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.javaee.process.server.ResponseDocumentWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class OutputWriterTest {
  @Test
  void documentsComeBackInOrderOneALine() throws Exception {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    OutputWriter writer = new OutputWriter(stream);
    // The second cause contains a newline, which must not split its document; split("\n") then
    // gives 2 pieces, where a raw newline would give 3.
    for (String cause : new String[]{"first", "second\nline"}) {
      Document document = OutputWriter.createDocument();
      new ResponseDocumentWrapper(document).setCause(cause);
      writer.putDocument(document);
    }
    writer.close();
    assertEquals(2, stream.toString("UTF-8").split("\n").length);

    InputReader reader = new InputReader(new ByteArrayInputStream(stream.toByteArray()));
    assertEquals("first", new DocumentReader(reader.getNextSource(), "response").getTopElement("cause"));
    // The newline inside the cause must survive the round trip intact.
    assertEquals("second\nline", new DocumentReader(reader.getNextSource(), "response").getTopElement("cause"));
    assertNull(reader.getNextSource());
  }
}
