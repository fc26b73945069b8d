package oracle.adfinternal.view.faces.ask.renderkit.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import javax.faces.component.UIComponent;

import oracle.adfinternal.view.faces.ask.renderkit.rt.plain.Constants;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Encapsulates important information about the current and incremental
 * state of an async request.
 *
 * This object captures state during the life of an async request.  This
 * includes:
 *   - The URL to send responses to from the client.
 *   - The stack of display-type attributes (such as simple, compact, etc)
 *   - The stack of charset attributes to be applied.
 */
public class State {

  
  public State(UIComponent formComponent,
                      String responseURLTemplate)
  {
    _formComponent = formComponent;
    _responseURLTemplate = responseURLTemplate;

  }

  public UIComponent getFormComponent()
  {
    return _formComponent;
  }

  public void setFormComponent(UIComponent formComponent)
  {
    _formComponent = formComponent;
  }

  public String getResponseURLTemplate()
  {
    return _responseURLTemplate;
  }

  public void setResponseURLTemplate(String responseURLTemplate)
  {
    _responseURLTemplate = responseURLTemplate;
  }


  // This is a setter for the stack of display-type attributes that are to be
  // applied to each async chunk.
  public void setDisplayType(Stack displayTypes)
  {
    this.setAttributeStack(displayTypes, Util.ATTR_TYPE);
  }

  public void setComponentCharsets(Stack charsets)
  {
    this.setAttributeStack(charsets, Util.ATTR_CHARSET);
  }

  public Stack getComponentCharsets()
  {
    return this.getAttributeStack( Util.ATTR_CHARSET);
  }

   /**
    * Add new attribute to single attribute writer stacks
    * @param attributeStack
    * @param attrType
    */
  public void setAttributeStack(Stack attributeStack, String attrType)
  {
    // The map is created on first use. Setting a stack again for the same type replaces the
    // earlier one.
    if(_attributeStacks == null)
      _attributeStacks = new HashMap();
    _attributeStacks.put(attrType, attributeStack);

  }

  /**
   * Returns null when no stack has been set for this type, or when none has been set at all.
   */
  public Stack getAttributeStack(String attrType)
  {

    if(_attributeStacks == null)
      return null;
    else
    {
      return (Stack)_attributeStacks.get(attrType);
    }
  }


  // This is a getter for the stack of current display-type attributes.
  public Stack getDisplayTypes()
  {
    return getAttributeStack(Util.ATTR_TYPE);
  }


  // This returns the number of input fields that have been written out.
  public int getInputFieldCount()
  {
    return _inputFieldCount;
  }

  // This sets the number of input fields that need to be submitted
  public void setInputFieldCount(int inputFieldCount)
  {
    _inputFieldCount = inputFieldCount;
  }

  // Add information about an encountered command
  public void addCommand(Command command)
  {
    if(_commands == null)
      _commands = new Vector();
    UIComponent c = command.getComponent();
    String rendererType = c.getRendererType();
    // Only the exact type "oracle.adf.Button" marks a button. Every other renderer type counts as
    // a link, so getLinkCount equals the commands added minus the buttons. A null command
    // component or renderer type throws before the command is stored.
    if(rendererType.equals(Constants.BUTTON_RENDER_TYPE))
      _hasButton = true;
    else
    {
      _hasLink = true;
      ++_numberOfLinks;
    }
    _commands.add(command);
  }

 /**
   * Returns the number of items in the commandStack.
   */
  public int getCommandsLength()
  {
    if (_commands != null)
      return _commands.size();
    else
      return 0;
  }

  /**
   * Returns null rather than an empty iterator when no command was added, so check
   * getCommandsLength first.
   */
  public Iterator getCommands()
  {
    if (_commands != null)
      return _commands.iterator();
    else
      return null;
  }



  // Return the number of link ids captured;
  public int getLinkCount()
  {
    return _numberOfLinks;
  }

  // Return if we have any Buttons
  public boolean hasButton()
  {
    return _hasButton;
  }
  // Return if we have any Links
  public boolean hasLink()
  {
    return _hasLink;
  }

  private UIComponent _formComponent = null;
  private String _responseURLTemplate = null;
  private int _inputFieldCount = 0;
  private Vector _commands = null;


  private boolean _hasButton = false;
  private boolean _hasLink = false;
  private int  _numberOfLinks = 0;

   // A map of stacks of individual attributes that need to be written out for
   // components such as ones with style classes.
  private HashMap _attributeStacks = null;

}
