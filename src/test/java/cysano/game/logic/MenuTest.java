/*
 * Walks the main menu, the category screen, the options and the help screen through taps at screen
 * coordinates, each test after reset(). One test builds a separate GameApp and renders it until
 * loading reaches the main menu.
 */
package cysano.game.logic;

import static cysano.game.logic.TestGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void startLoadsTheAssetsAndOpensTheMainMenu() {
        GameApp fresh = new GameApp();
        fresh.create();
        assertTrue(fresh.getScreen() instanceof LoadingScreen);
        // Renders 16 ms frames until the loading screen hands over to the main menu, whose screen
        // id is 1.
        while (!(fresh.getScreen() instanceof MainMenuScreen)) {
            fresh.getScreen().render(0.016f);
        }
        assertNotNull(Assets.playLabel);
        assertEquals(1, GameApp.currentScreenId);
        // Points input back at the shared test game, so later taps reach it.
        Gdx.input.setInputProcessor(game);
    }

    @Test
    public void exitAsksFirstAndYesEndsTheProgram() {
        // 448 hits Exit; 832 then lands where Play sits, but only the dialog responds; 230 is No.
        tap(360, 448);
        tap(360, 832);
        assertTrue("the dialog covers Play", game.getScreen() instanceof MainMenuScreen);
        tap(360, 230);
        tap(360, 832);
        assertTrue("No closed the dialog", game.getScreen() instanceof CategorySelectScreen);
        back();
        exited = false;
        // The second back raises the exit dialog on the main menu, and 435 is Yes.
        back();
        tap(360, 435);
        assertTrue(exited);
    }

    @Test
    public void categoriesOpenTheirGridAndBackReturns() {
        tap(360, 832);
        assertEquals(2, GameApp.currentScreenId);
        tap(360, 1088 - 192 * 3);
        assertTrue(game.getScreen() instanceof LevelGridScreen);
        assertEquals(3, Progress.selectedCategory);
        back();
        assertTrue(game.getScreen() instanceof CategorySelectScreen);
        tap(59, 85);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void optionsSetTheReplaySpeedAndKeepIt() {
        openTask(0, 0, 0);
        tap(360, 85);
        assertTrue(game.getScreen() instanceof OptionsScreen);
        // Taps a quarter of the way along the bar, x 207, which setValue turns into 25.
        tap(54 + 612 * 0.25f, 640);
        assertEquals(25, SaveManager.replaySpeed);
        tap(59, 85);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(25, savedPrefs().getInteger("ballShowValueX", 0));
    }

    @Test
    public void helpReplaysLevelOneTaskOne() {
        tap(360, 640);
        HelpScreen help = screen(HelpScreen.class);
        // Runs frames of 0.25 s while the replay is in phase 6, for at most 1000 frames.
        for (int i = 0; i < 1000 && GameState.phase == 6; i++) {
            frame(0.25f);
        }
        assertEquals(0, GameState.pieces[0].cell.col);
        assertEquals(LevelLoader.solutionLengths[0], GameState.moveCount);
        // 864 lies inside the replay frame (y 769.5-958.5), which restarts the replay with the
        // move count back at 0.
        tap(360, 864);
        assertEquals(6, GameState.phase);
        assertEquals(0, GameState.moveCount);
        tap(59, 85);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertFalse(help == game.getScreen());
    }
}
