package oracle.adfinternal.view.faces.ask.renderkit.common;

import javax.faces.component.UIComponent;

/**
 * Pairs a command component with the text to output for it.
 */
public interface Command
{


  //Gets a component that implements a command interface
  public UIComponent getComponent();

  public void setComponent(UIComponent command);


  //gets output text for the command
  public String getOutputText();

  public void setOutputText(String outputText);

}
