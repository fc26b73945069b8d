/*
 * Renders a page as plain text. encodeBegin buffers the title attribute followed by a CR.
 * encodeChildren then encodes every child before the messages facet, so messages come after the
 * page content. getValue returns null.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.component.UIXMessages;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Plain text rendering of a panelPage.
 */
public class PanelPageRenderer extends PlainTextRenderer
{

  public PanelPageRenderer()
  {
  }
  
  /**
   * Returning true makes encodeChildren below, not the framework, encode the children.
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
    PlainTextResponseWriter    writer = (PlainTextResponseWriter) context.getResponseWriter();
    com.sun.faces.util.Util.doAssert(writer != null);
    // The title attribute must be a String for the cast below, and when it is absent nothing is
    // buffered.
    if (Util.getAttribute(component, Util.ATTR_TITLE) != null)
    {
      
      writer.buffer((String) Util.getAttribute(component, Util.ATTR_TITLE));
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

    // The facet is cast to UIXMessages, so a messages facet of another type throws
    // ClassCastException. A missing facet is simply skipped.
    UIXMessages facet = (UIXMessages)getFacet(component, Util.FACET_MESSAGES);
    if (facet != null)
      encodeRecursive(context, facet);    
    
    _LOG.fine("End encoding children " + component.getId());
    
  }

   
  protected Object getValue(UIComponent component)
  {
    return null;
  }
  
  
  private static final Logger _LOG = Util.LOG;
}
