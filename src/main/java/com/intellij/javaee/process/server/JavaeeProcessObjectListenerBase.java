/*
 * Builds a dynamic proxy for a listener interface that forwards each call as a message instead of
 * running it. Each call on the proxy builds a "listener" response document. The document names the
 * interface, this listener's id, the method and the serialized arguments, and is written through
 * the shared OutputWriter. Subclasses give out getProxy() and decide what happens when building or
 * writing the document fails.
 */
package com.intellij.javaee.process.server;

import com.intellij.javaee.process.JavaeeProcessObjectListener;
import com.intellij.javaee.process.common.JavaeeProcessUtilException;
import com.intellij.javaee.process.common.MethodParamSaver;
import com.intellij.javaee.process.common.MethodResultSerializer;
import com.intellij.javaee.process.common.OutputWriter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.w3c.dom.Document;

public abstract class JavaeeProcessObjectListenerBase<T extends JavaeeProcessObjectListener> {
  public JavaeeProcessObjectListenerBase(Class<T> listenerInterface, OutputWriter outputWriter, String listenerId) {
    myListenerInterface = listenerInterface;
    myOutputWriter = outputWriter;
    myListenerId = listenerId;
    myListenerParamSerializer = new MethodResultSerializer();
    // The cast checks at runtime that the proxy implements T; every call on it goes to
    // InvocationHandlerImpl.
    myProxy = listenerInterface.cast(Proxy.newProxyInstance(listenerInterface.getClassLoader(), new Class[]{listenerInterface}, new InvocationHandlerImpl()));
  }

  protected MethodResultSerializer getListenerParamSerializer() {
    return myListenerParamSerializer;
  }

  protected final T getProxy() {
    return myProxy;
  }

  protected abstract void handleInvocationException(JavaeeProcessUtilException e);

  private class InvocationHandlerImpl implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      // hashCode, equals and toString come from Object: they are answered here, not sent.
      if (method.getDeclaringClass() == Object.class) {
        if (method.getName().equals("equals")) {
          // Two proxies are equal only if they are the same instance, which matches the identity
          // hash below.
          return proxy == args[0];
        }
        if (method.getName().equals("hashCode")) {
          return System.identityHashCode(proxy);
        }
        // toString is answered in the default Object form, using the interface name, for example
        // "SomeListener@1b6d3586".
        return myListenerInterface.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
      }
      try {
        String listenerMethodName = method.getName();
        Document responseDocument = OutputWriter.createDocument();
        ResponseDocumentWrapper responseWrapper = new ResponseDocumentWrapper(responseDocument);
        // The cause marks the document as a listener callback, and the elements that follow
        // identify the target object and method on the receiving side.
        responseWrapper.setCause("listener");
        responseWrapper.createTopElement("listenerClassName", myListenerInterface.getName());
        responseWrapper.createTopElement("listenerObjectId", myListenerId);
        responseWrapper.createTopElement("listenerMethodName", listenerMethodName);
        // Arguments go through the same serializer that getListenerParamSerializer exposes to
        // subclasses.
        new MethodParamSaver(myListenerInterface, listenerMethodName, myListenerParamSerializer.serializeArgs(args)).save(responseWrapper);
        myOutputWriter.putDocument(responseDocument);
      }
      catch (JavaeeProcessUtilException e) {
        // Failures are not thrown to the caller of the listener method, and the subclass decides
        // how to report them.
        handleInvocationException(e);
      }
      // Forwarded calls always return null, and the call ends once the document has been written.
      return null;
    }
  }

  private final Class<T> myListenerInterface;
  private final OutputWriter myOutputWriter;
  private final String myListenerId;
  private final MethodResultSerializer myListenerParamSerializer;
  private final T myProxy;
}
