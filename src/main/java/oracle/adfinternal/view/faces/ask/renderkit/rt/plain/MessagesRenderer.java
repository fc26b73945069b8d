/*
 * Renders a messages component as plain text in encodeEnd, while encodeBegin and encodeChildren
 * only reject null arguments. When the automatic attribute is true or absent, each FacesMessage
 * from getMessageIter is written as its detail between the message stub prefix and suffix.
 * Otherwise only the message attribute is written, with its message type and a colon in front when
 * a type is set. Output goes through write, so it lands in the main writer rather than the
 * writer's temporary buffer.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Render all error messages associated with this component.
 */
public class MessagesRenderer extends PlainTextRenderer
{
  public void encodeBegin(FacesContext context, UIComponent component)
                                                       throws IOException
  {
    if ((context == null)  || component == null)
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
  }
  
  public void encodeChildren(FacesContext context, UIComponent component)
  {
   
    if ((context == null)  || component == null)
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    
  }
  
  public void encodeEnd(FacesContext context, UIComponent component) 
                                                        throws IOException
  {
    
    PlainTextResponseWriter    writer         = null;
    if ((context == null) || (component == null))    
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    
    _LOG.fine("End encoding component " + component.getId());
    // Returning here leaves the writer untouched when rendered is false.
    if (!component.isRendered()) 
    {
      _LOG.fine("End encoding component " +component.getId()+
                  " since " + "rendered attribute is set to false ");      
      return; 
    }

    writer = (PlainTextResponseWriter) context.getResponseWriter();
    com.sun.faces.util.Util.doAssert(writer != null);
    String clientId = "";
    // A missing automatic attribute defaults to TRUE, so messages come from the context unless the
    // page sets it to false.
    Boolean isAutomatic = Util.getBooleanAttribute(component, Util.ATTR_AUTOMATIC, Boolean.TRUE);
            
    if (isAutomatic.booleanValue())
    {      
      _getMessageFromContext(context, clientId, component, writer);      
    }
    else
    {
      String message = (String) Util.getAttribute(component, Util.ATTR_MESSAGE);
      
      // A null message attribute writes nothing at all, not even the CR.
      if (message != null)
      {
        String messageType = (String) Util.getAttribute(component, Util.ATTR_MESSAGE_TYPE);
        // Example: a type of "error" and a message of "Bad value" write prefix + "error:Bad value"
        // + suffix + CR. With no type, the line is prefix + "Bad value" + suffix + CR.
        if (messageType == null)
        {
          messageType = "";
        }
        else
        {
          messageType = messageType+":";
        }
        writer.write(Util.OUTPUT_RENDER_MESSAGE_STUB_PREFIX + messageType+ message + Util.OUTPUT_RENDER_MESSAGE_STUB_SUFFIX + Util.OUTPUT_CR);  
      
      }
      
    }
  }

  private void _getMessageFromContext(FacesContext context, String clientId, UIComponent component, 
                                         PlainTextResponseWriter writer) throws IOException
  {
    Iterator              messageIter  = getMessageIter(context, clientId, component);
    FacesMessage          curMessage   = null; 
    com.sun.faces.util.Util.doAssert(messageIter != null);
    while (messageIter.hasNext())
    {     
      curMessage = (FacesMessage) messageIter.next();
      // A message with no detail still yields a line holding only the prefix, suffix and CR, and
      // the summary is never written.
      String detail = (null != curMessage.getDetail()) ? curMessage.getDetail() : "";  
      writer.write(Util.OUTPUT_RENDER_MESSAGE_STUB_PREFIX + detail + Util.OUTPUT_RENDER_MESSAGE_STUB_SUFFIX + Util.OUTPUT_CR);     
    }  
  }
   private static final Logger _LOG = Util.LOG;
}
