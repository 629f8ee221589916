/*
 * Runs the app on libGDX's Game. create loads the logo and settings, registers this object as the
 * input processor with the back key caught, and shows LoadingScreen. Screen changes go through
 * switchScreen, which records the new and previous screen ids in static fields before calling
 * setScreen. Touch, drag and key-up events are passed to the current screen, which the cast
 * requires to be a BaseScreen. Key-down, typed characters, mouse moves and scrolling are ignored.
 */
package cysano.game.logic;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The game: holds the assets and the platform hooks, switches screens and hands input to the
 * current screen.
 */
public class GameApp extends Game implements InputProcessor {
    public AssetManager assets;
    /**
     * Static, so DesktopLauncher can set it before any GameApp exists; GameScreen calls onExit,
     * onPause and loadAssets on it.
     */
    public static PlatformCallbacks callbacks;
    /**
     * The ids of the current and the previous screen.
     */
    public static int currentScreenId;
    public static int previousScreenId;

    @Override
    public void create() {
        Assets.loadLogo();
        SaveManager.loadSettings();
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        // currentScreenId still holds its static value here, 0 on a fresh start, and is recorded
        // as the loading screen's previous id.
        switchScreen(new LoadingScreen(this), 0, currentScreenId);
    }

    /**
     * Shows next; the old screen is hidden, not disposed.
     */
    public void switchScreen(Screen next, int nextId, int fromId) {
        currentScreenId = nextId;
        previousScreenId = fromId;
        // setScreen calls hide on the old screen and show on the new one, so GameScreen saves when
        // left and reloads when entered.
        setScreen(next);
    }

    private BaseScreen current() {
        return (BaseScreen) getScreen();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return current().onTouchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return current().onTouchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return current().onMouseMove(screenX, screenY, pointer);
    }

    @Override
    public boolean keyUp(int keycode) {
        return current().onKeyUp(keycode);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Because this returns false, the back press that DesktopLauncher synthesises takes effect
        // only through keyUp.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
