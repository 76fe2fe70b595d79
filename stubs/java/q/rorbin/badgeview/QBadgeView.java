/*
 * Stand-in for q.rorbin.badgeview.QBadgeView, written from its caller: a red badge drawn over a target view
 * group (in its overlay), placed by gravity and offset. A number above 0 shows in it; -1 shows a plain dot;
 * 0 or hide() takes it away.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a red badge in the target's overlay and places it again after every layout of the target,
 * which must itself be a ViewGroup because bindTarget casts it. A number above 0 shows in a badge
 * 16dp high and at least 16dp wide, and any other non-zero value shows an 8dp dot. hide ignores
 * its animate flag and removes the badge at once.
 */
public class QBadgeView extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewGroup target;
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;

    private final OnLayoutChangeListener relayout = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            place();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        background.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextSize(10 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public QBadgeView bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(this);
            target.removeOnLayoutChangeListener(relayout);
        }
        target = (ViewGroup) targetView;
        target.getOverlay().add(this);
        target.addOnLayoutChangeListener(relayout);
        place();
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        place();
        return this;
    }

    public QBadgeView setBadgeGravity(int badgeGravity) {
        this.badgeGravity = badgeGravity;
        place();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float unit = isDpValue ? density : 1f;
        this.offsetX = Math.round(offsetX * unit);
        this.offsetY = Math.round(offsetY * unit);
        place();
        return this;
    }

    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private void place() {
        if (target == null) {
            return;
        }
        int height = Math.round((badgeNumber > 0 ? 16 : 8) * density);
        int width = badgeNumber > 0 ? Math.max(height, Math.round(text.measureText(String.valueOf(badgeNumber)) + 8 * density)) : height;
        Rect container = new Rect(0, 0, target.getWidth(), target.getHeight());
        Rect bounds = new Rect();
        Gravity.apply(Gravity.getAbsoluteGravity(badgeGravity, target.getLayoutDirection()), width, height, container, offsetX, offsetY, bounds);
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, background);
        if (badgeNumber > 0) {
            float baseline = radius - (text.descent() + text.ascent()) / 2;
            canvas.drawText(String.valueOf(badgeNumber), getWidth() / 2f, baseline, text);
        }
    }
}
