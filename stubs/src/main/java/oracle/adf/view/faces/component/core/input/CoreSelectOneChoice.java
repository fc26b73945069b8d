// Stand-in for the UI framework's select-one choice component, rendered by the choice renderer.
package oracle.adf.view.faces.component.core.input;

import oracle.adf.view.faces.component.UIXSelectOne;

public class CoreSelectOneChoice extends UIXSelectOne
{
  public CoreSelectOneChoice()
  {
    setRendererType("oracle.adf.Choice");
  }
}
