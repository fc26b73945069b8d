// Stand-in for the UI framework's component base class, which no registry serves.
package oracle.adf.view.faces.component;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public abstract class UIXComponent extends UIComponentBase
{
  /**
   * A property of a component: its local value when there is one, else the value of its binding.
   */
  static Object getValue(UIComponent component, String name, Object localValue)
  {
    if (localValue != null)
      return localValue;
    ValueBinding vb = component.getValueBinding(name);
    return (vb == null) ? null : vb.getValue(FacesContext.getCurrentInstance());
  }
}
