/*
 * Tests how a request picks a render kit. With the ASK-Channel header the page comes back as plain
 * text with a reply template; without it, the page comes back as HTML from the standard kit with
 * no template. It also tests that a page declaring another content type fails with the bundle's
 * message, translated according to Accept-Language.
 */
package oracle.adfinternal.view.faces.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Channel selection, the render kit's writer and content types, and its translated messages.
 */
public class RenderKitTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ExampleSite.start();
  }

  @Test
  public void textChannelGetsThePageAsPlainText() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/index.jsf");
    assertEquals(200, c.status);
    assertTrue(c.contentType, c.contentType.startsWith("text/plain"));
    assertNotNull(c.template);
    assertTrue(c.body, c.body.contains("Your pizza\n"));
  }

  @Test
  public void browserGetsTheSamePageFromTheCoreKit() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/index.jsf", true);
    assertEquals(200, c.status);
    assertTrue(c.contentType, c.contentType.startsWith("text/html"));
    assertNull(c.template);
    assertTrue(c.body, c.body.contains("<input id=\"name\" type=\"text\" name=\"name\" />"));
  }

  @Test
  public void pageDeclaringAnotherContentTypeIsRefusedInTheViewLocale() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client();
    // The Accept headers ask for plain text while browser.jsf declares another type, so rendering
    // throws and the server answers 500 with the exception text.
    c.get("/browser.jsf", false, "Accept", "text/plain", "Accept-Charset", "utf-8");
    assertEquals(500, c.status);
    assertTrue(c.body, c.body.contains("IllegalArgumentException: Content type error."));
    // The same request with zh-TW takes the message from the translated bundle.
    c.get("/browser.jsf", false, "Accept", "text/plain", "Accept-Charset", "utf-8", "Accept-Language", "zh-TW");
    assertEquals(500, c.status);
    assertTrue(c.body, c.body.contains("IllegalArgumentException: 內容類型錯誤."));
  }
}
