package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.Application;
import javax.faces.application.StateManager;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.faces.component.UIXCommand;
import oracle.adf.view.faces.component.UIXComponent;
import oracle.adf.view.faces.component.UIXForm;
import oracle.adf.view.faces.component.UIXSelectItem;
import oracle.adf.view.faces.component.UIXSelectOne;
import oracle.adf.view.faces.component.core.input.CoreSelectOneChoice;
import oracle.adfinternal.view.faces.ask.renderkit.common.Command;
import oracle.adfinternal.view.faces.ask.renderkit.common.State;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Renders a form as plain text. Decoding turns a typed action choice into a selected command and
 * gathers checkbox groups. Encoding builds the response URL template, writes the action selector
 * and rewrites the buffered text of the form's children.
 */
public class
  FormRenderer extends PlainTextRenderer
{
    public FormRenderer()
    {
    }
    
    public
    void
    decode(
        FacesContext    context,
        UIComponent     component
    )
    {
        String                        clientId;
        Map                           parameterMap;

        clientId = component.getClientId(context);
        
        if (_LOG.isLoggable(Level.FINE))
        {
            _LOG.fine("Begin decoding component " + component.getId());
        }

        parameterMap = context.getExternalContext().getRequestParameterMap();
        // encodeEnd appends the form's client id to the response URL as a parameter, so its
        // presence here means the request came from this form.
        if (parameterMap.containsKey(clientId)) 
        {
            ((UIXForm)component).setSubmitted(true);
        }
        else
        {
            ((UIXForm)component).setSubmitted(false);
        }
        
        // The action choice is resolved before checkbox groups are gathered. Both read facets that
        // encodeEnd added during the previous render.
        _setPseudoActionValue(component, context);
        
        _migrateCheckboxState(component, context);
        
        if (_LOG.isLoggable(Level.FINE))
        {
            _LOG.fine("End decoding component " + component.getId());
        }
    }

    /**
     * Resolves what the user typed into the action selector to one command. A number is tried
     * first, then an exact label, then an exact value, and last a prefix of a label. Null or empty
     * input selects nothing.
     */
    private
    void
    _setPseudoActionValue(
        UIComponent     component,
        FacesContext    context
    )
    {
        Map  requestMap      ;
        Map  parameterMap    ;
        
        requestMap      = context.getExternalContext().getRequestMap();
        parameterMap    = context.getExternalContext().getRequestParameterMap();
        
        // Retrieve the pseudo action select field.
        CoreSelectOneChoice pseudoSelect = (CoreSelectOneChoice)component.getFacet(Util.ASYNC_COMMAND_SELECT_FIELD_ID);
        if (pseudoSelect != null) {
            // Obtain selected action choice and set it 
            // to a pseudo action value (request parameter).
            String  pseudoActionVal = (String) parameterMap.get(Util.ASYNC_COMMAND_SELECT_FIELD_ID);
            if ( pseudoActionVal != null && pseudoActionVal.length() > 0 ) {
                try {
                    // Select choice number entered.
                    int choiceNumber = Integer.parseInt(pseudoActionVal);
                    List   pseudoSelectOptions = pseudoSelect.getChildren();
                    Object pseudoOptionsArray[] = new Object[pseudoSelectOptions.size()];
                    pseudoSelectOptions.toArray(pseudoOptionsArray);
                    // Set the selected action command.
                    if ((choiceNumber <= pseudoSelectOptions.size()) && (choiceNumber >= 1)) {
                        UIComponent selectItem = (UIComponent) pseudoOptionsArray[choiceNumber - 1];
                        String id = selectItem.getId();
                        // Item ids are ASYNC_COMMAND_SELECT_FIELD_ID plus the command id (see
                        // addCommandFacet), so cutting off the prefix length leaves the command
                        // id.
                        String commandId = id.substring(Util.ASYNC_COMMAND_SELECT_FIELD_ID.length());
                        // The chosen command is marked by storing its id under itself in the
                        // request map.
                        requestMap.put(commandId, commandId);
                    }
                    else {
                        if (_LOG.isLoggable(Level.WARNING)) {
                            _LOG.warning("Error: Action selection error - " + pseudoActionVal);
                        }
                    }
                }
                catch(Exception nfe) {
                    // Perhaps choice label or command value was entered, rather than the number.
                    List   pseudoSelectOptions = pseudoSelect.getChildren();
                    Iterator itr = pseudoSelectOptions.iterator();
                    boolean foundFlg = false;
                    UIXSelectItem bestMatch = null;
                    int bestMatchLength = _SELECT_SHORTEST_MATCH_LENGTH;
                    // Label and value comparisons ignore case. The first item that matches either
                    // one exactly wins at once, ahead of any prefix match.
                    while (itr.hasNext()) {
                        UIXSelectItem item = (UIXSelectItem)itr.next();
                        // Check if it equals the label first.
                        if (Util.getLabelAttr(item).equalsIgnoreCase(pseudoActionVal)) {
                            // Equal, set the selected action command.
                            setSelection(item, context, requestMap);
                            return;
                        }
                        // Check if it equals the command value next.
                        if (((String)item.getValue()).equalsIgnoreCase(pseudoActionVal)) {
                            // Equal, set the selected action command.
                            setSelection(item, context, requestMap);
                            return;
                        }
                        // Check if it is a substring match.
                        // Continue until next label is less then pseudo action value 
                        // or maximum match length is found.
                        if (pseudoActionVal.length() < bestMatchLength) 
                            continue;
                        
                        // Each prefix match becomes the best match and raises the required length
                        // by one, so a later item must share a longer prefix to replace it. For
                        // example, input "nex" against "Next" then "Never": "Next" matches on "ne"
                        // and the length becomes 3. "Never" then fails on "nev" against "nex", so
                        // "Next" is chosen.
                        if (Util.getLabelAttr(item).regionMatches(true, 0, pseudoActionVal, 0, bestMatchLength)) {
                            bestMatch = item;
                            // Once the required length has reached the whole input, no later item
                            // can do better, so the search stops.
                            if (bestMatchLength >= pseudoActionVal.length())
                            {
                                break;
                            }
                            bestMatchLength++;
                        }
                    }    
                    if (bestMatch != null) {
                        setSelection(bestMatch, context, requestMap);
                        return;
                    }
                }
            }
        }
    }
    
    private
    void setSelection(UIXSelectItem item, FacesContext context, Map requestMap) {
        String id = item.getId();
        String commandId = id.substring(Util.ASYNC_COMMAND_SELECT_FIELD_ID.length());
        requestMap.put(commandId, commandId);
    }
    
    /**
     * Perform migration for checkbox state when checkbox is present on a 
     * component. Checkbox is transformed into a select boolean set of items
     * as a pseudo field, and these items are toggled based on the pseudo
     * input when relevant values are entered.
     *
     * @param component    Component with checkboxes.
     * @param context      Faces context of the current request.
     */
    private
    void _migrateCheckboxState(
        UIComponent     component,
        FacesContext    context
    )
    {
        CoreSelectOneChoice selectOne;
        Map                 facets, requestMap;
        Iterator            facetKeysItr;
        String              key;
        Hashtable           checkboxGroups;
        
        requestMap      = context.getExternalContext().getRequestMap();
        
        facets = component.getFacets();
        if (facets != null)
        {
            facetKeysItr = facets.keySet().iterator();
            checkboxGroups = new Hashtable();
            while (facetKeysItr.hasNext())
            {
                key = (String)facetKeysItr.next();
                // Every facet of the form is cast to CoreSelectOneChoice, so the form must hold no
                // other kind of facet.
                selectOne = (CoreSelectOneChoice)component.getFacet(key);
                if (selectOne.getId().startsWith(Util.ASYNC_CHECKBOX_FIELD_ID))
                {
                    _addCheckboxGroup(selectOne, checkboxGroups);
                }
            }
            // The table is published only when at least one checkbox group was found. An absent
            // key means there are no groups.
            if (checkboxGroups.size() > 0)
            {
                requestMap.put(Util.ASK_CHECKBOX_KEY, checkboxGroups);
            }
        }
    }
    
    /**
     * Adds a group of checkboxes to a hashtable (checkboxGroups) keyed by
     * "SelectBoolean_" plus the group name, with a vector of the item values.
     * The first element of the vector holds the selected value.
     * 
     * @param selectOne    Select One component representing a checkbox group
     * @param checkboxGroups    Hashtable containing entries for all checkbox groups.
     */
    private
    void _addCheckboxGroup(CoreSelectOneChoice selectOne, Hashtable checkboxGroups)
    {
        UIXComponent     selectItem;
        Vector           checkboxItems;
        Map              componentAttributes;
        String           label, value, attrValue;
        
        checkboxItems = new Vector();
        // The group label is the selector id with the ASYNC_CHECKBOX_FIELD_ID prefix removed.
        label = selectOne.getId().substring(Util.ASYNC_CHECKBOX_FIELD_ID.length());
        // Slot 0 is a placeholder for the selected value. It stays a bare Object when no item is
        // marked selected. When several items are, the last one wins.
        checkboxItems.add(new Object());
        List   selectItems = selectOne.getChildren();
        Object selectItemsArray[] = new Object[selectItems.size()];
        selectItems.toArray(selectItemsArray);
        for (int i=0; i < selectItemsArray.length; i++) 
        {
            selectItem = (UIXSelectItem)selectItemsArray[i];
            componentAttributes = selectItem.getAttributes();
            value = (String)componentAttributes.get(Util.ATTR_VALUE);
            checkboxItems.add(value);
            attrValue = (String)componentAttributes.get(Util.ATTR_SELECTED);
            if (attrValue != null)
            {
                // Only "true" or "yes", in any case, count as selected.
                if (attrValue.equalsIgnoreCase("true") || attrValue.equalsIgnoreCase("yes"))
                {
                    checkboxItems.setElementAt(value, 0);
                }
            }
        }
        checkboxGroups.put(CheckboxRenderer.GROUP_KEY_PREFIX + label, checkboxItems);
    }
    public void encodeBegin(FacesContext context, UIComponent component) throws IOException 
    {
        if ((context == null) || (component == null)) 
        {
            throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));
        }

        String cId;
        
        if (_LOG.isLoggable(Level.FINE))
        {
            _LOG.fine("Begin encoding component " + component.getId());
        }
        
        if (!component.isRendered()) 
        {
            if (_LOG.isLoggable(Level.FINE))
            {
                _LOG.fine("End encoding component " + component.getId() +
                    " since " + "rendered attribute is set to false ");
            }
            return;
        }
        
        
        // get the action URL
        cId = _getActionStr(context);
        
        // Save the state of submitted html form
        State state = new State(component, cId + "?");
        // A new State replaces the session entry on every render of a form.
        context.getExternalContext().getSessionMap().put(Util.ASYNC_STATE, state);
        // The checkbox groups that decode gathered under the same key are not the ones this render
        // builds.
        context.getExternalContext().getRequestMap().remove(Util.ASK_CHECKBOX_KEY);
        
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        String host = request.getServerName (); 
        int    port = request.getServerPort ();

        String requestURLString = request.getScheme() + "://" + host + ":" + port + cId + "?";            

        state.setResponseURLTemplate(requestURLString);
    }

    private String _getActionStr(FacesContext context) {
        // First, get the view
        UIViewRoot viewRoot = context.getViewRoot();
        // then get the view ID
        String viewId = viewRoot.getViewId();
        // Use the Application's ViewHandler to get the action URL
        Application app = context.getApplication();
        ViewHandler viewHandler = app.getViewHandler();
        
        String viewIdStr = viewHandler.getActionURL(context, viewId);
        String actionStr = context.getExternalContext().encodeActionURL(viewIdStr);
        return actionStr;
    }
    
    public void encodeChildren(FacesContext context, UIComponent component) 
    {
        if ((context == null) || (component == null))
        {
            throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));
        }
    }
    
    public
    void
    encodeEnd(
        FacesContext    context,
        UIComponent     component
    )
        throws IOException
    {
        if ((context == null) || (component == null))
        {
            throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));
        }
        
        if (!component.isRendered()) 
        {
            if (_LOG.isLoggable(Level.FINE))
            {
                _LOG.fine("End encoding component " + component.getId() + 
                          " since " + "rendered attribute is set to false ");
            }
            return;
        }

        String             cId;
        PlainTextResponseWriter              writer;

        ViewHandler          viewHandler = context.getApplication().getViewHandler();
        // View state is written before the writer's buffer is read below, so it ends up in the
        // captured text.
        viewHandler.writeState(context);

        // Remember the current writer
        writer = (PlainTextResponseWriter)context.getResponseWriter();
        com.sun.faces.util.Util.doAssert(writer != null);
         
        cId = component.getClientId(context);
        // This form id parameter is what decode checks to set the submitted flag.
        Util.appendResponseURL(context, cId, cId);
        
        renderNeededHiddenFields(context, component);
       
        // Set only when several commands share a visible selector. _postTextProcessing then
        // shortens the link texts in the buffer.
        boolean linkButtonMixed = false;
        
        // Render UICommand entries through menu-style interface
        if (Util.getAsyncState().getCommandsLength() == 1 && Util.getAsyncState().hasButton()) 
        {
            // add command pseudo parameter 
            UIXCommand button;
            Iterator it = Util.getAsyncState().getCommands();
            button = (UIXCommand) ((Command)it.next()).getComponent();
            String cmdId = button.getClientId(context);
            Util.appendResponseURL(context, cmdId, cmdId);
        }
        else if (Util.getAsyncState().hasLink() && !Util.getAsyncState().hasButton()) 
        {
            addLinkFacet(component, context);
        }
        else if (Util.getAsyncState().getCommandsLength() > 1) 
        {
            addButtonFacet(component, context);
            linkButtonMixed = true;
        }

 
        // Render command (command button/link) selector field.
        // Pseudo field is called Util.ASYNC_COMMAND_SELECT_FIELD_ID and 
        // is present when the component's Command Links or Command Buttons are listed.
        // For each command button or command link, a new item is added to the field.
        // The item is named as Util.ASYNC_COMMAND_SELECT_FIELD_ID + command id.
        UIXSelectOne pseudoSelect = (UIXSelectOne)component.getFacet(Util.ASYNC_COMMAND_SELECT_FIELD_ID);
        if (pseudoSelect != null) {
            // Add select command field to a response stream. 
            if (pseudoSelect.isRendered())
            {
                writePseudoSelectOne(pseudoSelect, writer);
            }
            // Add actions select field value to response url.
            _insertPseudoParameter();
        }
  
        String buf = writer.getBufferContent();
        
        String buffer  = _postTextProcessing(linkButtonMixed, buf, context);
        
        // Checkbox facets are added after the buffer was captured, so they change no text in this
        // response. They exist for decode on the next request.
        Map requestMap = context.getExternalContext().getRequestMap();
        Hashtable checkboxGroups = (Hashtable)requestMap.get(Util.ASK_CHECKBOX_KEY);
        if (checkboxGroups != null)
        {
            Enumeration e = checkboxGroups.keys();
            String key = null;
            while (e.hasMoreElements())
            {
                key = (String)e.nextElement();
                Vector checkboxItems = (Vector)checkboxGroups.get(key);
                addFacetFromCheckbox(component, checkboxItems, context);
            }
        }
        writer.write(buffer);
                
        StateManager sm = context.getApplication().getStateManager();
        // The URL template header is sent only when view state is kept on the server.
        if (!sm.isSavingStateInClient(context)) 
        {
            HttpServletResponse response = (HttpServletResponse)context.getExternalContext().getResponse();
            response.addHeader(Util._URL_TEMPLATE, Util.getAsyncState().getResponseURLTemplate());
        }
        
        if (_LOG.isLoggable(Level.FINE))
        {
            _LOG.fine("End encoding component " + component.getId());
        }
    }   // End of encodeEnd() block.
    
    /**
     * Builds a hidden selector for one checkbox group and stores it as a facet under
     * ASYNC_CHECKBOX_FIELD_ID plus the group name. The vector must hold the selected component in
     * slot 0 and the group's components from slot 1 on, so it needs at least two elements.
     */
    private
    void
    addFacetFromCheckbox(
        UIComponent     component,
        Vector          checkboxItems,
        FacesContext    context
    )
    {
        UIXComponent        checkboxComponent;
        UIXSelectOne        pseudoSelect;
        UIXSelectItem       pseudoSelectItem;
        Map                 facets;
        String              group, id;
        Map                 componentAttributes;
        
        pseudoSelect = new CoreSelectOneChoice();

        pseudoSelect.setRendered(false);
        
        checkboxComponent = (UIXComponent)checkboxItems.get(1);
        group = (String)Util.getAttribute(checkboxComponent, Util.ATTR_GROUP);
        
        componentAttributes = pseudoSelect.getAttributes();
        componentAttributes.put(Util.ATTR_LABEL, group);
        componentAttributes.put(Util.ATTR_READONLY, Util.VALUE_TRUE);
        
        id = Util.ASYNC_CHECKBOX_FIELD_ID + group;
        pseudoSelect.setId(id);
        
        List selectItems = pseudoSelect.getChildren();
        
        for (int i=1; i < checkboxItems.size(); i++) 
        {
            checkboxComponent = (UIXComponent)checkboxItems.elementAt(i);
            pseudoSelectItem = new UIXSelectItem();
            id = Util.ASYNC_CHECKBOX_FIELD_ID + checkboxComponent.getId();
            pseudoSelectItem.setId(id);
            // Set the checkbox select item to not rendered.
            pseudoSelectItem.setRendered(false);
            
            componentAttributes = pseudoSelectItem.getAttributes();
            String selectItemLabel = Util.getTextAttr(checkboxComponent);
            componentAttributes.put(Util.ATTR_LABEL, selectItemLabel); 
            pseudoSelectItem.setValue(checkboxComponent.getId());
            // The selected item is found by identity against slot 0, not by equals.
            if (checkboxComponent == checkboxItems.elementAt(0))
            {
                componentAttributes.put(Util.ATTR_SELECTED, "true");
            }
            // Each item's id is the checkbox prefix plus the checkbox id, and its value is the
            // checkbox id.
            pseudoSelectItem.setParent(pseudoSelect);
            selectItems.add(pseudoSelectItem);
        }
        
        facets = component.getFacets();
        // Replaces any earlier facet for the same group.
        facets.put(Util.ASYNC_CHECKBOX_FIELD_ID + group, pseudoSelect);
    }
    
    private
    String
    _postTextProcessing(
        boolean         linkButtonMixed,
        String          buf,
        FacesContext    context
    )
    {
        String            buffer;

        buffer = buf;

        // Only one rewrite applies. Shortening mixed link texts takes precedence over removing a
        // single button's text.
        if (linkButtonMixed && (Util.getAsyncState().getCommandsLength() > 0)) 
        {
            buffer = _removeLinkSelector(buffer, buf);
        }
        else if (Util.getAsyncState().getCommandsLength() == 1 && Util.getAsyncState().hasButton()) 
        {
            buffer = _removeSingleButton(buffer, buf);
        }
        
        buffer = _fieldControlPostProcess(context, buffer);

        return buffer;
    }
    
    private
    String
    _fieldControlPostProcess(
        FacesContext    context, 
        String          buf
    )
    {
        String              buffer;
        
        // Labels must be swapped in before the leftover markers are stripped, because the swap
        // locates each label by its marker.
        buffer = _replaceLabels(context, buf);
        
        buffer = _removeFieldControlMarker(buffer);
        
        return buffer;
    }
    
    private
    String
    _replaceLabels(
        FacesContext    context,
        String          buf
    )
    {
        String              buffer;
        int                 ind;
        String              label;
        String              controlFieldMarker;
        Hashtable           labelMap;
        Enumeration         clientIds;
        String              clientId;
        
        buffer = buf;
        
        // get the list of label replacements
        labelMap = (Hashtable) context.getExternalContext().getRequestMap().get(Constants.LABEL_MAP_KEY);
            
        if (labelMap != null && labelMap.size() > 0) 
        {
            clientIds = labelMap.keys();
                
            while (clientIds.hasMoreElements())
            {
                clientId = (String)clientIds.nextElement();
                label = (String)labelMap.get(clientId);
                // A marker is START_CTL_FLD_MARK_PREFIX + client id + START_CTL_FLD_MARK_SUFFIX.
                // Only its first occurrence is replaced, and a marker that is not found only logs
                // a warning.
                controlFieldMarker = Constants.START_CTL_FLD_MARK_PREFIX + clientId + Constants.START_CTL_FLD_MARK_SUFFIX;
                ind = buffer.indexOf(controlFieldMarker);

                if (ind >= 0)
                {
                    buffer = buffer.substring(0, ind) + label + buffer.substring(ind + controlFieldMarker.length());
                }
                else
                {
                    if (_LOG.isLoggable(Level.WARNING))
                    {
                        _LOG.warning("Label mismatch for label - " + label);
                    }
                }
            }
         }
        
        return buffer;
    }
    
    private
    String
    _removeFieldControlMarker(String buf)
    {
        String              buffer;
        int                 start;
        int                 end;
        
        buffer = buf;
        // Removes every prefix...suffix span the label pass left behind, including the client id
        // between them.
        start = buffer.indexOf(Constants.START_CTL_FLD_MARK_PREFIX);
        end = -1;
        while (start >= 0)
        {
            end = buffer.indexOf(Constants.START_CTL_FLD_MARK_SUFFIX, start + Constants.START_CTL_FLD_MARK_PREFIX.length());
            // The suffix must come after the whole prefix to close the span.
            if (end >= start + Constants.START_CTL_FLD_MARK_PREFIX.length())
            {
                buffer = buffer.substring(0, start) + buffer.substring(end + Constants.START_CTL_FLD_MARK_SUFFIX.length()); 
                start = buffer.indexOf(Constants.START_CTL_FLD_MARK_PREFIX);
            }
            else
            {
                if (_LOG.isLoggable(Level.WARNING))
                {
                    _LOG.warning("Control Field Marker Suffix missing.");
                }
                buffer = buffer.substring(0, start) + buffer.substring(start + Constants.START_CTL_FLD_MARK_PREFIX.length()); 
                start = buffer.indexOf(Constants.START_CTL_FLD_MARK_PREFIX);
            }
        }
        
        return buffer;
    }
    
    /**
     * Process the entries for the case when a single button is being used.
     * Remove the button display.
     * 
     * @param buf  Buffer where entries are added.
     */
    private
    String
    _removeSingleButton(
        String buffer, String buf
    )
    {
        Iterator it;
        Command command;
        String     text;
        int        i;
        
        
        it = Util.getAsyncState().getCommands();
        command = (Command)it.next();
        // Only the first occurrence of the trimmed command text is cut. Callers pass the same
        // string as both arguments.
        text = command.getOutputText().trim();

        i = buffer.indexOf(text);
        
        if (i >= 0)
        {
            buffer = buf.substring(0, i) + buf.substring(i + text.length());
        }
        
        return buffer;
    }
    
    /**
     * Process the entries for the case when mixed link/button style is being used.
     * Shorten each link display to its stub prefix and the text after it.
     * 
     * @param buf  Buffer where entries are added.
     */
    private
    String
    _removeLinkSelector(
        String buffer, String buf
    )

    {
        Iterator it;
        Command command;
        UIComponent cmdComponent;
        String      rendererType;
        String      text;
        int         ind, endInd, i;
        
        String      newText;
        
        
        it = Util.getAsyncState().getCommands();
        while (it.hasNext())
        {
            command = (Command)it.next();
            cmdComponent = command.getComponent();
            rendererType = cmdComponent.getRendererType();
            // Buttons keep their full text. Only links are shortened.
            if (rendererType.equals(Constants.BUTTON_RENDER_TYPE))
            {
                continue;
            }
            text = command.getOutputText().trim();
            ind = Util.OUTPUT_RENDER_LINK_STUB_PREFIX.length();
            endInd = text.indexOf(' ');
            // Keeps the stub prefix and everything from the first space onward, and drops what
            // lies between. With a two-character prefix, "ABxyz Next" becomes "AB Next". Nothing
            // changes unless the first space comes after the prefix.
            if (endInd > ind)
            {
                newText = text.substring(0, Util.OUTPUT_RENDER_LINK_STUB_PREFIX.length()) + text.substring(endInd);
                i = buffer.indexOf(text);
                if (i >= 0)
                {
                    buffer = buffer.substring(0, i) + newText + buffer.substring(i + text.length());
                }
            }
        }
        
        return buffer;
    }
    
    /**
     * Insert the Pseudo Parameter into URL_TEMPLATE for the next response
     */
    private
    String
    _insertPseudoParameter()
    {
        String                url, keyVals, paramName, paramValue, decodedParamValue, token;
        StringBuffer          newURL;
        TreeMap               paramList;
        int                   i, index, j;
        StringTokenizer       st;
        String                pseudoParamName;
        
        
        // Get URL
        url = Util.getAsyncState().getResponseURLTemplate();
        
        // Get the pseudo parameter name
        pseudoParamName = Util.ASYNC_COMMAND_SELECT_FIELD_ID;
        
        newURL = new StringBuffer();
        
        i = url.indexOf('?');
        // A URL with no "?" or nothing after it is returned unchanged and gets no pseudo
        // parameter.
        if ((i >= 0) && (i != url.length() - 1))
        {
            newURL.append(url.substring(0, i + 1));
            paramList = new TreeMap();
            keyVals = url.substring(i + 1);
            st = new StringTokenizer(keyVals, Util.URL_PARAMETERS_SEPARATOR);
            
            // Copy the parameters, shifting each template parameter index by one
            while (st.hasMoreTokens())
            {
                token = st.nextToken();
                index = token.indexOf(Util.URL_PARAMETERS_KEY_VALUE_SEPARATOR);
                if (index >= 0)
                {
                    paramName = token.substring(0, index);
                    paramValue = token.substring(index + 1, token.length());
                    try 
                    {
                        decodedParamValue = URLDecoder.decode(paramValue, Util.DEFAULT_ENCODING);
                    }
                    catch(Exception ex)
                    {
                        decodedParamValue = paramValue;
                    }
                    // Values that are too short, or that do not start with the template prefix,
                    // are copied as they stand. Each such branch appends its own separator,
                    // because continue skips the one at the end of the loop.
                    if ((decodedParamValue == null) || (decodedParamValue.length() < 2))
                    {
                        newURL.append(token);
                        newURL.append(Util.URL_PARAMETERS_SEPARATOR);
                        continue;
                    }
                    if (!decodedParamValue.substring(0, Util.PARAMETER_TEMPLATE_PREFIX.length()).equals(Util.PARAMETER_TEMPLATE_PREFIX))
                    {
                        newURL.append(token);
                        newURL.append(Util.URL_PARAMETERS_SEPARATOR);
                        continue;
                    }
                    try
                    {
                        j = Integer.parseInt(decodedParamValue.substring(Util.PARAMETER_TEMPLATE_PREFIX.length()));
                        // A negative index drops the pair. Only its separator remains.
                        if (j >= 0)
                        {
                            newURL.append(URLEncoder.encode(paramName, Util.DEFAULT_ENCODING) + Util.URL_PARAMETERS_KEY_VALUE_SEPARATOR + 
                                     URLEncoder.encode(Util.PARAMETER_TEMPLATE_PREFIX + (j+1), Util.DEFAULT_ENCODING));
                        }
                    }
                    catch (NumberFormatException nfe) 
                    {
                        // A template prefix followed by a non-number is copied unchanged.
                        newURL.append(token);
                    }
                    catch (Exception e) 
                    {
                      if (_LOG.isLoggable(Level.WARNING))
                      {
                          _LOG.warning(e.toString());
                      }
                    }

                }
                else
                {
                    // A token without "=" is dropped with a warning, though its separator is still
                    // written.
                    if (_LOG.isLoggable(Level.WARNING))
                    {
                        _LOG.warning("Missing '=' :" + token);
                    }
                }
                newURL.append(Util.URL_PARAMETERS_SEPARATOR);
            }
            
            try 
            {
                // add command pseudo parameter
                newURL.append(URLEncoder.encode(pseudoParamName, Util.DEFAULT_ENCODING) + Util.URL_PARAMETERS_KEY_VALUE_SEPARATOR + 
                         URLEncoder.encode(Util.PARAMETER_TEMPLATE_PREFIX + 0, Util.DEFAULT_ENCODING));
            } 
            catch (Exception e) {
              if (_LOG.isLoggable(Level.WARNING))
              {
                  _LOG.warning(e.toString());
              }
            }
            
            newURL.append(Util.URL_PARAMETERS_SEPARATOR);
            Util.getAsyncState().setResponseURLTemplate(newURL.toString()); 
            return newURL.toString();
        }
        return url;
    }
    
    /**
     * Writes out the pseudo select field as plain text to the writer passed in.
     * 
     * @param pseudoSelect Select action field to be written out.
     * @param writer       Writer to write GUI directives onto.
     */
    private
    void
    writePseudoSelectOne(
        UIXSelectOne            pseudoSelect, 
        PlainTextResponseWriter writer
    )
      throws IOException
    {
        UIXSelectItem        pseudoOption;
        int                  i;

        
        // Sample output for a Pseudo select one.
        //
        // Action: (a Pseudo select commands)
        //    1 Next
        //    2 East
        // (Next page 2, Next page 4, west page 1, etc.)

        String label = Util.getLabelAttr(pseudoSelect);
        // Prints the label and input stub, then one indented line per option, numbered from 1.
        // These are the numbers decode accepts.
        writer.write(label + " " + Util.OUTPUT_RENDER_INPUT_STUB + Util.OUTPUT_CR);
        List commands = pseudoSelect.getChildren();
        if (commands != null)
        {
            i = 1;
            Iterator it = commands.iterator();
            while (it.hasNext())
            {
                pseudoOption = (UIXSelectItem)it.next();
                String optionLabel = Util.getLabelAttr(pseudoOption);
                writer.write(Util.OUTPUT_INDENT + i + " " + optionLabel + Util.OUTPUT_CR);
                i++;
            }
        }
    }  
    
    /**
     * Creates a select field with list of labels for command buttons and command links. 
     * Select field is added with isRender value. This allows for checking if any of the command elements
     * are rendered, and whether field/labels is also rendered. 
     * 
     * @param component       UIComponent where pseudo action field and labels are added.
     * @param isRender        true if list of commands is rendered on the form.
     */
    private 
    void
    addCommandFacet(
        UIComponent   component,
        boolean       isRender,
        FacesContext  context
    )
    {
        UIXSelectOne              pseudoSelect;
        UIXSelectItem             pseudoSelectItem;
        Map                       facets;
        Iterator                  it;
        UIXComponent              commandLink;
        int                       i;
        Map                       componentAttributes;
        
        pseudoSelect = new CoreSelectOneChoice();
        
        pseudoSelect.setRendered(isRender);       
        
        // The label is looked up for the view's locale, or without a locale when the view has
        // none.
        Locale locale  = context.getViewRoot().getLocale();
        componentAttributes = pseudoSelect.getAttributes();
        if (locale != null)
        {
            componentAttributes.put(Util.ATTR_LABEL, Util.getTranslatedLabel(Constants.PSEUDO_ACTION_LABEL_KEY, locale));
        }
        else
        {
            componentAttributes.put(Util.ATTR_LABEL, Util.getTranslatedLabel(Constants.PSEUDO_ACTION_LABEL_KEY));
        }
        componentAttributes.put(Util.ATTR_READONLY, Util.VALUE_TRUE);
        
        pseudoSelect.setId(Util.ASYNC_COMMAND_SELECT_FIELD_ID);
        // Iterator thru links and create an entry per link for pseudo select option.
        it = Util.getAsyncState().getCommands();
        List pseudoSelectOptions = pseudoSelect.getChildren();
        // Steps the command iterator once per counted command, so the iterator must yield at least
        // getCommandsLength() entries.
        for (i = 0; i < Util.getAsyncState().getCommandsLength(); i++) 
        {
            commandLink = (UIXComponent)((Command)it.next()).getComponent();
            pseudoSelectItem = new UIXSelectItem();
            // The item id is the selector id plus the command id. decode relies on this when it
            // cuts the prefix back off.
            pseudoSelectItem.setId(Util.ASYNC_COMMAND_SELECT_FIELD_ID + commandLink.getId());
            // Render the option only when the selector field is rendered.
            pseudoSelectItem.setRendered(isRender);
            
            componentAttributes = pseudoSelectItem.getAttributes();
            String selectItemLabel = Util.getTextAttr(commandLink);
            componentAttributes.put(Util.ATTR_LABEL, selectItemLabel); 
            pseudoSelectItem.setValue(commandLink.getId());
            pseudoSelectItem.setParent(pseudoSelect);
            pseudoSelectOptions.add(pseudoSelectItem);
        }
        
        facets = component.getFacets();    
        // Replaces any selector left on the form by an earlier render.
        facets.put(Util.ASYNC_COMMAND_SELECT_FIELD_ID, pseudoSelect);
    }
    
    /**
     * @param component       UIComponent where pseudo action field and labels are added.
     */
    private 
    void
    addLinkFacet(
        UIComponent        component,
        FacesContext       context
    )
    {
      addCommandFacet(component, false, context);
    }
    
    /**
     * @param component       UIComponent where pseudo action field and labels are added.
     */
    private 
    void
    addButtonFacet(
        UIComponent        component,
        FacesContext       context
    )
    
    {
      addCommandFacet(component, true, context);
    }
    
   /**
    * <p>Append any hidden fields that were requested for rendering
    * by a child <code>UIComponent</code> associated with this
    * rendered form to the response URL.</p>
    *
    * @param context the <code>FacesContext</code> for the current
    *  request
    * @param component the <code>UIComponent</code> being rendered
    *
    * @throws java.io.IOException thrown by the provided
    *  <code>Writer</code>
    */
    private static void renderNeededHiddenFields(FacesContext context,
            UIComponent component) throws IOException 
    {
        // Fields are added to the response URL as name=true.
        
        // If certain child components have requested hidden fields
        // be rendered, render them now.
        Map map = FormRenderer.getHiddenFieldMap(context, false);
        if (map != null) {
            Iterator entries = map.entrySet().iterator();
            Map.Entry entry;
            while (entries.hasNext()) {
                entry = (Map.Entry) entries.next();
                
                // Only render the hidden field if the status is true.
                if (Boolean.TRUE.equals(entry.getValue())) {
                    Util.appendResponseURL(context, (String)entry.getKey(), Boolean.TRUE.toString());
                }
            }
            // Once we have rendered the hidden fields, delete the map
            // from the request scope.
            Map requestMap = context.getExternalContext().getRequestMap();
            // Putting null makes getHiddenFieldMap treat the map as absent, so the next request
            // for it starts a fresh map.
            requestMap.put(FormRenderer._HIDDEN_FIELD_KEY, null);
        }
    }   

   /**
    * <p>Allow a {@link UIComponent} to request that
    * the renderer for its parent form
    * add a hidden field with name <code>clientId</code>
    * to the page.</p>
    * <p>The renderer must assume that it is being called even
    * if there are no child <code>UIComponent</code> for which
    * hidden fields are being requested.</p>
    *
    * @param context the <code>FacesContext</code> for the current request
    * @param clientId the clientId of the requesting component.
    *  This is as a key into the Map that will cause the field
    *  to be rendered.  This value will also be rendered as the
    *  "name" attribute for the field.
    */
    public static void addNeededHiddenField(FacesContext context,
            String clientId) 
    {
        Map map = FormRenderer.getHiddenFieldMap(context, true);
        // An existing entry is left alone, so a field already marked as rendered (FALSE) is not
        // turned back on.
        if (!map.containsKey(clientId)) {
            map.put(clientId, Boolean.TRUE);
        }
    }

   /**
    * <p>Allow a {@link UIComponent} to inform the renderer that
    * the renderer for its parent form has rendered a hidden field
    * with the name "clientId".<p>
    *
    * @param context the <code>FacesContext</code> for the current request
    * @param clientId the clientId of the requesting component.
    *  This is as a key into the Map that will cause the field
    *  to be NOT rendered.  This value is also the "name" attribute
    *  for the field that was rendered.
    */
    public static void addRenderedHiddenField(FacesContext context,
            String clientId) 
    {
        Map map = FormRenderer.getHiddenFieldMap(context, true);
        // Always wins over an earlier request to render the same field.
        map.put(clientId, Boolean.FALSE);
    }

   /**
    * <p>Retrieves and/or creates a <code>Map</code> for the
    * purpose of allowing multiple child <code>UIComponent</code>
    * to request that this renderer render some hidden fields.</p>
    * <p>The hidden fields are rendered when encodeEnd is called.</p>
    * <p>The {@link Map} associates the keys (Strings representing
    * name attribute of the hidden fields) to Boolean values.  If a value
    * for a key is TRUE, it causes this renderer to render that hidden
    * field.  If a value for a key is FALSE, no hidden field with that
    * name is rendered.
    * The renderer removes the <code>Map</code> from the
    * request scope when the rendering it implements is complete.</p>
    *
    * @param context the <code>FacesContext</code> for the current request
    * @param createIfNew create a <code>Map</code> if one does not already
    *  exist
    * returns the Map, creating it if necessary, otherwise null
    */
    private static Map getHiddenFieldMap(FacesContext context,
            boolean createIfNew) 
    {
        Map requestMap = context.getExternalContext().getRequestMap();
        Map map = (Map)requestMap.get(FormRenderer._HIDDEN_FIELD_KEY);
        // Readers pass false and get null when there is no map. Writers pass true and always get a
        // map stored in the request.
        if ((map == null) && createIfNew) {
            map = new HashMap();
            requestMap.put(FormRenderer._HIDDEN_FIELD_KEY, map);
        }
        return map;
    }

    /**
     * The shortest prefix decode will match against a command label.
     */
    private static final int _SELECT_SHORTEST_MATCH_LENGTH = 2;
    
    // Key under which RenderBase creates a Map of hidden fields
    // to be rendered.
    private static final
    String
    _HIDDEN_FIELD_KEY =
        "com.sun.faces.FormHiddenFieldMap";

    private static final
    String
    _HTTP_HOST_HEADER =
        "Host";
    
    private static final Logger _LOG = Util.LOG;
}
