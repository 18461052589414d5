/*
 * Turns calls on a listener interface into messages in an in-memory stream, then parses them back
 * and prints them. main gets a DeploymentListener proxy from a DeploymentListenerSender that wraps
 * an OutputWriter. It calls deployed once per argument and finished once. It then hands the
 * written bytes to an InputReader and prints each message's top elements and decoded params, in
 * the order the calls were made.
 */
import com.intellij.javaee.process.JavaeeProcessObjectListener;
import com.intellij.javaee.process.common.Base64EncodingUtil;
import com.intellij.javaee.process.common.DocumentReader;
import com.intellij.javaee.process.common.InputReader;
import com.intellij.javaee.process.common.JavaeeProcessUtilException;
import com.intellij.javaee.process.common.OutputWriter;
import com.intellij.javaee.process.server.JavaeeProcessObjectListenerBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xml.sax.InputSource;

/**
 * Sends one listener call for each argument, and one without arguments, through the proxy of a
 * listener base, then reads the messages back and prints them.
 */
public class ListenerExample {
  public interface DeploymentListener extends JavaeeProcessObjectListener {
    void deployed(String name);

    void finished();
  }

  public static class DeploymentListenerSender extends JavaeeProcessObjectListenerBase<DeploymentListener> {
    public DeploymentListenerSender(OutputWriter outputWriter) {
      // The "1" comes back as listenerObjectId in every message, and the interface's class name
      // comes back as listenerClassName.
      super(DeploymentListener.class, outputWriter, "1");
    }

    public DeploymentListener getListener() {
      return getProxy();
    }

    @Override
    protected void handleInvocationException(JavaeeProcessUtilException e) {
      // Failures of a proxy call, such as a write throwing IOException, arrive here instead of at
      // the caller, so main keeps going.
      System.out.println("failed: " + e);
    }
  }

  public static void main(String[] args) throws IOException, JavaeeProcessUtilException {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    DeploymentListener listener = new DeploymentListenerSender(new OutputWriter(stream)).getListener();
    for (String arg : args) {
      listener.deployed(arg);
    }
    listener.finished();

    InputReader reader = new InputReader(new ByteArrayInputStream(stream.toByteArray()));
    InputSource source;
    // getNextSource yields one source per written message and null once the bytes run out.
    while ((source = reader.getNextSource()) != null) {
      DocumentReader message = new DocumentReader(source, "response");
      System.out.println("cause: " + message.getTopElement("cause"));
      System.out.println("  listener class: " + message.getTopElement("listenerClassName"));
      System.out.println("  listener object id: " + message.getTopElement("listenerObjectId"));
      System.out.println("  method: " + message.getTopElement("listenerMethodName"));
      // Params are named by argument position from 0 and hold Base64 text; a finished message has
      // none, so for args {"a.war"} this prints param 0: a.war just once.
      message.iterateParams((name, value) -> System.out.println("  param " + name + ": " + Base64EncodingUtil.decodeBase64(value)));
    }
    reader.close();
  }
}
