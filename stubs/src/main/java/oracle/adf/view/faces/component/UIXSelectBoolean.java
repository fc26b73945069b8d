// Stand-in for the UI framework's checkbox component: an editable value that decodes, converts
// through its renderer, validates and updates its value binding as a JSF input does.
package oracle.adf.view.faces.component;

import com.sun.faces.util.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class UIXSelectBoolean extends UIXComponent implements EditableValueHolder
{
  public String getFamily()
  {
    return "oracle.adf.SelectBoolean";
  }

  public Object getValue()
  {
    return getValue(this, "value", _value);
  }

  public void setValue(Object value)
  {
    _value = value;
    _localValueSet = true;
  }

  public Object getLocalValue()
  {
    return _value;
  }

  public Converter getConverter()
  {
    return _converter;
  }

  public void setConverter(Converter converter)
  {
    _converter = converter;
  }

  public boolean isSimple()
  {
    return Boolean.TRUE.equals(getValue(this, "simple", _simple));
  }

  public void setSimple(boolean simple)
  {
    _simple = Boolean.valueOf(simple);
  }

  public Object getSubmittedValue()
  {
    return _submittedValue;
  }

  public void setSubmittedValue(Object submittedValue)
  {
    _submittedValue = submittedValue;
  }

  public boolean isLocalValueSet()
  {
    return _localValueSet;
  }

  public void setLocalValueSet(boolean localValueSet)
  {
    _localValueSet = localValueSet;
  }

  public boolean isValid()
  {
    return _valid;
  }

  public void setValid(boolean valid)
  {
    _valid = valid;
  }

  public boolean isRequired()
  {
    return _required;
  }

  public void setRequired(boolean required)
  {
    _required = required;
  }

  public boolean isImmediate()
  {
    return _immediate;
  }

  public void setImmediate(boolean immediate)
  {
    _immediate = immediate;
  }

  public MethodBinding getValidator()
  {
    return _validator;
  }

  public void setValidator(MethodBinding validator)
  {
    _validator = validator;
  }

  public MethodBinding getValueChangeListener()
  {
    return _valueChangeListener;
  }

  public void setValueChangeListener(MethodBinding valueChangeListener)
  {
    _valueChangeListener = valueChangeListener;
  }

  public void addValidator(Validator validator)
  {
    _validators.add(validator);
  }

  public Validator[] getValidators()
  {
    return (Validator[]) _validators.toArray(new Validator[_validators.size()]);
  }

  public void removeValidator(Validator validator)
  {
    _validators.remove(validator);
  }

  public void addValueChangeListener(ValueChangeListener listener)
  {
    addFacesListener(listener);
  }

  public ValueChangeListener[] getValueChangeListeners()
  {
    return (ValueChangeListener[]) getFacesListeners(ValueChangeListener.class);
  }

  public void removeValueChangeListener(ValueChangeListener listener)
  {
    removeFacesListener(listener);
  }

  public void processDecodes(FacesContext context)
  {
    if (!isRendered())
      return;
    super.processDecodes(context);
    if (_immediate)
      _validate(context);
  }

  public void processValidators(FacesContext context)
  {
    if (!isRendered())
      return;
    super.processValidators(context);
    if (!_immediate)
      _validate(context);
  }

  public void processUpdates(FacesContext context)
  {
    if (!isRendered())
      return;
    super.processUpdates(context);
    ValueBinding vb = getValueBinding("value");
    if (_valid && _localValueSet && vb != null)
    {
      // An exception thrown by the binding propagates from here, whereas a JSF UIInput catches it,
      // adds an error message and marks itself invalid.
      vb.setValue(context, _value);
      _value = null;
      _localValueSet = false;
    }
  }

  public void broadcast(FacesEvent event) throws AbortProcessingException
  {
    super.broadcast(event);
    if ((event instanceof ValueChangeEvent) && (_valueChangeListener != null))
      _valueChangeListener.invoke(getFacesContext(), new Object[] { event });
  }

  // Converts the submitted value through the renderer, checks it and makes it the local value.
  private void _validate(FacesContext context)
  {
    if (_submittedValue == null)
      return;
    try
    {
      Object newValue = getRenderer(context).getConvertedValue(context, this, _submittedValue);
      if (_required && newValue == null)
        throw new ValidatorException(MessageFactory.getMessage(context, UIInput.REQUIRED_MESSAGE_ID, null));
      // The first failing validator ends the check and only its message is added, whereas a JSF
      // UIInput runs every validator and adds the message of each failure.
      for (int i = 0; i < _validators.size(); i++)
        ((Validator) _validators.get(i)).validate(context, this, newValue);
      if (_validator != null)
        _validator.invoke(context, new Object[] { context, this, newValue });
      Object previous = getValue();
      setValue(newValue);
      _submittedValue = null;
      if ((previous == null) ? (newValue != null) : !previous.equals(newValue))
        queueEvent(new ValueChangeEvent(this, previous, newValue));
    }
    catch (ConverterException e)
    {
      _invalidate(context, e.getFacesMessage());
    }
    catch (ValidatorException e)
    {
      _invalidate(context, e.getFacesMessage());
    }
  }

  private void _invalidate(FacesContext context, FacesMessage message)
  {
    _valid = false;
    if (message != null)
      context.addMessage(getClientId(context), message);
    context.renderResponse();
  }

  public Object saveState(FacesContext context)
  {
    return new Object[] { super.saveState(context), _value, Boolean.valueOf(_localValueSet),
                          Boolean.valueOf(_required), Boolean.valueOf(_immediate),
                          saveAttachedState(context, _converter), saveAttachedState(context, _validator),
                          saveAttachedState(context, _valueChangeListener),
                          saveAttachedState(context, _validators), _simple };
  }

  public void restoreState(FacesContext context, Object state)
  {
    Object[] values = (Object[]) state;
    super.restoreState(context, values[0]);
    _value = values[1];
    _localValueSet = ((Boolean) values[2]).booleanValue();
    _required = ((Boolean) values[3]).booleanValue();
    _immediate = ((Boolean) values[4]).booleanValue();
    _converter = (Converter) restoreAttachedState(context, values[5]);
    _validator = (MethodBinding) restoreAttachedState(context, values[6]);
    _valueChangeListener = (MethodBinding) restoreAttachedState(context, values[7]);
    _validators = (List) restoreAttachedState(context, values[8]);
    _simple = (Boolean) values[9];
  }

  private Object _value;
  private Object _submittedValue;
  private Boolean _simple;
  private boolean _localValueSet;
  private boolean _valid = true;
  private boolean _required;
  private boolean _immediate;
  private Converter _converter;
  private MethodBinding _validator;
  private MethodBinding _valueChangeListener;
  private List _validators = new ArrayList();
}
