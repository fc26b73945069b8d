// Stand-in for the UI framework's browser form renderer: the reference implementation's HTML form,
// decoded into the framework's form component.
package oracle.adfinternal.view.faces.renderkit.core;

import com.sun.faces.renderkit.html_basic.FormRenderer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.component.UIXForm;

public class CoreFormRenderer extends FormRenderer
{
  public void decode(FacesContext context, UIComponent component)
  {
    String clientId = component.getClientId(context);
    ((UIXForm) component).setSubmitted(
      context.getExternalContext().getRequestParameterMap().containsKey(clientId));
  }
}
