package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adfinternal.view.faces.ask.renderkit.common.CommandImpl;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

public class ButtonRenderer extends PlainTextRenderer
{
  @Override
  public void decode(FacesContext context, UIComponent component)
  {
    if ((context == null) || (component == null))
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    _LOG.fine("Begin decoding component " + component.getId());

    // If the component is disabled, do nothing
    if (Util.componentIsDisabled(component))
    {
      _LOG.fine("No decoding necessary since the component "
                + component.getId() + " is disabled");

      return;
    }

    String clientId = component.getClientId(context);
    Map parameterMap = context.getExternalContext().getRequestParameterMap();
    // The parameter for this button's client id carries the client id itself when this button
    // submitted the form.
    String submitted_value = (String) parameterMap.get(clientId);

    // If no value was submitted for this component, fall back to the request map
    if ((submitted_value == null) || submitted_value.equals(""))
    {
      //try and look for an async. command
      Map requestMap = context.getExternalContext().getRequestMap();
      // FormRenderer stores the chosen command's id under itself, and an id holds no naming
      // container path, unlike the client id.
      submitted_value = (String) requestMap.get(component.getId());
      if ((submitted_value == null) || submitted_value.equals("") || !component.getId().equals(submitted_value))
      {
        return;
      }
    }
    else
    {
      // Otherwise decode the value if this command results in form submission
      if (!clientId.equals(submitted_value))
      {
        return;
      }
    }
    String buttonType = (String) component.getAttributes().get("type");
    // The type is compared in lower case, so "Reset" also matches. Reset buttons never queue an
    // ActionEvent.
    if (buttonType != null && buttonType.toLowerCase().equals("reset"))
    {
      return;
    }

    // Queue a command action event for the command object
    ActionEvent action = new ActionEvent(component);
    component.queueEvent(action);

    _LOG.finer("This command resulted in form submission  ActionEvent queued "+action);

    _LOG.fine("End decoding component " + component.getId());
  }


  /**
   * Renders a command component.
   */
  @Override
  public void encodeBegin(FacesContext context, UIComponent component) throws IOException
  {
    if ((context == null) || (component == null))
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    _LOG.fine("Begin encoding component " + component.getId());

    // Check to see if the commandObject should be rendered.
    // If the commandObject is not rendered, then return
    if (!component.isRendered())
    {
      _LOG.fine("End encoding component " + component.getId()
               + " since rendered attribute is set to false ");
      return;
    }

    String buttonType = (String) component.getAttributes().get("type");

    // A missing type is stored back as "submit", so a later decode sees a non-reset button.
    if (buttonType == null)
    {
     buttonType = "submit";
     component.getAttributes().put("type", buttonType);
    }

    // Cast the writer to a PlainTextWriter
    PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();

    // Do required renderer checking
    Util.doAssert(writer != null);

    String buttonText = Util.getTextAttr(component);

    // Generate the text for the command stub
    String command_text = Util.OUTPUT_RENDER_COMMAND_STUB_PREFIX
            + buttonText
            + Util.OUTPUT_RENDER_COMMAND_STUB_SUFFIX
            + Util.OUTPUT_CR;
    // Buffer the text
    writer.buffer(command_text);

    // Add the command to the Async model.
    Util.getAsyncState().addCommand(
            new CommandImpl(component, command_text));

    _LOG.fine("End encoding component " + component.getId());

  }

  @Override
  public void encodeChildren(FacesContext context, UIComponent component) throws IOException
  {
   // All output happens in encodeBegin. This method and encodeEnd only check their arguments.
   if ((context == null) || (component == null))
   {
     throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
   }
  }

  @Override
  public void encodeEnd(FacesContext context, UIComponent component) throws IOException
  {
   if ((context == null) || (component == null))
   {
     throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
   }
  }

  private static final Logger _LOG = Util.LOG;
}
