package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import java.io.IOException;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.component.UIXMessage;
import oracle.adfinternal.view.faces.ask.renderkit.util.Util;

/**
 * Renders at most one message for the component named by the "for" attribute, or nothing.
 */
public class MessageRenderer extends PlainTextRenderer {
    /**
     * Render the beginning of the specified UIComponent nothing to do here. Derived classes may implement this.
     */
    public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
        if ((context == null) || (component == null)) {
            throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
        }
    }

    /**
     * Render the children of the specified UIComponent nothing to do here. Derived classes may implement this.
     */
    public void encodeChildren(FacesContext context, UIComponent component) {
        if ((context == null) || (component == null)) {
            throw new NullPointerException(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
        }
    }

    static private final Logger _LOG = Util.LOG;

    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {

        if ((context == null) || (component == null)) {
            throw new NullPointerException("Null Pointer error!");
        }

        _LOG.fine("Begin encoding component " + component.getId());

        if (!component.isRendered()) {
            _LOG.fine("End encoding component " + component.getId() + " since " + "rendered attribute is set to false ");
            return;
        }

        Iterator messageIter = null;
        FacesMessage curMessage = null;

        PlainTextResponseWriter writer = (PlainTextResponseWriter) context.getResponseWriter();

        // A null "for" target is logged, and nothing is written.
        String clientId = ((UIXMessage) component).getFor();

        if (clientId == null) {
            _LOG.info(Util.getTranslatedString(Constants.NULL_PARAMETERS_ERROR_MESSAGE_ID));
            return;
        }

        messageIter = getMessageIter(context, clientId, component);

        boolean isWarning = false;

        // With no queued message, the "message" attribute is used instead. If that attribute is
        // absent too, nothing is rendered.
        if (!messageIter.hasNext()) {
            String msgStr = (String) component.getAttributes().get(Util.ATTR_MESSAGE);

            if (msgStr == null) {
                // if message isn't specified, don't render the message
                return;
            }

            // if message has been specified via the message
            // attribute, create a new FacesMessage and use it
            // instead of the ones obtained from the context.
            curMessage = new FacesMessage(msgStr);

            // see if we have a message type specified. If not, just
            // use the default behaviour of rendering a non-error
            // message. If type is specified, but not
            // recognized, also render a non-error message
            String msgType = (String) component.getAttributes().get(Util.ATTR_MESSAGE_TYPE);

            if (msgType != null) {
                // Only error and warning types select the error stub. Unknown types, and all
                // messages taken from the context, use the plain stub.
                if (msgType.equals(Util.ATTR_MESSAGE_TYPE_VALUE_ERROR) || msgType.equals(Util.ATTR_MESSAGE_TYPE_VALUE_WARNING)) {
                    isWarning = true;
                }
            }
        } else {
            // Only the first queued message is rendered.
            curMessage = (FacesMessage) messageIter.next();
        }

        String message = curMessage.getSummary();
        // The summary is preferred, and the detail is used only when the summary is null.
        if (message == null) {
            message = curMessage.getDetail();
        }

        if (isWarning) {
            // Errors and warnings use the error message stub.
            writer.buffer(Util.OUTPUT_RENDER_ERROR_MESSAGE_STUB_PREFIX + message + Util.OUTPUT_RENDER_ERROR_MESSAGE_STUB_SUFFIX + Util.OUTPUT_CR);
        } else {
            writer.buffer(Util.OUTPUT_RENDER_MESSAGE_STUB_PREFIX + message + Util.OUTPUT_RENDER_MESSAGE_STUB_SUFFIX + Util.OUTPUT_CR);
        }

        _LOG.fine("End encoding component " + component.getId());
    }
}
