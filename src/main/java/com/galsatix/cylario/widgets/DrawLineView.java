/*
 * Draws a connect-the-dots gesture pattern over a set of Points and turns it into a string of
 * point numbers. Lines are painted into a private square bitmap, and onDraw copies that bitmap to
 * the screen. A touch that enters a point highlights it and appends its getNum() to passWordSb.
 * Segments already made are kept in lineList so that each move can erase and repaint them. On
 * release, the string is either handed back as a new pattern or checked against the stored
 * password, and then all state is reset.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.galsatix.cylario.R;
import com.galsatix.cylario.entity.Point;

import java.util.ArrayList;
import java.util.List;

import util.MD5Utils;

public class DrawLineView extends View {
    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    private int mScreenWidth;
    private Point currentPoint;
    private List<Point> pointList;
    /**
     * Holds the segments already made, as pairs of points in the order they were joined, so each
     * redraw can rebuild them after the bitmap is erased.
     */
    private List<Pair<Point, Point>> lineList;
    private int mov_x, mov_y;
    private GestureCallBack callBack;
    /**
     * Gets one getNum() per point in the order the points were joined, and is replaced with an
     * empty builder after every gesture.
     */
    private StringBuilder passWordSb;
    private String passWord;

    public DrawLineView(Context context, List<Point> pointList, int screenWidth, String password, GestureCallBack gestureCallBack) {
        super(context);
        mScreenWidth = screenWidth;
        paint = new Paint(Paint.DITHER_FLAG);
        // The bitmap is screenWidth by screenWidth pixels, so anything drawn past that square is
        // lost.
        bitmap = Bitmap.createBitmap(mScreenWidth, mScreenWidth, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));//绘制bitmap背景透明
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);//设置绘制中间的线是空心的
        paint.setStrokeWidth(18.0F);
        paint.setColor(getResources().getColor(R.color.cl_ffbf9c));
        paint.setAntiAlias(true);//设置抗锯齿
        this.pointList = pointList;
        lineList = new ArrayList<>();

        this.callBack = gestureCallBack;
        passWordSb = new StringBuilder();
        this.passWord = password;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mov_x = (int) e.getX();
                mov_y = (int) e.getY();
                // A press that misses every point leaves currentPoint null, and the pattern then
                // starts at the first point the finger reaches while moving.
                currentPoint = getPointAt(mov_x, mov_y);
                if (currentPoint != null) {
                    currentPoint.setHighLighted(true);
                    passWordSb.append(currentPoint.getNum());
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:

                // Erasing first removes the last frame's loose line to the finger, so only the
                // segments already made and the new line stay.
                clearScreenAndDrawList();

                Point temp = getPointAt((int) e.getX(), (int) e.getY());

                if (currentPoint == null && temp == null) {
                    return true;
                } else if (currentPoint == null) {
                    currentPoint = temp;
                    currentPoint.setHighLighted(true);
                    passWordSb.append(currentPoint.getNum());
                }
                //防止在某个点上滑动时，连续连接同一个点
                if (temp == null || currentPoint.equals(temp) || temp.isHighLighted()) {
                    // The finger is on no point, on the current point, or on a point already used,
                    // so only a loose line to the finger is drawn and nothing is appended. Each
                    // point therefore joins the pattern at most once.
                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), e.getX(), e.getY(), paint);
                } else {
                    // Entering a new point makes the segment permanent and moves currentPoint on.
                    // For example, with current point 1 and the finger entering point 5, the pair
                    // (1,5) is stored and the string grows from "1" to "15".
                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), temp.getCenterX(), temp.getCenterY(), paint);
                    temp.setHighLighted(true);
                    Pair p = new Pair(currentPoint, temp);
                    lineList.add(p);
                    currentPoint = temp;
                    passWordSb.append(currentPoint.getNum());
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 手势被取消时不回调，只重置状态
                } else if (TextUtils.isEmpty(this.passWord)) {
                    callBack.setPwdResult(passWordSb.toString());
                } else {
                    String value = passWordSb.toString();
                    // A match is accepted whether the stored password holds the plain string or
                    // the value MD5Utils.SecurityByMD5 returns for it.
                    if (this.passWord.equals(value) || this.passWord.equals(MD5Utils.SecurityByMD5(value))) {
                        callBack.checkedSuccess(passWordSb.toString());
                    } else {
                        callBack.checkedFail();
                    }
                }

                // The reset runs after every release or cancel, whatever the outcome. currentPoint
                // is not cleared here, because the next ACTION_DOWN assigns it again.
                passWordSb = new StringBuilder();
                lineList.clear();
                clearScreenAndDrawList();
                for (Point point : pointList) {
                    point.setHighLighted(false);
                }
                invalidate();
                break;
        }
        // Returning true for every action keeps the move and up events of this gesture coming to
        // this view.
        return true;
    }

    /**
     * 取得改点所在的Point的信息
     */
    private Point getPointAt(int x, int y) {
        // Returns the first point in list order whose half-open box [left, right) by [top, bottom)
        // holds the touch. A touch exactly on a right or bottom edge falls outside, and null means
        // no point was hit.
        for (Point point : pointList) {
            int leftX = point.getLeftX();
            int rightX = point.getRightX();
            if (x >= leftX && x < rightX) {
                int upY = point.getTopY();
                int downY = point.getBottomY();
                if (y >= upY && y < downY) {
                    return point;
                }
            }
        }
        return null;
    }

    /**
     * 清空屏幕，先把内存中的线连接起来（绘制到内存中的bitmap）,然后把内存中的bitmap显示到屏幕上
     */
    private void clearScreenAndDrawList() {
      /* 因为之前的水印已经在bitmap里了，所以重绘bitmap相当于把之前的线擦除了 */
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));

      /*
        内存中的bitmap，因为它也是在内存中，要显示到屏幕上必须还得在画到canvas中，
      即后面的canvas.drawBitmap(bitmap, 0, 0, paint);
      */
        for (Pair<Point, Point> pair : lineList) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

    /**
     * Exactly one method is called per completed gesture: setPwdResult when no password is stored,
     * checkedSuccess with the entered string on a match, and checkedFail otherwise.
     */
    public interface GestureCallBack {
        void setPwdResult(String password);

        void checkedSuccess(String userCode);

        void checkedFail();
    }
}
