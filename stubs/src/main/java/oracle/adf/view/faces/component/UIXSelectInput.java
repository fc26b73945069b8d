// Stand-in for the part the UI framework's select-one and select-many components share: an input
// that can be disabled or shown simple (without its label).
package oracle.adf.view.faces.component;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;

public abstract class UIXSelectInput extends UIInput
{
  public boolean isDisabled()
  {
    return Boolean.TRUE.equals(UIXComponent.getValue(this, "disabled", _disabled));
  }

  public void setDisabled(boolean disabled)
  {
    _disabled = Boolean.valueOf(disabled);
  }

  public boolean isSimple()
  {
    return Boolean.TRUE.equals(UIXComponent.getValue(this, "simple", _simple));
  }

  public void setSimple(boolean simple)
  {
    _simple = Boolean.valueOf(simple);
  }

  public Object saveState(FacesContext context)
  {
    return new Object[] { super.saveState(context), _disabled, _simple };
  }

  public void restoreState(FacesContext context, Object state)
  {
    Object[] values = (Object[]) state;
    super.restoreState(context, values[0]);
    _disabled = (Boolean) values[1];
    _simple = (Boolean) values[2];
  }

  private Boolean _disabled;
  private Boolean _simple;
}
