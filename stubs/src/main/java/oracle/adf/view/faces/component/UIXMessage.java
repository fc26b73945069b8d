// Stand-in for the UI framework's message component: the messages of the component named by "for".
package oracle.adf.view.faces.component;

import javax.faces.component.UIMessage;

public class UIXMessage extends UIMessage
{
}
