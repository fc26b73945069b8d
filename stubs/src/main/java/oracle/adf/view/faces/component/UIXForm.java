// Stand-in for the UI framework's form component. It is no naming container, so its client id is
// its id and its fields' client ids are their ids. It decodes itself before its children, and its
// children are processed only when it was submitted.
package oracle.adf.view.faces.component;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class UIXForm extends UIXComponent
{
  public String getFamily()
  {
    return "oracle.adf.Form";
  }

  public boolean isSubmitted()
  {
    return _submitted;
  }

  public void setSubmitted(boolean submitted)
  {
    _submitted = submitted;
  }

  public void processDecodes(FacesContext context)
  {
    if (!isRendered())
      return;
    decode(context);
    if (!_submitted)
      return;
    Iterator kids = getFacetsAndChildren();
    while (kids.hasNext())
      ((UIComponent) kids.next()).processDecodes(context);
  }

  public void processValidators(FacesContext context)
  {
    if (_submitted)
      super.processValidators(context);
  }

  public void processUpdates(FacesContext context)
  {
    if (_submitted)
      super.processUpdates(context);
  }

  private boolean _submitted;
}
