/*
 * Holds a Vector of help entries; the getter returns the live Vector, so additions made through it
 * show in getHelpCount.
 */
package com.garlevel.dragondefense.help;

import java.util.Vector;

public class HelpAdd {
    
    Vector helpHolder = new Vector() ;
    
    
    public int getHelpCount() {
        return helpHolder.size() ;
    }
    
    public Vector getHelpHolder() {
        return helpHolder;
    }
}
