/*
 * Wraps one power icon whose implementation is chosen once from its id in the constructor, then
 * forwards painting, position, sprite sheet and upgrade calls to it. The ring, move and elixir ids
 * get their own classes; any other id falls back to PowerBack. PowerElixer draws from the sheet,
 * so setGtantra must come before its paint. reset, load and unload do nothing.
 */
package com.garlevel.characterpopup;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.gtantra.GTantra;

public class PowerIcon {

	public IPowerTypeListener powerType;

	private int id;

	public PowerIcon(int id) {
		this.id = id;
		powerType = getPowerType(id);
	}

	public void reset() {
	}

	public void load() {

	}

	public void paint(Canvas canvas, Paint paint) {
		powerType.paint(canvas, paint);

	}

	public void setUpgrate(int upgradeGrade) {
		powerType.setUpgrate(upgradeGrade);

	}

	public int getId() {
		return id;
	}

	public void unload() {

	}

	public int getX() {
		return powerType.getX();

	}

	public int getY() {
		return powerType.getY();
	}

	public void setX(int x) {
		powerType.setX(x);
	}

	public void setY(int y) {
		powerType.setY(y);
	}

	private IPowerTypeListener getPowerType(int id) {
		switch (id) {
		case Constant.POWER_ID_RING:
			return new PowerRing();
		case Constant.POWER_ID_MOVE:
			return new PowerMove();
		case Constant.POWER_ID_ELIXER:
			return new PowerElixer();
		default:
			return new PowerBack();

		}

	}

	public void setGtantra(GTantra gTantra) {
		powerType.setgtTantra(gTantra);

	}

}
