/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no reachable registry serves. The chainable
 * setters this app calls on a badge bound to a view.
 */
package q.rorbin.badgeview;

public interface Badge {

    /** Shows the number (more than 99 shows "99+"); 0 or less hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Distance of the badge from the target's top-right corner, in dp or pixels. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setShowShadow(boolean showShadow);

    /** Text size in sp or pixels. */
    Badge setBadgeTextSize(float size, boolean isSpValue);
}
