// Stand-in for the UI framework's component base class, which no registry serves.
package oracle.adf.view.faces.component;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public abstract class UIXComponent extends UIComponentBase
{
  /**
   * The local value when there is one, else the value of the "value" binding.
   */
  protected Object getValue(Object localValue)
  {
    if (localValue != null)
      return localValue;
    ValueBinding vb = getValueBinding("value");
    return (vb == null) ? null : vb.getValue(getFacesContext());
  }

  /**
   * A boolean property of a component: its local value when set, else the value of its binding,
   * else false.
   */
  static boolean isTrue(UIComponent component, String name, Boolean localValue)
  {
    if (localValue != null)
      return localValue.booleanValue();
    ValueBinding vb = component.getValueBinding(name);
    return (vb != null) && Boolean.TRUE.equals(vb.getValue(FacesContext.getCurrentInstance()));
  }
}
