/*
 * Handles key presses on the level grid. Keycode 4 switches the game to a new
 * CategorySelectScreen, gives input to the game object and returns true. Any other key returns
 * false so the event stays unhandled. Unlike the back button, it plays no sound and leaves the
 * press point as it is.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BackKeyListener extends InputListener {
    BackKeyListener(LevelGridScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (keycode == 4) {
            this.screen.game.switchScreen(new CategorySelectScreen(this.screen.game), 2, 8);
            Gdx.input.setInputProcessor(this.screen.game);
            return true;
        }

        return false;
    }

    final LevelGridScreen screen;
}
