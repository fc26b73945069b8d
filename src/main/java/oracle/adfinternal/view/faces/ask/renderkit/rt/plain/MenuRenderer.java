/*
 * Renders a select-one or select-many component as plain text and turns the user's typed answer
 * back into item values. encodeBegin writes a field mark and an input stub, and encodeEnd writes
 * one numbered line per UIXSelectItem child. decode then reads the reply for the client id, which
 * may be a 1-based option number, a label or value, or several numbers separated by spaces, and
 * stores the matching item values as the submitted value. getConvertedValue later turns those
 * strings into the model's type. Decode and rendering number the options the same way, by position
 * among the UIXSelectItem children only.
 */
package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import com.sun.faces.RIConstants;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import oracle.adf.view.faces.component.UIXSelectItem;
import oracle.adf.view.faces.component.UIXSelectMany;
import oracle.adf.view.faces.component.UIXSelectOne;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * This is Plain Renderer for UISelectOne and UISelectMany Components local to jsf primitives.
 * 
 */

public class MenuRenderer extends PlainTextInputRenderer {
    //
    //The following methods are invoked on Renderer in order:
    //
    // decode(FacesContext, UIComponent)
    // convertSelectOneValue(FacesContext, UIXSelectOne, String)
    // convertSelectManyValue(FacesContext, UIXSelectMany, String[])
    //
    // encodeBegin(FacesContext, UIComponent)
    // encodeChildren(FacesContext, UIComponent)
    // encodeEnd(FacesContext, UIComponent)
    //  

    private static final Logger _LOG = Util.LOG;

    /**
     * Stores a submitted value built from the request parameters under the component's client id.
     * A select-many component gets a String[] and any other component gets a single String or the
     * NO_VALUE sentinel. getConvertedValue reads whatever is stored here.
     */
    public void decode(FacesContext context, UIComponent component) {
        if ((context == null) || (component == null))
            throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));

        _LOG.fine("Begin decoding component " + component.getId());

        // When this check is true, the method returns before setting any submitted value.
        if (com.sun.faces.util.Util.componentIsDisabledOnReadonly(component)) {
            _LOG.fine("No decoding necessary since the component " + component.getId() + " is disabled");
            return;
        }

        String clientId = component.getClientId(context);
        com.sun.faces.util.Util.doAssert(clientId != null);

        // A select-many component reads every value sent under the client id, because each of them
        // may name one or more items.
        if (component instanceof UIXSelectMany) {
            Map requestParameterValuesMap = context.getExternalContext().getRequestParameterValuesMap();
            if (requestParameterValuesMap.containsKey(clientId)) {
                String newValues[] = (String[]) requestParameterValuesMap.get(clientId);
                if (null != newValues) {
                    // Each raw value may decode to several items. For example, the values {"1 3"}
                    // decode through _tryMultipleValues to the values of items 1 and 3.
                    Vector decodedValues = decodeSelectManyValues(newValues, component);
                    // When nothing matched, no submitted value is set at all. This differs from
                    // the missing-parameter case below, which sets an empty array.
                    if (decodedValues.size() > 0) {
                        String validValues[] = new String[decodedValues.size()];
                        decodedValues.toArray(validValues);
                        setSubmittedValue(component, validValues);
                    }
                    _LOG.fine("submitted values for UISelectMany component " + component.getId() + " after decoding " + newValues);
                }
            } else {
                // A missing parameter sets an empty array, so the component is treated as having
                // no items selected.
                setSubmittedValue(component, new String[0]);
                _LOG.fine("Set empty array for UISelectMany component " + component.getId() + " after decoding ");
            }
        } else {
            Map requestParameterMap = context.getExternalContext().getRequestParameterMap();
            if (requestParameterMap.containsKey(clientId)) {
                String newValue = setSelectOneValue(requestParameterMap, clientId, component);
                _LOG.fine("submitted value for UISelectOne component " + component.getId() + " after decoding " + newValue);
            } else {
                // The NO_VALUE sentinel is compared by identity in convertSelectOneValue, which
                // turns it into null.
                setSubmittedValue(component, RIConstants.NO_VALUE);
            }
        }
    }

    /**
     * Joins the decoded results of all raw values in the order they were submitted. Inputs that
     * decode to null are skipped, and duplicates are kept.
     */
    private Vector decodeSelectManyValues(String[] newValues, UIComponent component) {
        Vector decodedValues = new Vector();
        String decodedResult[] = null;
        for (int i = 0; i < newValues.length; i++) {
            decodedResult = _decodeSelectInput(component, newValues[i]);
            if (decodedResult != null) {
                for (int j = 0; j < decodedResult.length; j++)
                    decodedValues.add(decodedResult[j]);
            }
        }
        return decodedValues;
    }

    /**
     * Only the first decoded value is kept. If decoding fails, the submitted value becomes null.
     * The raw parameter value is returned, not the decoded one, and the caller uses it only for
     * logging.
     */
    private String setSelectOneValue(Map requestParameterMap, String clientId, UIComponent component) {
        String newValue = (String) requestParameterMap.get(clientId);
        String decodedValue = null;

        String decodedValues[] = _decodeSelectInput(component, newValue);
        if (decodedValues != null)
            decodedValue = decodedValues[0];

        setSubmittedValue(component, decodedValue);
        return newValue;
    }

    /**
     * Resolves one typed answer to item values. A whole-number answer is read as a 1-based
     * position among the UIXSelectItem children. For example, "2" gives the second item's value as
     * a string. Any other answer, and any exception inside the numeric path, falls through to
     * _tryAlternatives. The method returns null when the component has no children.
     */
    private String[] _decodeSelectInput(UIComponent component, String newValue) {

        int choice = 0;
        List children = component.getChildren();
        Object[] kids = null;

        if (children == null || children.size() == 0) {
            _LOG.warning("Error: No item under Select component - " + newValue);
            return null;
        }

        try {
            // Integer.parseInt throws NumberFormatException for null, for words, and for answers
            // that contain spaces, such as "1 3". Those answers go to the alternatives below.
            choice = Integer.parseInt(newValue);
            // Since Facet exists.. we need to select the right child again..
            Vector selectItems = _getSelectItems(children);
            if (selectItems != null && selectItems.size() > 0) {
                kids = new Object[selectItems.size()];
                selectItems.toArray(kids);
                // The range check counts every child, but kids holds only the item children. Any
                // exception raised here or by the index below is caught, and the answer is retried
                // through _tryAlternatives.
                if (choice > children.size() || choice < 1) {
                    _LOG.warning("Error: Item selection out of range - " + newValue);
                    throw new Exception("Error: Item selection out of range - " + newValue);
                }
                UIXSelectItem item = (UIXSelectItem) kids[choice - 1];
                String result[] = new String[1];
                // If the item's value is null, this line throws. The general catch below handles
                // that, so the answer is then matched by label or value.
                result[0] = item.getValue().toString();
                return result;
            } else {
                _LOG.warning("Error: No item under Select component - " + newValue);
                return null;
            }
        } catch (NumberFormatException ne) {
            _LOG.warning("Warning: Non numeric select input -  " + newValue);
            return _tryAlternatives(children, newValue);

        } catch (Exception e) {
            _LOG.warning(e.getMessage());
            return _tryAlternatives(children, newValue);
        }

    }

    /**
     * Tries a single label or value match first, and then a list of numbers. For example, "Red"
     * can match an item labelled "red", while "1 3" falls to _tryMultipleValues. Returns null if
     * neither matches.
     */
    private String[] _tryAlternatives(List children, String newValue) {
        String[] result = null;

        String value = _selectItemByValue(children, newValue);
        if (value != null) {
            result = new String[1];
            result[0] = value;
        } else {
            result = _tryMultipleValues(children, newValue);
        }
        return result;
    }

    /**
     * Compares the answer to each item's label and to its value, ignoring case. The loop does not
     * stop at a match, so the last matching item wins. A label match returns the item's value. A
     * value match returns the answer as typed, so "RED" against the value "red" yields "RED".
     */
    private String _selectItemByValue(List children, String newValue) {
        String result = null;

        Vector selectItems = _getSelectItems(children);
        // Since Facet exists.. we need to select the right child again..
        if (selectItems != null && selectItems.size() > 0) {
            Object[] kids = new Object[selectItems.size()];
            selectItems.toArray(kids);

            for (int i = 0; i < selectItems.size(); i++) {
                UIComponent kid = (UIComponent) kids[i];
                // Objects.toString with a null default lets items with no value take part.
                // equalsIgnoreCase(null) is false, so such items can only match by label.
                String value = Objects.toString(((UIXSelectItem) kid).getValue(), null);
                if (newValue.equalsIgnoreCase(Util.getLabelAttr(kid)))
                    result = value;
                else if (newValue.equalsIgnoreCase(value))
                    result = newValue;
            }
        }
        return result;
    }

    /**
     * Splits the answer on StringTokenizer's default whitespace and reads each token as a 1-based
     * item number. Tokens that are not numbers, or are out of range, are skipped without notice.
     * For example, "1 x 3" yields the values of items 1 and 3 in that order.
     */
    private String[] _tryMultipleValues(List children, String newValue) {
        Vector selectItems = _getSelectItems(children);
        StringTokenizer st = new StringTokenizer(newValue);
        Vector answers = new Vector();

        if (selectItems != null && selectItems.size() > 0) {
            Object[] kids = new Object[selectItems.size()];
            selectItems.toArray(kids);

            while (st.hasMoreTokens()) {
                String token = (String) st.nextElement();
                try {
                    int choice = Integer.parseInt(token);
                    // Tokens that fail here, or that fail when kids is indexed or the value is
                    // read, are dropped by the catch that continues the loop.
                    if (choice > children.size() || choice < 1) {
                        continue;
                    }
                    UIXSelectItem item = (UIXSelectItem) kids[choice - 1];
                    answers.add(item.getValue().toString());
                } catch (Exception ex) {
                    continue;
                }
            }
        }
        // Returns null rather than an empty array, so callers treat "no valid token" the same as
        // no match.
        if (answers.size() > 0) {
            String[] answer = new String[answers.size()];
            answers.copyInto(answer);
            return answer;
        } else
            return null;
    }

    /**
     * Collects the UIXSelectItem children in child order and skips everything else. The result is
     * never null and is empty when there are no item children.
     */
    private Vector _getSelectItems(List children) {
        Iterator it = children.iterator();
        Vector selectItems = new Vector();
        while (it.hasNext()) {
            Object kid = it.next();
            if (kid instanceof UIXSelectItem)
                selectItems.add(kid);
        }
        return selectItems;
    }

    /**
     * Any component that is not a UIXSelectMany is cast to UIXSelectOne, so another component type
     * would cause a ClassCastException here.
     */
    public Object getConvertedValue(FacesContext context, UIComponent component, Object submittedValue) throws ConverterException {

        if (component instanceof UIXSelectMany) {
            return convertSelectManyValue(context, (UIXSelectMany) component, (String[]) submittedValue);
        } else {
            return convertSelectOneValue(context, (UIXSelectOne) component, (String) submittedValue);
        }
    }

    /**
     * Returns null for both the NO_VALUE sentinel and a null submitted value. Otherwise it hands
     * the decoded item value to the superclass conversion.
     */
    public Object convertSelectOneValue(FacesContext context, UIXSelectOne uiSelectOne, String newValue) throws ConverterException {
        Object convertedValue = null;

        // The identity comparison matches only the exact sentinel object that decode stored. A
        // request string with equal text would not match.
        if (newValue == RIConstants.NO_VALUE) {
            return null;
        }

        if (newValue == null) {
            _LOG.fine("No conversion necessary for SelectOne Component  " + uiSelectOne.getId() + " since the new value is null ");
            return null;
        }

        convertedValue = super.getConvertedValue(context, uiSelectOne, newValue);
        _LOG.fine("SelectOne Component  " + uiSelectOne.getId() + " convertedValue " + convertedValue);
        return convertedValue;
    }

    /**
     * Chooses the result shape from the type of the "value" binding. An array type gets converted
     * elements. A List gets the raw strings. Any other type, or a type that cannot be resolved,
     * raises a ConverterException. Without a binding, the strings go through the Object[] path.
     */
    public Object convertSelectManyValue(FacesContext context, UIXSelectMany uiSelectMany, String[] newValues) throws ConverterException {
        ValueBinding valueBinding = uiSelectMany.getValueBinding("value");
        Object result = newValues;
        Class modelType = null;
        boolean throwException = false;

        // if we have a value binding
        if (null != valueBinding) {

            // and if the modelType is something we know how to create and
            // populate...
            if (null != (modelType = valueBinding.getType(context))) {

                if (modelType.isArray()) {
                    result = handleArrayCase(context, uiSelectMany, modelType, newValues);
                } else if (List.class.isAssignableFrom(modelType)) {
                    // List models receive the strings unconverted, so the list holds Strings
                    // whatever element type the model expects.
                    result = handleListCase(context, newValues);
                } else {
                    throwException = true;
                }
            } else {
                throwException = true;
            }
        }
        // else no value binding..convert as an Object array
        else {
            // With Object[] as the target, handleArrayCase uses the component's converter if it
            // has one. Otherwise it returns the strings unchanged.
            result = handleArrayCase(context, uiSelectMany, Object[].class, newValues);
        }

        // The error text lists the submitted strings, each preceded by a space. For example,
        // {"a","b"} becomes " a b".
        if (throwException) {
            // whip up a message that is "missing" the type.
            String values = "";
            if (null != newValues) {
                for (int i = 0; i < newValues.length; i++) {
                    values = values + " " + newValues[i];
                }
            }
            // throwException is set only inside the binding branch, so valueBinding is non-null
            // here.
            Object[] params = new Object[] { values, valueBinding.getExpressionString() };
            throw new ConverterException(com.sun.faces.util.Util.getExceptionMessage("com.sun.faces.TYPECONVERSION_ERROR", params));
        }
        _LOG.fine("SelectMany Component  " + uiSelectMany.getId() + " convertedValues " + result);
        return result;
    }

    /**
     * Builds an array of arrayClass's component type, converting each submitted string with the
     * component's converter, or else a converter found for the element class. String[] targets are
     * returned unchanged, and so are Object[] targets when no converter is found.
     */
    protected Object handleArrayCase(FacesContext context, UIXSelectMany uiSelectMany, Class arrayClass, String[] newValues) throws ConverterException {
        Object result = null;
        Class elementType = null;
        Converter converter = null;
        int i = 0;
        // A null newValues gives length 0, so a typed empty array is returned below instead of
        // null.
        int len = ((null != newValues) ? newValues.length : 0);

        // handle desired from within the supported vocabulary
        elementType = arrayClass.getComponentType();
        // String targets skip all conversion and return newValues itself, which may be null.
        if (elementType.equals(String.class)) {
            // if the model wants strings...then no conversion is necessary
            return newValues;
        }

        // create result array for desired type
        try {
            // Failures while creating the array are wrapped as a ConverterException.
            result = Array.newInstance(elementType, len);
        } catch (Exception e) {
            throw new ConverterException(e);
        }

        if (null == newValues) {
            // no new values from client
            // Note, we cannot do this before because we need
            // to build an array of the right type so that we getting
            // assigned a non-null value will correctly use that
            // array next time.

            return result;
        }

        // get the converter to be used
        if (null == (converter = uiSelectMany.getConverter())) {
            // When no converter is found, the code either hands back the raw strings for Object
            // elements or raises a ConverterException that lists the values. newValues is known to
            // be non-null here.
            if (null == (converter = Util.getConverterForClass(elementType))) {
                // if the model takes Objects...then no conversion is
                // necessary
                if (elementType.equals(Object.class))
                    return newValues;
                // unable to find a converter for this element...this
                // is an error
                String valueStr = "";
                for (i = 0; i < newValues.length; i++) {
                    valueStr = valueStr + " " + newValues[i];
                }
                Object[] params = new Object[] { valueStr, "null Converter" };
                throw new ConverterException(com.sun.faces.util.Util.getExceptionMessage("com.sun.faces.TYPECONVERSION_ERROR", params));
            }
        }

        com.sun.faces.util.Util.doAssert(null != result);

        // Primitive arrays cannot take objects through Array.set, so each converted object is
        // unboxed with the setter for its type. For example, with an Integer converter, int[] and
        // {"3","5"} give {3, 5}. A converter that returns the wrong wrapper type throws
        // ClassCastException, and one that returns null throws NullPointerException.
        if (elementType.isPrimitive()) {
            // Primitive Arrays need special handling.

            for (i = 0; i < len; i++) {
                if (elementType.equals(Boolean.TYPE)) {
                    Array.setBoolean(result, i, ((Boolean) converter.getAsObject(context, uiSelectMany, newValues[i])).booleanValue());
                } else if (elementType.equals(Byte.TYPE)) {
                    Array.setByte(result, i, ((Byte) converter.getAsObject(context, uiSelectMany, newValues[i])).byteValue());
                } else if (elementType.equals(Double.TYPE)) {
                    Array.setDouble(result, i, ((Double) converter.getAsObject(context, uiSelectMany, newValues[i])).doubleValue());
                } else if (elementType.equals(Float.TYPE)) {
                    Array.setFloat(result, i, ((Float) converter.getAsObject(context, uiSelectMany, newValues[i])).floatValue());
                } else if (elementType.equals(Integer.TYPE)) {
                    Array.setInt(result, i, ((Integer) converter.getAsObject(context, uiSelectMany, newValues[i])).intValue());
                } else if (elementType.equals(Character.TYPE)) {
                    Array.setChar(result, i, ((Character) converter.getAsObject(context, uiSelectMany, newValues[i])).charValue());
                } else if (elementType.equals(Short.TYPE)) {
                    Array.setShort(result, i, ((Short) converter.getAsObject(context, uiSelectMany, newValues[i])).shortValue());
                } else if (elementType.equals(Long.TYPE)) {
                    Array.setLong(result, i, ((Long) converter.getAsObject(context, uiSelectMany, newValues[i])).longValue());
                }
            }
        }
        // this is not a Primitive Array
        else {
            // go through every string in newValues
            for (i = 0; i < len; i++) {
                // convert the string into an Object
                Object converted = converter.getAsObject(context, uiSelectMany, newValues[i]);
                _LOG.finer("String value: " + newValues[i] + " converts to : " + converted);
                // and install this object into the array we're building.
                Array.set(result, i, converted);
            }
        }
        return result;
    }

    /**
     * Copies the strings into a new ArrayList in the same order without converting them. newValues
     * must be non-null, or reading its length throws.
     */
    protected Object handleListCase(FacesContext context, String[] newValues) {
        int i = 0;
        int len = newValues.length;
        ArrayList result = new ArrayList(len);

        for (i = 0; i < len; i++) {
            result.add(newValues[i]);
        }
        return result;
    }

    /**
     * Writes the control's opening: a sequence parameter, a begin field mark holding the client
     * id, and a stub that depends on the component type. encodeEnd then appends the numbered
     * option lines after it.
     */
    public void encodeBegin(FacesContext context, UIComponent component) throws IOException {

        if (context == null || component == null) {
            throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));
        }

        // Area for checkToRenderContent.
        if (!component.isRendered()) {
            _LOG.fine("End encoding component " + component.getId() + " since " + "rendered attribute is set to false ");
            return;
        }
        // Check disabled attribute.
        Boolean disabledAttr = (Boolean) component.getAttributes().get(Util.ATTR_DISABLED);
        // Only Boolean.TRUE disables the component. A missing attribute leaves it enabled, and a
        // non-Boolean attribute value fails the cast above.
        boolean componentDisabled = false;
        if (null != disabledAttr) {
            if (disabledAttr.equals(Boolean.TRUE)) {
                componentDisabled = true;
            }
        }
        // A disabled component writes nothing in this method, not even the sequence parameter or
        // the field mark.
        if (componentDisabled) {
            // If this component is disabled, we want to write this component
            // as RENDERED=FALSE, so do nothing.
            _LOG.log(Level.INFO, "End encoding component " + component.getId() + " since " + "rendered attribute is set to false ");
            return;
        }
        // The cast requires the context's writer to be a PlainTextResponseWriter, because buffer
        // and bufferCRIfNoCRAtEnd are used below.
        PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();
        com.sun.faces.util.Util.doAssert(null != writer);

        // Render input control stub.

        Util.appendSequenceParameter(context, component);

        // grab the label
        String label = Util.getLabelAttr(component);
        Boolean simpleFlag = Util.getSimpleAttr(component);

        // A null or false simple flag chooses the full form, which starts on a fresh line and puts
        // the label before the stub. Any true value leaves out both the line break and the label.
        if (simpleFlag == null || simpleFlag == false) {
            // Render any leading text stubs.

            writer.bufferCRIfNoCRAtEnd();

            // Render control Begin field mark.
            writer.buffer(Constants.START_CTL_FLD_MARK_PREFIX + component.getClientId(context) + Constants.START_CTL_FLD_MARK_SUFFIX);

            // Select-many components get their own stub, so the reply can list several choices.
            if (component instanceof UIXSelectMany) {
                writer.buffer(label + Util.OUTPUT_RENDER_SELECTMANY_STUB + Util.OUTPUT_CR);
            } else {
                writer.buffer(label + Util.OUTPUT_RENDER_INPUT_STUB + Util.OUTPUT_CR);
            }

        } else {
            // Render control Begin field mark.
            writer.buffer(Constants.START_CTL_FLD_MARK_PREFIX + component.getClientId(context) + Constants.START_CTL_FLD_MARK_SUFFIX);

            // Render simple attribute output stub.
            if (component instanceof UIXSelectMany) {
                writer.buffer(Util.OUTPUT_RENDER_SELECTMANY_STUB + Util.OUTPUT_CR);
            } else {
                writer.buffer(Util.OUTPUT_RENDER_INPUT_STUB + Util.OUTPUT_CR);
            }

        }
    }

    /**
     * Writes nothing, apart from rejecting null arguments.
     */
    public void encodeChildren(FacesContext context, UIComponent component) throws IOException {
        if ((context == null) || (component == null))
            throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));

        // Children are rendered as options in encodeEnd.
    }

    /**
     * Unlike encodeBegin, this method does not check the disabled attribute, so the option lines
     * are written even when encodeBegin wrote nothing.
     */
    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
        if ((context == null) || (component == null))
            throw new NullPointerException(com.sun.faces.util.Util.getExceptionMessageString("com.sun.faces.NULL_PARAMETERS_ERROR"));

        _LOG.fine("Begin encoding component " + component.getId());

        // Area for checkToRenderContent.
        if (!component.isRendered()) {
            _LOG.fine("End encoding component " + component.getId() + " since " + "rendered attribute is set to false ");
            return;
        }

        _renderOptions(context, component);
        _LOG.fine("End encoding component " + component.getId());

    }

    /**
     * Numbers the UIXSelectItem children from 1 in child order. This is the same order
     * _getSelectItems gives decode, so typing "2" selects the item that was printed as 2.
     */
    private void _renderOptions(FacesContext context, UIComponent component) throws IOException {
        PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();
        Util.doAssert(null != writer);

        List children = component.getChildren();
        Vector selectItems = _getSelectItems(children);
        if (selectItems != null && selectItems.size() > 0) {
            for (int i = 0; i < selectItems.size(); i++) {
                // The index is i + 1 even when _renderOption skips a disabled item. Numbers
                // therefore keep each item's position, and decode, which also counts disabled
                // items, still maps each number to the same item.
                _renderOption(context, component, (UIXSelectItem) selectItems.elementAt(i), i + 1);
            }
        }
    }

    /**
     * Writes one indented line holding the index and the label, for example "1 Red". Disabled
     * items write nothing.
     */
    protected void _renderOption(FacesContext context, UIComponent component, UIXSelectItem curItem, int index) throws IOException {
        PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();
        com.sun.faces.util.Util.doAssert(null != writer);

        // Check for nested UISelectItem objects which are disabled..we
        // can't use the browser components to disable them so we need
        // to not write them out at all.

        Boolean disabledAttr = (Boolean) curItem.getAttributes().get(Util.ATTR_DISABLED);
        // As in encodeBegin, only Boolean.TRUE counts as disabled.
        boolean componentDisabled = false;
        if (null != disabledAttr) {
            if (disabledAttr.equals(Boolean.TRUE)) {
                componentDisabled = true;
            }
        }
        if (componentDisabled) {
            _LOG.log(Level.INFO, "A disabled SelectItem, " + Util.getLabelAttr(curItem) + " found under Select component, " + component.getId());
            // If this SelectItem is disabled, we don't write this
            // SelectItem,
            // so do nothing.

            return;
        }

        // grab the label
        String label = Util.getLabelAttr(curItem);
        // An empty or missing label falls back to the item's value, as text.
        if (null == label || label.length() == 0) {
            // If the item's value is null, the label becomes the text "null".
            label = String.valueOf(curItem.getValue());
        }

        // Render the numbered option line.

        writer.buffer(Util.OUTPUT_INDENT + index + " " + label + Util.OUTPUT_CR);
    }
}
