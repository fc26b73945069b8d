// Stand-in for the UI framework's command component: an ActionSource whose ActionEvent runs its
// action listener binding and then the application's default action listener (action, navigation).
package oracle.adf.view.faces.component;

import javax.faces.component.ActionSource;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

public class UIXCommand extends UIXComponent implements ActionSource
{
  public String getFamily()
  {
    return "oracle.adf.Command";
  }

  public MethodBinding getAction()
  {
    return _action;
  }

  public void setAction(MethodBinding action)
  {
    _action = action;
  }

  public MethodBinding getActionListener()
  {
    return _actionListener;
  }

  public void setActionListener(MethodBinding actionListener)
  {
    _actionListener = actionListener;
  }

  public boolean isImmediate()
  {
    return _immediate;
  }

  public void setImmediate(boolean immediate)
  {
    _immediate = immediate;
  }

  public void addActionListener(ActionListener listener)
  {
    addFacesListener(listener);
  }

  public ActionListener[] getActionListeners()
  {
    return (ActionListener[]) getFacesListeners(ActionListener.class);
  }

  public void removeActionListener(ActionListener listener)
  {
    removeFacesListener(listener);
  }

  public void queueEvent(FacesEvent event)
  {
    if (event instanceof ActionEvent)
      event.setPhaseId(_immediate ? PhaseId.APPLY_REQUEST_VALUES : PhaseId.INVOKE_APPLICATION);
    super.queueEvent(event);
  }

  public void broadcast(FacesEvent event) throws AbortProcessingException
  {
    super.broadcast(event);
    if (event instanceof ActionEvent)
    {
      FacesContext context = getFacesContext();
      if (_actionListener != null)
        _actionListener.invoke(context, new Object[] { event });
      ActionListener defaultListener = context.getApplication().getActionListener();
      if (defaultListener != null)
        defaultListener.processAction((ActionEvent) event);
    }
  }

  public Object saveState(FacesContext context)
  {
    return new Object[] { super.saveState(context), saveAttachedState(context, _action),
                          saveAttachedState(context, _actionListener), Boolean.valueOf(_immediate) };
  }

  public void restoreState(FacesContext context, Object state)
  {
    Object[] values = (Object[]) state;
    super.restoreState(context, values[0]);
    _action = (MethodBinding) restoreAttachedState(context, values[1]);
    _actionListener = (MethodBinding) restoreAttachedState(context, values[2]);
    _immediate = ((Boolean) values[3]).booleanValue();
  }

  private MethodBinding _action;
  private MethodBinding _actionListener;
  private boolean _immediate;
}
