// Stands in for the Cocos2d-x (V2) engine's JS VM entry point: the script goes to the scripted game.
package org.cocos2dx.lib;

import com.cocos.lib.ScriptedGame;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        ScriptedGame.eval(script);
    }
}
