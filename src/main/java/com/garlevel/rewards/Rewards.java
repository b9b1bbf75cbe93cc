/*
 * Custom control that draws a card bitmap at its origin and sizes itself to that bitmap. When
 * showEffect is on, each paint advances rotatingAngle by 4 degrees. paintTringLeEffect advances
 * the same angle by 10 and draws a ring of translucent triangles around a given point from it.
 */
package com.garlevel.rewards;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.ProjectileMotion;

public class Rewards extends CustomControl {


    private ImageLoadInfo cardImage;
    boolean showEffect=false;

    /**
     * Degrees, wrapped to zero on reaching 360.
     */
    int rotatingAngle = 10;
    int tringlesCount = 6;
    int tringleWidth;

    int RADIUS1 = 0;
    int RADIUS2 = 0;
    int paading = 4;


    public Rewards(int id) {


    }

    public boolean isShowEffect() {
        return showEffect;
    }

    public void setShowEffect(boolean showEffect) {
        this.showEffect = showEffect;
    }


    @Override
    public int getClassCode() {
        return -1;
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        // Alpha is forced to 255 so that a partial alpha left on the shared Paint does not fade
        // the card.
        paint.setAlpha(255);
        canvas.drawBitmap(cardImage.getImage(), 0, 0, paint);


        if(showEffect) {
            rotatingAngle += 4;
            if(rotatingAngle>=360){
                rotatingAngle =0;
            }
        }

    }

    public void paintTringLeEffect(Canvas canvas, Paint paint, int x, int y) {
        rotatingAngle += 10;
        if (rotatingAngle >= 360) {
            rotatingAngle = 0;
        }
        int angle = rotatingAngle;
        // Each triangle's start angle moves on by 360 / tringlesCount, 60 degrees for six, so the
        // triangles are spread evenly; each spans tringleWidth degrees from the centre point.
        for (int i = 0; i < tringlesCount; i++) {
            angle = angle + (360 / tringlesCount);

            // The products are shifted right by 14 to turn the fixed-point sin and cos results
            // into pixel offsets; RADIUS1 scales x and RADIUS2 scales y.
            int x1 = x + ((ProjectileMotion.cos(angle) * RADIUS1) >> 14);
            int y1 = y + ((ProjectileMotion.sin(angle) * RADIUS2) >> 14);
            int angle2 = angle + tringleWidth;
            int x2 = x + ((ProjectileMotion.cos(angle2) * RADIUS1) >> 14);
            int y2 = y + ((ProjectileMotion.sin(angle2) * RADIUS2) >> 14);


            paint.setColor(0x80ffffff);
            GraphicsUtil.fillTriangle(canvas, paint, x, y, x1, y1, x2, y2);

        }

    }


    /**
     * Preferred size is the bitmap's size, so the card image must be loaded before layout asks for
     * it.
     */
    @Override
    public int getPreferredHeight() {
        return cardImage.getHeight();
    }

    @Override
    public int getPreferredWidth() {
        return cardImage.getWidth();
    }


}
