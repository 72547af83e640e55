package Agent.progress;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

/**
 * Composite painted by RoundedTextPainter, which reads these package-private fields directly. text
 * must not be null because the painter calls length() on it.
 */
public final class RoundedTextPanel extends Composite
{

    String text = "";
    Color textColor = null;
    Color borderColor = null;
    Font font = null;

    public RoundedTextPanel(Composite parent, int style, String text, Color textColor, Color borderColor) {
        super(parent, style);
        this.text = text;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.addPaintListener(new RoundedTextPainter(this));
    }

    private void attachPainter() {
        this.addPaintListener(new RoundedTextPainter(this));
    }
}
