/*
 * Moves a fire shot in a straight line from a start point to an end point and resolves what it
 * hits, in two phases. In the first, each paint draws the travelling animation, steps the line and
 * tests the shot against the vikings; a hit or reaching the end switches to the second phase. In
 * the second, a closing animation plays at the impact point. When it ends, the blast removes
 * itself from the list and lowers its owner's count of shots in flight. Dragon and wizard owners
 * differ in the closing animation, the effects applied and the source of the damage.
 */
package com.garlevel.fire;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.LineWalker;
import com.garlevel.dragondefense.attack.vikings.Viking;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.gtantra.GAnim;
import com.garlevel.helper.SoundManager;
import com.garlevel.util.Util;

import java.util.Vector;

public class FireBlast extends ExternalBlasts {
    /**
     * Past this frame index the travelling animation is drawn without advancing, so it holds one
     * frame for the rest of the flight.
     */
    private static final int STEADY_FRAME = 3;

    GAnim anim;
    LineWalker path = new LineWalker();
    /**
     * Impact point for a dragon's closing animation: the hit viking's position or the end of the
     * line.
     */
    private int xBlast, yBlast;

    /**
     * False while the shot travels and true once it has hit or arrived; only dragonPaint sets it
     * back to false.
     */
    private boolean inStepTwo = false;
    /**
     * Step passed to path.update on each travelling paint, set in the constructor through
     * Constant.portSingleValue.
     */
    private int speeOfFire = 8;
    
    public FireBlast(int xStart, int yStart, int xEnd, int yEnd, GAnim anim) {
        this.anim = anim;
        path.init(xStart, yStart, xEnd, yEnd);
        speeOfFire=Constant.portSingleValue(speeOfFire);

    }

    @Override
    public boolean paint(Canvas canvas, Vector fireAnims, Vector vikings, Paint paint) {
        // The helpers' results are ignored, so paint always returns false; removal from fireAnims
        // happens inside the helpers.
        if (parentTypeID == TYPE_DRAGON) {
            dragonPaint(canvas, fireAnims, vikings, paint);
        } else {
            wizardPaint(canvas, fireAnims, vikings, paint);
        }

        return false;
    }

    private boolean dragonPaint(Canvas canvas, Vector fireAnims, Vector vikings, Paint paint) {
        if (inStepTwo) {
            // The closing animation belongs to the dragon and is drawn at the blast point recorded
            // on a hit or at the end of the line.
            dragonParent.getAnimFireBlastLast().render(canvas, xBlast-Constant.CAMERA.getCamX(), yBlast-Constant.CAMERA.getCamY(), 0, false);

            if (dragonParent.getAnimFireBlastLast().isAnimationOver()) {
                // dragon type 7 deals area damage around the blast point
                if(dragonParent.getDragonType()==Dragon.DRAGON_TYPE_SNAKE){
                    // The radius is half the dragon's attack line radius, e.g. 120 gives 60 around
                    // (xBlast, yBlast).
                    int range=dragonParent.getRadiusLineOfAttaking()>>1;
                    // This area damage reads the engine's viking list, not the vikings vector
                    // passed to paint, and skips dead or inactive vikings.
                    for (int i = 0; i < DragonsEmpireEngine.getInstance().getVikings().size(); i++) {
                        Viking viking = (Viking) DragonsEmpireEngine.getInstance().getVikings().elementAt(i);
                        if(Util.isCollisionCircleWithRectangle(xBlast, yBlast, range, viking.getX(), viking.getY())){
                            if(viking.getVikingState()!= Viking.STATE_DIE_VIKING && viking.isActive()){
                                viking.setHelthRemaining(-dragonParent.getDamage());
                            }
                        }
                        
                    }
                    
                }
                // The dragon owns this closing animation, so it is rewound here to replay for its
                // next shot.
                dragonParent.getAnimFireBlastLast().reset();
                fireAnims.removeElement(this);
                getDragonParent().setFireShot(getDragonParent().getFireShot() - 1);
                inStepTwo = false;
                return true;
            }
        } else {
            if (anim.getCurrentFrameIndex() > STEADY_FRAME) {
                anim.renderWithoutUpdate(canvas, path.getX() -Constant.CAMERA.getCamX(), path.getY() - Constant.CAMERA.getCamY(), 0, false);
            } else {
                anim.render(canvas, path.getX()-Constant.CAMERA.getCamX(), path.getY() -Constant.CAMERA.getCamY(), 0, false);
            }

            // Reaching the end of the line sets step two with the blast point there, yet the hit
            // check below still runs on this paint.
            path.update(speeOfFire);
            if (path.isOver()) {
                xBlast = path.getX();
                yBlast = path.getY();
                inStepTwo = true;
            }
            // Vikings are scanned from last to first, and the first overlap ends the scan, so one
            // shot hits at most one viking.
            for (int i = vikings.size() - 1; i >= 0; i--) {

                Viking viking = (Viking) vikings.elementAt(i);

                // already affected vikings are only hit again by dragon type 3
                if(viking.isEffected() == true || viking.isMurgi() == true){
                    if(dragonParent.getDragonType()!= Dragon.DRAGON_TYPE_FIRE){
                        continue;
                    }
                }
                int vikingWidth = viking.getWidth();
                int vikingHeight = viking.getHeight();
                int vikingX = viking.getX() - (vikingWidth >> 1);
                int vikingY = viking.getY() - (vikingHeight >> 1);

                int currentFrameIndex = anim.getCurrentFrameIndex();
                int currentFrame = anim.getCurrentFrame();
                // The hit box uses the current frame's first module size, centred on the path
                // point and shifted by the frame's offset in the animation. For example, a 20x16
                // module with offset (4, 0) at path (300, 150) spans from (294, 142).
                int frameWidth =  anim.getgTantra().getFirstModuleWidth(currentFrame);
                int frameHeight = anim.getgTantra().getFirstModuleHeight(currentFrame);
                int frameX = anim.getgTantra().getFrameX(anim.getAnimId(), currentFrameIndex) + path.getX() - (frameWidth >> 1);
                int frameY = anim.getgTantra().getFrameY(anim.getAnimId(), currentFrameIndex) + path.getY() - (frameHeight >> 1);
                if (Util.isRectCollision(vikingX, vikingY, vikingWidth, vikingHeight, frameX, frameY, frameWidth, frameHeight) && viking.getVikingState()!= Viking.STATE_DIE_VIKING) {
                    xBlast = viking.getX();
                    yBlast = viking.getY();
                    // Only ice dragons mark the viking as affected; other types just play the fire
                    // sound.
                    if(dragonParent.getDragonType()==Dragon.DRAGON_TYPE_ICE){
                        SoundManager.getInstance().playSound(SoundManager.SOUND_ICE_DRAGON_FIRE);
                        viking.setIsEffected(true);
                    }else{
                        SoundManager.getInstance().playSound(SoundManager.SOUND_FIRE_DRAGON_FIRE);
                    }
                    // Damage is passed to setHelthRemaining as a negative amount.
                    viking.setHelthRemaining(-dragonParent.getDamage());
                    inStepTwo = true;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean wizardPaint(Canvas canvas, Vector fireAnims, Vector vikings, Paint paint) {

        if (inStepTwo) {
            // Wizard shots finish by replaying their own animation at the final path position
            // instead of a separate closing one.
            anim.render(canvas, path.getX() - Constant.CAMERA.getCamX(), path.getY() - Constant.CAMERA.getCamY(), 0, false);
            if (anim.isAnimationOver()) {
                fireAnims.removeElement(this);
                getWizardParent().setFireShot(getWizardParent().getFireShot() - 1);
                return true;
            }
        } else {
            if (anim.getCurrentFrameIndex() > STEADY_FRAME) {
                anim.renderWithoutUpdate(canvas, path.getX() - Constant.CAMERA.getCamX(), path.getY() - Constant.CAMERA.getCamY(), 0, false);
            } else {
                anim.render(canvas, path.getX() - Constant.CAMERA.getCamX(), path.getY() - Constant.CAMERA.getCamY(), 0, false);
            }

            path.update(speeOfFire);
            // Unlike the dragon case, no impact point is recorded; step two draws wherever the
            // path stopped.
            if (path.isOver()) {
                inStepTwo = true;
            }
            for (int i = vikings.size() - 1; i >= 0; i--) {

                // Wizard hits skip no vikings for being already affected or turned; only dead ones
                // are excluded.
                Viking viking = (Viking) vikings.elementAt(i);
                int vikingWidth = viking.getWidth();
                int vikingHeight = viking.getHeight();
                int vikingX = viking.getX() - (vikingWidth >> 1);
                int vikingY = viking.getY() - (vikingHeight >> 1);

                int currentFrameIndex = anim.getCurrentFrameIndex();
                int currentFrame = anim.getCurrentFrame();
                int frameWidth =  anim.getgTantra().getFirstModuleWidth(currentFrame);
                int frameHeight = anim.getgTantra().getFirstModuleHeight(currentFrame);
                int frameX = anim.getgTantra().getFrameX(anim.getAnimId(), currentFrameIndex) + path.getX() - (frameWidth >> 1);
                int frameY = anim.getgTantra().getFrameY(anim.getAnimId(), currentFrameIndex) + path.getY() - (frameHeight >> 1);
                if (Util.isRectCollision(vikingX, vikingY, vikingWidth, vikingHeight, frameX, frameY, frameWidth, frameHeight) && viking.getVikingState()!= Viking.STATE_DIE_VIKING) {
                    // A hit turns the viking through setMurgi and applies the wizard's damage as a
                    // negative amount.
                    viking.setMurgi(true);
                    viking.setHelthRemaining(-wizardParent.getDamage());
                    SoundManager.getInstance().playSound(SoundManager.SOUND_VIKING_TO_MURGI);
                    inStepTwo = true;
                    return true;
                }
            }
        }
        return false;
    }

}
