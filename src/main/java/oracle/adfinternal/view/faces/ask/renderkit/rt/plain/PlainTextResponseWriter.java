package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import com.sun.faces.util.HtmlUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.logging.Logger;

import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.context.ResponseWriter;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Plain text response writer: element, attribute and comment calls emit nothing and only check for
 * null. Text goes either straight to the wrapped writer or into a temporary buffer that
 * writeFromBuffer copies out later.
 */
public class PlainTextResponseWriter extends ResponseWriter 
{
  // this is the default plain text content type
  private String      contentType = "text/plain";
  private String				encoding 	  = null;
  private Writer      writer      = null;
  
  //Property to indicate last character written to the buffer
  //is CR
  private boolean     isLastCharBufferedCR = true;

  //Temp StringWriter. This instance used while message getting
  //message string from given Messages component and
  //write them at the end of the writer buffer
  private StringWriter stringBuffer = null;

  private boolean          closeStart;
  private boolean          dontEscape;
  private char [ ]         buffer = new char [1028];
  private char []         charHolder = new char [1];

  public PlainTextResponseWriter(Writer writer,
                                 String contentType,
                                 String encoding) throws FacesException
  {
    this.writer = writer;
    
    // A null content type keeps the "text/plain" default.
    if (null != contentType)
      this.contentType = contentType;

    this.encoding = encoding;     

    try 
    { 
      // The encoding is checked here, so an unsupported one fails at construction with
      // IllegalArgumentException rather than during rendering.
      HtmlUtils.validateEncoding(encoding); 
    }
    catch (UnsupportedEncodingException e) 
    { 
      throw new IllegalArgumentException(Util.getTranslatedString(Constants.ENCODING_ERROR_MESSAGE_ID) + 
                                         " :" + encoding);
    }
    
  }

  // 
  // public methods
  //

  public String getContentType()
  {
    return contentType;
  }

  public String getCharacterEncoding()
  {
    return encoding;
  }

  public void startDocument() throws IOException
  {
    // leave blank
  }

  /**
   * flush() does nothing; only endDocument flushes the wrapped writer.
   */
  public void endDocument() throws IOException
  {
    writer.flush();
  }

  public void flush() throws IOException
  {
    // leave blank
  }


  /**
   * @param name The name of the element to be rendered.
   * @param componentForElement optional parameter. Use this parameter if you 
   *        want a chance to programmatically set attributes on the writer. May be
   *        null.
   *
   */
  public void startElement(String name, UIComponent componentForElement)
      throws IOException
  {
    if (name == null)
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    // Nothing
  }

  public void endElement(String name) throws IOException
  {
    if (name == null)
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    // nothing
  }

  /**
   * Since this is plain text nothing will be written here. 
   */
  public void writeAttribute(String name, 
                             Object value, 
                             String componentPropertyName)
      throws IOException
  {
    // don't write anything
    if ( (name == null) || (value == null) )
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));    
    }
  }

  public void writeURIAttribute(String name, 
                                Object value, 
                                String componentPropertyName)
      throws IOException
  {
    // don't write anything
    if ( (name == null) || (value == null) )
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }
    
  }

  public void writeComment(Object comment) throws IOException
  {
    if (comment == null)
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    // nothing
  }

  /** 
   * 
   * Write out text. The componentPropertyName parameter must be a property
   * on the component corresponding to the current active element.
   */
  public void writeText(Object text, String componentPropertyName)
      throws IOException
  {
    if (text == null)
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    // Going through _write keeps the trailing-newline flag current. The char and char[] overloads
    // write directly and leave the flag unchanged.
    _write(writer, text.toString());
  }


  public void writeText(char text) throws IOException
  {
    writer.write(text);
  }

  public void writeText(char[] text) throws IOException
  {
    if (text == null)
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    writer.write(text);
  }

  public void writeText(char[] text, int off, int len) throws IOException
  {
    if (text == null)
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    if ((off < 0) || (off > text.length) ||
        (len < 0) || (len > text.length))
    {
      throw new IndexOutOfBoundsException();
    }
    
    writer.write(text, off, len);
  }


  public ResponseWriter cloneWithWriter(Writer writer)
  {
    try 
    {
      // The clone keeps content type and encoding but starts with no buffer and with the newline
      // flag back at true.
      return new PlainTextResponseWriter(writer, getContentType(),
                                    getCharacterEncoding());
    }
    catch(FacesException e)
    {
      throw new IllegalStateException();
    }
  }

  public void close() throws IOException
  {
    writer.close();
  }


  public void write(char cbuf) throws IOException
  {
    writer.write(cbuf);
  }

  public void write(char[] cbuf, int off, int len) throws IOException
  {
    writer.write(cbuf, off, len);
  }

  public void write(int c) throws IOException
  {
    writer.write(c);
  }

  public void write(String str) throws IOException
  {
    _write(writer, str);
  }

  public void write(String str, int off, int len) throws IOException
  {
    _write(writer, str, off, len);
  }

  /**
   * Writes the text to the temporary buffer.
   */
  public void bufferText(Object text, String componentPropertyName)
      throws IOException
  {
    if (text == null)
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }
    // The buffer is created lazily on first use.
    if (stringBuffer == null)
    {
      stringBuffer = new StringWriter();
    }
    _write(stringBuffer, text.toString());
  }

  /**
   * Appends a CR to the buffer if the last character written
   * was not a CR.
   */
  public void bufferCRIfNoCRAtEnd() throws IOException
  {
    createBufferIfNotExist();

    // The flag is shared by direct and buffered writes, so a direct write that ends without a
    // newline also makes this add one to the buffer. It starts true, so a fresh writer adds no
    // leading newline.
    if (!isLastCharBufferedCR)
    {
      _write(stringBuffer, "\n");
    }
  }


  /**
   * This method takes first parameter
   * and appends it with a CR to the buffer if the last character
   * written was not a CR.
   */
  public void bufferCRIfNoCRAtEnd(String str) throws IOException
  {
    createBufferIfNotExist();

    // When the last write ended with a newline, str is dropped along with the newline.
    if (!isLastCharBufferedCR)
    {
      _write(stringBuffer, str + "\n");
    }
  }
  
  /**
   * This method takes first parameter and writes it to the buffer
   * explicitly.
   */

  public void buffer(String str) throws IOException
  {
      createBufferIfNotExist();
      _write(stringBuffer, str);
  }
  
  
  private void createBufferIfNotExist()
  {
    if(stringBuffer == null)
    {
      stringBuffer = new StringWriter();
    }  
  }

  /**
   * This method takes first parameter and writes it to the buffer
   * explicitly.
   */
  public void buffer(char ch) throws IOException
  {
    if(stringBuffer == null)
    {
      stringBuffer = new StringWriter();
    }

    _write(stringBuffer, String.valueOf(ch));
  }

  public void buffer(String str, int off, int len) throws IOException
  {
    if(stringBuffer == null)
    {
      stringBuffer = new StringWriter();
    }

    _write(stringBuffer, str, off, len);
  }
     
  /**
   * Returns null, not an empty string, when nothing has been buffered.
   */
  public String   getBufferContent() 
  {
     String bufferContent = null;
    
     if(stringBuffer != null)
       bufferContent = stringBuffer.toString();
     
    return bufferContent;
  }
  
  

  /**
   * This method writes content to main display buffer
   * from temporary writer buffer
   */ 
  public void writeFromBuffer() throws IOException
  {
    // The buffer is copied without being cleared, so a second call writes the same content again.
    // This write bypasses _write and leaves the newline flag unchanged.
    if(stringBuffer != null)
    {
      writer.write(stringBuffer.toString());
    }
  }

  /**
   * Writes the string and records whether it ended with a CR.
   */
  private void _write(Writer writer, String str) throws IOException 
  {
    writer.write(str);
    // An empty string leaves the flag as it was, so a newline followed by "" still counts as
    // ending in a newline.
    if(str.length() > 0)
    {  
      if ( str.charAt(str.length() - 1) == '\n' )
      {
        this.isLastCharBufferedCR = true;
      }
      else
      {  
        this.isLastCharBufferedCR = false;
      }
    }  
  }  
  
   /**
   * Writes part of the string and records whether it ended with a CR.
   */
  private void _write(Writer writer, String str, int off, int len) throws IOException 
  {
    writer.write(str, off, len);
    // Only the written range decides the flag, e.g. "ab\ncd" with off 0 and len 3 ends in a
    // newline and sets it true.
    String subStr = str.substring(off, off+len);
    if(subStr.length() > 0)
    {  
      if (subStr.charAt(subStr.length() - 1) == '\n' )
      {
        this.isLastCharBufferedCR = true;
      }
      else
      {  
        this.isLastCharBufferedCR = false;
      }
    }  
  }  


  private static final Logger _LOG = Util.LOG;

}
