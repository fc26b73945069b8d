/*
 * Chooses the render kit for each request: a request carrying the ASK-Channel header is sent to
 * the async render kit, and any other request goes to the core render kit. The rest of view
 * handling comes from the inherited handler.
 */
package oracle.adfinternal.view.faces.ask.application;

import com.sun.faces.application.ViewHandlerImpl;

import java.util.logging.Logger;

import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.ask.renderkit.AsyncRenderKit;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;
import oracle.adfinternal.view.faces.renderkit.core.CoreRenderKit;

public class AsyncViewHandlerImpl
  extends ViewHandlerImpl
{

  public AsyncViewHandlerImpl()
  {
    super();
  }



  // We need to introspect the request headers to determine which RenderKitId to
  // handle it.
  public String calculateRenderKitId(FacesContext context)
  {
    String userAgent = (String)context.getExternalContext().getRequestHeaderMap().get(UA_HEADER_NAME);
    // Only the header's presence is tested, so any value of it selects the async kit.
    if(userAgent != null)
    {
      _LOG.fine("User Agent: " + userAgent);

      return AsyncRenderKit.getId();
    }
    else
    {
      // pick Core RenderKit
      return CoreRenderKit.getId();
    }
  }

  /**
   * Request header whose presence marks an async listener request.
   */
  public static final String UA_HEADER_NAME = "ASK-Channel";
  public static final String ASK_UA_PREFIX = "ASKListener";

  private static final Logger _LOG = Util.LOG;


}
