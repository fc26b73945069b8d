/*
 * Shared base of the plain-text input renderers: it inherits decoding and conversion, and stores a
 * submitted value on any component that holds an editable value.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import com.sun.faces.renderkit.html_basic.HtmlBasicInputRenderer;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;

/**
 * Base of the plain text renderers of editable fields. The reference implementation's basic input
 * renderer supplies decoding and conversion.
 */
public abstract class PlainTextInputRenderer extends HtmlBasicInputRenderer
{
  /**
   * Editable components that are not a UIInput, such as the checkbox, take the value too.
   */
  public void setSubmittedValue(UIComponent component, Object value)
  {
    // Any other component is passed over silently, with no error and nothing stored.
    if (component instanceof EditableValueHolder)
      ((EditableValueHolder) component).setSubmittedValue(value);
  }
}
