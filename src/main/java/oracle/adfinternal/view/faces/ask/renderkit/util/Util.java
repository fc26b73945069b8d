/*
 * Static helpers for renderers: they read and normalise component attributes, build a response URL
 * template, track an inherited charset and display type, and look up localised strings and
 * messages. appendResponseURL and appendSequenceParameter change the State object stored in the
 * session map under ASYNC_STATE, so that State must be present before either is called. The
 * charset and display-type helpers share one Stack per attribute name in the request map, and each
 * stack entry records the id of the component that pushed it. Push and pop calls must nest,
 * because a pop removes the top entry only when that entry belongs to the popping component.
 * Translation lookups take the current view root's locale, or the JVM default when there is none.
 */
package oracle.adfinternal.view.faces.ask.renderkit.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.logging.Logger;

import javax.faces.FacesException;
import javax.faces.FactoryFinder;
import javax.faces.application.Application;
import javax.faces.application.ApplicationFactory;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.servlet.ServletRequest;

import oracle.adfinternal.view.faces.ask.renderkit.common.AttributeEntry;
import oracle.adfinternal.view.faces.ask.renderkit.common.State;
import oracle.adfinternal.view.faces.ask.renderkit.rt.plain.Constants;

public class Util
{
    /**
     * Attribute and facet names looked up in component attribute maps; VALUE_TRUE is the text that
     * getBooleanAttribute matches, ignoring case.
     */
    public static String ATTR_AUTOMATIC = "automatic";
    public static String ATTR_LABEL = "label";
    public static String ATTR_DISABLED = "disabled";
    public static String ATTR_CHARSET = "charset";
    public static String ATTR_GROUP = "group";
    public static String ATTR_MESSAGE = "message";
    public static String ATTR_MESSAGE_TYPE = "messageType";
    public static String ATTR_MESSAGE_TYPE_VALUE_ERROR = "error";
    public static String ATTR_MESSAGE_TYPE_VALUE_WARNING = "warning";
    public static String ATTR_READONLY = "readonly";
    public static String ATTR_SELECTED = "selected";
    public static String ATTR_SIMPLE = "simple";
    public static String ATTR_TEXT = "text";
    public static String ATTR_TITLE = "title";
    public static String ATTR_TYPE = "type";
    public static String ATTR_VALUE = "value";
    public static String ATTR_TYPE_HORIZONTAL = "horizontal";
    public static String VALUE_TRUE = "true";
    public static String VALUE_FALSE = "false";
    public static String ATTR_TYPE_VERTICAL = "vertical";
    public static String FACET_SEPARATOR = "separator";
    public static String FACET_MESSAGES = "messages";
    public static String OUTPUT_LABEL_MULTI_BUTTONS_ACTION_FIELD =
        "Action";
    public static String OUTPUT_RENDER_LINK_STUB_PREFIX = "<";
    public static String OUTPUT_RENDER_LINK_STUB_SUFFIX = ">";
    public static String OUTPUT_RENDER_COMMAND_STUB_PREFIX = "#";
    public static String OUTPUT_RENDER_COMMAND_STUB_SUFFIX = "#";
    public static String OUTPUT_RENDER_MESSAGE_STUB_PREFIX = "[";
    public static String OUTPUT_RENDER_MESSAGE_STUB_SUFFIX = "]";
    public static String OUTPUT_RENDER_ERROR_MESSAGE_STUB_PREFIX = "<";
    public static String OUTPUT_RENDER_ERROR_MESSAGE_STUB_SUFFIX =
        ">";
    public static String OUTPUT_RENDER_INPUT_STUB = "[]";
    public static String OUTPUT_RENDER_SELECTMANY_STUB = "[..]";

    public static String OUTPUT_INDENT = " ";
    public static char OUTPUT_CR = '\n';
    /**
     * Charset passed to URLEncoder for every name and value added to the response URL.
     */
    public static String DEFAULT_ENCODING = "UTF-8";
    public static String URL_PARAMETERS_SEPARATOR = "&";
    public static String URL_PARAMETERS_KEY_VALUE_SEPARATOR = "=";
    public static String ASYNC_COMMAND_SELECT_FIELD_ID =
        "_async_command_";
    public static String ASYNC_CHECKBOX_FIELD_ID =
        "_async_checkbox_";
    /**
     * Session map key under which the State read by both getAsyncState overloads is stored.
     */
    public static String ASYNC_STATE = "async.state";
    public static String ASK_CHECKBOX_KEY = "askattr";
    public final static String ASK_MESSAGES_FILE =
        "oracle.adfinternal.view.faces.ask.renderkit.resource.Messages";
    public static final String ASK_LOGGER_NAME =
        "oracle.adfinternal.view.faces.ask";

    /**
     * Logger whose localised messages come from the same bundle as getTranslatedString;
     * _popAttribute uses it to warn about unbalanced pops.
     */
    public static Logger LOG =
        Logger.getLogger(ASK_LOGGER_NAME, 
                         ASK_MESSAGES_FILE);

    /**
     * appendSequenceParameter appends this prefix and the field counter, so counter 2 yields the
     * value "%%2", which URLEncoder turns into "%25%252" in the URL.
     */
    public static String PARAMETER_TEMPLATE_PREFIX = "%%";

    public final static String _URL_TEMPLATE = "URL_TEMPLATE";

    /**
     * Appends name=value to the template held in the async State and writes it back. Example:
     * template "page?" with name "x" and value "1" gives "page?x=1", and a second call with "y"
     * and "2" gives "page?x=1&y=2".
     */
    public static void appendResponseURL(FacesContext context,
                                         String attrName,
                                         String attrValue) throws IOException
    {
        State state = getAsyncState(context);
        String responseURL = state.getResponseURLTemplate();

        doAssert((responseURL != null && 
                  responseURL.length() > 0));

        // A template ending in '?' has no parameters yet, so no '&' goes before the first pair; in
        // every other case '&' is added.
        if (responseURL.charAt(responseURL.length()-1) != '?')
          responseURL += URL_PARAMETERS_SEPARATOR;
        responseURL += 
                URLEncoder.encode(attrName, DEFAULT_ENCODING)
                + URL_PARAMETERS_KEY_VALUE_SEPARATOR +
                URLEncoder.encode(attrValue, DEFAULT_ENCODING);

        state.setResponseURLTemplate(responseURL);
    }

    /**
     * Returns null when no State has been stored in the session under ASYNC_STATE.
     */
    public static State getAsyncState(FacesContext context)
    {
        return (State)context.getExternalContext().getSessionMap().get(ASYNC_STATE);
    }

    /**
     * Same lookup through the thread's current FacesContext, for callers that have no context at
     * hand.
     */
    public static State getAsyncState()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        return (State)context.getExternalContext().getSessionMap().get(ASYNC_STATE);
    }

    /**
     * Normalises string values so that callers treat blank as absent: "  5 " comes back as "5", "
     * " comes back as null, and non-string values are returned unchanged.
     */
    public static Object getAttribute( UIComponent component, String name)
    {
        Map attributes = component.getAttributes();
        if (attributes != null)
         {
          Object attr = attributes.get(name);
          if (attr != null && attr instanceof String)
          {
            if (((String)attr).trim().length() == 0)
              return null;
            else
              return ((String)attr).trim();
          }
          return attr;
         }

        return null;
    }

    public static String getLabelAttr( UIComponent component)
    {
        return (String)getAttribute(component, ATTR_LABEL);
    }

    /**
     * Casts directly, so the attribute must be a Boolean or absent; a string value such as "true"
     * throws ClassCastException.
     */
    public static Boolean getSimpleAttr( UIComponent component)
    {
        return (Boolean)getAttribute(component, ATTR_SIMPLE);
    }

    /**
     * A missing or blank attribute yields defaultVal. A string is true only when it equals "true"
     * in any case, so "TRUE" gives true and "yes" gives false. Any other object is true only if it
     * equals Boolean.TRUE.
     */
    public static Boolean getBooleanAttribute( UIComponent component,
                                               String attrKey,
                                               Boolean defaultVal)
    {
        boolean result = false;
        Object flag = getAttribute(component, attrKey);
        if (flag == null)
            return defaultVal;

        if (flag instanceof String)
            result = ((String)flag).equalsIgnoreCase(VALUE_TRUE);
        else
            result = flag.equals(Boolean.TRUE);
        return result;
    }

    /**
     * Missing or blank yields defaultVal. A string such as " 42 " is trimmed by getAttribute and
     * parsed to 42. A non-numeric string throws NumberFormatException, and a non-string that is
     * not an Integer throws ClassCastException.
     */
    public static Integer getIntegerAttribute( UIComponent component,
                                               String attrKey,
                                               Integer defaultVal)
    {
        Integer result = null;
        Object number = getAttribute(component, attrKey);
        if (number == null)
            return defaultVal;

        if (number instanceof String)
            result = Integer.valueOf((String)number);
        else
            result = (Integer)number;
        return result;
    }

    public static boolean componentIsDisabled(UIComponent component)
    {
        Boolean result = getBooleanAttribute(component, ATTR_DISABLED, Boolean.FALSE);
        return (result.booleanValue());
    }

    /**
     * readonly is checked only when disabled is false, so either flag set to true makes the
     * component count as disabled.
     */
    public static boolean componentIsDisabledOnReadonly(UIComponent component)
    {
        Boolean result = getBooleanAttribute(component, ATTR_DISABLED, Boolean.FALSE);
        if (!result.booleanValue())
            result = getBooleanAttribute(component, ATTR_READONLY, Boolean.FALSE);

        return (result.booleanValue());
    }

    public static String getTextAttr( UIComponent component)
    {
        return (String)getAttribute(component, ATTR_TEXT);
    }

    /**
     * Adds clientId=%%N to the response URL, where N is the session's running input-field count,
     * then increments the count. Fields are therefore numbered 0, 1, 2 in the order this method is
     * called.
     */
    public static void appendSequenceParameter(FacesContext context,
                                               UIComponent component)
                                               throws IOException
    {
        // getAsyncState() goes through the current FacesContext; it reaches the same session State
        // as appendResponseURL when context is the current instance.
        int fieldCount = getAsyncState().getInputFieldCount();
        appendResponseURL(context,
                          component.getClientId(context),
                          (PARAMETER_TEMPLATE_PREFIX + fieldCount));
        getAsyncState().setInputFieldCount(fieldCount + 1);
    }

  
    public static void pushCharset(UIComponent component, FacesContext context)
    {
        _pushAttribute(component, ATTR_CHARSET, context);
    }

    public static String getInheritedCharset(FacesContext context)
    {
        return _getInheritedAttribute(ATTR_CHARSET, context);
    }

    public static void popCharset(UIComponent component, FacesContext context)
    {
        _popAttribute(ATTR_CHARSET, component, context);
    }

    public static void pushDisplayType(UIComponent component,
                                       FacesContext context)
    {
        _pushAttribute(component, ATTR_TYPE, context);
    }

    public static String getInheritedDisplayType(FacesContext context)
    {
        return _getInheritedAttribute(ATTR_TYPE, context);
    }

    public static void popDisplayType(UIComponent component,
                                      FacesContext context)
    {
        _popAttribute(ATTR_TYPE, component, context);
    }

    /**
     * Pops only when the top entry was pushed by this component; the id is the client id, or the
     * plain id when the client id is null. A component that had no attribute of its own pushed
     * nothing, so the id check keeps it from popping its ancestor's entry.
     */
    private static void _popAttribute(String attrKey,
                                      UIComponent component,
                                      FacesContext context)
    {
        Stack stack =
            (Stack)context.getExternalContext().getRequestMap().get(attrKey);
        // An empty or missing stack means more pops than pushes; the call is logged and ignored
        // rather than thrown.
        if (stack == null || stack.size() == 0)
        {
            LOG.warning("Attribute pop request with null value in stack.");
            return;
        }
      
        AttributeEntry attributeEntry =
            (AttributeEntry)stack.peek();

        String id = component.getClientId(context);
        if (id == null)
            id = component.getId();
        if (id.equals(attributeEntry.getId()))
            stack.pop();
    }

    /**
     * The top entry holds the value from the nearest enclosing component that pushed one; null
     * means no enclosing component set the attribute.
     */
    private static String _getInheritedAttribute(String attrKey,
                                                 FacesContext context)
    {
        Stack stack =
            (Stack)context.getExternalContext().getRequestMap().get(attrKey);
        if (stack == null || stack.size() == 0)
            return null;

        AttributeEntry attributeEntry =
            (AttributeEntry)stack.peek();

        return (attributeEntry.getAttribute());
    }

    /**
     * Pushes only when the key is present in the component's attributes, even if its value is
     * null. The stack is created lazily and written back as a request attribute, which the request
     * map reads on later calls. The value is cast to String, so a non-string attribute value
     * throws ClassCastException.
     */
    private static void _pushAttribute(UIComponent component,
                                       String attrKey,
                                       FacesContext context)
    {
        Map attrs = component.getAttributes();
        if (attrs.containsKey(attrKey))
        {
            Stack stack =
                (Stack)context.getExternalContext().getRequestMap().get(attrKey);
            if (stack == null)
                stack = new Stack();

            String id = component.getClientId(context);
            if (id == null)
                id = component.getId();
            stack.push(new AttributeEntry(id, (String)attrs.get(attrKey)));
            ServletRequest req = (ServletRequest)context.getExternalContext().getRequest();
            req.setAttribute(attrKey, stack);
        }
    }


 /**
  * ResourceBundle.getString throws MissingResourceException for an unknown key, and getBundle
  * throws it when no bundle can be found for the base name.
  */
 public static String getTranslatedString(String key, Locale locale)
 {
    ResourceBundle resourceBundle = ResourceBundle.getBundle(ASK_MESSAGES_FILE , locale);
    return resourceBundle.getString(key);
 }

 public static String getTranslatedString(String key)
 {
    return getTranslatedString(key, _getLocale());
 }

 /**
  * Uses the view root's locale when a FacesContext and view root exist and that locale is
  * non-null; every other case falls back to Locale.getDefault().
  */
 private static Locale _getLocale()
 {
    FacesContext context = FacesContext.getCurrentInstance();
    Locale locale;
    if (context != null && context.getViewRoot() != null)
    {
      locale = context.getViewRoot().getLocale();
      if (locale == null)
      {
        locale = Locale.getDefault();
      }
    }
    else
    {
      locale = Locale.getDefault();
    }

    return locale;
 }

 /**
  * Looks the key up in the label bundle instead of the message bundle used by getTranslatedString.
  */
 public static String getTranslatedLabel(String key, Locale locale)
 {
    ResourceBundle resourceBundle = ResourceBundle.getBundle(_labelResourceBundleLocation, locale);
    return resourceBundle.getString(key);
 }

 public static String getTranslatedLabel(String key)
 {
    return getTranslatedLabel(key, _getLocale());
 }

  /**
   * Retrieves the FacesMessage given the key out of the message bundle.
   * <p>
   *
   * @param key key for message string in the message bundle.
   *
   * @return the FacesMessage whose message string corresponds to the key.
   */
  public static FacesMessage getMessage (String key)
  {
    // The same text is used for both the summary and the detail of the message.
    String message = getTranslatedString(key);
    if (message == null)
      return null;
    else
      return new FacesMessage(message, message);
  }

  /**
   * Retrieves the FacesMessage given the key out of the message bundle.
   * <p>
   *
   * @param key key for message string in the message bundle.
   *
   * @param locale locale used to look up the message bundle.
   *
   * @return the FacesMessage whose message string corresponds to the key.
   */
  public static FacesMessage getMessage (String key, Locale locale)
  {
    String message = getTranslatedString(key, locale);
    if (message == null)
      return null;
    else
      return new FacesMessage(message, message);
  }

  public static ResourceBundle getResourceBundle( Locale loc)
  {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(ASK_MESSAGES_FILE, loc);
      return resourceBundle;
  }

  /**
   * When _assertEnabled is set and cond is false, throws a FacesException carrying the localised
   * assertion-failed text.
   */
  public static void doAssert(boolean cond) throws FacesException
  {
    if(_assertEnabled && !cond)
      throw new FacesException(getTranslatedString(Constants.ASSERTION_FAILED_ID));
  }

  /**
   * Returns null both for a null class and for any exception during factory lookup or converter
   * creation, so a null result does not say which case occurred.
   */
  public static Converter getConverterForClass(Class converterClass )
  {
   try
    {
      if( converterClass == null )
         return null;
        ApplicationFactory aFactory = (ApplicationFactory) FactoryFinder.getFactory(FactoryFinder.APPLICATION_FACTORY);
        Application application = aFactory.getApplication();
        return application.createConverter(converterClass);
    }
    catch (Exception e)
    {
        return null;
    }
  }

  /**
   * Nothing in this class changes this flag, so doAssert checks every condition it is given.
   */
  private static boolean _assertEnabled = true;
  private static final String _labelResourceBundleLocation =
    "oracle.adfinternal.view.faces.ask.renderkit.resource.Labels";
  private static final String _resourceBundleLocation =
    "oracle.adfinternal.view.faces.ask.renderkit.resource.Messages";

  /**
   * Loaded when the class is initialised, with the default locale; a missing bundle at that point
   * throws MissingResourceException, and the class fails to initialise.
   */
  private static ResourceBundle _resourceBundle = ResourceBundle.getBundle(_resourceBundleLocation, Locale.getDefault());
}
