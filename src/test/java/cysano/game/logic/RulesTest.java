/*
 * Checks the board rules directly on a GameState built by openBoard, with no screen in between:
 * sliding, blocking, snapping, move counting, winning and the pattern of nine touch areas. drag
 * touches a piece at its own position, moves by whole or fractional cells and releases there. The
 * last test replays every stored solution in the levels file step by step.
 */
package cysano.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import org.junit.Before;
import org.junit.Test;

public class RulesTest {
    private GameState state;
    /**
     * Counts the onLevelComplete calls from the GameState built in openBoard.
     */
    private int completed;

    @Before
    public void setUp() {
        TestGame.start();
    }

    /**
     * A 6x6 task: piece 0 at columns 3-4 of row 2, piece 1 upright at column 1 (rows 1-3), piece 2
     * along the bottom at columns 0-2.
     */
    private void openBoard(int row) {
        Progress.selectedTask = row;
        LevelLoader.pieceCounts[row] = 3;
        LevelLoader.pieceData[row][0] = new int[]{3, 2, 2, 0};
        LevelLoader.pieceData[row][1] = new int[]{1, 1, 3, 1};
        LevelLoader.pieceData[row][2] = new int[]{0, 5, 3, 0};
        state = new GameState(new ScreenCallback() {
            @Override
            public void onLevelComplete() {
                completed++;
            }

            @Override
            public void onStepAdvanced() {
            }
        });
    }

    private void drag(int piece, float cellsAcross, float cellsDown) {
        GamePiece block = GameState.pieces[piece];
        float x = block.x + cellsAcross * GameState.cellSize;
        // y falls as the row number grows, and vertical cells are scaled by Assets.aspectScale.
        float y = block.y - cellsDown * GameState.cellSize * Assets.aspectScale;
        state.onTouch(block.x, block.y);
        state.onDrag(x, y);
        state.onRelease(x, y);
    }

    @Test
    public void dragsSlideAlongTheAxisAndStopAtPiecesAndEdges() {
        openBoard(0);
        // Piece 0 is two long, so on a 6-wide board its column stops at 4, and the row part of the
        // drag is ignored.
        drag(0, 5, 3);
        assertEquals("the right edge", 4, GameState.pieces[0].cell.col);
        assertEquals("only along its row", 2, GameState.pieces[0].cell.row);
        // 4 - 1.4 = 2.6, which snaps to column 3.
        drag(0, -1.4f, 0);
        assertEquals("snaps to the nearest cell", 3, GameState.pieces[0].cell.col);
        drag(0, -5, 0);
        assertEquals("piece 1 blocks", 2, GameState.pieces[0].cell.col);
        drag(1, 0, -4);
        assertEquals("the top edge", 0, GameState.pieces[1].cell.row);
        // Piece 1 is three long, so it stops at rows 2-4, above piece 2 on row 5.
        drag(1, 0, 4);
        assertEquals("piece 2 blocks", 2, GameState.pieces[1].cell.row);
        // The move count adds the cells each drag moved: 1 + 1 + 1 + 1 + 2 = 6.
        assertEquals("moves count cells", 6, GameState.moveCount);
        assertEquals(0, GameState.phase);
    }

    @Test
    public void winningMovesOnUntilTaskNineThenOffersTryAgain() {
        int[] rowsInTaskOrder = {0, 1, 2, 3, 5, 6, 7, 8, 4};
        for (int i = 0; i < 8; i++) {
            assertEquals(rowsInTaskOrder[i + 1], TaskSelectScreen.nextTask(rowsInTaskOrder[i]));
        }
        assertEquals(-1, TaskSelectScreen.nextTask(4));
        openBoard(8);
        // Piece 2 goes to columns 3-5 and piece 1 down to rows 3-5, which frees row 2, so piece 0
        // reaches column 0 and the task is won.
        drag(2, 3, 0);
        drag(1, 0, 2);
        drag(0, -3, 0);
        assertEquals(1, completed);
        assertEquals(1, GameState.phase);
        // Row 4, task 9, has no next task, so the same win ends in phase 3 instead of 1.
        openBoard(4);
        drag(2, 3, 0);
        drag(1, 0, 2);
        drag(0, -3, 0);
        assertEquals(3, GameState.phase);
    }

    @Test
    public void oneDragThroughAllNineAreasCompletesThePattern() {
        openBoard(0);
        state.onTouch(-1, -1);
        for (int cell = 0; cell < 8; cell++) {
            // Points at x 120 + 240 col and y 213 + 427 row fall in each third of the area;
            // passing through only eight of the nine leaves the pattern unfinished.
            state.onDrag(120 + 240 * (cell % 3), 213 + 427 * (cell / 3));
        }
        state.onRelease(0, 0);
        assertFalse(GameState.finished);
        for (int cell = 0; cell < 9; cell++) {
            state.onDrag(120 + 240 * (cell % 3), 213 + 427 * (cell / 3));
        }
        state.onRelease(0, 0);
        assertTrue(GameState.finished);
    }

    @Test
    public void everyStoredSolutionIsLegalAndShortEnoughAndWins() {
        // prepareLevel(0, level) maps to file level `level` itself, because level stays below the
        // number of levels the file holds.
        int levels = Gdx.files.internal("data/levels.txt").readString().trim().split("\n").length / 9;
        for (int level = 0; level < levels; level++) {
            LevelLoader.prepareLevel(0, level);
            for (int row = 0; row < 9; row++) {
                Progress.selectedTask = row;
                GameState.prepareSteps();
                assertEquals(row == 4 ? 7 : 6, GameState.gridSize);
                assertEquals(0, GameState.phase);
                // The stored counts must fit LevelLoader's arrays: 100 steps and 32 pieces a task.
                assertTrue(LevelLoader.solutionLengths[row] <= 100 && LevelLoader.pieceCounts[row] <= 32);
                for (int step = 0; step < LevelLoader.solutionLengths[row]; step++) {
                    GamePiece piece = GameState.pieces[LevelLoader.solutionSteps[row][step][0]];
                    int cells = LevelLoader.solutionSteps[row][step][1];
                    // A piece moves along one axis only, so col + row must change by exactly the
                    // signed step; a step that is blocked or cut short breaks the equality.
                    int before = piece.cell.col + piece.cell.row;
                    GameState.rebuildOccupancy();
                    GameState.refreshBoard(false);
                    piece.moveToCell(cells, false);
                    assertEquals("level " + level + " row " + row + " step " + step, before + cells, piece.cell.col + piece.cell.row);
                }
                // Each solution must end with piece 0 at column 0, the same end state the other
                // tests check after a win.
                assertEquals(0, GameState.pieces[0].cell.col);
            }
        }
    }
}
