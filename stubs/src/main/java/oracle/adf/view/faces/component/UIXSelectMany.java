// Stand-in for the UI framework's select-many component: an input whose options are UIXSelectItem
// children.
package oracle.adf.view.faces.component;

public class UIXSelectMany extends UIXSelectInput
{
}
