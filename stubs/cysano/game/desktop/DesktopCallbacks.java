// Stand-in for the phone platform's hooks (app name and ad hooks), which the desktop does not
// have: it gives the program's version and logs the other hooks.
package cysano.game.desktop;

import com.badlogic.gdx.Gdx;
import cysano.game.logic.PlatformCallbacks;

public class DesktopCallbacks implements PlatformCallbacks {
    @Override
    public String getAppName() {
        return "1.0";
    }

    @Override
    public void onExit() {
        Gdx.app.log("platform", "onExit");
    }

    @Override
    public void onPause() {
        Gdx.app.log("platform", "onPause");
    }

    @Override
    public void loadAssets() {
        Gdx.app.log("platform", "loadAssets");
    }
}
