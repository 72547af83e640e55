/*
 * A five-step zoom selector with the values 10, 30, 50, 70 and 90, drawn as a line with tick marks
 * between "Low" and "High" labels. buildLayout loads the thumb image, places the labels and
 * registers a painter and a mouse listener. snapToPosition and setValue both map their input to
 * one value and a matching thumb x, then redraw; ZoomSliderPainter reads these fields to draw.
 */
package Agent.progress;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class ZoomSlider extends Composite {
    Image thumbImage = null;

    /**
     * Four steps of 28 span the line from 40 to 152.
     */
    int trackLength = 112;
    int stepSize = 28;
    int thumbWidth = 9;
    int thumbHeight = 21;
    /**
     * Replaced by trackStartX in buildLayout, so the thumb starts at the value 10 position.
     */
    int thumbX = 5;
    int trackStartX = 40;

    private Color labelColor = null;
    private CLabel lowLabel = null;
    private CLabel highLabel = null;
    /**
     * Always one of 10, 30, 50, 70 or 90 after any setter here.
     */
    int selectedValue = 10;

    public ZoomSlider(Composite parent) {
        super(parent, SWT.NONE);
        buildLayout();
    }

    private ZoomSlider(Shell parent) {
        super(parent, SWT.NONE);
        buildLayout();
    }

    private void buildLayout() {
        ZoomSlider self = this;

        try {
            InputStream imgStream = self.getClass().getClassLoader()

                    .getResourceAsStream("Res/Slider/slider_bar.png");
            self.thumbImage = new Image(null, imgStream);
            imgStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Display display = Display.getDefault();
        self.labelColor = new Color(display, 0, 73, 0x87);

        // Matches the initial selectedValue of 10.
        self.thumbX = self.trackStartX;

        self.lowLabel = new CLabel(self, SWT.NONE);
        self.lowLabel.setText("Low");
        self.lowLabel.setForeground(self.labelColor);

        self.lowLabel.setBounds(0, 5, 30, 18);

        self.highLabel = new CLabel(self, SWT.NONE);
        self.highLabel.setText("High");
        self.highLabel.setForeground(self.labelColor);

        // The labels flank the line: "Low" covers x 0 to 30 and "High" starts at 162, beyond the
        // line's end at 152.
        self.highLabel.setBounds(162, 5, 35, 22);


        ZoomSliderPainter sliderPainter = new ZoomSliderPainter(self);
        self.addPaintListener(sliderPainter);

        ZoomSliderListener sliderListener = new ZoomSliderListener(self);
        self.addListener(SWT.MouseDown, sliderListener);
        self.addListener(SWT.MouseMove, sliderListener);
        self.addListener(SWT.MouseUp, sliderListener);
    }

    /**
     * Registers a fresh painter and mouse listener on this slider.
     */
    private void attachListeners() {
        addPaintListener(new ZoomSliderPainter(this));
        ZoomSliderListener listener = new ZoomSliderListener(this);
        addListener(SWT.MouseDown, listener);
        addListener(SWT.MouseMove, listener);
        addListener(SWT.MouseUp, listener);
    }

    /**
     * Maps a press to the nearest step using half-step (14 px) boundaries: x below 54 gives 10, 54
     * to 81 gives 30, 82 to 109 gives 50, 110 to 137 gives 70, and 138 to 165 gives 90. A press at
     * 166 or beyond changes nothing.
     */
    void snapToPosition(int cursorX) {

        if (cursorX < trackStartX + stepSize / 2) {

            selectedValue = 10;
            thumbX = trackStartX + 0;

            redraw();
        } else if (cursorX >= trackStartX + stepSize / 2 &&

                cursorX < trackStartX + stepSize + stepSize / 2) {

            selectedValue = 30;
            // The -3 shifts the 9-px thumb back toward the tick, giving thumb x 65; the later
            // steps give 93, 121 and 147.
            thumbX = trackStartX + stepSize - 3;

            redraw();
        } else if (cursorX >= trackStartX + stepSize
                + stepSize / 2 && cursorX < trackStartX + stepSize
                * 2 + stepSize / 2) {

            selectedValue = 50;

            thumbX = trackStartX + stepSize * 2 - 3;

            redraw();
        } else if (cursorX >= trackStartX + stepSize
                * 2 + stepSize / 2 && cursorX < trackStartX + stepSize
                * 3 + stepSize / 2) {

            selectedValue = 70;

            thumbX = trackStartX + stepSize * 3 - 3;

            redraw();
        } else if (cursorX >= trackStartX + stepSize
                * 3 + stepSize / 2 && cursorX < trackStartX + stepSize
                * 4 + stepSize / 2) {

            selectedValue = 90;
            thumbX = trackStartX + stepSize * 4 - 5;

            redraw();
        }
    }

    public final int getValue() {
        return selectedValue;
    }

    /**
     * Values other than 10, 30, 50 and 90 fall through to 70; for example, setValue(40) selects
     * 70.
     */
    public final void setValue(int value) {
        if (value == 10) {
            thumbX = trackStartX + 0;

            selectedValue = 10;
        } else if (value == 30) {
            thumbX = trackStartX + stepSize - 3;

            selectedValue = 30;
        } else if (value == 50) {
            // Snap thumb to third stop
            thumbX = trackStartX + stepSize * 2 - 3;

            selectedValue = 50;
        } else if (value == 90) {
            // Snap thumb to fifth stop
            thumbX = trackStartX + stepSize * 4 - 5;

            selectedValue = 90;
        } else {
            // Default: snap thumb to fourth stop
            thumbX = trackStartX + stepSize * 3 - 3;

            selectedValue = 70;
        }

        redraw();
    }

    /**
     * Sets the same value and thumb x as setValue(10).
     */
    private void selectFirstLevel() {
        selectedValue = 10;
        thumbX = trackStartX + 0;
        redraw();
    }

    private void selectSecondLevel() {
        selectedValue = 30;
        thumbX = trackStartX + stepSize - 3;
        redraw();
    }

    private void selectThirdLevel() {
        selectedValue = 50;
        thumbX = trackStartX + stepSize * 2 - 3;
        redraw();
    }

    private void selectFourthLevel() {
        selectedValue = 70;
        thumbX = trackStartX + stepSize * 3 - 3;
        redraw();
    }

    private void selectFifthLevel() {
        selectedValue = 90;
        thumbX = trackStartX + stepSize * 4 - 5;
        redraw();
    }

    /**
     * Reloads the thumb image from the same resource that buildLayout uses.
     */
    private void loadThumbImage() {
        try {
            InputStream stream = getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/slider_bar.png");
            thumbImage = new Image(null, stream);
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
