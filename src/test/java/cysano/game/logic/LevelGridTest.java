/*
 * Drives the level grid, the task grid and the category reset through TestGame's tap and back
 * helpers, starting each test from reset(). Marks and buttons are read from the scene2d Stage that
 * serves as input, and SaveManager's arrays and saved preferences are checked after each action. A
 * tap at y 1088 - 192 k picks category k on the category screen, as MenuTest also asserts.
 */
package cysano.game.logic;

import static cysano.game.logic.TestGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;

public class LevelGridTest {
    @Before
    public void setUp() {
        reset();
    }

    /**
     * Depth-first search through Group children that returns the first actor, in pre-order, that
     * passes test, or null if none does.
     */
    private static Actor find(Actor actor, Predicate<Actor> test) {
        if (test.test(actor)) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the grid cell named by the level number, then the first image in it drawn from a
     * region other than frameRegion; null means the cell shows no mark.
     */
    private static TextureRegion markOf(String level) {
        Actor cell = ((Stage) input).getRoot().findActor(level);
        Image mark = (Image) find(cell, actor -> actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() != Assets.frameRegion);
        return mark == null ? null : ((TextureRegionDrawable) mark.getDrawable()).getRegion();
    }

    @Test
    public void gridOpensALevelAndMarksLevelsWithTasksDone() {
        tap(360, 832);
        tap(360, 1088 - 192);
        tapActor("7");
        assertTrue(game.getScreen() instanceof TaskSelectScreen);
        assertEquals(7, Progress.selectedLevel);
        // Records are set while the task screen is open, and back() builds a new LevelGridScreen
        // that must show them: no mark for level 4, the alt icon for level 5 with one of nine
        // tasks timed, and the full icon for level 6 with all nine.
        SaveManager.times[1][5][3] = 12;
        for (int row = 0; row < 9; row++) {
            SaveManager.times[1][6][row] = 10;
        }
        back();
        assertTrue(game.getScreen() instanceof LevelGridScreen);
        assertNull(markOf("4"));
        assertSame(Assets.buttonIconRegionAlt, markOf("5"));
        assertSame(Assets.buttonIconRegion, markOf("6"));
        back();
        assertTrue(game.getScreen() instanceof CategorySelectScreen);
    }

    @Test
    public void clearAsksThenResetsTheCategoryRecords() {
        SaveManager.times[2][3][0] = 20;
        // The record is persisted first, so the reset must clear the stored key as well as the
        // array.
        SaveManager.saveLevel(2, 3);
        SaveManager.saveSettings();
        tap(360, 832);
        tap(360, 1088 - 192 * 2);
        frame();
        // The clear control is whichever actor carries a ConfirmListener.
        Actor clear = find(((Stage) input).getRoot(), actor -> {
            for (EventListener listener : actor.getListeners()) {
                if (listener instanceof ConfirmListener) {
                    return true;
                }
            }
            return false;
        });
        tapActor(clear);
        // y 230 lies in the dialog's lower frame (154.4-306.4) and y 435 in its upper one
        // (359.2-511.2).
        tap(360, 230);
        assertEquals("cancel keeps the records", 20, SaveManager.times[2][3][0]);
        tapActor(clear);
        tap(360, 435);
        assertEquals(0, SaveManager.times[2][3][0]);
        assertEquals(0, savedPrefs().getInteger("time2_3_0_", 0));
    }

    @Test
    public void resetRemovesTheSavedGamesOfTheGivenCategoryOnly() {
        Preferences prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
        prefs.putInteger("st2_0_0_", 0);
        prefs.putInteger("st3_0_0_", 0);
        // selectedCategory is 2 while resetCategory gets 3, so the test shows that the argument,
        // not the selection, decides which keys are removed.
        Progress.selectedCategory = 2;
        SaveManager.resetCategory(3);
        assertTrue(savedPrefs().contains("st2_0_0_"));
        assertFalse(savedPrefs().contains("st3_0_0_"));
    }

    @Test
    public void taskScreenOpensTasksAndMarksSolvedOnes() {
        openTask(0, 2, 4);
        assertEquals(4, Progress.selectedTask);
        assertEquals(7, GameState.gridSize);
        back();
        TaskSelectScreen tasks = screen(TaskSelectScreen.class);
        List<TextureRegion> drawn = new ArrayList<>();
        // This batch records each region passed to the five-argument draw instead of drawing it,
        // so the marks of the next frame can be counted.
        tasks.batch = new NumberSpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float width, float height) {
                drawn.add(region);
            }
        };
        SaveManager.times[0][2][1] = 5;
        SaveManager.times[0][2][8] = 7;
        frame();
        // Only rows 1 and 8 have times, so exactly two marks are drawn.
        assertEquals(2, drawn.stream().filter(region -> region == Assets.buttonIconRegion).count());
        back();
        assertTrue(game.getScreen() instanceof LevelGridScreen);
    }
}
