/*
 * Renders a component's value as plain text after stripping a fixed set of simple HTML tags, then
 * buffers it to the plain-text response writer, escaped or raw according to the component's
 * "escape" attribute. getEndTextToRender calls _tagFiltering, which scans the value one character
 * at a time. On '<' or a case-insensitive "&lt;", _removeTag checks for a supported tag name and
 * _matchEndBracket checks that '>' (or '/>' for an opening tag) follows it directly. A recognised
 * tag is skipped by returning the index of its last character, and anything else is copied
 * unchanged, so tags with attributes or spaces stay as text.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import com.sun.faces.util.Util;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class FormattedTextRenderer extends TextRenderer
{
  protected void getEndTextToRender(FacesContext context,
                                 UIComponent    component,
                                 String         currentValue) throws IOException
  {
    PlainTextResponseWriter w = (PlainTextResponseWriter)
        context.getResponseWriter();

    Util.doAssert(w != null);

    if (currentValue != null)
    {

      boolean escape = true;
      
        // Escaping defaults to true. A Boolean attribute is used as is, while a String attribute
        // is true only for "true" in any letter case, so any other string turns escaping off.
        Object val = component.getAttributes().get("escape");
        if (null != val)
        {
          if(val instanceof Boolean)
          {
            escape = ((Boolean)val).booleanValue();
          }
          else if(val instanceof String)
          {
            try
            { 
              escape = Boolean.valueOf((String)val).booleanValue();
            }
            catch (Throwable t)
            { 
            }
          }
        }
        // Tags are stripped before either buffer call, so removed tags are dropped whether or not
        // the remaining text is escaped.
        currentValue=_tagFiltering(currentValue);                
        if(escape)
        {
          w.bufferText(currentValue, "value");
        }
        else
        {
          w.buffer (currentValue);
        }
      }
      
      
  }
  /**
   * Null or empty input is returned as is, without building a buffer.
   */
  private String _tagFiltering(String s)
  {
    if ((s == null) || (s.length() == 0))
      return s;
          
    StringBuffer sb = new StringBuffer();


    int  len = s.length();
    int state = _INITIAL_PHASE;
    for (int i = 0; i < len; i++)
    {
      char ch = s.charAt(i);
      switch(ch)
      {
        case '<':  
                   {
                     // The loop's i++ steps past the index that _removeTag returns. For "<b>hi" it
                     // returns 2, so scanning resumes at 'h' and the output is "hi".
                     state=_START_OPEN_BRACKET;
                     i=_removeTag(s,i,len,sb,state); 
                     break;  
                   }
        case '&':  
                  {
                     if(_isStartBracket(s,i,len,sb))
                     {
                       state=_START_OPEN_BRACKET;
                       // The index passed is the ';' of "&lt;", so the tag name is read just after
                       // the entity, as it is after a literal '<'. When no tag is removed,
                       // _removeTag copies only the ';', so it is replaced by the '&' and the rest
                       // of the entity is copied from the next character on.
                       int entityEnd=i+_ESC_LESS_THAN_SIGN.length()-1;
                       int tagEnd=_removeTag(s,entityEnd,len,sb,state);
                       if(tagEnd>entityEnd)
                         i=tagEnd;
                       else
                         sb.setCharAt(sb.length()-1,ch);
                     }
                     else
                       sb.append(ch);
                    break;
                   }     
                      
        default:
                   {
                    state=_INITIAL_PHASE;
                    sb.append(ch);
                    break;
                   }
      }
    }
    return sb.toString();
  }
  /**
   * True only when "&lt;", in any letter case, starts at ind and ends within end.
   */
  private boolean _isStartBracket(String s, int ind,int end,StringBuffer sb)
  {
    if((ind+_ESC_LESS_THAN_SIGN.length())>end)
      return false;
    if(s.substring(ind,ind+_ESC_LESS_THAN_SIGN.length()).equalsIgnoreCase(_ESC_LESS_THAN_SIGN))
     return true;
    return false;  
  }
  /**
   * Returns the index of the tag's last character when a supported tag is removed. Otherwise it
   * appends the character at ind and returns ind unchanged. For "<br/>", "br" matches at 1, maxInd
   * is 3, "/>" follows, and it returns 4.
   */
  private int _removeTag(String s,int ind,int end,StringBuffer sb,int state)
  {
    
    
    boolean textMatched=false;
    
    int maxInd=0;
    int start=ind+1;
    if(start<end)
    {
     if(s.charAt(start)==_SLASH_SIGN)
     {
        start++;
        state=_START_CLOSE_BRACKET;
     }
    }
    // The first name that matches as a prefix wins and no other name is tried. "<bx>" matches "b",
    // then fails on 'x', so the '<' is kept.
    for(int i=0;i<_SUPPORTED_TAGS.length;i++)
    {
      maxInd=start+_SUPPORTED_TAGS[i].length();
      if(end>=maxInd)
      {
        if( s.substring(start,start+_SUPPORTED_TAGS[i].length()).equalsIgnoreCase(_SUPPORTED_TAGS[i]))
        {
          textMatched=true;   
          break;
        }
      }  
    }  
    if(!textMatched)
    {
      sb.append(s.charAt(ind));
      return ind;
    }
    else
    {    
     String closingBracket= _matchEndBracket(s,maxInd,end,sb,state);
     if( closingBracket== null)
     {
       sb.append(s.charAt(ind));
       return ind;
     }
     else
       return maxInd+closingBracket.length()-1;
    }  
  }
  /**
   * Returns the closing bracket's text so that the caller can add its length to find its last
   * index, or null when no bracket starts at ind.
   */
  private String _matchEndBracket(String s,int ind,int end,StringBuffer sb,int state)
  {
    if(ind>=end)
      return null;
    if(s.charAt(ind)==_GREATER_THAN_SIGN)
      return String.valueOf(_GREATER_THAN_SIGN);
    // "/>" closes only an opening tag, so "</b/>" is left as text.
    if((state==_START_OPEN_BRACKET)&&(s.charAt(ind) ==_SLASH_SIGN))
     {
       if((ind+1)<end)
       {     
        if (s.charAt(ind+1)==_GREATER_THAN_SIGN)
          return String.valueOf(_SLASH_SIGN)+_GREATER_THAN_SIGN;
       }
     }
    return null;
  }   
  private static String[] _SUPPORTED_TAGS = {"small", "span", "pre", "big", "br", "hr", "li", "ol", "ul", "p", "b", "i" , "tt", "a"};
  private static char _LESS_THAN_SIGN    = '<';
  private static char _SLASH_SIGN      = '/';
  private static char _GREATER_THAN_SIGN    = '>';
  private static char _ENTITY_PREFIX      = '&';

  private static String _ESC_LESS_THAN_SIGN    = "&lt;";
  private static String _ESC_GREATER_THAN_SIGN    = "&gt;";
  private static String _ESC_SPACE_SIGN    = "&nbsp";
  //states for fsm
  private static int _INITIAL_PHASE=0;
  private static int _START_OPEN_BRACKET=1;
  private static int _START_CLOSE_BRACKET=2;  
}
