/*
 * Shows three stacked buttons and, on a released tap, opens the category screen or the help screen
 * through game.switchScreen, or raises an exit dialog. While confirmVisible is set, drawFrame
 * draws the dialog in place of the buttons, and updateFrame tests only Yes and No, so a tap where
 * Play sits does nothing. Yes saves the settings before asking the application to exit, and No
 * clears the flag. The back key raises the same dialog.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

/**
 * The main menu: Play, Help and Exit. Exit and the back key ask before the program ends.
 */
public class MainMenuScreen extends BaseScreen {
    private boolean confirmVisible = false;
    /**
     * Buttons are 192 apart in y: Play covers 756-908, Help 564-716 and Exit 372-524, all across x
     * 156-564.
     */
    private Rectangle playBounds = new Rectangle(156.0f, 756.0f, 408.0f, 152.0f);
    private Rectangle helpBounds = new Rectangle(156.0f, 564.0f, 408.0f, 152.0f);
    private Rectangle exitBounds = new Rectangle(156.0f, 372.0f, 408.0f, 152.0f);
    // The same places as the frames of LevelGridScreen's dialog.
    private Rectangle yesBounds = new Rectangle(156.0f, 359.2f, 408.0f, 152.0f);
    private Rectangle noBounds = new Rectangle(156.0f, 154.4f, 408.0f, 152.0f);

    public MainMenuScreen(GameApp game) {
        this.game = game;
    }

    public void drawFrame() {
        this.beginFrame();
        if (this.confirmVisible) {
            Assets.dialogNinePatch.draw(this.batch, 72.0f, 64.0f, 576.0f, 1024.0f);
            Assets.confirmExitLabel1.drawCached(this.batch, 0.71f, 360.0f, 793.6f, false);
            Assets.confirmExitLabel2.drawCached(this.batch, 0.71f, 360.0f, 729.6f, false);
            this.drawChoice(this.yesBounds, Assets.yesLabel);
            this.drawChoice(this.noBounds, Assets.noLabel);
        } else {
            this.drawChoice(this.playBounds, Assets.playLabel);
            this.drawChoice(this.helpBounds, Assets.helpLabel);
            this.drawChoice(this.exitBounds, Assets.exitLabel);
        }
        this.batch.end();
    }

    public void updateFrame() {
        // Only touchState 3 is handled; nothing is done for any other touch state.
        if (this.touchState != 3) {
            return;
        }
        if (this.confirmVisible) {
            if (this.isTouchInside(this.yesBounds)) {
                Assets.playSound(Assets.clickSound);
                // Settings are written before the exit request, so a choice changed during this
                // run is kept.
                SaveManager.saveSettings();
                Gdx.app.exit();
            } else if (this.isTouchInside(this.noBounds)) {
                Assets.playSound(Assets.clickSound);
                this.confirmVisible = false;
            }
        } else if (this.isTouchInside(this.playBounds)) {
            Assets.playSound(Assets.clickSound);
            this.game.switchScreen(new CategorySelectScreen(this.game), 2, 1);
        } else if (this.isTouchInside(this.helpBounds)) {
            Assets.playSound(Assets.clickSound);
            this.game.switchScreen(new HelpScreen(this.game), 7, 1);
        } else if (this.isTouchInside(this.exitBounds)) {
            Assets.playSound(Assets.clickSound);
            this.confirmVisible = true;
        }
        // The touch is reset after every handled release, whether or not it hit a button, and also
        // after Yes or a screen switch.
        this.resetTouch();
    }

    @Override
    public boolean onKeyUp(int keycode) {
        // Back never exits directly: it only raises the confirmation and reports the key as
        // handled.
        if (keycode == 4) {
            this.confirmVisible = true;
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
