package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

public class CheckboxRenderer extends PlainTextInputRenderer
{
   public static final String GROUP_KEY_PREFIX = "SelectBoolean_";

  @Override
  public void decode(FacesContext context, UIComponent component)
  {
    Object newValue = null;
    if ((context == null) || (component == null))
    {
      throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }

    _LOG.fine("Begin decoding component " + component.getId());


    // If the component is disabled, do nothing
    if (Util.componentIsDisabledOnReadonly(component))
    {
      _LOG.fine("No decoding necessary since the component "
                + component.getId() + " is disabled");

      return;
    }

    String clientId = component.getClientId(context);
    String groupName = (String) Util.getAttribute(component, Util.ATTR_GROUP);

    // We must have some input to decode.
    Util.doAssert(clientId != null);

    Map parameterMap = context.getExternalContext().getRequestParameterMap();

    // First get the submitted value
    String submitted_value = "false";

   int index;
     // A group's choice is sent under the group name, a single checkbox's under its client id.
     String sub_value = (String) parameterMap.get((groupName != null) ? groupName : clientId);
     // A missing or non-numeric parameter gives -1, which never selects anything below.
     try
     {
        index = Integer.parseInt(sub_value);
     }
     catch (Exception ex)
     {
        index = -1;
     }

    if ((groupName != null) && (groupName.trim().length() > 0))
    {
      // Index 0 or below leaves "false". Position 0 is the placeholder or the default selection
      // that getEndTextToRender stores.
      if(index > 0)
      {
         Map requestMap = context.getExternalContext().getRequestMap();

         Hashtable checkboxGroups = (Hashtable)requestMap.get(Util.ASK_CHECKBOX_KEY);

         // The key must be built the same way as in getEndTextToRender: GROUP_KEY_PREFIX plus the
         // group name.
         Vector group = (Vector)checkboxGroups.get(GROUP_KEY_PREFIX + groupName);
         if(index >= group.size())
         {
           // Index past the end of the group: only true if this checkbox
           // is the one recorded at position 0
           if(group.elementAt(0) instanceof String)
           {
             if(((String)group.elementAt(0)).equals(component.getId()))
             {
              submitted_value = "true";
             }
             else
             {
              // Returning here sets no submitted value, so this checkbox keeps its current value.
              return;
             }
           }
           else
              return;
         }
         else if(((String)group.elementAt(index)).equals(component.getId()))
         {
            submitted_value = "true";
         }
     }
    }
    else if (index == 1)
    {
       submitted_value = "true";
    }

    setSubmittedValue(component, submitted_value);

    _LOG.fine("new value after decoding" + submitted_value);
    _LOG.fine("End decoding component " + component.getId());
  }

  @Override
  public Object getConvertedValue(FacesContext context, 
                                  UIComponent component, 
                                  Object submittedValue)
    throws ConverterException
  {
    String strValue = (String)submittedValue;
    // Boolean.valueOf yields TRUE only for "true" in any case. null and any other text give FALSE.
    Boolean value = Boolean.valueOf(strValue);
    return value;
  }


  @Override
  public void encodeBegin(FacesContext context, UIComponent component) throws IOException
  {
    // Nothing is written here. The checkbox text is built in getEndTextToRender.
    if ((context == null) || (component == null))
    {
      throw new NullPointerException(Util
              .getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }
  }

  @Override
  public void encodeChildren(FacesContext context, UIComponent component) throws IOException
  {
    if ((context == null) || (component == null))
    {
      throw new NullPointerException(Util
              .getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }
  }

  /**
   * This method creates the text for a checkbox:
   * a field mark, an optional label,
   * an input stub and the option text
   */
  @Override
  protected void getEndTextToRender(FacesContext context, UIComponent component, String currentValue)
  throws IOException
  {
    // Cast the writer to a PlainTextWriter
    PlainTextResponseWriter writer = (PlainTextResponseWriter) context
        .getResponseWriter();

    // Do required renderer checking
    Util.doAssert(writer != null);

    Boolean simpleFlag = Util.getSimpleAttr(component);
    String groupName = (String) Util.getAttribute(component, Util.ATTR_GROUP);

    // Set the object marker for the field.
    writer.buffer(Constants.START_CTL_FLD_MARK_PREFIX + component.getClientId(context) + Constants.START_CTL_FLD_MARK_SUFFIX);

    // The label is left out only when the simple attribute is TRUE.
    if (simpleFlag == null || !simpleFlag.booleanValue())
    {

    // Get the label.

    String label_text = Util.getLabelAttr(component);

      if (label_text != null)
        writer.buffer(label_text);
    }

    Vector group;

   if ((groupName != null) && (groupName.trim().length() > 0))
   {
    // Get the request Map.
    Map requestMap = context.getExternalContext().getRequestMap();

    Hashtable checkboxGroups = (Hashtable)requestMap.get(Util.ASK_CHECKBOX_KEY);

    // The group table is created once per request map and shared by all grouped checkboxes.
    if(checkboxGroups == null)
    {
      checkboxGroups = new Hashtable();
      requestMap.put(Util.ASK_CHECKBOX_KEY, checkboxGroups);
    }
      // Set up the parameter template
    group = (Vector)checkboxGroups.get(GROUP_KEY_PREFIX + groupName);
    // The first checkbox of a group takes one template parameter and writes one input stub for the
    // whole group. The input field count is raised so the next field gets the next number.
    if (group == null)
    {
       int numParams = Util.getAsyncState().getInputFieldCount();
       Util.appendResponseURL(context, groupName, Util.PARAMETER_TEMPLATE_PREFIX + numParams);

       Util.getAsyncState().setInputFieldCount(numParams + 1);
       group = new Vector();
      // Position 0 holds the default selection, so the options start at 1;
      // an index of 0 means no option selected
       group.add(new Object());

       writer.buffer(Util.OUTPUT_RENDER_INPUT_STUB + Util.OUTPUT_CR);
    }

    group.add(component);
     checkboxGroups.put(GROUP_KEY_PREFIX + groupName, group);

    // Buffer the option number + the text
     writer.buffer(Util.OUTPUT_INDENT + (group.size() - 1) + " " + Util.getTextAttr(component) + Util.OUTPUT_CR);

    Boolean selected = Util.getBooleanAttribute(component, Util.ATTR_SELECTED,
                                                Boolean.FALSE);

    // A selected checkbox replaces the default at position 0. When several in a group are
    // selected, the last rendered one wins.
    if(selected)//if true replace the dummy vector entry at index 0 of Vector 'group' with the checkbox component
    {
      group.setElementAt(component, 0);
    }
    }
    else
    {
    // Get next parameter.
    Util.appendSequenceParameter(context, component);

    // Buffer an input field stub + the text
    writer.buffer(Util.OUTPUT_RENDER_INPUT_STUB + Util.OUTPUT_CR);
    writer.buffer(Util.OUTPUT_INDENT + 1 + " " + Util.getTextAttr(component) + Util.OUTPUT_CR);
    }


  }

  private static final Logger _LOG = Util.LOG;
}
