package cysano.game.logic;

/**
 * Hooks into the platform the game runs on (on the phone: its app name and ad hooks).
 */
public interface PlatformCallbacks {
    String getAppName();

    void onExit();

    void onPause();

    void loadAssets();
}
