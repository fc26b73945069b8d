// Stand-in for the UI framework's render kit base class: renderers are registered by class name
// and created on first use.
package oracle.adfinternal.view.faces.renderkit;

import java.util.HashMap;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.render.RenderKit;
import javax.faces.render.Renderer;

public abstract class RenderKitBase extends RenderKit
{
  public void addRenderer(String family, String rendererType, Renderer renderer)
  {
    _renderers.put(family + "|" + rendererType, renderer);
  }

  public void addRenderer(String family, String rendererType, String rendererClass)
  {
    _renderers.put(family + "|" + rendererType, rendererClass);
  }

  public synchronized Renderer getRenderer(String family, String rendererType)
  {
    String key = family + "|" + rendererType;
    Object renderer = _renderers.get(key);
    if (renderer instanceof String)
    {
      try
      {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        renderer = Class.forName((String) renderer, true, loader).newInstance();
      }
      catch (Exception e)
      {
        throw new FacesException(e);
      }
      _renderers.put(key, renderer);
    }
    return (Renderer) renderer;
  }

  private final Map _renderers = new HashMap();
}
