/*
 * Default-locale resource bundle of the render kit's texts, as ID and text pairs. ResourceBundle
 * picks a translated bundle by locale and falls back to this one, and a key missing from the whole
 * chain throws MissingResourceException.
 */
package oracle.adfinternal.view.faces.ask.renderkit.resource;

import java.util.ListResourceBundle;

public class Messages extends ListResourceBundle
{
  public Object[][] getContents()
  {
      return contents;
  }

  /**
   * Keys must equal the IDs in Constants and the keys of the translated bundles.
   */
  static final Object[][] contents = {
     {"WRL-01305","false"}
    ,{"WRL-01304","true"}
    ,{"WRL-01303","Action"}
    ,{"WRL-01302","Encoding error"}
    ,{"WRL-01301","Assertion failed!"}
    ,{"WRL-01300","Null parameter error!"}
    ,{"WRL-01309","Content type error."}
    ,{"WRL-01308","Component not found in the view."}
    ,{"WRL-01307","Component not found."}
    ,{"WRL-01306","Unexpected converter exception."}
  };
}
