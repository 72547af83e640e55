/*
 * Runs the badge button's hover, press and release cycle. Moving over the label bounds sets
 * pressState to 1 and shows the hover image, and moving off resets both. A press while hovering
 * shows the pressed image, and the later release decides the outcome. A release inside the bounds
 * fetches user details as JSON, shows them in a UserInfoDialog when they arrive, and puts the
 * display name on the badge.
 */
package Agent.progress;

import Agent.Comm.CommConstants;
import Agent.modal.UserInfoDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

final class UserBadgeListener implements Listener {
    private UserBadge badge;

    UserBadgeListener(UserBadge badge) {
        this.badge = badge;
    }

    public final void handleEvent(Event event) {
        Rectangle targetArea;

        switch (event.type) {
            case SWT.MouseDown:
                // Only a press while hovering counts, so a press that starts outside the button
                // never reaches the release branch below.
                if (badge.pressState == 1) {
                    badge.currentImage = badge.pressedImage;
                    targetArea = badge.infoLabel.getBounds();
                    // Repaints just the button rectangle, without erasing the background.
                    badge.redraw(targetArea.x, targetArea.y, targetArea.width, targetArea.height, false);
                    return;
                }
                return;
            case SWT.MouseUp:
                // currentImage doubles as the "pressed" flag; a release without a prior press on
                // the button is ignored.
                if (badge.currentImage == badge.pressedImage) {
                    if (badge.infoLabel.getBounds().contains(event.x, event.y)) {
                        // Slots 0 to 6 receive, in order, agentId, userId, familyName, givenName,
                        // displayName, email and tel; slot 7 is never set here.
                        String[] infoArray = new String[8];
                        String jsonString = Agent.service.ViewerSession.getInstance().getDispatcher().fetchUserInfo();
                        System.out.println(jsonString);
                        if (jsonString != null) {
                            JSONParser parser = new JSONParser();
                            try {
                                JSONObject jsonObj = (JSONObject) parser.parse(jsonString);

                                // String.valueOf lets a numeric or text retcode be compared as
                                // text with SUCCESS_CODE.
                                String status = String.valueOf(jsonObj.get("retcode"));

                                if (status.equals(CommConstants.SUCCESS_CODE)) {
                                    // A key missing from a successful reply yields the text
                                    // "null", not a null entry.
                                    infoArray[0] = String.valueOf(jsonObj.get("agentId"));

                                    infoArray[1] = String.valueOf(jsonObj.get("userId"));

                                    infoArray[2] = String.valueOf(jsonObj.get("familyName"));

                                    infoArray[3] = String.valueOf(jsonObj.get("givenName"));

                                    infoArray[4] = String.valueOf(jsonObj.get("displayName"));

                                    infoArray[5] = String.valueOf(jsonObj.get("email"));

                                    infoArray[6] = String.valueOf(jsonObj.get("tel"));
                                }
                            } catch (ParseException parseEx) {
                                parseEx.printStackTrace();
                            }
                        }
                        // a refused or unreadable answer leaves the fields null, which the dialog cannot show
                        if (infoArray[0] != null)
                            new UserInfoDialog(badge.shell).showDialog(infoArray);
                        // After a release on the button, the badge label is set to the session's
                        // display name whether or not a dialog opened.
                        badge.setText(UserBadge.getDisplayName());
                        badge.currentImage = badge.hoverImage;
                    } else {
                        badge.currentImage = badge.normalImage;
                        // Releasing off the button cancels the press and returns it to idle.
                        badge.pressState = 0;
                        System.out.println("outside contains");

                    }
                    // Repaints the whole badge, because the text may have changed as well as the
                    // button image.
                    badge.self.redraw();
                }
                return;

            case SWT.MouseMove:
                targetArea = badge.infoLabel.getBounds();

                if (targetArea.contains(event.x, event.y)) {
                    // Acts only on the transition into the button, so moving within it causes no
                    // repeated repaints.
                    if (badge.pressState != 1) {
                        badge.pressState = 1;
                        badge.currentImage = badge.hoverImage;
                        targetArea = badge.infoLabel.getBounds();
                        badge.redraw(targetArea.x, targetArea.y, targetArea.width, targetArea.height, false);
                        return;
                    }
                } else if (badge.pressState != 0) {
                    badge.pressState = 0;
                    badge.currentImage = badge.normalImage;
                    targetArea = badge.infoLabel.getBounds();
                    badge.redraw(targetArea.x, targetArea.y, targetArea.width, targetArea.height, false);
                    return;
                }
                return;

            default:
                return;
        }
    }
}
