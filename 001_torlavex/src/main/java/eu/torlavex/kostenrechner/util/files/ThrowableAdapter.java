/*
 * Converts throwables to and from ThrowableWrapper for JAXB, keeping the class name, the message
 * and the stack trace as data; null passes through unchanged in both directions.
 */
package eu.torlavex.kostenrechner.util.files;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Der Adapter mit dem Throwables in XML gespeichert werden können.
 *
 */
public class ThrowableAdapter
  extends XmlAdapter<ThrowableWrapper, Throwable>
{

  @Override
  public ThrowableWrapper marshal(Throwable error) throws Exception
  {
    if (error == null)
    {
      return null;
    }
    return new ThrowableWrapper(error);
  }

  @Override
  public Throwable unmarshal(ThrowableWrapper wrap) throws Exception
  {
    if (wrap == null)
    {
      return null;
    }

    String msg = (wrap.getMessage() != null) ? wrap.getMessage() : "Fehler rekonstruiert aus XML.";
    // The original exception class is not recreated: a RuntimeException carries the recorded class
    // name, a newline and the saved message, or the fixed fallback text when no message was saved.
    Throwable error = new RuntimeException(wrap.getClazz() + ":\n" + msg);

    if (wrap.getStackTrace() != null)
    {
      error.setStackTrace(wrap.getStackTrace());
    }
    return error;
  }
}
