package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmListener extends ClickListener {
    ConfirmListener(LevelGridScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Assets.playSound(Assets.clickSound);
        // Drops the press point so later touch checks do not see this tap again.
        this.screen.resetTouch();
        // Only shows the dialog; the screen itself does not change.
        this.screen.dialogVisible = true;
        Gdx.input.setInputProcessor(this.screen.game);
    }

    final LevelGridScreen screen;
}
