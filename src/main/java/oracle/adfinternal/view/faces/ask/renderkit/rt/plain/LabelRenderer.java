package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * This renderer writes the value of the label into a map in the
 * request map, keyed by the client id of the component it labels.
 * The renderer does not encode any children.
 */
public class LabelRenderer 
      extends PlainTextInputRenderer 
{

  public void encodeBegin(FacesContext  context, 
                          UIComponent           component) 
  throws IOException
  {

    // A null context or component is rejected with a translated message.
    if ((context == null) || (component == null))
    {
    throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
    }
    _LOG.fine("Begin decoding component "+ component.getId());
    String forValue = null;
    
    // A component that is not rendered adds nothing to the label map.
    if (! component.isRendered()) {
      _LOG.fine("End encoding component " + component.getId()+ 
                                " since "+ "rendered attribute is set to false ");
    
       return;
    }
    else {
    // now that we are rendered, look up the labeled component
        UIComponent forComponent = null;
        String forClientId = null;
        forValue = (String) component.getAttributes().get("for");
        if(forValue != null){
           forComponent = getForComponent(context, forValue, component);
           // If the labelled component cannot be found, its client id is built from the nearest
           // naming container instead.
           if (forComponent == null) {
                // the labeled component was not found, so build
                // its client id from the for value.
               forClientId = getForComponentClientId(component, 
                            context,
                            forValue);
            }
           else {
                forClientId = forComponent.getClientId(context);
           }
        }
        
        Hashtable labelMap =
            (Hashtable) context.getExternalContext().getRequestMap().get(Constants.LABEL_MAP_KEY);

        // The map is created on first use, so every label in the same request shares one map.
        if (labelMap == null) 
        {
            labelMap = new Hashtable();
            context.getExternalContext().getRequestMap().put(Constants.LABEL_MAP_KEY, 
                                       labelMap);
        }
        String value = getCurrentValue(context, component);  
        // Hashtable accepts no null key or value, so a label without a resolved for id or without a
        // value has nothing to put.
        if (forClientId != null && value != null)
            labelMap.put(forClientId, value);
        PlainTextResponseWriter w = (PlainTextResponseWriter)
                  context.getResponseWriter();
      	w.bufferCRIfNoCRAtEnd();
        _LOG.fine("Value to be rendered "+ value);
      }

  }

   


    /**
     * Children are never encoded. Only the null checks run here.
     */
    public void encodeChildren(FacesContext  context, 
                               UIComponent component) 
                                          
     {
        if ((context == null) || (component == null))
        {
        throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
        }
        // do nothing
        return;
    }

    public void encodeEnd(FacesContext  context, 
                          UIComponent component) throws IOException
    {
        if ((context == null) || (component == null))
        {
        throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
        }
        _LOG.fine("End encoding component " + component.getId());

        return;
    }
        protected String getForComponentClientId(UIComponent component,
            FacesContext context, String forValue)
    {
        String result = null;
       
        UIComponent parent = component.getParent();
        
        // Walks up to the nearest NamingContainer. Without one, null is returned and a severe
        // message is logged.
        while((parent != null) && (!(parent instanceof NamingContainer)))
         { 
           parent = parent.getParent();
        }
        
         if(parent == null)
         {
           _LOG.severe("component "+ component.getId()+" must be enclosed "+ "inside a form ");
           return result;
         }
        // this is the enclosing naming container.
        String parentClientId = parent.getClientId(context);

        // For example, parent client id "f1" and for value "name" give "f1:name".
        result = parentClientId+":"+forValue;
        return result;
     }  

    private static final    String  RENDER_END_ELEMENT =
                "com.sun.faces.RENDER_END_ELEMENT";
     
    private static final Logger _LOG =Util.LOG;
     
       
}
