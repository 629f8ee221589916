/*
 * Starts the desktop build. It installs DesktopCallbacks as GameApp's platform hooks and opens a
 * fixed 450x800 window. It then runs a GameApp whose render turns each Escape press into a back
 * key down and up on the current input processor, before the normal render.
 */
package cysano.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import cysano.game.logic.GameApp;

/**
 * Starts the game in a desktop window of phone shape. Escape stands for the phone's back key.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        // Set before the application is built, so the hooks are already in place when create and
        // later screens use them.
        GameApp.callbacks = new DesktopCallbacks();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sliding blocks");
        config.setWindowedMode(450, 800);
        config.setResizable(false);
        new Lwjgl3Application(new GameApp() {
            @Override
            public void render() {
                if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
                    // Both down and up are sent, since GameApp ignores keyDown and screens act
                    // only on keyUp with code 4.
                    InputProcessor input = Gdx.input.getInputProcessor();
                    input.keyDown(Input.Keys.BACK);
                    input.keyUp(Input.Keys.BACK);
                }
                super.render();
            }
        }, config);
    }
}
