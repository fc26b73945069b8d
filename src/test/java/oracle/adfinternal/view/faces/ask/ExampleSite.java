/*
 * Serves the example application over HTTP and drives it the way the text channel does. start
 * builds one server per JVM, and each Client keeps its own cookies, so each has its own session
 * and views. get stores the response and its last URL_TEMPLATE header; reply fills that template's
 * placeholders with answers and sends it. reply therefore needs an earlier get or reply that
 * returned a template.
 */
package oracle.adfinternal.view.faces.ask;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.ForwardedRequestCustomizer;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs the example web application in an embedded Jetty on a free port, once for all tests: at "/"
 * with server state saving, as the example is, and at "/client" with client state saving. The
 * pages of src/test/pages are served beside the example's, and a request forwarded by a proxy
 * (X-Forwarded-Proto) keeps the scheme that the client used.
 */
public class ExampleSite
{
  public static synchronized void start() throws Exception
  {
    // Synchronized and guarded by _server, so every test class can call start and only the first
    // call builds the server.
    if (_server != null)
      return;
    // Port 0 lets the system choose a free port, which is read back once the server has started.
    _server = new Server(0);
    ServerConnector connector = (ServerConnector) _server.getConnectors()[0];
    // Rewrites the request scheme from X-Forwarded-Proto, so a forwarded https request yields an
    // https template.
    connector.getConnectionFactory(HttpConnectionFactory.class).getHttpConfiguration()
      .addCustomizer(new ForwardedRequestCustomizer());
    ContextHandlerCollection contexts = new ContextHandlerCollection();
    contexts.addHandler(_context("/"));
    WebAppContext client = _context("/client");
    client.setInitParameter("javax.faces.STATE_SAVING_METHOD", "client");
    contexts.addHandler(client);
    _server.setHandler(contexts);
    _server.start();
    _port = connector.getLocalPort();
  }

  private static WebAppContext _context(String path)
  {
    WebAppContext context = new WebAppContext("example", path);
    // Jetty looks a path up in these folders in order, so the example's own files take precedence.
    context.setBaseResource(new ResourceCollection(new String[] { "example", "src/test/pages" }));
    return context;
  }

  /**
   * A client of the text channel with a session of its own.
   */
  public static class Client
  {
    public int status;
    public String contentType;
    public String body;
    /** The last URL_TEMPLATE header of the last response. */
    public String template;

    /** Requests a path of the site, with ASK-Channel unless asBrowser. */
    public Client get(String path, boolean asBrowser, String... headers) throws Exception
    {
      return send("http://localhost:" + _port + path, asBrowser, headers);
    }

    public Client get(String path) throws Exception
    {
      return get(path, false);
    }

    /** Replies to the last page: answer n takes the place of placeholder n, the rest stay empty. */
    public Client reply(String... answers) throws Exception
    {
      // _PLACEHOLDER finds each %%n in its URL-encoded form: %25%25 followed by the number.
      Matcher m = _PLACEHOLDER.matcher(template);
      StringBuffer url = new StringBuffer();
      while (m.find())
      {
        int n = Integer.parseInt(m.group(1));
        // With reply("1", "Bob"), placeholder 0 gets 1, placeholder 1 gets Bob, and placeholder 7
        // gets an empty string.
        String answer = (n < answers.length) ? answers[n] : "";
        // URLEncoder encodes every '$' and '\', which appendReplacement would otherwise read as
        // group references and escapes, and it turns spaces into '+'.
        m.appendReplacement(url, URLEncoder.encode(answer, StandardCharsets.UTF_8));
      }
      m.appendTail(url);
      return send(url.toString(), false);
    }

    private Client send(String url, boolean asBrowser, String... headers) throws Exception
    {
      HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url));
      if (!asBrowser)
        request.header("ASK-Channel", "1");
      // Extra headers come as name and value pairs; an odd count throws
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i < headers.length; i += 2)
        request.header(headers[i], headers[i + 1]);
      HttpResponse<String> response = _http.send(request.build(), HttpResponse.BodyHandlers.ofString());
      status = response.statusCode();
      contentType = response.headers().firstValue("Content-Type").orElse(null);
      body = response.body();
      List<String> templates = response.headers().allValues("URL_TEMPLATE");
      // Null when the response carries no URL_TEMPLATE header, as with a browser request.
      template = templates.isEmpty() ? null : templates.get(templates.size() - 1);
      return this;
    }

    /**
     * The cookie manager keeps the session cookie, so replies reach the views that the server
     * saved for this client.
     */
    private final HttpClient _http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
  }

  public static int port()
  {
    return _port;
  }

  private static final Pattern _PLACEHOLDER = Pattern.compile("%25%25(\\d+)");
  private static Server _server;
  private static int _port;
}
