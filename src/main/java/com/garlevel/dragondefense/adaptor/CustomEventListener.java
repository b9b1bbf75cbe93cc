/*
 * Callback contract receiving item clicks, soft-key codes and menu keys as ints.
 */
package com.garlevel.dragondefense.adaptor;

public interface CustomEventListener {
	public void itemClicked(int startId);

	public void listenSoftKeys(int keyCode);

	public void listenMenu(int keys);
}
