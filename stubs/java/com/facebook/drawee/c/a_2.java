package com.facebook.drawee.c;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;

/**
 * Stand-in for Fresco's AbstractDraweeController under its shrunk name: what the controller
 * builder builds.
 */
public class a_2 extends AbstractDraweeController {
    public a_2(Uri uri, ControllerListener<?> controllerListener) {
        super(uri, controllerListener);
    }
}
