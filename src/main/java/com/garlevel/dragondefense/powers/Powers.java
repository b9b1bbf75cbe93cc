/*
 * Manages the tray of Power buttons through a static list shared by all instances. It forwards
 * paint, update and touch events to each power in reverse order, then handles the optional
 * PowersHelp overlay. update feeds each power the cooldown counter in Constant that matches its
 * id. applyPower starts the effect and zeroes that counter, so the button's pie restarts. The tile
 * helpers snap map coordinates to tile edges.
 */
package com.garlevel.dragondefense.powers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireEngine;
import com.garlevel.gtantra.GAnim;

import java.util.Vector;

public class Powers {
	/**
	 * Static so that the Power constructor can read the count through getTotalPower.
	 */
	private static Vector<Power> powerList = new Vector<Power>();

	private PowersHelp powersHelp;
	protected static boolean isApply;

	public void load() {

	}

	public void paint(Canvas canvas, Paint paint) {
		for (int i = powerList.size() - 1; i >= 0; i--) {

			powerList.elementAt(i).paint(canvas, paint);
		}

		if (powersHelp != null) {
			powersHelp.paint(canvas, paint);
		}
	}

	public void update() {
		for (int i = powerList.size() - 1; i >= 0; i--) {
			// Powers with any other id are never updated, so they never slide in or activate.
			switch (powerList.elementAt(i).getPowerId()) {
			case Constant.ID_POWER_FREEZ:
				powerList.elementAt(i).update(Constant.wait_Counter_Stoper_Power);
				break;
			case Constant.ID_POWER_QUEENS:
				powerList.elementAt(i).update(Constant.wait_Counter_Queens_Power);
				break;
			case Constant.ID_POWER_METEOR:
				powerList.elementAt(i).update(Constant.wait_Counter_Meteor_Power);
				break;

			default:
				break;
			}

		}

		if (powersHelp != null) {
			powersHelp.update();
		}

	}

	public void reset() {
		for (int i = 0; i < powerList.size(); i++) {

			powerList.elementAt(i).reset();
		}
		isApply = false;

	}

	public void unload() {

		powerList.removeAllElements();
		powersHelp = null;
	}

	/**
	 * A power whose id is already present is ignored, though its constructor has already placed it
	 * in the next free slot.
	 */
	public void addPower(Power power) {
		boolean found = false;
		for (int i = 0; i < powerList.size(); i++) {
			if (powerList.elementAt(i).getPowerId() == power.getPowerId()) {
				found = true;
				break;

			}
		}
		if (!found) {
			powerList.add(power);
		}

	}

	public void pointerPressed(int x, int y) {
		for (int i = powerList.size() - 1; i >= 0; i--) {

			powerList.elementAt(i).pointerPressed(x, y);
		}

	}

	public void pointerReleased(int x, int y) {
		for (int i = powerList.size() - 1; i >= 0; i--) {

			powerList.elementAt(i).pointerReleased(x, y);
		}
		// Cleared only after every power has handled the release.
		isApply = false;

	}

	public void pointerDragged(int x, int y) {
		for (int i = powerList.size() - 1; i >= 0; i--) {

			powerList.elementAt(i).pointerDragged(x, y);
		}

	}

	public static int getTotalPower() {
		return powerList.size();
	}

	/**
	 * Always returns true; an unknown id has no effect.
	 */
	public static boolean applyPower(int powerId, int xOnRow, int yOnCol) {
		switch (powerId) {
		case Constant.ID_POWER_FREEZ:
			DragonsEmpireEngine.getInstance().getFreezPower().addElement(new StoperPower(xOnRow, yOnCol, new GAnim(DragonsEmpireEngine.getInstance().getgTantraIceDragon(), 26)));
			Constant.wait_Counter_Stoper_Power = 0;
			break;
		case Constant.ID_POWER_QUEENS:

			Constant.wait_Counter_Queens_Power = 0;
			DragonsEmpireEngine.getInstance().getQueensEffect().setIsActive(true);

			break;
		case Constant.ID_POWER_METEOR:
			// Each meteor power drops 10 meteors.
			DragonsEmpireEngine.getInstance().getMateorFallGenerator().init(xOnRow, yOnCol, 10);
			Constant.wait_Counter_Meteor_Power = 0;
			break;

		default:
			break;
		}
		return true;
	}

	public static boolean isApply() {
		return isApply;
	}

	/**
	 * The column index times the tile width gives the pixel x of that column's left edge.
	 */
	public static int xFindOncol(int x) {
		return (DragonsEmpireEngine.mapInfo.getCurrentCol(x)) * DragonsEmpireEngine.mapInfo.getTileWidth();
	}

	/**
	 * The row index times the tile height gives the pixel y of that row's top edge.
	 */
	public static int yFindOnRow(int y) {
		return (DragonsEmpireEngine.mapInfo.getCurrentRow(y)) * DragonsEmpireEngine.mapInfo.getTileHeight();
	}

	public PowersHelp getPowersHelp() {
		return powersHelp;
	}

	public void setPowersHelp(PowersHelp powersHelp) {
		this.powersHelp = powersHelp;
	}


}
