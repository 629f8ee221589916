/*
 * Shows the category picker. Each render runs updateFrame, which acts only on a finished tap
 * (touchState 3), and then drawFrame draws the five labelled frames and the back icon. A category
 * tap stores its index in Progress.selectedCategory, loads that category's record times and moves
 * to LevelGridScreen. The back icon or the back key returns to MainMenuScreen.
 */
package cysano.game.logic;

import com.badlogic.gdx.math.Rectangle;

/**
 * The five categories; a tap opens that category's level grid.
 */
public class CategorySelectScreen extends BaseScreen {
    private Rectangle[] categoryBounds = new Rectangle[5];
    /**
     * Same bottom-left square as GameScreen's leftButtonBounds. Its centre, 10.08 + 48.96 = 59.04
     * and 36.8 + 48.96 = 85.76, is where drawFrame places the icon.
     */
    private Rectangle backButtonBounds = new Rectangle(10.079998f, 36.8f, 97.920006f, 97.920006f);

    public CategorySelectScreen(GameApp game) {
        this.game = game;
        // Frames centred at 1088, 896, 704, 512 and 320.
        for (int i = 0; i < 5; i++) {
            this.categoryBounds[i] = new Rectangle(156.0f, 1012.0f - 192.0f * i, 408.0f, 152.0f);
        }
    }

    public void drawFrame() {
        this.beginFrame();
        for (int i = 0; i < 5; i++) {
            this.drawChoice(this.categoryBounds[i], Assets.categoryLabels[i]);
        }
        this.batch.drawRegionAt(Assets.smallRegion, 59.04f, 85.76f);
        this.batch.end();
    }

    public void updateFrame() {
        if (this.touchState != 3) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            if (this.isTouchInside(this.categoryBounds[i])) {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                Progress.selectedCategory = i;
                // The grid marks levels from the record times.
                SaveManager.loadCategoryTimes(i);
                // The ids 8 and 2 become GameApp.currentScreenId and previousScreenId.
                this.game.switchScreen(new LevelGridScreen(this.game), 8, 2);
                return;
            }
        }
        if (this.isTouchInside(this.backButtonBounds)) {
            Assets.playSound(Assets.clickSound);
            this.back();
        }
        // Every release is consumed here, hit or miss, so a stray tap does not stay pending into
        // the next frame.
        this.resetTouch();
    }

    private void back() {
        this.game.switchScreen(new MainMenuScreen(this.game), 1, 2);
    }

    @Override
    public boolean onKeyUp(int keycode) {
        // 4 is the libGDX code for the Android back key, which DesktopLauncher also sends for
        // Escape; any other key is reported unhandled.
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
