// Stand-in for the UI framework's messages component.
package oracle.adf.view.faces.component;

import javax.faces.component.UIMessages;

public class UIXMessages extends UIMessages
{
}
