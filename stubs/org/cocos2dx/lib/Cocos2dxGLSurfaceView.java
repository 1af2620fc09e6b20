/*
 * Stand-in for Cocos2d-x's Cocos2dxGLSurfaceView (the engine's renderer, not rebuilt): the game's
 * scenes are not here, so the view shows a plain dark placeholder where the game would draw.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(0xFF203040);
    }
}
