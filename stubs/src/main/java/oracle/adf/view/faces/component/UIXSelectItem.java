// Stand-in for the UI framework's select item: one option (label attribute, value) of its parent.
package oracle.adf.view.faces.component;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class UIXSelectItem extends UIXComponent
{
  public String getFamily()
  {
    return "oracle.adf.SelectItem";
  }

  public Object getValue()
  {
    return getValue(this, "value", _value);
  }

  public void setValue(Object value)
  {
    _value = value;
  }

  public boolean isDisabled()
  {
    return Boolean.TRUE.equals(getValue(this, "disabled", _disabled));
  }

  public void setDisabled(boolean disabled)
  {
    _disabled = Boolean.valueOf(disabled);
  }

  /**
   * An item may name its parent before that parent's children take it; until then it has none.
   */
  public UIComponent getParent()
  {
    UIComponent parent = super.getParent();
    return (parent == null || parent.getChildren().contains(this)) ? parent : null;
  }

  public Object saveState(FacesContext context)
  {
    return new Object[] { super.saveState(context), _value, _disabled };
  }

  public void restoreState(FacesContext context, Object state)
  {
    Object[] values = (Object[]) state;
    super.restoreState(context, values[0]);
    _value = values[1];
    _disabled = (Boolean) values[2];
  }

  private Object _value;
  private Boolean _disabled;
}
