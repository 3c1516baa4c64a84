/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge: there is no JS engine here,
 * so each script is written to the log, where the game's JS callbacks can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
