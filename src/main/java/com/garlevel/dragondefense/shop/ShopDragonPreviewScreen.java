/*
 * Shows a shop overlay with a dragon's name and description, built from a menu layout file that
 * has a language-specific OK button. load must run before paint or the pointer methods, because it
 * creates the container those methods use. Pointer input is passed straight to the container. Its
 * event manager handles the OK control by setting the shop state to SHOP_MAIN and preparing the
 * container again. The preview animation is kept in a static field so it can be read through the
 * static getter without an instance.
 */
package com.garlevel.dragondefense.shop;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.Constant;
import com.garlevel.dragondefense.DragonsEmpireCanvas;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.ImageLoadInfo;

public class ShopDragonPreviewScreen {
	
	private ScrollableContainer containerPreview;
	/**
	 * Static, so every instance shares it and the most recent load sets it.
	 */
	private static GAnim gAnimPreview;
	private ImageLoadInfo imgOk[]=new ImageLoadInfo[2];
	
	public void load(GAnim gAnim,String name, String desc) {
		gAnimPreview = gAnim; 
		loadContainerPreview(name, desc);
	}

	public void reset() {
		Util.prepareDisplay(containerPreview);
	}

	public void paint(Canvas c, Paint p) {
		// 0xAA alpha (170 of 255) over black dims the whole screen behind the preview.
		p.setColor(0xAA000000);
		GraphicsUtil.fillRect(0, 0, Constant.WIDTH, Constant.HEIGHT, c, p);
		
		containerPreview.paintUI(c, p);
	}

	public void pointerPressed( int x, int y ) {
		containerPreview.pointerPressed( x, y );
	}

	public void pointerDragged( int x, int y ) {
		containerPreview.pointerDragged( x, y );
	}

	public void pointerReleased( int x, int y ) {
		containerPreview.pointerReleased( x, y );
	}

	private void loadContainerPreview(String name, String desc){
		// The font and image slots are set on the global ResourceManager before Util.loadContainer
		// runs, so the layout is built with them in place.
		ResourceManager.getInstance().setFontResource(0, Constant.GFONT_SHOP);
		
		// Languages 0, 1, 2 and 3 choose the OK image pair, and 2 and 3 share the same files; any
		// other value leaves slots 0 and 1 holding whatever they held before.
		if (DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected() == 0) {
			ResourceManager.getInstance().setImageResource(0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1.png"));
			ResourceManager.getInstance().setImageResource(1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p.png"));
		} else if (DragonsEmpireCanvas.getInstance().getLocalizedText()
				.getLanguageSelected() == 3) {
			ResourceManager.getInstance().setImageResource(
					0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_sp.png"));
			ResourceManager.getInstance().setImageResource(
					1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p_sp.png"));
		} else if (DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected() == 2) {
			ResourceManager.getInstance().setImageResource(0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_sp.png"));
			ResourceManager.getInstance().setImageResource(1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p_sp.png"));
		} else if( DragonsEmpireCanvas.getInstance().getLocalizedText().getLanguageSelected() == 1 ) {
			ResourceManager.getInstance().setImageResource(0,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_th.png"));
			ResourceManager.getInstance().setImageResource(1,
					DragonsEmpireCanvas.getInstance().loadImage(
							"shop/b_ok1_p_th.png"));
		}
		ResourceManager.getInstance().setImageResource(2, DragonsEmpireCanvas.getInstance().loadImage("shop/b1.png"));
		ResourceManager.getInstance().setImageResource(3, DragonsEmpireCanvas.getInstance().loadImage("shop/b2.png"));
		ResourceManager.getInstance().setImageResource(4, DragonsEmpireCanvas.getInstance().loadImage("shop/b8.png"));
		ResourceManager.getInstance().setImageResource(5, DragonsEmpireCanvas.getInstance().loadImage("shop/b9.png"));

		// Builds the box from image slots 2 to 5, with 0 in the fourth argument, and registers it
		// as PNG box 0.
		CornersPNGBox box = new CornersPNGBox(ResourceManager.getInstance().getImageResource(2),
				ResourceManager.getInstance().getImageResource(3), ResourceManager.getInstance().getImageResource(4),0, ResourceManager.getInstance().getImageResource(5));
		ResourceManager.getInstance().setPNGBoxResource(0, box);
		try {
			// Passes the fixed 240 by 320 pair together with the screen's Constant.WIDTH and
			// Constant.HEIGHT and the touch flag.
			containerPreview = Util.loadContainer(GTantra.getFileByteData("/shopdragonpreview.menuex", DragonsEmpireMidlet.getInstance()), 240, 320, Constant.WIDTH, Constant.HEIGHT, Constant.ISTOUCH); 

			// Control 1 is the name text and control 3 is the multiline description; if the layout
			// holds another type at those ids, the cast throws and the catch below handles it.
			TextControl tcDragName = (TextControl) Util.findControl(containerPreview, 1);
			tcDragName.setText(name);
			
			MultilineTextControl tcDescript = (MultilineTextControl) Util.findControl(containerPreview, 3);
			tcDescript.setText(desc);
			
			containerPreview.setEventManager(new EventManager() {
				
				@Override
				public void event(Event event) {
					System.out.println("event.getEventId()====="+event.getEventId());
					System.out.println("event.getEventId()===CONTROL_CLICKED==0");
					System.out.println("event.getEventId()===FIRE_PRESSED===4");
					
					// Event ids 0 and 4 are both accepted, as the printed labels show: a control
					// click or a fire press.
					if(event.getEventId() == 0 || event.getEventId() == 4){
						System.out.println("event.getSource().getId()====="+event.getSource().getId());
						switch (event.getSource().getId()) {
						
						//ok
						case 4:
							System.out.println("in press===");
							// SHOP_MAIN closes the preview. Preparing the container again makes
							// the next showing start from its initial layout.
							ShopMain.setSHOP_STATE(ShopMain.SHOP_MAIN);
							ShopDragonPreviewScreen.this.reset();
							break;
						}
					}
				}
			});
			Util.prepareDisplay(containerPreview);
		} catch (Exception e) {
			// A failure here is only logged; containerPreview keeps whatever value it held before
			// this call.
			e.printStackTrace();
			System.out.println("Exception shopDragonPreviewScreen======");
		}
	}

	public void unload() {
		
	}

	public void update() {
		
	}

	/**
	 * Static, so it returns the animation from whichever instance ran load most recently.
	 */
	public static GAnim getgAnimPreview() {
		return gAnimPreview;
	}


}
