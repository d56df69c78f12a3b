/*
 * Image view that cuts any chosen corner to a quarter-ellipse curve. Corner size and which corners
 * to cut are read from XML attributes when present. draw renders the whole view into an offscreen
 * bitmap and erases the area outside each curve with a DST_OUT paint. It then copies the bitmap
 * onto the real canvas, so both the background and the image are cut.
 */
package com.zk.libthirdsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cromepro.browser.easybrowser.R;

public class RoundAngleImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * 20 is used as raw pixels when XML gives no size, and as 20 dp when the view is built with no
     * attributes at all.
     */
    public int cornerWidth = 20;//视图圆角宽度
    public int cornerHeight = 20;//视图圆角高度
    public Paint paint;
    public Paint layerPaint;
    public boolean roundTopLeft = true;//左上角
    public boolean roundBottomLeft = true;//左下角
    public boolean roundTopRight = true;//右上角
    public boolean roundBottomRight = true;//右下角

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取属性
        if (null != attrs) {
            // Attributes left out keep the size of 20 px unscaled, and every corner is rounded by
            // default.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            //按属性下标读取
            cornerWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, cornerHeight);
            roundTopLeft = a.getBoolean(R.styleable.RoundAngleImageView_roundTopLeft, true);
            roundBottomLeft = a.getBoolean(R.styleable.RoundAngleImageView_roundBottomLeft, true);
            roundTopRight = a.getBoolean(R.styleable.RoundAngleImageView_roundTopRight, true);
            roundBottomRight = a.getBoolean(R.styleable.RoundAngleImageView_roundBottomRight, true);
            a.recycle();
        } else {
            //px和dp可以进行转换
            float density = context.getResources().getDisplayMetrics().density;
            // The int is multiplied by a float and truncated, e.g. 20 at density 1.5 gives 30 px
            // and at density 3 gives 60 px.
            cornerWidth *= density;
            cornerHeight *= density;
        }
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);//取锯齿
        // DST_OUT clears destination pixels wherever the path is painted; only the opaque alpha of
        // white matters, not its color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        // A null xfermode means the finished bitmap is drawn with ordinary source-over blending.
        layerPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A fresh view-sized bitmap is made on each draw and recycled once it has been copied out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        super.draw(bitmapCanvas);
        if (roundTopLeft) {
            // Goes from (0, ch) to the corner (0, 0) to (cw, 0). The arc starts at -90°, the top
            // point of its box, and sweeps -90° to the left point. Closing the path encloses just
            // the sliver outside the curve; with cw = ch = 20 the box spans 0 to 40 on both axes.
            Path leftTopPath = new Path();
            leftTopPath.moveTo(0, cornerHeight);
            leftTopPath.lineTo(0, 0);//移动到左上角的位置
            leftTopPath.lineTo(cornerWidth, 0);
            RectF rect = new RectF(0, 0, 2 * cornerWidth, 2 * cornerHeight);//左上角的圆弧的外接矩形
            leftTopPath.arcTo(rect, -90, -90);//左上角的圆弧
            leftTopPath.close();
            //保留显示弧线外的背景
            bitmapCanvas.drawPath(leftTopPath, paint);
        }
        if (roundBottomLeft) {
            Path leftBottomPath = new Path();
            leftBottomPath.moveTo(0, getHeight() - cornerHeight);//移动到左下角的位置
            leftBottomPath.lineTo(0, getHeight());
            leftBottomPath.lineTo(cornerWidth, getHeight());
            RectF rect = new RectF(0, getHeight() - 2 * cornerHeight, 2 * cornerWidth, getHeight());
            // The arc starts at 90°, the bottom point (cw, height), and sweeps +90° to the left
            // point (0, height - ch), closing the region outside the curve.
            leftBottomPath.arcTo(rect, 90, 90);
            leftBottomPath.close();
            bitmapCanvas.drawPath(leftBottomPath, paint);
        }
        if (roundTopRight) {
            Path rightTopPath = new Path();
            rightTopPath.moveTo(getWidth(), cornerHeight);//移动到右上角的位置
            rightTopPath.lineTo(getWidth(), 0);
            rightTopPath.lineTo(getWidth() - cornerWidth, 0);
            RectF rect = new RectF(getWidth() - 2 * cornerWidth, 0, getWidth(), cornerHeight * 2);//右上角的圆弧的外接矩形
            // The arc starts at the top point (width - cw, 0) and sweeps +90° to the right point
            // (width, ch), where the path began.
            rightTopPath.arcTo(rect, -90, 90);
            rightTopPath.close();
            bitmapCanvas.drawPath(rightTopPath, paint);
        }

        if (roundBottomRight) {
            Path rightBottomPath = new Path();
            rightBottomPath.moveTo(getWidth() - cornerWidth, getHeight());//移动到右下角的位置
            rightBottomPath.lineTo(getWidth(), getHeight());
            rightBottomPath.lineTo(getWidth(), getHeight() - cornerHeight);
            RectF rect = new RectF(getWidth() - 2 * cornerWidth, getHeight() - cornerHeight * 2, getWidth(), getHeight());//右下角的圆弧的外接矩形

            // The arc starts at 0°, the right point (width, height - ch), which is where the path
            // already stands, and sweeps +90° to the bottom point (width - cw, height).
            rightBottomPath.arcTo(rect, 0, 90);
            rightBottomPath.close();
            bitmapCanvas.drawPath(rightBottomPath, paint);
        }
        // Only the composed, corner-cut bitmap reaches the real canvas.
        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
        bitmap.recycle();
    }
}
