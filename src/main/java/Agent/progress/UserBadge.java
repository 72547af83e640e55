/*
 * A composite bar that shows the user's name and a small image button that opens a user-info
 * dialog. UserBadge only holds the caller's images and some state; UserBadgePainter draws every
 * layer, and UserBadgeListener changes currentImage, pressState and text in response to the mouse.
 * A hidden CLabel supplies the button's bounds, used both for hit testing and for where the button
 * image is drawn.
 */
package Agent.progress;

import Agent.Comm.SessionData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public final class UserBadge extends Composite {
    /**
     * pressState 0 means the pointer is away from the button; the listener sets it to 1 while the
     * pointer is over the button.
     */
    private static final int IDLE = 0;
    private int leftPadding;
    private int topPadding;
    private int gap;

    // Images provided by the caller
    Image barLeft;
    Image logoImage;
    Image barRight;
    Image barEdge;
    Image textIcon;
    Image normalImage;
    Image hoverImage;
    Image pressedImage;
    Image currentImage = null;

    CLabel infoLabel;
    int pressState = IDLE;
    /**
     * Refers back to this badge; the listener repaints the whole bar through it.
     */
    UserBadge self = null;
    Shell shell = null;
    String text = null;

    /**
     * Joins the session's login URL and encurId, passed as the encurid query parameter.
     */
    private static String buildLoginUrl() {
        SessionData info = Agent.service.ViewerSession.getInstance().getCommChannel();
        return info.loginUrl + "?encurid=" + info.encurId;
    }

    public UserBadge(final Shell shell, Composite parentBar, Image barLeft,
                     Image logoImage, Image barRight, Image barEdge,
                     Image textIcon, Image normalImage, Image hoverImage,
                     Image pressedImage) {
        super(parentBar, SWT.NONE);

        // Store references to images provided by caller
        this.shell = shell;
        this.barLeft = barLeft;
        this.logoImage = logoImage;
        this.barRight = barRight;
        this.barEdge = barEdge;
        this.textIcon = textIcon;
        this.normalImage = normalImage;
        this.hoverImage = hoverImage;
        this.pressedImage = pressedImage;
        this.currentImage = normalImage;

        // Children whose background is left at its default take this badge's background.
        setBackgroundMode(SWT.INHERIT_DEFAULT);

        initChildren();
    }

    private void initChildren() {
        self = this;

        infoLabel = new CLabel(self, SWT.NONE);
        // Never shown; its rectangle at (308, 3), 19 by 19, serves only as the button's hit area
        // and drawing position.
        infoLabel.setBounds(308, 3, 19, 19);
        infoLabel.setVisible(false);

        // Attach painter that draws all layers
        UserBadgePainter painter = new UserBadgePainter(self);
        self.addPaintListener(painter);

        // Mouse interaction handling
        UserBadgeListener mouseListener = new UserBadgeListener(self);
        self.addListener(SWT.MouseMove, mouseListener);
        self.addListener(SWT.MouseDown, mouseListener);
        self.addListener(SWT.MouseUp, mouseListener);
    }

    /**
     * Only stores the text; it appears at the next paint of the badge.
     */
    public final void setText(String text) {
        this.text = text;
    }

    private String getText() {
        return this.text;
    }

    /**
     * Builds the label text from the session; for example, userName "nick" and loginId "n01" give
     * "nick(n01)".
     */
    public static String getDisplayName() {
        String nickname = Agent.service.ViewerSession.getInstance().getCommChannel().userName;
        String login = Agent.service.ViewerSession.getInstance().getCommChannel().loginId;
        return nickname + "(" + login + ")";
    }
}
