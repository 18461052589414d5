/*
 * Checks how JavaeeProcessObjectListenerBase turns calls on its proxy into messages. Listener
 * subclasses it with object id "7" over an OutputWriter and records every exception passed to
 * handleInvocationException. One test reads back the messages written by built and finished. One
 * checks that hashCode, equals and toString on the proxy are answered without writing a byte. One
 * checks that a write failure reaches the handler wrapped in JavaeeProcessUtilException instead of
 * being thrown to the caller.
 */
package com.intellij.javaee.process.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.javaee.process.JavaeeProcessObjectListener;
import com.intellij.javaee.process.common.Base64EncodingUtil;
import com.intellij.javaee.process.common.DocumentReader;
import com.intellij.javaee.process.common.InputReader;
import com.intellij.javaee.process.common.JavaeeProcessUtilException;
import com.intellij.javaee.process.common.OutputWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JavaeeProcessObjectListenerBaseTest {
  public interface BuildListener extends JavaeeProcessObjectListener {
    void built(String name, int count);

    void finished();
  }

  private static class Listener extends JavaeeProcessObjectListenerBase<BuildListener> {
    Listener(OutputStream stream) throws IOException {
      super(BuildListener.class, new OutputWriter(stream), "7");
    }

    @Override
    protected void handleInvocationException(JavaeeProcessUtilException e) {
      myErrors.add(e);
    }

    /**
     * Kept in call order so a test can count the failures and inspect their causes.
     */
    private final List<JavaeeProcessUtilException> myErrors = new ArrayList<>();
  }

  @Test
  void callOnProxyWritesListenerMessage() throws Exception {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    Listener listener = new Listener(stream);
    listener.getProxy().built("web.war", 3);
    listener.getProxy().finished();

    InputReader reader = new InputReader(new ByteArrayInputStream(stream.toByteArray()));
    DocumentReader built = new DocumentReader(reader.getNextSource(), "response");
    // Each call message carries cause listener, plus the interface name, the id given to the
    // constructor and the method name.
    assertEquals("listener", built.getTopElement("cause"));
    assertEquals(BuildListener.class.getName(), built.getTopElement("listenerClassName"));
    assertEquals("7", built.getTopElement("listenerObjectId"));
    assertEquals("built", built.getTopElement("listenerMethodName"));
    assertEquals("web.war", Base64EncodingUtil.decodeBase64(built.getParamValue("0")));
    // The int 3 arrives as the Base64 of String.valueOf(3), so it decodes to the text "3", not a
    // number.
    assertEquals("3", Base64EncodingUtil.decodeBase64(built.getParamValue("1")));

    DocumentReader finished = new DocumentReader(reader.getNextSource(), "response");
    assertEquals("finished", finished.getTopElement("listenerMethodName"));
    List<String> params = new ArrayList<>();
    finished.iterateParams((name, value) -> params.add(name));
    // finished has no arguments, so its message holds no param elements at all.
    assertEquals(List.of(), params);
    assertNull(reader.getNextSource());
  }

  @Test
  void objectMethodsOnProxySendNoMessage() throws Exception {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    BuildListener proxy = new Listener(stream).getProxy();
    // hashCode matches the identity hash, and equals holds only for the same proxy, so two proxies
    // over one stream are unequal.
    assertEquals(System.identityHashCode(proxy), proxy.hashCode());
    assertTrue(proxy.equals(proxy));
    assertFalse(proxy.equals(new Listener(stream).getProxy()));
    assertNotNull(proxy.toString());
    // None of these Object methods may produce a message.
    assertEquals(0, stream.size());
  }

  @Test
  void writeFailureGoesToHandler() throws Exception {
    // Every write throws, so the first attempt to send a message fails.
    Listener listener = new Listener(new OutputStream() {
      @Override
      public void write(int b) throws IOException {
        throw new IOException("pipe closed");
      }
    });
    listener.getProxy().finished();
    assertEquals(1, listener.myErrors.size());
    // The handler gets the IOException as the cause of a JavaeeProcessUtilException, and finished
    // itself returns normally.
    assertInstanceOf(IOException.class, listener.myErrors.get(0).getCause());
  }
}
