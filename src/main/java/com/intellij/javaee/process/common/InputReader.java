package com.intellij.javaee.process.common;

import com.intellij.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

public class InputReader {
  /**
   * One XPath instance is shared by every caller, so evaluations are only as thread-safe as that
   * instance.
   */
  private static final XPath ourXPath = XPathFactory.newInstance().newXPath();

  public static XPath getXPath() {
    return ourXPath;
  }

  public InputReader(InputStream inputStream) throws IOException {
    myReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
  }

  /**
   * Reads the next client request using <code>BufferedReader</code>
   * @return The next client request, or null at the end of the stream.
   * @throws IOException on read error
   */
  public InputSource getNextSource() throws IOException {
    // One request per line: each line is a whole Base64-encoded XML document, which matches the
    // framing OutputWriter.putDocument writes.
    String encodedRequest = myReader.readLine();
    if (encodedRequest == null) {
      return null;
    }
    // Bytes go to the parser undecoded so the XML declaration, not this reader, settles their
    // encoding.
    byte[] bytes = Base64.decode(encodedRequest);
    return new InputSource(new ByteArrayInputStream(bytes));
  }

  public void close() throws IOException {
    myReader.close();
  }

  private final BufferedReader myReader;
}
