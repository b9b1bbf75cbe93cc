/*
 * Control that plays the shop's shared dragon preview animation, paused and centred in its own
 * bounds. Its preferred size comes from the animation's last frame, with a fallback of 100 when no
 * preview animation is present.
 */
package com.garlevel.customcontrol;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.shop.ShopDragonPreviewScreen;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.Resources;

public class CustomShopDragonPreviewScreen extends CustomControl {

	public CustomShopDragonPreviewScreen(int Id) {
		setIdentifier(Id);
	}

	public void paint(Canvas g, Paint paint) {
		if (ShopDragonPreviewScreen.getgAnimPreview() != null) {

			// Passes half the control's width and height so the animation is drawn at the
			// control's centre.
			ShopDragonPreviewScreen.getgAnimPreview().renderOnPause(
					g,
					(getWidth() >> 1),
					(getHeight() >> 1),
					0, true);
		}
	}

	public int getPreferredWidth() {
		if (ShopDragonPreviewScreen.getgAnimPreview() != null)
			return ShopDragonPreviewScreen.getgAnimPreview().getAnimFrameNoWidth(
					ShopDragonPreviewScreen.getgAnimPreview().getNumberOfFrames() - 1);
		else
			return 100;
	}

	public int getPreferredHeight() {
		if (ShopDragonPreviewScreen.getgAnimPreview() != null) {
			int height = ShopDragonPreviewScreen
					.getgAnimPreview()
					.getAnimFrameNoHeight(
							ShopDragonPreviewScreen.getgAnimPreview().getNumberOfFrames() - 1);
			// The directory is compared by reference against the first two resNames entries. For
			// those, the height shrinks to three eighths, e.g. 160 becomes 40 + 20 = 60.
			if(Resources.getResDirectory() == Resources.resNames[0] || Resources.getResDirectory() == Resources.resNames[1])
			{
				height = (height>>2)+(height>>3);
			}
			return height;
		}

		else
			return 100;
	}

	@Override
	public int getClassCode() {
		return 0;
	}
}
