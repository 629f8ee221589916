/*
 * Plays tasks through taps and slides on the game screen, then checks GameState, SaveManager's
 * records and the saved preferences. Taps along y 85.76 hit the bottom bar: x 59.04 opens the
 * in-game menu, 209.52 restarts, 510.48 asks to show the solution and 660.96 toggles sound. In the
 * in-game menu, y 1024 resumes, 832 restarts and 640 leaves.
 */
package cysano.game.logic;

import static cysano.game.logic.TestGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {
    @Before
    public void setUp() {
        reset();
    }

    private static void showSolution() {
        // Asks for the solution, confirms at 832, then runs 0.25 s frames while the replay is in
        // phase 6, for at most 2000 frames.
        tap(510.48f, 85.76f);
        tap(360, 832);
        for (int i = 0; i < 2000 && GameState.phase == 6; i++) {
            frame(0.25f);
        }
    }

    @Test
    public void solvingATaskWinsRecordsAndOpensTheNextTask() {
        openTask(0, 0, 0);
        int sounds = winSounds;
        int steps = LevelLoader.solutionLengths[0];
        for (int i = 0; i < steps; i++) {
            if (i == steps - 1) {
                // Lets 1.2 s pass before the last slide; the recorded time is then expected to be
                // at least 1.
                frames(12, 0.1f);
            }
            slide(LevelLoader.solutionSteps[0][i][0], LevelLoader.solutionSteps[0][i][1]);
            assertEquals(i + 1, GameState.moveCount);
        }
        assertEquals(1, GameState.phase);
        assertEquals(sounds + 1, winSounds);
        assertTrue(SaveManager.times[0][0][0] >= 1);
        assertEquals(steps, SaveManager.steps[0][0][0]);
        // A win in the stored solution's number of steps earns 3 stars.
        assertEquals(3, SaveManager.stars[0][0][0]);
        // With bonusRoll false, the tap at 640 opens the next task, which nextTask(0) gives as row
        // 1.
        GameState.bonusRoll = false;
        tap(360, 640);
        frames(5, 0.05f);
        assertEquals(1, Progress.selectedTask);
        assertEquals(0, GameState.phase);
        assertEquals(0, GameState.moveCount);
    }

    @Test
    public void restartPutsThePiecesBack() {
        openTask(0, 1, 1);
        int piece = LevelLoader.solutionSteps[1][0][0];
        slide(piece, LevelLoader.solutionSteps[1][0][1]);
        assertEquals(1, GameState.moveCount);
        tap(209.52f, 85.76f);
        assertEquals(0, GameState.moveCount);
        // Restart returns the moved piece to its cell from LevelLoader.pieceData.
        assertEquals(LevelLoader.pieceData[1][piece][0], GameState.pieces[piece].cell.col);
        assertEquals(LevelLoader.pieceData[1][piece][1], GameState.pieces[piece].cell.row);
    }

    @Test
    public void inGameMenuResumesRestartsLeavesAndTogglesSound() {
        openTask(0, 0, 0);
        slide(LevelLoader.solutionSteps[0][0][0], LevelLoader.solutionSteps[0][0][1]);
        tap(59.04f, 85.76f);
        assertEquals(2, GameState.phase);
        tap(660.96f, 85.76f);
        assertFalse(SaveManager.soundEnabled);
        // Resume keeps the one move made; the restart below clears it.
        tap(360, 1024);
        assertEquals(0, GameState.phase);
        assertEquals(1, GameState.moveCount);
        tap(59.04f, 85.76f);
        tap(360, 832);
        assertEquals(0, GameState.phase);
        assertEquals(0, GameState.moveCount);
        tap(59.04f, 85.76f);
        tap(360, 640);
        assertTrue(game.getScreen() instanceof TaskSelectScreen);
        assertFalse(savedPrefs().getBoolean("soundEnabled", true));
        // x 144, y 832 is the frame of task row 0; the task left unfinished reopens on the in-game
        // menu, phase 2.
        tap(144, 832);
        assertEquals("a saved task opens on the menu", 2, GameState.phase);
        tap(360, 448);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void showSolutionReplaysTheStoredStepsOrCancels() {
        openTask(0, 1, 3);
        tap(510.48f, 85.76f);
        assertEquals(5, GameState.phase);
        tap(360, 640);
        assertEquals(0, GameState.phase);
        showSolution();
        assertEquals(1, GameState.phase);
        assertEquals(0, GameState.pieces[0].cell.col);
        assertEquals(LevelLoader.solutionLengths[3], GameState.moveCount);
    }

    @Test
    public void aTaskLeftIsRestoredAndRecordsSurviveARestart() {
        openTask(1, 0, 2);
        int piece = LevelLoader.solutionSteps[2][0][0];
        slide(piece, LevelLoader.solutionSteps[2][0][1]);
        int col = GameState.pieces[piece].cell.col;
        int row = GameState.pieces[piece].cell.row;
        back();
        // 576, 832 is the frame of row 2, so the same task reopens with its move count and piece
        // position kept.
        tap(576, 832);
        assertEquals(2, GameState.phase);
        assertEquals(1, GameState.moveCount);
        assertEquals(col, GameState.pieces[piece].cell.col);
        assertEquals(row, GameState.pieces[piece].cell.row);
        tap(360, 1024);
        showSolution();
        // After pause() the record is expected in the preferences under time1_0_2_ with a value
        // above 0.
        game.pause();
        assertTrue(savedPrefs().getInteger("time1_0_2_", 0) > 0);
    }

    @Test
    public void winHeaderStripOpensTheStorePageAndHooksAreCalled() {
        openTask(0, 0, 0);
        hooks.clear();
        showSolution();
        // With bonusRoll set, the strip at y 1230 on the win screen opens the developer's store
        // page and the phase stays 1; the next tap at 640 leads to the three PlatformCallbacks
        // hooks checked below.
        GameState.bonusRoll = true;
        openedUri = null;
        tap(360, 1230);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", openedUri);
        assertEquals(1, GameState.phase);
        tap(360, 640);
        frames(5, 0.05f);
        assertTrue(hooks.contains("onPause"));
        assertTrue(hooks.contains("onExit"));
        assertTrue(hooks.contains("loadAssets"));
    }
}
