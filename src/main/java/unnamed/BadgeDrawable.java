/*
 * Draws a count badge, a translucent filled circle with bold white centred text, near the
 * top-right corner of its bounds. setCount stores the text and the visibility flag, then
 * invalidates so that draw shows the latest count. Alpha and colour filters are ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {

    private Paint textPaint;
    private Paint circlePaint;
    private Rect textBounds = new Rect();

    // Initialize to the empty string so we won't have to do nulls checks
    private String text = "";

    private boolean visible = false;

    public BadgeDrawable(Context context) {
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#50FF0000"));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(20);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    public void setCount(int count) {
        this.text = Integer.toString(count);
        // Zero still shows a "0" badge; only a negative count hides it.
        this.visible = (count >= 0);
        // Make sure onDraw runs again
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {

        if (visible) {
            Rect bounds = getBounds();
            float width = bounds.right - bounds.left;
            float height = bounds.bottom - bounds.top;

            // Position the badge in the top-right quadrant of the icon.
            float radius = ((Math.min(width, height) / 2) - 1)/2;
            float centerX = width - radius - 1;
            float centerY = radius + 1;

            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, radius, circlePaint);

            // Draw badge count text inside the circle.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float textHeight = textBounds.bottom - textBounds.top;
            // drawText places text on a baseline, so adding half the measured glyph height to the
            // centre puts the text roughly in the vertical middle of the circle.
            float textY = centerY + (textHeight / 2);
            canvas.drawText(text, centerX, textY, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Ignore
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Ignore
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
