/*
 * Sets DeviceConfig.isLargeScreen when the process starts, from a smallest width of 600dp or more,
 * before any activity reads it.
 */
package com.renmebex.cropimage;

import android.app.Application;

public class CropImageApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceConfig.isLargeScreen = getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
