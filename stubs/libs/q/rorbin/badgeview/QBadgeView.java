/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no reachable registry serves. Only the
 * members this app calls: the constructor (Context), bindTarget and the Badge setters.
 *
 * The badge is a small round TextView showing the number. bindTarget puts the target into a new
 * FrameLayout that takes the target's place and layout params in its parent, and adds the badge
 * to that FrameLayout at the top-right corner, so it is drawn over the target. A target without a
 * parent cannot get a badge shown.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mOffsetX;
    private int mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mBackground.setColor(Color.parseColor("#FFE84E40"));
        mBackground.setCornerRadius(dp(100));
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setPadding(dp(4), 0, dp(4), 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        setVisibility(GONE);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public Badge bindTarget(View target) {
        ViewGroup oldWrapper = (ViewGroup) getParent();
        if (oldWrapper != null) {
            oldWrapper.removeView(this);
        }
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout wrapper = new FrameLayout(getContext());
            parent.addView(wrapper, index, targetParams);
            int width = targetParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = targetParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            wrapper.addView(target, new FrameLayout.LayoutParams(width, height));
            wrapper.addView(this, newBadgeParams());
        }
        return this;
    }

    private FrameLayout.LayoutParams newBadgeParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = mOffsetY;
        params.rightMargin = mOffsetX;
        params.setMarginEnd(mOffsetX);
        return params;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        if (badgeNumber <= 0) {
            setText("");
            setVisibility(GONE);
        } else {
            setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
            setVisibility(VISIBLE);
        }
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : Math.round(offsetX);
        mOffsetY = isDpValue ? dp(offsetY) : Math.round(offsetY);
        if (getParent() instanceof FrameLayout) {
            setLayoutParams(newBadgeParams());
        }
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        setElevation(showShadow ? dp(2) : 0);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }
}
