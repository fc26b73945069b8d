package oracle.adfinternal.view.faces.ask.renderkit.common;

/**
 * Pairs a component id with an attribute string that is written for it as rendered. Both fields
 * may be null and can be replaced.
 */
public class AttributeEntry
{


  public AttributeEntry(String id, String attribute)
  {
    _id = id;
    _attribute = attribute;
  }


  //Gets ID of component to write out attribute for.
  public String getId()
  {
    return _id;
  }

  public void setId(String _id)
  {
    this._id = _id;
  }

  //Gets attribute, which is just written out as rendered.
  public String getAttribute()
  {
    return _attribute;
  }

  public void setAttribute(String attribute)
  {
    this._attribute = attribute;
  }

  private String  _id = null;
  private String _attribute = null;
}
