/*
 * Tests the reply template that a form sends in its URL_TEMPLATE header, and how its commands
 * appear as text, each test with a fresh client. The template holds one placeholder per field in
 * render order, then the form's own parameter, the command placeholder 0 and the state token.
 */
package oracle.adfinternal.view.faces.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The form's reply template, and how its commands are offered.
 */
public class FormTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ExampleSite.start();
  }

  @Test
  public void templateHoldsTheFieldsInOrderTheFormAndTheViewState() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/index.jsf");
    String base = "http://localhost:" + ExampleSite.port() + "/index.jsf";
    assertTrue(c.template, c.template.startsWith(base));
    // Placeholders appear URL-encoded as %25%25n; the state token is two generated ids joined by
    // an encoded colon.
    assertTrue(c.template, c.template.matches(".*\\?name=%25%251&age=%25%252&size=%25%253&toppings=%25%254"
      + "&sauces=%25%255&cheese=%25%256&crust=%25%257&order=order&_async_command_=%25%250&"
      + "&oracle.adf.faces.STATE_TOKEN=_id\\d+%3A_id\\d+"));
  }

  @Test
  public void templateKeepsTheSchemeOfASecureRequest() throws Exception
  {
    // Only the forwarded header marks the request as secure, since the test server itself speaks
    // plain HTTP.
    ExampleSite.Client c = new ExampleSite.Client().get("/index.jsf", false, "X-Forwarded-Proto", "https");
    assertTrue(c.template, c.template.startsWith("https://localhost"));
  }

  @Test
  public void severalCommandsBecomeANumberedActionList() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/index.jsf");
    assertTrue(c.body, c.body.contains("Action []\n 1 Next\n 2 Never mind\n 3 Clear\n 4 Closed\n 5 Help\n"));
  }

  @Test
  public void oneButtonIsSentAsAFixedParameterAndNotShown() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/done.jsf");
    // With a single button there is no list and no placeholder: its name travels as a fixed
    // parameter, so an empty reply runs it.
    assertTrue(c.template, c.template.matches(".*/done.jsf.*\\?done=done&again=again&oracle.adf.faces.STATE_TOKEN=.*"));
    assertFalse(c.body, c.body.contains("Start again"));
    assertFalse(c.body, c.body.contains("Action"));
    c.reply();
    assertTrue(c.body, c.body.contains("Pizza order"));
  }

  @Test
  public void linksAloneGetAHiddenSelector() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/links.jsf");
    assertEquals("Where to?#Home#\n#Summary#\n", c.body);
    // The links page has no fields, yet it still gets placeholder 0 so that a link can be picked
    // by its text.
    assertTrue(c.template, c.template.contains("?links=links&_async_command_=%25%250&"));
    c.reply("summary");
    assertTrue(c.body, c.body.startsWith("Thank you"));
  }
}
