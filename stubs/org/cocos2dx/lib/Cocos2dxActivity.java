// Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: it loads the game's
// native library and shows the game's view.
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class Cocos2dxActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("game");
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
