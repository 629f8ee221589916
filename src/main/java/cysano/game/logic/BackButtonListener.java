/*
 * On click, plays the click sound and clears the grid screen's press point. It then switches the
 * game to a new CategorySelectScreen with arguments 2 and 8 and makes the game object the input
 * processor.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackButtonListener extends ClickListener {
    BackButtonListener(LevelGridScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Assets.playSound(Assets.clickSound);
        this.screen.resetTouch();
        this.screen.game.switchScreen(new CategorySelectScreen(this.screen.game), 2, 8);
        Gdx.input.setInputProcessor(this.screen.game);
    }

    final LevelGridScreen screen;
}
