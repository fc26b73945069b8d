/*
 * Tests how a command is chosen on a page through the text channel. Each test opens a page with a
 * fresh client, and so a fresh session, replies with the choice as placeholder 0 and reads which
 * page the body starts with. A choice can be a number, a label or a value in any case, or a
 * prefix. A choice that matches nothing brings back the same page.
 */
package oracle.adfinternal.view.faces.ask;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A reply picks a command of the numbered list; its action runs and navigation follows.
 */
public class CommandTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ExampleSite.start();
  }

  // Next leads to done.xhtml, Never mind (id "never") to links.xhtml.
  private static String _choose(String choice) throws Exception
  {
    // Placeholder 1 gets "Bob", which the thank-you page echoes.
    return new ExampleSite.Client().get("/index.jsf").reply(choice, "Bob").body;
  }

  @Test
  public void commandChosenByNumberRunsItsAction() throws Exception
  {
    assertTrue(_choose("1").startsWith("Thank you Bob\n"));
  }

  @Test
  public void commandChosenByLabelOrValueIgnoringCase() throws Exception
  {
    assertTrue(_choose("NEVER MIND").startsWith("Where to?"));
    assertTrue(_choose("never").startsWith("Where to?"));
  }

  @Test
  public void commandChosenByTheLongestSharedPrefix() throws Exception
  {
    // "nex" and "nev" share "ne", so only the longer shared prefix tells Next from Never mind.
    assertTrue(_choose("nex").startsWith("Thank you"));
    assertTrue(_choose("nev").startsWith("Where to?"));
  }

  // subview.xhtml: a form with Next (to done.xhtml) and Go (to index.xhtml) in a naming container.
  @Test
  public void commandInANamingContainerChosenByNumberLabelOrPrefix() throws Exception
  {
    String[] choices = { "1", "Next", "nex", "Go" };
    String[] pages = { "Thank you", "Thank you", "Thank you", "[info:" };
    for (int i = 0; i < choices.length; i++)
    {
      String body = new ExampleSite.Client().get("/subview.jsf").reply(choices[i]).body;
      assertTrue(choices[i] + ": " + body, body.startsWith(pages[i]));
    }
  }

  @Test
  public void unknownDisabledOrResetChoiceLeavesThePage() throws Exception
  {
    // Each of these must bring back the order page with its command list still in place.
    String[] choices = { "xyz", "9", "3", "Closed" };
    for (int i = 0; i < choices.length; i++)
    {
      String body = _choose(choices[i]);
      assertTrue(choices[i] + ": " + body, body.contains("Action []\n 1 Next\n"));
    }
  }
}
