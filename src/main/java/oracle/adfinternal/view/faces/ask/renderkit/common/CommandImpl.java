/*
 * Mutable holder pairing a command component with the text output for it; the one-argument
 * constructor leaves the text null until set.
 */
package oracle.adfinternal.view.faces.ask.renderkit.common;

import javax.faces.component.UIComponent;

public class CommandImpl
 implements Command
{


  public CommandImpl(UIComponent command)
  {
    _command = command;
  }

  public CommandImpl(UIComponent command, String outputText)
  {
    _command = command;
    _outputText = outputText;
  }

  public UIComponent getComponent()
  {
    return _command;
  }

  public void setComponent(UIComponent command)
  {
    _command = command;
  }

  public String getOutputText()
  {
    return _outputText;
  }

  public void setOutputText(String outputText)
  {
    _outputText = outputText;
  }

  private String _outputText;
  private UIComponent _command;

}
