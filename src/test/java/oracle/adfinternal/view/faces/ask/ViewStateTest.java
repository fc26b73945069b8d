/*
 * Tests that the state token in the reply template restores the view under both saving methods. At
 * "/" the token is a server-side key made of two generated ids; at "/client" it is a long string
 * that carries the serialized view itself.
 */
package oracle.adfinternal.view.faces.ask;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The view state travels in the reply template and restores the view, with both saving methods.
 */
public class ViewStateTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ExampleSite.start();
  }

  @Test
  public void serverStateTokenIsTheViewsKey() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/index.jsf");
    assertTrue(c.template, c.template.matches(".*&oracle.adf.faces.STATE_TOKEN=_id\\d+%3A_id\\d+"));
    c.reply("1", "Ann", "7");
    assertTrue(c.body, c.body.startsWith("Thank you Ann\nAge 7,"));
  }

  @Test
  public void clientStateTokenCarriesTheSerializedView() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/client/index.jsf");
    // At least 100 characters, which is far longer than a key.
    assertTrue(c.template, c.template.matches(".*/client/index.jsf.*&oracle.adf.faces.STATE_TOKEN=H4sI[^&]{100,}"));
    c.reply("1", "Ann", "7");
    assertTrue(c.body, c.body.startsWith("Thank you Ann\nAge 7,"));
  }
}
