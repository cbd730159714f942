/*
 * Hosts the engine in an AppCompat activity by forwarding creation, destruction, pause, resume and
 * focus changes to the shared CocosV2 instance, each after the superclass call.
 */
package org.cocos2dx.lib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GameV2Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing null makes CocosV2 build its own surface view.
        CocosV2.getInstance().onCreate(this, null);

        // getView returns the frame only after onCreate has built it, so this call must stay below
        // the one above.
        setContentView(CocosV2.getInstance().getView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CocosV2.getInstance().onDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CocosV2.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CocosV2.getInstance().onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CocosV2.getInstance().onWindowFocusChanged(hasFocus);
    }

}
