/*
 * Application class that enables multidex support, calling MultiDex.install right after the base
 * onCreate.
 */
package com.garlevel.dragondefense;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
    }
}
