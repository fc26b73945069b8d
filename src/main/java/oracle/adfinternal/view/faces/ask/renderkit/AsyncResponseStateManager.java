package oracle.adfinternal.view.faces.ask.renderkit;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.faces.application.StateManager;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;
import oracle.adfinternal.view.faces.renderkit.core.CoreResponseStateManager;
import oracle.adfinternal.view.faces.util.Base64OutputStream;

/**
 * ResponseStateManager which handles state purely on the client.
 */
public class AsyncResponseStateManager extends CoreResponseStateManager 
{
  /**
   * Write the provided state into the response, appended to the
   * response URL as the state token.
   */
  public void writeState(FacesContext context,
                         StateManager.SerializedView serializedView) throws IOException
  {
    // If we are just returning the streameContentId, then go ahead and write it out
    if( (serializedView.getState() == null) && (serializedView.getStructure() instanceof String) )
    {
      // A bare String structure with no state is a token. It is appended as is, without
      // serialization or encoding.
      Util.appendResponseURL(context,_STATE_FIELD_TOKEN_NAME, (String)serializedView.getStructure());
    }
    else
    {
      // let's zip up the state anyway before we write it out.
      StringWriter sw = new StringWriter();
      BufferedWriter bw = new BufferedWriter(sw);
      Base64OutputStream b64_out = new Base64OutputStream(bw);
      // The writes pass through the chain as ObjectOutputStream, then gzip, then Base64, then the
      // buffer, and finally the StringWriter.
      GZIPOutputStream  zip = new GZIPOutputStream(b64_out, _BUFFER_SIZE);
      
      ObjectOutput output = new ObjectOutputStream(zip);

      // Structure is written before state, so the reader must read them in the same order.
      output.writeObject(serializedView.getStructure());
      output.writeObject(serializedView.getState());
      // Finish from the innermost layer outward. Gzip writes its trailer into Base64, Base64 then
      // emits its final characters, and the flush moves them into sw. Reading sw earlier truncates
      // the token.
      zip.finish();
      b64_out.finish();
      bw.flush();
      Util.appendResponseURL(context,_STATE_FIELD_TOKEN_NAME, sw.toString());

    }
    // Both branches send the async state's response URL template in the URL_TEMPLATE header.
    HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
    response.addHeader(Util._URL_TEMPLATE, Util.getAsyncState().getResponseURLTemplate());
    _LOG.warning("ResponseURLTemplate: "+Util.getAsyncState().getResponseURLTemplate());
  }


  // Field names for state elements.  "oracle" first, to reduce chance of
  // conflicts.
  private static final String _STATE_FIELD_NAME = "oracle.adf.faces.STATE";
  private static final String _STATE_FIELD_TOKEN_NAME = "oracle.adf.faces.STATE_TOKEN";

  private static final int _BUFFER_SIZE = 2048;

  private static final Logger _LOG = Util.LOG;

}
