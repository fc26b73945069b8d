// Stand-in for the UI framework's component base class, which no registry serves.
package oracle.adf.view.faces.component;

import javax.faces.component.UIComponentBase;

public abstract class UIXComponent extends UIComponentBase
{
}
