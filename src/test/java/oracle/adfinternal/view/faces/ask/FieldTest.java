/*
 * Tests how the order page's fields are written as text, and how typed replies are decoded,
 * converted and stored, read back from the page the reply leads to. Each test starts with a fresh
 * client and session. Answer "1" for the action picks Next, which leads to the summary page when
 * all input is valid; a failed check brings back the order page with messages.
 */
package oracle.adfinternal.view.faces.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The fields of index.xhtml as text, and their typed replies reaching the model (shown by
 * done.xhtml). Placeholders: 0 action, 1 name, 2 age, 3 size, 4 toppings, 5 sauces, 6 cheese,
 * 7 crust.
 */
public class FieldTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ExampleSite.start();
  }

  private static ExampleSite.Client _page() throws Exception
  {
    return new ExampleSite.Client().get("/index.jsf");
  }

  @Test
  public void pageShowsPanelsLabelsFieldsAndMessageMarks() throws Exception
  {
    // The whole page is compared exactly. A label ends in [] where one answer is taken and in [..]
    // where several are, and each item line carries its choice number.
    assertEquals("[info:Reply with the numbers or names shown]\n"
      + "Action []\n 1 Next\n 2 Never mind\n 3 Clear\n 4 Closed\n 5 Help\n"
      + "Pizza order\nAbout you\nYour name []\nAge []\n<Whole years>\n"
      + "Your pizza\nFresh from the oven\n"
      + "Size[]\n 1 Small\n 2 Medium\n 4 Large\n"
      + "Toppings[..]\n 1 Ham\n 2 Olives\n 3 Peppers\n"
      + "Sauces[..]\n 1 Tomato\n 2 Garlic\n"
      + "Cheese[]\n 1 Extra cheese\n"
      + "Crust[]\n 1 Thin\n 2 Thick\n"
      + "Open daily | Free delivery Hot\n Fast\n"
      + "#Next#\n#Never mind#\n#Clear#\n#Closed#\n#Help#\n", _page().body);
  }

  @Test
  public void repliesReachTheModelConverted() throws Exception
  {
    // Toppings "1 3" picks Ham and Peppers, and crust "2" picks Thick, so thin is false and thick
    // is true. Size "2" stores M.
    String body = _page().reply("1", "Bob", "42", "2", "1 3", "1 2", "1", "2").body;
    assertEquals("Thank you Bob\nAge 42, size M\nToppings [ham, peppers], sauces tomato garlic\n"
      + "Cheese true, thin false, thick true\nCode \n\n", body);
  }

  @Test
  public void disabledItemIsLeftOutAndKeepsItsNumber() throws Exception
  {
    ExampleSite.Client c = _page();
    assertTrue(c.body, c.body.contains("Size[]\n 1 Small\n 2 Medium\n 4 Large\n"));
    // Item 3 is disabled, so Large keeps number 4, and the answer 4 still stores L.
    assertTrue(c.body, c.reply("1", "Bob", "", "4").body.contains("size L\n"));
  }

  @Test
  public void choicesByLabelOrValueAndCheckboxesCleared() throws Exception
  {
    ExampleSite.Client c = _page();
    c.reply("1", "Bob", "", "Large", "olives", "garlic", "1", "1");
    assertTrue(c.body, c.body.contains("size L\nToppings [olives], sauces garlic \nCheese true, thin true, thick false\n"));
    // The empty reply() runs the summary page's single command and brings back the order page.
    // Cheese and crust "0" match no item, which clears both checkboxes.
    c.reply().reply("1", "Bob", "", "m", "", "", "0", "0");
    // A value is taken as typed; an empty answer leaves a multiple choice as it was.
    assertTrue(c.body, c.body.contains("size m\nToppings [olives], sauces garlic \nCheese false, thin false, thick false\n"));
  }

  @Test
  public void groupedCheckboxInANamingContainer() throws Exception
  {
    String body = new ExampleSite.Client().get("/subview.jsf").reply("1", "2").body;
    assertTrue(body, body.contains("thin false, thick true\n"));
  }

  // fields.xhtml: items without a label or with number values, labels without a for or a value,
  // an escaped '<' that starts no tag. Placeholders: 0 size, 1 slices, 2 extras.
  @Test
  public void unlabelledAndNumberItemsShownAndChosenByText() throws Exception
  {
    ExampleSite.Client c = new ExampleSite.Client().get("/fields.jsf");
    // Where an item has no label its value is shown, as with S and 8. Replies match a label in any
    // case, and "1 2" picks None and Two.
    assertEquals("Ready in &lt; 30 minutes, hot\nSize[]\n 1 S\n 2 Large\nSlices[]\n 1 Six\n 2 8\n"
      + "Extras[..]\n 1 None\n 2 Two\nChosen    .", c.body);
    // "None" has the value "", which the number converter turns into null.
    assertTrue(c.body, c.reply("Large", "six", "1 2").body.contains("Chosen L 6  2."));
  }

  @Test
  public void outOfRangeNumberChoosesNothing() throws Exception
  {
    // Numbers past the list (9 for size, 4 for toppings, 3 for crust) choose nothing and leave
    // those values empty.
    String body = _page().reply("1", "Bob", "", "9", "4", "", "", "3").body;
    assertTrue(body, body.contains("size \nToppings [], sauces  \nCheese false, thin , thick \n"));
  }

  @Test
  public void typedTextHoldingAFieldMarkPrefixIsShownWithoutIt() throws Exception
  {
    // The typed "#@%*" is removed, so the two spaces around it remain.
    String body = _page().reply("1", "Ann #@%* Lee").body;
    assertTrue(body, body.startsWith("Thank you Ann  Lee\n"));
  }

  @Test
  public void readOnlyInputIsNotDecoded() throws Exception
  {
    ExampleSite.Client c = _page();
    // The code parameter added to the template must not reach the read-only field, whose model
    // value stays empty.
    c.template = c.template + "&code=x";
    assertTrue(c.reply("1", "Bob").body.contains("Code \n"));
  }

  @Test
  public void emptyRequiredFieldAndFailedConversionBringBackThePageWithMessages() throws Exception
  {
    // The empty name fails the required check and "abc" fails age conversion, so the order page
    // returns with each message under its field, and crust still lists both items.
    String body = _page().reply("1", "", "abc", "2", "", "", "", "2").body;
    assertTrue(body, body.contains("Your name []\n[Validation Error: Value is required.]\n"
      + "Age []\n[Conversion error occurred.]\nYour pizza\n"));
    assertTrue(body, body.contains("Crust[]\n 1 Thin\n 2 Thick\n"));
  }
}
