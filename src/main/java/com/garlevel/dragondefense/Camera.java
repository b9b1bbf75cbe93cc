/*
 * Keeps the viewport's top-left corner and eases it toward a followed CameraLocable so that target
 * sits at the screen centre. Each update moves each axis by at most CAMERA_SPEED, then clamps to
 * the map. init must supply the map info before update or shiftCameraToObject, because clamping
 * reads it.
 */
package com.garlevel.dragondefense;

import com.garlevel.gtantra.TileMapInfo;

public class Camera {
	int camX, camY;

	CameraLocable locable;

	/**
	 * Pixels moved per axis per update; port() scales it once for the screen.
	 */
	public static int CAMERA_SPEED = 20;

	TileMapInfo mapInfo;

	public void init(TileMapInfo mapInfo) {
		this.mapInfo = mapInfo;
	}

	public static void port() {

		CAMERA_SPEED = Constant
				.portSingleValue(CAMERA_SPEED);

	}

	public void setLocable(CameraLocable locable) {
		this.locable = locable;
	}

	public void shiftCameraToObject(CameraLocable locable) {
		// This centres the target instantly; for example, x 500 on a 480-wide screen gives camX
		// 260.
		camX = locable.getX() - (Constant.WIDTH >> 1);
		camY = locable.getY() - (Constant.HEIGHT >> 1);
		checkLimits();
	}

	public void update() {
		if (locable != null) {
			int finalX = locable.getX() - (Constant.WIDTH >> 1);
			int finalY = locable.getY() - (Constant.HEIGHT >> 1);

			// The camera steps toward the target and then snaps; with camX 0, finalX 30 and speed
			// 20 it goes 0, 20, 30.
			if (camX < finalX) {
				camX += CAMERA_SPEED;
				if (camX > finalX) {
					camX = finalX;
				}
			} else if (camX > finalX) {
				camX -= CAMERA_SPEED;
				if (camX < finalX) {
					camX = finalX;
				}
			}

			if (camY < finalY) {
				camY += CAMERA_SPEED;
				if (camY > finalY) {
					camY = finalY;
				}
			} else if (camY > finalY) {
				camY -= CAMERA_SPEED;
				if (camY < finalY) {
					camY = finalY;
				}
			}
			checkLimits();
		}
	}

	/**
	 * Clamps the camera to 0..mapSize-screen. If the map is smaller than the screen, the upper
	 * bound is applied second and wins, giving a negative offset.
	 */
	private void checkLimits() {
		int mapWidth = mapInfo.getTotalColums() * mapInfo.getTileWidth();
		int mapHeight = mapInfo.getTotalRows() * mapInfo.getTileHeight() ;

		int finalX = mapWidth - Constant.WIDTH;
		int finalY = mapHeight - Constant.HEIGHT;

		if (camX < 0) {
			camX = 0;
		}
		if (camX > finalX) {
			camX = finalX;
		}

		if (camY < 0) {
			camY = 0;
		}

		if (camY > finalY) {
			camY = finalY;
		}
	}

	public int getCamX() {
		return camX;
	}

	public int getCamY() {
		return camY;
	}

	/**
	 * The setters skip checkLimits, so callers get exactly the value they set.
	 */
	public void setCamX(int camX) {
		this.camX = camX;
	}

	public void setCamY(int camY) {
		this.camY = camY;
	}

	public CameraLocable getLocable() {
		return locable;
	}
}
