/*
 * Traditional Chinese message bundle keyed by WRL message ids; getContents hands the shared static
 * table to ListResourceBundle, which answers lookups by key, and the WRL_ constants name those
 * keys.
 */
package oracle.adfinternal.view.faces.ask.renderkit.resource;

import java.util.ListResourceBundle;

public class Messages_zh_TW extends ListResourceBundle
{
  public Object[][] getContents()
  {
      return contents;
  }
  
  /**
   * Row order is irrelevant because lookup is by key; WRL-01304 and WRL-01305 hold the literal
   * strings "true" and "false".
   */
  static final Object[][] contents = {
     {"WRL-01305","false"}
    ,{"WRL-01304","true"}
    ,{"WRL-01303","動作"}
    ,{"WRL-01302","編碼錯誤"}
    ,{"WRL-01301","宣告失敗!"}
    ,{"WRL-01300","空值參數錯誤!"}
    ,{"WRL-01309","內容類型錯誤."}
    ,{"WRL-01308","在檢視中找不到元件."}
    ,{"WRL-01307","找不到元件."}
    ,{"WRL-01306","未預期的「轉換器」異常狀況."}
  };

  /**
   * Each constant's value is exactly its table key, hyphen included.
   */
  public static final String WRL_01305 = "WRL-01305";
  public static final String WRL_01304 = "WRL-01304";
  public static final String WRL_01303 = "WRL-01303";
  public static final String WRL_01302 = "WRL-01302";
  public static final String WRL_01301 = "WRL-01301";
  public static final String WRL_01300 = "WRL-01300";

  public static final String WRL_01309 = "WRL-01309";
  public static final String WRL_01308 = "WRL-01308";
  public static final String WRL_01307 = "WRL-01307";
  public static final String WRL_01306 = "WRL-01306";
}
