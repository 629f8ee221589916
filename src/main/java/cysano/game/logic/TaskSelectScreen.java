package cysano.game.logic;

import com.badlogic.gdx.math.Rectangle;

/**
 * The nine tasks of the chosen level as a 3x3 grid; frame k holds task row k, so task 9 (the 7x7
 * board, row 4) is in the centre. Tasks with a record carry a mark.
 */
public class TaskSelectScreen extends BaseScreen {
    private Rectangle[] taskBounds = new Rectangle[9];
    private Rectangle backButtonBounds = new Rectangle(10.079998f, 36.8f, 97.920006f, 97.920006f);

    public TaskSelectScreen(GameApp game) {
        this.game = game;
        // Centres 216 apart across (144, 360, 576) and 192 apart down (832, 640, 448).
        for (int row = 0; row < 9; row++) {
            this.taskBounds[row] = new Rectangle(52.0f + 216.0f * (row % 3), 744.0f - 192.0f * (row / 3), 184.0f, 176.0f);
        }
    }

    /**
     * The row of the task numbered one more than the task of row, or -1 after task 9.
     */
    public static int nextTask(int row) {
        for (int next = 0; next < 9; next++) {
            if (GameScreen.NUMBER_ORDER[next] == GameScreen.NUMBER_ORDER[row] + 1) {
                return next;
            }
        }
        return -1;
    }

    public void drawFrame() {
        this.beginFrame();
        for (int row = 0; row < 9; row++) {
            Rectangle bounds = this.taskBounds[row];
            Assets.frameNinePatch.draw(this.batch, bounds.x, bounds.y, bounds.width, bounds.height);
            this.batch.drawNumberScaled(bounds.x + 92.0f, bounds.y + 88.0f, 1.0f, GameScreen.NUMBER_ORDER[row]);
            if (SaveManager.times[Progress.selectedCategory][Progress.selectedLevel][row] > 0) {
                this.batch.drawRegionAt(Assets.buttonIconRegion, bounds.x + 148.0f, bounds.y + 140.0f);
            }
        }
        this.batch.drawRegionAt(Assets.smallRegion, 59.04f, 85.76f);
        this.batch.end();
    }

    public void updateFrame() {
        if (this.touchState != 3) {
            return;
        }
        for (int row = 0; row < 9; row++) {
            if (this.isTouchInside(this.taskBounds[row])) {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                Progress.selectedTask = row;
                this.game.switchScreen(new GameScreen(this.game), 3, 9);
                return;
            }
        }
        if (this.isTouchInside(this.backButtonBounds)) {
            Assets.playSound(Assets.clickSound);
            this.back();
        }
        this.resetTouch();
    }

    private void back() {
        this.game.switchScreen(new LevelGridScreen(this.game), 8, 9);
    }

    @Override
    public boolean onKeyUp(int keycode) {
        if (keycode == 4) {
            this.back();
            return true;
        }
        return false;
    }

    @Override
    public void render(float delta) {
        this.updateFrame();
        this.drawFrame();
    }
}
