package Agent.progress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

final class RoundedTextPainter implements PaintListener {
	
	private RoundedTextPanel owner;
    
    RoundedTextPainter(RoundedTextPanel p) {
        this.owner = p;
    }
    
    @Override
    public final void paintControl(final PaintEvent e) {
        final GC gc = e.gc;
        gc.setForeground(this.owner.borderColor);
        final Rectangle bounds = this.owner.getBounds();     
        // The border starts 5 px down and is 6 px shorter, so the caption drawn at y 0 sits across
        // its top edge. Subtracting 1 from the width keeps the right-hand line inside the control.
        gc.drawRoundRectangle(0, 5, bounds.width - 1, bounds.height - 6, 10, 10);
        if (this.owner.text.length() > 0) {

            // The bold font is created once, on first paint, and is cached on the panel for later
            // paints.
            if (this.owner.font == null) {
                final FontData[] data = gc.getFont().getFontData();
                for (int i = 0; i < data.length; ++i) {
                    data[i].setStyle(SWT.BOLD);
                }
                this.owner.font = new Font(Display.getCurrent(), data);
            }
            gc.setFont(this.owner.font);
            gc.stringExtent(this.owner.text);
            gc.setForeground(this.owner.textColor);
            gc.drawString(this.owner.text, 10, 0);
        }
    }
}
