// Stand-in for the UI framework's browser ("core") render kit: the reference implementation's
// HTML render kit, with the renderers that META-INF/faces-config.xml maps to it.
package oracle.adfinternal.view.faces.renderkit.core;

import com.sun.faces.renderkit.RenderKitImpl;

public class CoreRenderKit extends RenderKitImpl
{
  public static String getId()
  {
    return "oracle.adf.core";
  }
}
