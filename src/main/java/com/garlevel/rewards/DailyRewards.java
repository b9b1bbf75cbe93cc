/*
 * Draws a daily-reward panel over a translucent dark layer and forwards touch input to a
 * ScrollableContainer that holds the per-day Rewards controls. init picks the control for the
 * given day by its id, switches its highlight effect, then realigns the container through reset.
 * Only the control for that day is touched, so effects set on other controls by earlier calls stay
 * as they were. The update, resource and back-key hooks are empty.
 */
package com.garlevel.rewards;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;

public class DailyRewards {
    public static final int CLOSE_BTN                   = 6;

    public static final int CONTAINER_DAY_1             = 10;
    public static final int CONTAINER_DAY_2             = 16;
    public static final int CONTAINER_DAY_3             = 22;
    public static final int CONTAINER_DAY_4             = 28;
    public static final int CONTAINER_DAY_5             = 34;
    public static final int CONTAINER_DAY_5_PLUSE       = 41;

    /**
     * Ids of the Rewards controls that init looks up; the last id serves every day outside 1 to 5.
     */
    public static final int TEXT_CUSTOM_CONTROL_GEMS_DAY_1    = 15;
    public static final int TEXT_CUSTOM_CONTROL_GEMS_DAY_2    = 19;
    public static final int TEXT_CUSTOM_CONTROL_GEMS_DAY_3    = 25;
    public static final int TEXT_CUSTOM_CONTROL_GEMS_DAY_4    = 31;
    public static final int TEXT_CUSTOM_CONTROL_GEMS_DAY_5    = 37;
    public static final int TEXT_CUSTOM_CONTROL_GEMS_DAY_5_PLUSE= 43;

    public static final int DAY_1_REWARD                = 50;
    public static final int DAY_2_REWARD                = 250;
    public static final int DAY_3_REWARD                = 350;
    public static final int DAY_4_REWARD                = 450;
    public static final int DAY_5_REWARD                = 600;
    public static final int DAY_5_PLUSE_REWARD          = 100;
    private ScrollableContainer container;

    private static DailyRewards instance;

    /**
     * Lazily creates the shared instance on the first call; no locking is used.
     */
    public static DailyRewards getInstance() {
        if (instance == null) {
            instance = new DailyRewards();
        }
        return instance;
    }

    /**
     * Example: day 3 finds the control with id 25 and turns its effect on. Day 7 falls to default,
     * finds id 43 and, since 7 > 5, turns it on. Day 0 or a negative day also reaches default but
     * turns that control's effect off. The cast assumes the control found under each id is a
     * Rewards.
     */
    public void init(int day) {

        Rewards rewards;
        switch (day) {
            case 1:
                 rewards = (Rewards) Util.findControl(container, TEXT_CUSTOM_CONTROL_GEMS_DAY_1);
                if(1 == day){
                    rewards.setShowEffect(true);
                }else{
                    rewards.setShowEffect(false);
                }
                break;
            case 2:
                 rewards = (Rewards) Util.findControl(container, TEXT_CUSTOM_CONTROL_GEMS_DAY_2);
                if(2 == day){
                    rewards.setShowEffect(true);
                }else{
                    rewards.setShowEffect(false);
                }
                break;
            case 3:
                 rewards = (Rewards) Util.findControl(container, TEXT_CUSTOM_CONTROL_GEMS_DAY_3);
                 if(3 == day){
                     rewards.setShowEffect(true);
                 }else{
                     rewards.setShowEffect(false);
                 }
                break;
            case 4:
                 rewards = (Rewards) Util.findControl(container, TEXT_CUSTOM_CONTROL_GEMS_DAY_4);
                 if(4 == day){
                    rewards.setShowEffect(true);
                    }else{
                    rewards.setShowEffect(false);
                }
                break;
            case 5:
                 rewards = (Rewards) Util.findControl(container, TEXT_CUSTOM_CONTROL_GEMS_DAY_5);
                 if(5 == day){
                    rewards.setShowEffect(true);
                    }else{
                    rewards.setShowEffect(false);
                }
            break;
            default:
                 rewards = (Rewards) Util.findControl(container, TEXT_CUSTOM_CONTROL_GEMS_DAY_5_PLUSE);
                 if(5 < day){
                     rewards.setShowEffect(true);
                 }else{
                     rewards.setShowEffect(false);
                 }
        }

        // Realignment runs after the effect change on every path, including default.
        reset();
    }

    public void reset() {
        Util.reallignContainer(container);
    }

    public void paint(Canvas canvas, Paint paint) {
        // The 0xaa alpha gives a partly transparent black that dims the whole screen before the
        // panel is drawn over it.
        paint.setColor(0xaa000000);
        GraphicsUtil.fillRect(0, 0, Constant.WIDTH, Constant.HEIGHT, canvas, paint);
        // paint skips drawing when there is no container, but the pointer handlers below have no
        // such check and need the container to be set.
        if (container != null) {
            container.paint(canvas, paint);
        }
    }

    public void pointerPressed(int x, int y) {
        container.pointerPressed(x, y);
    }

    public void pointerReleased(int x, int y) {
        container.pointerReleased(x, y);
    }

    public void pointerDragged(int x, int y) {
        container.pointerDragged(x, y);
    }


    public void update() {
    }

    public void loadRes() {
    }

    public void unloadRes() {
    }

    public void onBackKeyPressed() {
    }
}
