package oracle.adfinternal.view.faces.ask.renderkit.rt.plain;

import com.sun.faces.renderkit.html_basic.HtmlBasicRenderer;

/**
 * Base of the plain text renderers. The reference implementation's basic renderer supplies the
 * shared helpers: child and facet iteration, message lookup and value formatting.
 */
public abstract class PlainTextRenderer extends HtmlBasicRenderer
{
}
