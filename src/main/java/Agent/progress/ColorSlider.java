/*
 * A custom SWT composite that lets the user pick one of four color-depth levels by clicking on a
 * drawn track or dragging its thumb. Its package-visible fields are shared state:
 * ColorSliderListener reads the thumb position and calls snapToStop or pickStopNear, and
 * ColorSliderPainter reads the current image, the thumb and the label position to draw. Each level
 * change sets selectedLevel, currentImage, thumbX and needsRepaint together, then calls redraw.
 * The constructors assign the level images before init, because init registers the painter that
 * draws them.
 */
package Agent.progress;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public final class ColorSlider extends Composite {

    // Image resources for each color depth level
    Image color4Image;
    Image color256Image;
    Image colorHighImage;
    Image colorTrueImage;
    Image sliderBarImage;
    /**
     * The track image for selectedLevel, drawn on every paint, so each level change updates it
     * together with selectedLevel.
     */
    Image currentImage = null;

    // Track bar dimensions
    int trackWidth;
    int trackHeight;

    /**
     * Indexed by selectedLevel; the painter draws the entry for the current level below the track.
     */
    String[] levelLabels = {"4 Color", "256 Color", "High Color", "True Color"
    };

    // Whether the label position must be recomputed on the next paint
    boolean needsRepaint = true;

    // Layout coordinates
    int trackX;
    int trackY;
    int labelX;
    int labelY;
    int thumbX;
    int thumbY;

    // Thumb dimensions
    int thumbWidth;
    int thumbHeight;

    // Currently selected stop (0-3)
    int selectedLevel = 0;

    // Text color for level labels
    Color labelColor = null;

    // X-coordinate of each snap stop
    int[] stopPositions = new int[4];

    // Whether user is dragging the thumb
    boolean dragging = false;

    private Image color4Source;
    private Image color16Image;
    private Image color256Source;
    private Image colorHighSource;
    private Image colorTrueSource;
    private Image sliderBarSource;
    /**
     * The default display, used to create every image and the label color in this class.
     */
    private Display display = Display.getDefault();
    private int spacing;

    public ColorSlider(Composite parent) {
        super(parent, SWT.NONE);

        // loadImages fills the *Source fields that the assignments below copy, so it must run
        // first.
        loadImages();

        labelColor = new Color(display, 0, 73, 0x87);

        color4Image = color4Source;
        color256Image = color256Source;
        colorHighImage = colorHighSource;
        colorTrueImage = colorTrueSource;
        sliderBarImage = sliderBarSource;
        // Starts on level 0's image, matching the selectedLevel of 0 that init sets.
        currentImage = color4Image;

        init();
    }

    public ColorSlider(Composite parent, int style) {
        super(parent, style);

        loadImages();

        labelColor = new Color(display, 0, 73, 0x87);

        color4Image = color4Source;
        color256Image = color256Source;
        colorHighImage = colorHighSource;
        colorTrueImage = colorTrueSource;
        sliderBarImage = sliderBarSource;
        currentImage = color4Image;

        init();
    }

    /**
     * Reads the PNG resources from the class path in order; if one is missing or unreadable, the
     * exception is printed and that image and all later ones stay null.
     */
    private void loadImages() {
        try {
            InputStream stream4 = getClass().getClassLoader()

                    .getResourceAsStream("Res/Slider/4color.png");
            color4Source = new Image(display, stream4);
            stream4.close();

            // Load 16-color texture
            InputStream stream16 = getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/16color.png");
            new Image(display, stream16);
            stream16.close();

            // Load 256-color texture
            InputStream stream256 = getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/256color.png");
            color256Source = new Image(display, stream256);
            stream256.close();

            // Load high color texture
            InputStream streamHigh = getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/highcolor.png");
            colorHighSource = new Image(display, streamHigh);
            streamHigh.close();

            // Load true color texture
            InputStream streamTrue = getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/truecolor.png");
            colorTrueSource = new Image(display, streamTrue);
            streamTrue.close();

            // Load slider thumb image
            InputStream streamSlider = getClass().getClassLoader()
                    .getResourceAsStream("Res/Slider/slider_bar.png");
            sliderBarSource = new Image(display, streamSlider);
            streamSlider.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fixes the layout in pixels, computes the stops and then registers the mouse and paint
     * handlers.
     */
    private void init() {
        trackWidth = 187;
        trackHeight = 15;

        labelX = 0;
        labelY = 0;

        trackX = 7;
        trackY = 5;
        thumbX = 7;
        thumbY = 2;
        thumbWidth = 9;
        // Thumb height
        thumbHeight = 21;

        // Default to first level
        selectedLevel = 0;

        // Calculate stop positions along the track
        for (int i = 0; i < 4; i++) {
            // Integer division spaces the stops a third of the track apart: 187 / 3 = 62, so the
            // stops are at 7, 69, 131 and 193.
            stopPositions[i] = i * (trackWidth / 3) + trackX;
        }

        // Registered only after stopPositions is filled, because both handlers read it.
        ColorSliderListener sliderListener = new ColorSliderListener(this);
        addListener(SWT.MouseDown, sliderListener);
        addListener(SWT.MouseMove, sliderListener);
        addListener(SWT.MouseUp, sliderListener);

        ColorSliderPainter sliderPainter = new ColorSliderPainter(this);
        addPaintListener(sliderPainter);
    }

    /**
     * Handles a click away from the thumb. A click on a stop selects that stop; a click between
     * two stops chooses one of them from the current level.
     */
    void snapToStop(int x) {
        int targetStop = -1;

        // Check each stop position
        for (int i = 0; i < 4; i++) {
            // Distance is measured from the stop's center (stop + 4), and it must be under 4. For
            // example, stop 1 accepts x values from 70 to 76.
            int distance = Math.abs(x - (stopPositions[i] + thumbWidth / 2));
            if (distance < thumbWidth / 2) {
                targetStop = i;
                break;
            }
        }

        // When x is on no stop, the segment holding x and the current level decide the target. At
        // level 0, a click at x = 100 lies in [69, 131) and moves to stop 2. At level 2, the same
        // click moves to stop 1. An x below 7, or from 193 on, leaves the level as it is.
        if (targetStop == -1) {
            if (x >= stopPositions[0] && x < stopPositions[1]) {
                // Switch between first and second stop
                if (selectedLevel <= 0) {
                    targetStop = 1;
                } else {
                    targetStop = 0;
                }
            } else if (x >= stopPositions[1] && x < stopPositions[2]) {
                // Switch between second and third stop
                if (selectedLevel >= 2) {
                    targetStop = 1;
                } else {
                    targetStop = 2;
                }
            } else if (x >= stopPositions[2] && x < stopPositions[3]) {
                // Switch between third and fourth stop
                if (selectedLevel < 3) {
                    targetStop = 3;
                } else {
                    targetStop = 2;
                }
            }
        }

        // Snap to the selected stop if it changed
        if (targetStop != -1 && targetStop != selectedLevel) {
            // Only a real change updates state and redraws, so a click that resolves to the
            // current stop does nothing.
            selectedLevel = targetStop;
            thumbX = stopPositions[selectedLevel];

            switch (selectedLevel) {
                case 0:
                    currentImage = color4Image;
                    break;
                case 1:
                    currentImage = color256Image;
                    break;
                case 2:
                    currentImage = colorHighImage;
                    break;
                case 3:
                    currentImage = colorTrueImage;
                    // The last thumb sits 7 px left of its stop, at 186, so the 9-px thumb ends at
                    // 195, close to the track's end at 194 (7 + 187).
                    thumbX -= 7;
                    break;
            }

            // Makes the painter measure the new label and recompute its position.
            needsRepaint = true;
            redraw();
        }
    }

    public final int getLevel() {
        return selectedLevel;
    }

    /**
     * Accepts 0 to 3; any other value returns before any state changes. Unlike the snap methods,
     * it redraws even when the level is unchanged.
     */
    public final void setLevel(int level) {
        switch (level) {
            case 0:
                currentImage = color4Image;
                break;
            case 1:
                currentImage = color256Image;
                break;
            case 2:
                currentImage = colorHighImage;
                break;
            case 3:
                currentImage = colorTrueImage;
                break;
            default:
                return;
        }

        selectedLevel = level;
        thumbX = stopPositions[selectedLevel];

        if (selectedLevel == 3) {
            thumbX -= 7;
        }

        needsRepaint = true;
        redraw();
    }

    /**
     * Used while dragging. Each stop accepts x within 27 px (thumbWidth * 3) of its center, and
     * the first match wins. Because stops are 62 apart, the windows leave gaps: stop 0 takes -15
     * to 37 and stop 1 takes 47 to 99, so x = 40 keeps the current level and x = 90 selects stop
     * 1.
     */
    void pickStopNear(int x) {
        int targetStop = -1;

        // Find closest stop within 3x tolerance
        for (int i = 0; i < 4; i++) {
            int distance = Math.abs(x - (stopPositions[i] + thumbWidth / 2));
            if (distance < thumbWidth * 3) {
                targetStop = i;
                break;
            }
        }

        // Apply the change if a valid different stop was found
        if (targetStop != -1 && targetStop != selectedLevel) {
            selectedLevel = targetStop;
            thumbX = stopPositions[selectedLevel];

            switch (selectedLevel) {
                case 0:
                    currentImage = color4Image;
                    break;
                case 1:
                    currentImage = color256Image;
                    break;
                case 2:
                    currentImage = colorHighImage;
                    break;
                case 3:
                    currentImage = colorTrueImage;
                    thumbX -= 7;
                    break;
            }

            needsRepaint = true;
            redraw();
        }
    }
}
