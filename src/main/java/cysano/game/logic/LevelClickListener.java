package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LevelClickListener extends ClickListener {
    LevelClickListener(LevelGridScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The actor name holds the level number
        int levelNumber = Integer.parseInt(event.getListenerActor().getName()) % 200;

        // Only non-negative names pass; values stay within the 200 levels of the record arrays.
        if (levelNumber >= 0 && levelNumber < 200) {
            Assets.playSound(Assets.clickSound);
            this.screen.resetTouch();
            // Set first, because the two calls below pass Progress.selectedLevel back in.
            Progress.selectedLevel = levelNumber;
            SaveManager.levelSelected = false;
            LevelLoader.prepareLevel(Progress.selectedCategory, Progress.selectedLevel);
            SaveManager.loadLevel(Progress.selectedCategory, Progress.selectedLevel);
            this.screen.game.switchScreen(new TaskSelectScreen(this.screen.game), 9, 8);
            Gdx.input.setInputProcessor(this.screen.game);
        }
    }

    final LevelGridScreen screen;
}
