/*
 * Base for blasts launched by a dragon or a wizard. It records which kind of owner launched them
 * so subclasses can read that owner's stats. setParent must be called before paint.
 */
package com.garlevel.fire;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.dragondefense.adaptor.IEngineListener;
import com.garlevel.dragondefense.defense.dragon.Dragon;
import com.garlevel.dragondefense.defense.wizard.Wizard;

import java.util.Vector;

public abstract class ExternalBlasts {

    protected static final int TYPE_DRAGON = 0;
    protected static final int TYPE_WIZARD = 1;
    int parentTypeID;
    Dragon dragonParent;
    Wizard wizardParent;

    /**
     * A listener that is neither a Dragon nor a Wizard leaves the type as dragon with no parent
     * set.
     */
    public void setParent(IEngineListener engineListener) {
        parentTypeID = TYPE_DRAGON;
        if (engineListener instanceof Dragon) {
            dragonParent = (Dragon) engineListener;
        } else if (engineListener instanceof Wizard) {
            parentTypeID = TYPE_WIZARD;
            wizardParent = (Wizard) engineListener;

        }
    }

    public abstract boolean paint(Canvas canvas, Vector fireBlasts, Vector vikings, Paint paint);

    public Dragon getDragonParent() {
        return dragonParent;
    }

    public Wizard getWizardParent() {
        return wizardParent;
    }

}
