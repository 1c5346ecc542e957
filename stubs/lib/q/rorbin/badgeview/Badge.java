// Stand-in for BadgeView (q.rorbin.badgeview): the badge interface the app calls.
package q.rorbin.badgeview;

public interface Badge {
    /* 0 hides the badge */
    Badge setBadgeNumber(int badgeNumber);

    /* distance of the badge from the target's top-right corner, in dp when isDpValue */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
