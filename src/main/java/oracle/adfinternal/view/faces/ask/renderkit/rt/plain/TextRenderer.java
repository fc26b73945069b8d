/*
 * Writes the end of a text component into the plain-text response buffer. An enabled input
 * registers a reply parameter, then gets a line made of a field mark, its label and the input
 * stub. Any other component writes its current value through bufferText, and writes nothing when
 * that value is null.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Renders text output as its value, and text input as a "label []" line that takes the next
 * parameter of the response URL. A disabled or read-only input is shown as its value.
 */
public class TextRenderer extends PlainTextInputRenderer
{
  protected void getEndTextToRender(FacesContext context,
                                    UIComponent    component,
                                    String         currentValue) throws IOException
  {
    PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();
    Util.doAssert(writer != null);

    if ((component instanceof UIInput) && !Util.componentIsDisabledOnReadonly(component))
    {
      // Adds this input to the reply parameters; the template tests show that fields take their
      // placeholder numbers in render order.
      Util.appendSequenceParameter(context, component);
      String label = Util.getLabelAttr(component);
      // Starts the field on a fresh line, so it never shares a line with the text before it.
      writer.bufferCRIfNoCRAtEnd();
      // The field mark lets a label for this field take the place of the label attribute.
      writer.buffer(Constants.START_CTL_FLD_MARK_PREFIX + component.getClientId(context) + Constants.START_CTL_FLD_MARK_SUFFIX);
      writer.buffer(((label == null) ? "" : label) + " " + Util.OUTPUT_RENDER_INPUT_STUB + Util.OUTPUT_CR);
    }
    else if (currentValue != null)
    {
      writer.bufferText(currentValue, "value");
    }
  }
}
