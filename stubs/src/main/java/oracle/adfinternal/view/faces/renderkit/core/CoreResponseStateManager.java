// Stand-in for the UI framework's response state manager: it restores the view from the request
// parameter oracle.adf.faces.STATE_TOKEN. With client state saving the token is the Base64 text of
// the gzipped, serialized structure and state; with server state saving it is the view's key.
package oracle.adfinternal.view.faces.renderkit.core;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.render.ResponseStateManager;

public abstract class CoreResponseStateManager extends ResponseStateManager
{
  public Object getTreeStructureToRestore(FacesContext context, String viewId)
  {
    String token = (String) context.getExternalContext().getRequestParameterMap().get(_STATE_TOKEN);
    if (token == null || !context.getApplication().getStateManager().isSavingStateInClient(context))
      return token;
    try
    {
      ObjectInputStream in = new ObjectInputStream(
        new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(token))));
      Object structure = in.readObject();
      context.getExternalContext().getRequestMap().put(_STATE_KEY, in.readObject());
      return structure;
    }
    catch (Exception e)
    {
      throw new FacesException(e);
    }
  }

  public Object getComponentStateToRestore(FacesContext context)
  {
    Map requestMap = context.getExternalContext().getRequestMap();
    return requestMap.remove(_STATE_KEY);
  }

  private static final String _STATE_TOKEN = "oracle.adf.faces.STATE_TOKEN";
  private static final String _STATE_KEY = "oracle.adf.faces.STATE";
}
