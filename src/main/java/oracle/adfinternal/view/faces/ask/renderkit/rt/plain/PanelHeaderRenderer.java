/*
 * Renders a panel header as plain text. encodeBegin buffers the header's text attribute and a CR
 * into the writer's temporary buffer, then encodeChildren encodes each child in order after that
 * heading. getValue returns null.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Plain text rendering of a panelHeader.  
 */


public class PanelHeaderRenderer extends PlainTextRenderer
{

  public PanelHeaderRenderer()
  {
  }
  
  /**
   * True means encodeChildren below, not the framework, encodes the children.
   */
  public boolean getRendersChildren()
  {
    return true;
  }

  public void encodeBegin(FacesContext context, UIComponent component)
         throws IOException
  {
    _LOG.fine("Begin encoding component " + component.getId());
    if (!component.isRendered())     
    {
      _LOG.fine("End encoding component " + component.getId() + " since " +
                 "rendered attribute is set to false ");      
      return;
    }

    PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();
    com.sun.faces.util.Util.doAssert(writer != null);
    // The text goes to the temporary buffer rather than the main writer. A null text attribute
    // buffers nothing, not even the CR.
    if (Util.getTextAttr(component) != null)
    { 
        writer.buffer(Util.getTextAttr(component));
        writer.buffer(Util.OUTPUT_CR);
    }

  }

  public void encodeChildren(FacesContext context, UIComponent component) 
         throws IOException
  {
    _LOG.fine("Begin encoding children " + component.getId());
    if (!component.isRendered())     
    {
      _LOG.fine("End encoding component " + component.getId() + " since " +
                 "rendered attribute is set to false ");      
      return;
    }

    Iterator kids = getChildren(component);
    while (kids.hasNext())
      encodeRecursive(context, (UIComponent) kids.next());
    _LOG.fine("End encoding children " + component.getId());
    
  }
  
  
  protected Object getValue(UIComponent component)
  {
    return null;
  }
    
  private static final Logger _LOG = Util.LOG;
  
}
