package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

public class Constants
{
  // Key for the character set (encoding) stack
  public static String CHARSET_STACK = "async.charset.stack";

  
  public static final String BUTTON_RENDER_TYPE =  "oracle.adf.Button";
  
  // A key used to put the ResourceBundle label into a UIComponent
  public static final String LABEL_MAP_KEY  =  "oracle.adf.async.label";   

  /**
   * These markers wrap a field's client id in the buffered checkbox output.
   */
  public static  String START_CTL_FLD_MARK_PREFIX = "#@%*";  
  public static  String START_CTL_FLD_MARK_SUFFIX = "*%@#";  
   
  /**
   * These IDs are keys into the Messages resource bundles and must match the keys listed there.
   */
  public final static String NULL_PARAMETERS_ERROR_MESSAGE_ID = "WRL-01300";
  public final static String ASSERTION_FAILED_ID = "WRL-01301";
  public final static String ENCODING_ERROR_MESSAGE_ID = "WRL-01302";

  public final static String CONVERSION_ERROR_MESSAGE_ID = "WRL-01306";
  public final static String COMPONENT_NOT_FOUND_ERROR_MESSAGE_ID = "WRL-01307";

  public final static String COMPONENT_NOT_FOUND_IN_VIEW_WARNING_ID = 
    "WRL-01308";

  public static final String CONTENT_TYPE_ERROR_MESSAGE_ID = "WRL-01309";
  
  // Used to get translated string from a message bundle
  public static final String PSEUDO_ACTION_LABEL_KEY = "WRL-01400";
}
