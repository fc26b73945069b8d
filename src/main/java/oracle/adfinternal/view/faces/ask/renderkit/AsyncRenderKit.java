/*
 * Render kit for async listener requests. Renderer mappings are read once, when the class loads,
 * from a properties file whose keys are family|type and whose values are renderer class names.
 * They are flattened into family, type, class triples, and each new kit registers them in its
 * constructor. Responses are written as plain text through PlainTextResponseWriter, and state
 * handling goes through an AsyncResponseStateManager held by each kit instance. Byte-stream
 * responses are not supported.
 */
package oracle.adfinternal.view.faces.ask.renderkit;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.ResponseStateManager;

import oracle.adfinternal.view.faces.ask.renderkit.rt.plain.Constants;
import oracle.adfinternal.view.faces.ask.renderkit.rt.plain.PlainTextResponseWriter;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;
import oracle.adfinternal.view.faces.renderkit.RenderKitBase;

/**
 * An implementation of RenderKit that produces responses in
 * asynchronous listener format.
 *
 */
public class AsyncRenderKit extends RenderKitBase
{

  // Load renderers from external properties file
  static String[] _loadUIXRenderers()
  {
    try
    {
      System.out.println(
        "Load renderers from file : " + RENDERKIT_MAP_FILE);
      InputStream propertyStream = AsyncRenderKit.class.getResourceAsStream(RENDERKIT_MAP_FILE);
      Properties rendererProps = new Properties();
      rendererProps.load(propertyStream);
      propertyStream.close();

      int i = 0;
      // Sized for every entry, so each key skipped as malformed leaves three null slots at the
      // end; e.g. 4 entries with one bad key give 12 slots, the last 3 null.
      String[] renderers = new String[rendererProps.size() * 3];

      Iterator entries = rendererProps.entrySet().iterator();

      while (entries.hasNext())
      {
        Map.Entry me = (Map.Entry)entries.next();
        String key = (String)me.getKey();
        String rendererClass = (String)me.getValue();

        // Keys split at the first bar only: "a|b|c" gives family "a" and type "b|c".
        int barInd = key.indexOf('|');
        if (barInd < 0)
        {
          _LOG.severe("Malformed property entry: " +
                                              key + "=" + rendererClass);
        }
        else
        {
          String fam = key.substring(0, barInd);
          String type = key.substring(barInd + 1);

          renderers[i] = fam;
          renderers[i + 1] = type;
          renderers[i + 2] = rendererClass;

          i += 3;
        }
      }
      return renderers;
    }
    catch (Exception ex)
    {
      // Any failure, including a resource that cannot be found, is logged here and null is
      // returned, so _UIX_RENDERERS ends up null.
      _LOG.severe("Could not load Async Renderers:" +
                                          ex.getMessage());
    }
    return null;
  }

  public static String getId()
  {
    return "oracle.adf.async";
  }

  public ResponseStateManager getResponseStateManager()
  {
    return _rsm;
  }


  public AsyncRenderKit()
  {
    // Registers the triples loaded once at class load time, so every instance shares the same
    // renderer set.
    _addRenderers(_UIX_RENDERERS);
  }

  public ResponseStream createResponseStream(
    OutputStream out
    )
  {
    throw new UnsupportedOperationException();
  }

  public ResponseWriter createResponseWriter(
    Writer    writer,
    String    contentTypeList,
    String    characterEncoding
    )
  {

    // With no writer, no response writer is made.
    if (writer == null)
        return null;
    String contentType = PLAIN_CONTENT_TYPE;
    if (contentTypeList != null)
    {
      // A supplied list only has to contain "text/plain" as a substring: "text/html, text/plain"
      // passes while "text/html" throws; the writer is always labeled text/plain.
      if (contentTypeList.indexOf(contentType) < 0)
      {
        throw new IllegalArgumentException(Util.getTranslatedString(Constants.CONTENT_TYPE_ERROR_MESSAGE_ID));
      }
    }


 // Encoding defaults to UTF-8 when the caller gives none.
 if (characterEncoding == null)
      characterEncoding = CHAR_ENCODING;

   return new PlainTextResponseWriter(writer, contentType, characterEncoding);
  }

  private void _addRenderers(
    String[] renderers)
  {
    // Input must be whole family, type, class triples, read three slots at a time below.
    Util.doAssert( (renderers.length % 3) == 0);

    for (int i=0; i < renderers.length; i += 3)
    {
      addRenderer(renderers[i], renderers[i+1], renderers[i+2]);
    }
  }


  private static String PLAIN_CONTENT_TYPE       = "text/plain";
  private static String CHAR_ENCODING            = "UTF-8";
  private static String RENDERKIT_MAP_FILE =
   "/oracle/adfinternal/view/faces/ask/renderkit/common/async-renderers.properties";

  private static final Logger _LOG = Util.LOG;

  private ResponseStateManager _rsm =
    new AsyncResponseStateManager();


  /**
   * Declared after _LOG and RENDERKIT_MAP_FILE, so both are already set when the loader runs
   * during static initialization; moved above them they would still be null while loading.
   */
  private static String[] _UIX_RENDERERS = _loadUIXRenderers();
}
