/*
 * Default-locale resource bundle that maps one message ID to its text; ListResourceBundle serves
 * getContents as key and value pairs.
 */
package oracle.adfinternal.view.faces.ask.renderkit.resource;

import java.util.ListResourceBundle;

public class Labels extends ListResourceBundle
{
  public Object[][] getContents()
  {
      return contents;
  }

  /**
   * The key is Constants.PSEUDO_ACTION_LABEL_KEY, the label of the numbered list of commands.
   */
  static final Object[][] contents = {
     {"WRL-01400","Action"}
  };
}
