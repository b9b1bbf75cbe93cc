/*
 * Decides after a level ends whether to ask the player to rate the game, and builds the dialog
 * that asks. DisplayRateus loads the persisted flags and counter from GlobalStorage and switches
 * prompting on once the level check passes. It then either posts the dialog to the UI handler or
 * moves the canvas straight to the shop; when the dialog is shown, each of its exits makes that
 * same move instead. The three static fields mirror the storage keys "rateactivated", "rate" and
 * "counter" and are shared by both methods and the dialog's listeners.
 */
package com.garlevel.rateus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.dragondefense.R;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;

public class RateUs {
    /**
     * Becomes true once the player passes the level check in DisplayRateus and is saved at once,
     * so prompting stays enabled across sessions; nothing here sets it back to false.
     */
    public static boolean rateActivated=false;
    /**
     * Once true, no further dialog is shown and DisplayRateus stops advancing the counter.
     */
    public static boolean rateNever;
    /**
     * Counts DisplayRateus calls after activation; the dialog appears only while it is 0, 2, 4, 6
     * or 8.
     */
    public static int rateCounter;

    /**
     * Re-reads the counter and flag from storage because it runs later on the handler thread,
     * after DisplayRateus has already saved the incremented counter. The title, message and button
     * labels come from fixed positions in the localized text vector.
     */
    public static AlertDialog makerateusDialogBox() {
        if (GlobalStorage.getInstance().getValue("counter") != null) {
            rateCounter = (Integer) GlobalStorage.getInstance().getValue("counter");
        }
        if (GlobalStorage.getInstance().getValue("rate") != null) {
            rateNever = (Boolean) GlobalStorage.getInstance().getValue("rate");
        }

        return new AlertDialog.Builder(DragonsEmpireMidlet.getInstance())
                .setIcon(R.drawable.ic_launcher)
                .setTitle((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(109))
                .setMessage((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(110))
                .setNeutralButton((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(111),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the game's store page through an ACTION_VIEW intent, then
                                // marks the player as never to be asked again, whatever the
                                // counter value.
                                DragonsEmpireMidlet
                                        .getInstance()
                                        .startActivity(
                                                new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=com.garlevel.dragondefense")));
                                rateNever = true;
                                GlobalStorage.getInstance().addValue("rate", rateNever);
                                GlobalStorage.getInstance().addValue("counter", rateCounter);
                                dialog.dismiss();
                                // Every exit path writes the field to GAME_LOAD_RESET directly and
                                // then calls setGameState(GAME_SHOP), in that order.
                                DragonsEmpireCanvas.getInstance().gameState = Constant.GAME_LOAD_RESET;
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_SHOP);
                            }
                        })
                .setNegativeButton((String) DragonsEmpireCanvas.getInstance().getLocalizedText().getVector().elementAt(114),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The counter was incremented when the dialog was posted, so here
                                // it reads 9 on the fifth showing (triggered at 8) and 7 or less
                                // on earlier ones; only in that last case does declining stop
                                // future prompts.
                                if(rateCounter>=8){
                                    rateNever = true;
                                    GlobalStorage.getInstance().addValue("rate", rateNever);
                                    GlobalStorage.getInstance().addValue("counter", rateCounter);
                                }
                                dialog.dismiss();
                                DragonsEmpireCanvas.getInstance().gameState= Constant.GAME_LOAD_RESET;
                                DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_SHOP);
                            }
                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the back key closes the dialog through this path; other keys do
                        // nothing here. Returning false leaves the event unconsumed, so the
                        // dialog's own back handling can still run.
                        if (keyCode==KeyEvent.KEYCODE_BACK) {
                            if(rateCounter>=8){
                                rateNever = true;
                                GlobalStorage.getInstance().addValue("rate", rateNever);
                                GlobalStorage.getInstance().addValue("counter", rateCounter);
                            }
                            dialog.dismiss();
                            DragonsEmpireCanvas.getInstance().gameState= Constant.GAME_LOAD_RESET;
                            DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_SHOP);
                        }
                        return false;
                    }
                }).create();
    }

    /**
     * If the dialog is shown, the move to the shop is left to the dialog's listeners; otherwise it
     * happens at the end of this method.
     */
    public static void DisplayRateus() {
        if(GlobalStorage.getInstance().getValue("rateactivated")!=null){
            rateActivated=(Boolean) GlobalStorage.getInstance().getValue("rateactivated");
        }
        if (GlobalStorage.getInstance().getValue("counter") != null) {
            rateCounter = (Integer) GlobalStorage.getInstance().getValue("counter");
        }
        if (GlobalStorage.getInstance().getValue("rate") != null) {
            rateNever = (Boolean) GlobalStorage.getInstance().getValue("rate");
        }
        // Activation needs getCurrentLevel() plus one to reach 6, that is, a returned value of 5
        // or more.
        if(((DragonsEmpireEngine.getInstance().levelGenerator.getCurrentLevel())+1)>=6 && !rateActivated){
            rateActivated=true;
            GlobalStorage.getInstance().addValue("rateactivated",rateActivated);
        }
        // Trace from activation: counter 0 shows the dialog and saves 1, the next call skips and
        // saves 2, and so on until 8 shows and saves 9. From 9 upward the set never matches again,
        // so this code shows at most five prompts.
        if (!rateNever && rateActivated && (rateCounter == 0 || rateCounter == 2 || rateCounter == 4
                || rateCounter == 6 || rateCounter == 8)) {
            // The dialog is built and shown on the UI thread, so it is posted to GameActivity's
            // handler rather than shown from the calling thread.
            GameActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    makerateusDialogBox().show();
                }
            });
            // Incrementing and saving here, before the posted Runnable runs, is why the dialog's
            // listeners see the advanced value.
            rateCounter++;
            GlobalStorage.getInstance().addValue("counter", rateCounter);
        } else {
            // Before activation or after opting out, the counter keeps its stored value, so after
            // activation the prompt sequence starts from that value.
            if(rateActivated){
                if(!rateNever) {
                    rateCounter++;
                    GlobalStorage.getInstance().addValue("counter", rateCounter);
                }
            }
            DragonsEmpireCanvas.getInstance().gameState = Constant.GAME_LOAD_RESET;
            DragonsEmpireCanvas.getInstance().setGameState(Constant.GAME_SHOP);
        }
    }
}
