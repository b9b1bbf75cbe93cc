/*
 * Callbacks through which a blast asks for a random blast or reports its end.
 */
package com.garlevel.blast;

public interface IBlastListener {
	public void setRandamBlast();
	public void setBlastEnd();
}
