/*
 * Renders a panel list as one line per child, with a buffered space before each child and a
 * buffered CR after it. encodeBegin pushes a display type when the type attribute is present, and
 * encodeEnd pops it under the same test, so the children are encoded inside that display type.
 * getValue returns null.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Helps render a PanelListRenderer.
 */
public class PanelListRenderer extends PlainTextRenderer
{

  public PanelListRenderer()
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
    // Pushing only when type is set must match the test in encodeEnd, or the display-type stack is
    // left unbalanced.
    if (Util.getAttribute(component, Util.ATTR_TYPE) != null)
    {
      Util.pushDisplayType(component ,context);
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
    PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();
    com.sun.faces.util.Util.doAssert(writer != null);
    Iterator kids = getChildren(component);

    // Example: if the children buffer "A" and "B", the temporary buffer gains " A", CR, " B", CR.
    // The space and CR are buffered even when a child writes nothing, and they line up with a
    // child's text only if that child also buffers.
    while (kids.hasNext())
    {
      writer.buffer(" ");
      encodeRecursive(context, (UIComponent) kids.next());
      // Buffer CR since we dont know if this is the last child         
      writer.buffer(Util.OUTPUT_CR);      
    }
    _LOG.fine("End encoding children " + component.getId());
  }


  public void encodeEnd(FacesContext context, UIComponent component) 
                                       throws IOException
  {
    // Match our API/spec contract
    if ((context == null) || (component == null)) 
      throw new NullPointerException(
        com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));          
    if (!component.isRendered())     
    { 
      _LOG.fine("End encoding component " + component.getId() + " since " +
                 "rendered attribute is set to false ");      
      return;
    }
    // Same type-attribute test as the push in encodeBegin, so each push gets exactly one pop.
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
