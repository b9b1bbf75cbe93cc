/*
 * Models a bomb that flies along a parabolic path and then explodes, damaging vikings under the
 * explosion. paint is called each frame. Before the path reports a fall, it draws a static frame
 * and advances the path. Afterwards it plays the explosion animation and applies damage during its
 * early frames. When the animation ends, it removes itself from the blast list.
 */
package com.garlevel.fire;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.ParabolicPath;
import com.garlevel.util.Util;

import java.util.Vector;

public class Bomb extends ExternalBlasts {

    GAnim anim;
    GTantra tantra;
    ParabolicPath path;
    /**
     * Damage is applied only while the explosion's frame index is below this value.
     */
    private static final int BLAST_TILL_FRAME = 7;

    public Bomb(GTantra tantra, ParabolicPath path) {
        this.tantra = tantra;
        this.path = path;
        anim = new GAnim(tantra, 16);
    }

    @Override
    public boolean paint(Canvas canvas, Vector dragonsFireBlasts, Vector vikings, Paint paint) {
        if (path.hasFall()) {
            anim.render(canvas, path.getX()-Constant.CAMERA.getCamX(), path.getY()-Constant.CAMERA.getCamY(), 0, false);
            if (anim.getCurrentFrameIndex() < BLAST_TILL_FRAME) {
                int frameWidth = tantra.getFrameWidth(anim.getCurrentFrame());
                int frameHeight = tantra.getFrameHeight(anim.getCurrentFrame());
                // The damage box starts 10 pixels right of and below the landing point and takes
                // the current frame's size.
                int frameX = path.getX() + 10;
                int frameY = path.getY() + 10;
                System.out.println("   frame x and y is hard coded======================= =====================");
                        for (int i = vikings.size() - 1; i >= 0; i--) {
                            IEngineListener listener = (IEngineListener) vikings.elementAt(i);
                            int vikingWidth = listener.getWidth();
                            int vikingHeight = listener.getHeight();
                            // Vikings are treated as centred on their position: one at (100, 60)
                            // sized 40x30 occupies the box from (80, 45). A viking inside the box
                            // is hit on every paint until frame 7, not just once.
                            if (Util.isRectCollision(frameX, frameY, frameWidth, frameHeight, listener.getX()  - (vikingWidth >> 1), listener.getY()  - (vikingHeight >> 1), vikingWidth, vikingHeight)) {
                                System.out.println("    damage of archer viking is hard coded int bomb class =  20 ==============");
                                listener.setHelthRemaining( 20);
                                
                            }
                        }
            }
            if (anim.isAnimationOver()) {
                dragonsFireBlasts.removeElement(this);
                // Returns true only on the paint that removes the bomb; every other paint returns
                // false.
                return true;
            }
        } else {
            tantra.DrawFrame(canvas, 0,path.getX()-Constant.CAMERA.getCamX(), path.getY()-Constant.CAMERA.getCamY(), 5);
            // The path is not advanced while the in-game menu is open, so the bomb stays still in
            // the air.
            if(DragonsEmpireCanvas.getInstance().getGameState() != Constant.GAME_INGAME_MENU){
            path.update(4);
            }

        }
        return false;
    }
}
