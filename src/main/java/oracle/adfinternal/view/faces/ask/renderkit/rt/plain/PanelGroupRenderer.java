/*
 * Renders a panel group by encoding its children itself, putting the separator facet between them
 * and, for a vertical layout, ending each child with a buffered newline unless one is already
 * last. encodeBegin and encodeEnd bracket the children with pushDisplayType and popDisplayType
 * whenever a type attribute is set. The two calls stay paired only while that attribute is
 * unchanged between them. getValue returns null.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Plain text rendering of a panelGroup.
 */

public class PanelGroupRenderer extends PlainTextRenderer
{


  /**
   * Returning true makes encodeChildren below, not the framework, responsible for encoding the
   * children.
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
      _LOG.fine("End encoding component " + component.getId() + " since "
              + "rendered attribute is set to false ");      
      return;
    }
    if (Util.getAttribute(component, Util.ATTR_TYPE) != null)
    {
      Util.pushDisplayType(component, context);
    }
  }

  public void encodeChildren(FacesContext context, UIComponent component)
          throws IOException
  {
    _LOG.fine("Begin encoding children " + component.getId());
    if (!component.isRendered())
    {
      _LOG.fine("End encoding component " + component.getId() + " since "
              + "rendered attribute is set to false ");      
      return;
    }
    PlainTextResponseWriter writer = 
                   (PlainTextResponseWriter) context.getResponseWriter();
    com.sun.faces.util.Util.doAssert(writer != null);

    UIComponent separator = component.getFacet(Util.FACET_SEPARATOR);
    Iterator kids = getChildren(component);
    // index counts children already encoded, so the separator falls only between children: three
    // children give child, separator, child, separator, child.
    int index = 0;
    while (kids.hasNext())
    {
      // If the component has a separator, render it
      if ((separator != null) && (index > 0))
        encodeRecursive(context, separator);
      index++;
      encodeRecursive(context, (UIComponent) kids.next());
      // The layout attribute is read again for each child. For a vertical layout,
      // bufferCRIfNoCRAtEnd adds a newline to the writer's temporary buffer only when the last
      // non-empty text the writer wrote did not already end in one.
      String layout = (String) Util.getAttribute(component, "layout");
      if (layout != null && layout.equals(Util.ATTR_TYPE_VERTICAL))
         writer.bufferCRIfNoCRAtEnd();
    }
    _LOG.fine("End encoding children " + component.getId());
  }

  public void encodeEnd(FacesContext context, UIComponent component)
          throws IOException
  {
    // Match our API/spec contract
    if ((context == null) || (component == null))
      throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));
    if (!component.isRendered())
    {
      _LOG.fine("End encoding component " + component.getId() + " since "
              + "rendered attribute is set to false ");
      return;
    }
    // Pops under the same type-attribute test that encodeBegin used to push, which keeps the
    // display-type stack balanced.
    if (Util.getAttribute(component, Util.ATTR_TYPE) != null)
    {
      Util.popDisplayType(component, context);
    }
    
    _LOG.fine("End encoding component " + component.getId());
  }
    
  
  private boolean spanned(UIComponent component)
  {
    if (!shouldWriteIdAttribute(component) &&
	component.getAttributes().get("style") == null &&	
	component.getAttributes().get("styleClass") == null)
      return false;
    return true;   
  }
  
  protected Object getValue(UIComponent component)
  {
    return null;
  }
  
  
  private static final Logger _LOG = Util.LOG;
}
