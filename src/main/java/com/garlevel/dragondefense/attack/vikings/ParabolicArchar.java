/*
 * A viking's projectile that follows a ParabolicPath from a launch point toward a target
 * rectangle. Each update advances the path by speed and shifts the previous path point into
 * xOld/yOld, which paint draws with the camera offset subtracted. When the projectile meets the
 * target rectangle or the path reports a fall, it sets the owning viking's blood-hit flag and
 * position and raises isExit, which callers poll to drop it.
 */
package com.garlevel.dragondefense.attack.vikings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.ParabolicPath;
import com.garlevel.util.ProjectileMotion;
import com.garlevel.util.Util;

/**
 * A projectile a viking fires along a parabolic path. The catapult throws an animated ball; every
 * other type draws an arrow as a short line with a red tip.
 */
public class ParabolicArchar {
    private ParabolicPath parabolicPath;
    private Viking viking;
    /**
     * xOld/yOld is the point the projectile is drawn at, xNew/yNew the next path point, and x/y a
     * point distance units from xOld/yOld along the last step's angle, forming the arrow's shaft.
     */
    private int x, y, xOld, yOld, xNew, yNew, xEnd, yEnd, widht, height;
    private int distance = 8;
    private int speed;
    private int finalWidth, finalHeight;
    private boolean isExit;
    /**
     * Created only for the catapult; every use of it sits in a catapult-only branch.
     */
    private GAnim gAnimThrowBall;
    private static int ANIM_ID_THROWBALL = 17;

    public ParabolicArchar(int fromX, int fromY, int toX, int toY, int finalWidth, int finalHeight, int speed, Viking viking) {
        this.xNew = fromX;
        this.yNew = fromY;
        this.xEnd = toX;
        this.yEnd = toY;
        this.finalWidth = finalWidth;
        this.finalHeight = finalHeight;
        this.widht = 5;
        this.height = 20;
        this.speed = speed;
        this.isExit = false;

        this.viking = viking;
        parabolicPath = new ParabolicPath();
        // the catapult throws a ball instead of shooting an arrow
        if (this.viking.getVikingType() == Viking.VIKING_TYPE_CATAPULT) {
            gAnimThrowBall = new GAnim(viking.getgTantraViking(), ANIM_ID_THROWBALL);
        }

        parabolicPath.ballInit(this.xNew, this.yNew, this.xEnd, this.yEnd, height + 20);
        // Advancing 6 steps up front makes xNew/yNew differ from the launch point, so the first
        // update has a real step to take an angle from.
        parabolicPath.update(6);
        xOld = this.xNew;
        yOld = this.yNew;
        x = xOld;
        y = yOld;
        xNew = parabolicPath.getX();
        yNew = parabolicPath.getY();

    }

    public void paint(Canvas canvas, Paint paint) {
        if (viking.getVikingType() == Viking.VIKING_TYPE_CATAPULT) {
            gAnimThrowBall.render(canvas, xOld - Constant.CAMERA.getCamX(), yOld - Constant.CAMERA.getCamY(), 0, true);
        } else {

            paint.setColor(Color.BLACK);
            canvas.drawLine(x - Constant.CAMERA.getCamX(), y - Constant.CAMERA.getCamY(), xOld - Constant.CAMERA.getCamX(), yOld - Constant.CAMERA.getCamY(), paint);
            paint.setColor(Color.RED);
            // Offset by 1 with size 3, the red dot is centred on the tip at xOld/yOld.
            GraphicsUtil.fillArc(canvas, xOld - Constant.CAMERA.getCamX() - 1, yOld - Constant.CAMERA.getCamY() - 1, 3, 3, 0, 360, paint);

        }
    }

    public void update() {
        if (viking.getVikingType() == Viking.VIKING_TYPE_CATAPULT) {
            ballEffect();
        } else {
            archerEffect();
        }

    }

    private void archerEffect() {

        int angle = Util.getAngle(xOld, yOld, xNew, yNew);
        // The angle is taken before the path advances, so x/y track the point paint draws. The
        // >>14 removes a 2^14 fixed-point scale: with distance 8 and a cos of 8192, x = xOld + 4.
        x = xOld + (distance * ProjectileMotion.cos(angle) >> 14);
        y = yOld + (distance * ProjectileMotion.sin(angle) >> 14);
        parabolicPath.update(speed);
        xOld = xNew;
        yOld = yNew;
        xNew = parabolicPath.getX();
        yNew = parabolicPath.getY();

        // Arrows test the segment from the new point back to x/y against the target rect, and
        // hasFall ends the flight even without a hit. The blood mark is raised a quarter of the
        // target height, e.g. 10 for finalHeight 40.
        if (Util.isCollisionLineToRectangle(xNew, yNew, x, y, xEnd, yEnd, finalWidth, finalHeight) || parabolicPath.hasFall()) {
            viking.setIsEffectBlod(true);
            viking.setxHitBlod(xNew);
            viking.setyHitBlod(yNew - (finalHeight >> 2));
            isExit = true;

        }
    }

    private void ballEffect() {

        int angle = Util.getAngle(xOld, yOld, xNew, yNew);
        x = xOld + (distance * ProjectileMotion.cos(angle) >> 14);
        y = yOld + (distance * ProjectileMotion.sin(angle) >> 14);
        parabolicPath.update(speed);
        xOld = xNew;
        yOld = yNew;
        xNew = parabolicPath.getX();
        yNew = parabolicPath.getY();

        // The ball tests its current frame's box against the target rect instead of a line.
        if (Util.isRectCollision(xNew, yNew, gAnimThrowBall.getCurrentFrameWidth(), gAnimThrowBall.getCurrentFrameHeight(), xEnd, yEnd, finalWidth, finalHeight) || parabolicPath.hasFall()) {
            viking.setIsEffectBlod(true);
            viking.setxHitBlod(xNew);
            viking.setyHitBlod(yNew - (finalHeight >> 2));
            SoundManager.getInstance().playSound(3);
            // Spawns a VIKING_TYPE_LIGHT_ASE viking at the blood-mark point in the engine's viking
            // list.
            DragonsEmpireEngine.getInstance().getVikings().addElement(new Viking(xNew, yNew - (finalHeight >> 2), Viking.VIKING_TYPE_LIGHT_ASE));
            isExit = true;

        }
    }

    public boolean isExit() {
        return isExit;
    }

}
