// Stand-in for the UI framework's Base64 writer: the bytes written are sent to the Writer as
// Base64 text when finish() is called.
package oracle.adfinternal.view.faces.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Base64;

public class Base64OutputStream extends OutputStream
{
  public Base64OutputStream(Writer out)
  {
    _out = out;
  }

  public void write(int b)
  {
    _bytes.write(b);
  }

  public void write(byte[] b, int off, int len)
  {
    _bytes.write(b, off, len);
  }

  public void finish() throws IOException
  {
    _out.write(Base64.getEncoder().encodeToString(_bytes.toByteArray()));
    _bytes.reset();
  }

  private final Writer _out;
  private final ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
}
