/*
 * Edits SaveManager.replaySpeed through a horizontal bar whose left end, x 54, means 0 and whose
 * right end, x 666, means 100, at 6.12 pixels a step. A press or drag inside the bar sets the
 * value at once, a release inside it sets it again, and drawFrame places the arrow and the number
 * from that same value. Leaving by the back button or the back key saves the settings and opens a
 * new GameScreen.
 */
package cysano.game.logic;

import com.badlogic.gdx.math.Rectangle;

/**
 * The solution replay speed, SaveManager.replaySpeed (0-100), set by a tap or drag on a bar.
 */
public class OptionsScreen extends BaseScreen {
    private Rectangle barBounds = new Rectangle(54.0f, 590.0f, 612.0f, 100.0f);
    private Rectangle backButtonBounds = new Rectangle(10.079998f, 36.8f, 97.920006f, 97.920006f);

    public OptionsScreen(GameApp game) {
        this.game = game;
    }

    public void drawFrame() {
        this.beginFrame();
        Assets.ballSpeedLabel.drawCached(this.batch, 0.71f, 360.0f, 800.0f, false);
        this.batch.draw(Assets.progressBarRegion, 54.0f, 635.0f, 612.0f, 10.0f);
        // The arrow's x is the inverse of setValue: speed 25 puts it at 54 + 153 = 207.
        this.batch.drawRegionAt(Assets.arrowRegion, 54.0f + 6.12f * SaveManager.replaySpeed, 640.0f);
        this.batch.drawBigNumberScaled(360.0f, 520.0f, 0.71f, SaveManager.replaySpeed);
        this.batch.drawRegionAt(Assets.smallRegion, 59.04f, 85.76f);
        this.batch.end();
    }

    public void updateFrame() {
        if (this.touchState == 1 && this.isDownIn(this.barBounds)) {
            this.setValue(this.touchDownPos.x);
        } else if (this.touchState == 2 && this.isHoverIn(this.barBounds)) {
            this.setValue(this.mousePos.x);
        } else if (this.touchState == 3) {
            // The back button is checked before the bar, and resetTouch runs after either branch,
            // so a release outside both areas is still consumed.
            if (this.isTouchInside(this.backButtonBounds)) {
                Assets.playSound(Assets.clickSound);
                this.back();
            } else if (this.isReleaseIn(this.barBounds)) {
                this.setValue(this.releasePos.x);
            }
            this.resetTouch();
        }
    }

    private void setValue(float x) {
        // Example: x 207 gives round(153 / 6.12) = 25; x 700 gives 106, clamped to 100; x 40 gives
        // -2, clamped to 0.
        SaveManager.replaySpeed = Math.max(0, Math.min(100, Math.round((x - 54.0f) / 6.12f)));
    }

    private void back() {
        SaveManager.saveSettings();
        this.game.switchScreen(new GameScreen(this.game), 3, 6);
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
