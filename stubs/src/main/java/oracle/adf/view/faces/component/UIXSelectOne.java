// Stand-in for the UI framework's select-one component: an input whose options are UIXSelectItem
// children.
package oracle.adf.view.faces.component;

public class UIXSelectOne extends UIXSelectInput
{
}
