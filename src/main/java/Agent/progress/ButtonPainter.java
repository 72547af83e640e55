/*
 * Paints a custom button from fields on the owning StateButton: a one-pixel border, a gradient
 * fill inside it, then either centred text or a centred image, and a focus rectangle when focused.
 * The centred position is computed on first paint and written back to the owner, and it stays
 * until the owner clears textPositioned or imagePositioned. The owner's state selects the look: 0
 * uses textColor, 1 uses highlightColor, and 2 uses highlightColor shifted one pixel down and
 * right.
 */
package Agent.progress;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

final class ButtonPainter implements PaintListener {
    
	private StateButton owner;
    
    ButtonPainter(StateButton p) {
        this.owner = p;
    }
    
    public final void paintControl(PaintEvent e) {
        GC gc = e.gc;
        Rectangle bounds = this.owner.control.getBounds();
        gc.setForeground(this.owner.borderColor);
        // Width and height minus one keep the outline on the last visible column and row.
        gc.drawRectangle(0, 0, bounds.width - 1, bounds.height - 1);
        gc.setBackground(this.owner.fillColor);
        gc.setForeground(this.owner.gradientColor);
        // Inset by one pixel so the border survives; true makes the gradient vertical, running
        // from gradientColor to fillColor.
        gc.fillGradientRectangle(1, 1, bounds.width - 2, bounds.height - 2, true);
        if (this.owner.text != null) {
            if (!this.owner.textPositioned) {
                Point size = gc.stringExtent(this.owner.text);
                // For example, width 80 and text 40 wide give x = 20; the extra 1 on y nudges the
                // text one pixel lower.
                this.owner.textX = (bounds.width - size.x) / 2;
                this.owner.textY = (bounds.height - size.y) / 2 + 1;
                this.owner.textPositioned = true;
            }
            // State values other than 0, 1 and 2 draw no text.
            if (this.owner.state == 0) {
                gc.setForeground(this.owner.textColor);
                gc.drawString(this.owner.text, this.owner.textX, this.owner.textY, true);
            }
            else if (this.owner.state == 1) {
                gc.setForeground(this.owner.highlightColor);
                gc.drawString(this.owner.text, this.owner.textX, this.owner.textY, true);
            }
            else if (this.owner.state == 2) {
                gc.setForeground(this.owner.highlightColor);
                gc.drawString(this.owner.text, this.owner.textX + 1, this.owner.textY + 1, true);
            }
        }
        else if (this.owner.image != null) {
            if (!this.owner.imagePositioned) {
            	this.owner.imagePositioned = true;
                final int imageWidth = this.owner.image.getImageData().width;
                final int imageHeight = this.owner.image.getImageData().height;
                this.owner.imageX = (bounds.width - imageWidth) / 2;
                this.owner.imageY = (bounds.height - imageHeight) / 2 + 1;
                this.owner.imagePositioned = true;
            }
            if (this.owner.state == 2) {
                gc.setForeground(this.owner.highlightColor);
                gc.drawImage(this.owner.image, this.owner.imageX + 1, this.owner.imageY + 1);
            }
            else {
                gc.drawImage(this.owner.image, this.owner.imageX, this.owner.imageY);
            }
        }
        // Drawn last so it sits over the text or image.
        if (this.owner.focused) {
            gc.setForeground(this.owner.textColor);
            gc.drawFocus(2, 2, bounds.width - 4, bounds.height - 4);
        }
    }
}
