// Stand-in for AVLoadingIndicatorView's BallClipRotatePulseIndicator (com.wang.avi.indicators; the
// library is not served by the registry), found by class name through AVLoaderCreator: a pulsing
// ball inside two rotating arcs.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Rect;

import com.wang.avi.Indicator;

public class BallClipRotatePulseIndicator extends Indicator {

    @Override
    protected void draw(Canvas canvas, Paint paint, float progress) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float size = Math.min(bounds.width(), bounds.height());
        // the ball shrinks to a third and grows back; the arcs turn once per cycle
        float pulse = 1f - (float) Math.sin(Math.PI * progress) * 2f / 3f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, size / 6f * pulse, paint);
        float stroke = size / 20f;
        float radius = size / 2f - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 360f * progress;
        canvas.drawArc(oval, 225 + angle, 90, false, paint);
        canvas.drawArc(oval, 45 + angle, 90, false, paint);
    }

    @Override
    protected long getDuration() {
        return 1000;
    }
}
