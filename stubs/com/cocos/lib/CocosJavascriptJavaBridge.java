// Stands in for the V3 engine's JS VM entry point: the script goes to the scripted game.
package com.cocos.lib;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        ScriptedGame.eval(script);
    }
}
