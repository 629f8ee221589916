/*
 * Holds the whole state of a block-sliding board in static fields and drives it in two ways.
 * resetState sizes the grid, builds pieces from LevelLoader data and lays them out.
 * rebuildOccupancy and refreshBoard then sync each piece with the occupancy grid and end the level
 * once piece 0 sits in column 0. Either update replays the stored solution after prepareSteps, one
 * step per speedFactor seconds, or onTouch, onDrag and onRelease let the player move pieces.
 * finishLevel scores, saves and sets phase, while ScreenCallback reports completion and each
 * counted move.
 */
package cysano.game.logic;

import java.util.Random;

public class GameState {
    public static ScreenCallback callback;
    public static int gridSize;
    public static int leftMargin;
    public static int contentTop;
    public static int rightEdge;
    public static int bottomEdge;
    /**
     * Indexed [row][col]; -1 marks an empty cell, otherwise the value is the index of the covering
     * piece plus one.
     */
    public static int[][] occupancy;
    /**
     * Parallel to stepCounts, giving the piece index for each scripted step; both arrays hold 100
     * entries.
     */
    public static int[] stepOrder;
    public static int[] stepCounts;
    private static int stepTotal;
    public static float cellSize = 0f;
    /**
     * Set to 0 by resetState, and by finishLevel to 1 when another task follows or to 3 when none
     * does.
     */
    public static int phase = 0;
    public static boolean bonusRoll = false;
    private static Random random = new Random();
    public static boolean running = true;
    public static boolean finished = false;
    public static float elapsed = 0f;
    /**
     * Seconds since the last committed replay step, compared against speedFactor.
     */
    private static float stepTimer = 0f;
    /**
     * A value of -1 keeps slideFirst idle; finishLevel sets it positive to start piece 0 sliding
     * out.
     */
    private static float slideTimer = -1f;
    public static GamePiece[] pieces = null;
    public static int moveCount = 0;
    /**
     * Seconds per replay step, from 0.5 to 3.0, as set by computeSpeedFactor.
     */
    private static float speedFactor = 1f;
    public static int stepIndex = 0;
    /**
     * Id pools of eight, shuffled and handed to size-2 and size-3 pieces in layoutPieces.
     */
    private static int[] typeTwoIds = new int[8];
    private static int[] typeThreeIds = new int[8];
    private PatternLockInput lockInput = null;

    public GameState(ScreenCallback screenCallback) {
        callback = screenCallback;
        lockInput = new PatternLockInput();
        // Fixed at 720 by 1280, the same width that the cellSize formula in resetState divides.
        lockInput.setSize(720, 1280);
        resetState();
    }

    /**
     * Resets first, then copies each step's piece index and count for the selected task, so
     * solutionLengths must not exceed the 100 slots.
     */
    public static void prepareSteps() {
        resetState();
        stepTotal = LevelLoader.solutionLengths[Progress.selectedTask];
        for (int step = 0; step < stepTotal; step++) {
            stepOrder[step] = LevelLoader.solutionSteps[Progress.selectedTask][step][0];
            stepCounts[step] = LevelLoader.solutionSteps[Progress.selectedTask][step][1];
        }
        stepIndex = 0;
    }

    /**
     * Pushes the occupancy grid to every piece, then ends the level if piece 0 has reached column
     * 0; layoutPieces calls this, so a layout that already has piece 0 there finishes at once.
     */
    public static void refreshBoard(boolean notify) {
        for (int i = 0; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
            if (pieces != null && pieces[i] != null && occupancy != null) {
                pieces[i].loadGrid(occupancy);
            }
        }
        if (isFirstPieceHome()) {
            finishLevel(notify);
        }
    }

    public static void resetState() {
        running = true;
        bonusRoll = false;
        finished = false;
        phase = 0;
        computeSpeedFactor();
        // Task 4 uses a 7 by 7 board, every other task 6 by 6.
        Progress.boardSize = Progress.selectedTask == 4 ? 7 : 6;
        ShuffleUtil.fillIdentity(typeTwoIds);
        ShuffleUtil.fillIdentity(typeThreeIds);
        stepOrder = new int[100];
        stepCounts = new int[100];
        // pieceCounts for the selected task may not exceed 32.
        pieces = new GamePiece[32];
        contentTop = (int) Assets.contentTop;
        leftMargin = (int) Assets.leftMargin;
        gridSize = Progress.boardSize;
        // Truncated to whole pixels: with leftMargin 40 on a 6-wide grid, (720 - 80) / 6 = 106.67
        // becomes 106.
        cellSize = (int) ((720.0f - leftMargin * 2) / gridSize);
        rightEdge = (int) Assets.rightEdge;
        bottomEdge = (int) (Assets.contentTop + Assets.contentHeight);
        for (int i = 0; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
            pieces[i] = new GamePiece();
        }
        // Allocated after gridSize is set and before layoutPieces, whose rebuildOccupancy writes
        // into it.
        occupancy = new int[gridSize][gridSize];
        moveCount = 0;
        slideTimer = -1.0f;
        elapsed = 0.0f;
        stepTimer = 0.0f;
        stepIndex = 0;
        // Pieces must exist before layout; deselecting runs last so no piece starts held.
        layoutPieces();
        deselectPieces();
    }

    private static void finishLevel(boolean notify) {
        // The bonus is drawn before notifying, so bonusRoll is already set when onLevelComplete
        // runs.
        rollBonus();
        if (notify) {
            callback.onLevelComplete();
        }
        int stars = computeStars();
        // Elapsed is truncated to whole seconds before saving.
        SaveManager.updateRecord((int) elapsed, moveCount, stars);
        if (TaskSelectScreen.nextTask(Progress.selectedTask) < 0) {
            phase = 3;
        } else {
            phase = 1;
        }
        // Any positive value enables slideFirst.
        slideTimer = 0.01f;
    }

    // Maps the stored setting (clamped to 0..100) to the seconds per automatic step.
    public static void computeSpeedFactor() {
        int value = 100;
        int offset;
        int setting = SaveManager.replaySpeed;
        if (setting < 0) {
            setting = 0;
        }
        // A setting over 100 leaves value at 100.
        if (setting <= 100) {
            value = setting;
        }
        // Two slopes: at 0.04 per point, 0 gives 3.0 seconds and 50 gives 1.0; above 50 it drops
        // 0.01 per point, so 75 gives 0.75 and 100 gives 0.5.
        if (value <= 50) {
            offset = 50 - value;
            speedFactor = offset * 0.04f + 1.0f;
            return;
        }
        offset = 50 - value;
        speedFactor = offset * 0.01f + 1.0f;
    }

    /**
     * Does nothing until finishLevel makes slideTimer positive.
     */
    public static void slideFirst(float dt) {
        // Moves piece 0 left at 432 units per second until x reaches minus twice its halfWidth.
        if (slideTimer > 0.0f && pieces[0].x > pieces[0].halfWidth * -2) {
            pieces[0].x -= 432.00003f * dt;
        }
    }

    /**
     * Clears every cell to -1, then marks the rectangle from each piece's cell to its target,
     * inclusive, with index + 1, skipping cells outside the grid; piece 3 with cell at row 2, col
     * 1 and target at row 2, col 2 writes 4 into two cells.
     */
    public static void rebuildOccupancy() {
        for (int r = 0; r < gridSize; r++) {
            for (int c = 0; c < gridSize; c++) {
                occupancy[r][c] = -1;
            }
        }
        for (int i = 0; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
            if (pieces != null && pieces[i] != null) {
                for (int c2 = pieces[i].cell.col; c2 <= pieces[i].target.col; c2++) {
                    for (int r2 = pieces[i].cell.row; r2 <= pieces[i].target.row; r2++) {
                        if (c2 >= 0 && c2 < gridSize && r2 >= 0 && r2 < gridSize) {
                            occupancy[r2][c2] = i + 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves to the task TaskSelectScreen names next; when it returns a negative value, the
     * selected task stays and the same board is rebuilt.
     */
    public static void nextLevel(float dt) {
        int next = TaskSelectScreen.nextTask(Progress.selectedTask);
        if (next < 0) {
            phase = 3;
        } else {
            Progress.selectedTask = next;
        }
        phase = 0;
        // resetState reads Progress.selectedTask, so the row must be chosen first.
        resetState();
    }

    public static void restart() {
        phase = 0;
        resetState();
    }

    /**
     * True about one time in ten.
     */
    private static void rollBonus() {
        bonusRoll = random.nextInt(10) == 0;
    }

    /**
     * Returns 1 to 3 stars. For example, with solutionLengths 10, 12 moves and 31 s give 1 star.
     * Time is truncated, so 30.9 s still counts as 30.
     */
    private static int computeStars() {
        int stars = 3;
        if (moveCount > LevelLoader.solutionLengths[Progress.selectedTask]) {
            stars = 2;
        }
        // Each limit that is exceeded removes one star, so the result never drops below 1.
        if (((int) elapsed) > LevelLoader.solutionLengths[Progress.selectedTask] * 3) {
            return stars - 1;
        }
        return stars;
    }

    private static void layoutPieces() {
        if (pieces == null || pieces[0] == null) {
            return;
        }
        // Piece 0 always gets id 32, outside both pools.
        pieces[0].init(LevelLoader.pieceData[Progress.selectedTask][0][0], LevelLoader.pieceData[Progress.selectedTask][0][1], LevelLoader.pieceData[Progress.selectedTask][0][2], LevelLoader.pieceData[Progress.selectedTask][0][3], 0, 32);
        ShuffleUtil.shuffle(typeTwoIds);
        ShuffleUtil.shuffle(typeThreeIds);
        // These counters are shared between the [3] == 0 and [3] == 1 branches, so each pool
        // serves both.
        int countTwo = 0;
        int countThree = 0;
        for (int i = 1; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
            if (pieces[i] != null) {
                // Only pieces with [3] equal to 0 or 1 and [2] equal to 2 or 3 are initialised.
                // Others keep a fresh GamePiece. A ninth piece of one size reuses the pool's
                // first id.
                if (LevelLoader.pieceData[Progress.selectedTask][i][3] == 0) {
                    if (LevelLoader.pieceData[Progress.selectedTask][i][2] == 2) {
                        int id = typeTwoIds[countTwo % 8];
                        pieces[i].init(LevelLoader.pieceData[Progress.selectedTask][i][0], LevelLoader.pieceData[Progress.selectedTask][i][1], LevelLoader.pieceData[Progress.selectedTask][i][2], LevelLoader.pieceData[Progress.selectedTask][i][3], i, id);
                        countTwo++;
                    }
                    if (LevelLoader.pieceData[Progress.selectedTask][i][2] == 3) {
                        int id = typeThreeIds[countThree % 8];
                        pieces[i].init(LevelLoader.pieceData[Progress.selectedTask][i][0], LevelLoader.pieceData[Progress.selectedTask][i][1], LevelLoader.pieceData[Progress.selectedTask][i][2], LevelLoader.pieceData[Progress.selectedTask][i][3], i, id);
                        countThree++;
                    }
                }
                if (LevelLoader.pieceData[Progress.selectedTask][i][3] == 1) {
                    if (LevelLoader.pieceData[Progress.selectedTask][i][2] == 2) {
                        int id = typeTwoIds[countTwo % 8];
                        pieces[i].init(LevelLoader.pieceData[Progress.selectedTask][i][0], LevelLoader.pieceData[Progress.selectedTask][i][1], LevelLoader.pieceData[Progress.selectedTask][i][2], LevelLoader.pieceData[Progress.selectedTask][i][3], i, id);
                        countTwo++;
                    }
                    if (LevelLoader.pieceData[Progress.selectedTask][i][2] == 3) {
                        int id = typeThreeIds[countThree % 8];
                        pieces[i].init(LevelLoader.pieceData[Progress.selectedTask][i][0], LevelLoader.pieceData[Progress.selectedTask][i][1], LevelLoader.pieceData[Progress.selectedTask][i][2], LevelLoader.pieceData[Progress.selectedTask][i][3], i, id);
                        countThree++;
                    }
                }
            }
        }
        // Occupancy must be rebuilt before refreshBoard hands it to the pieces.
        rebuildOccupancy();
        refreshBoard(true);
    }

    private static boolean isFirstPieceHome() {
        // Only the column is checked; reaching column 0 means the level is won.
        return pieces != null && pieces[0] != null && pieces[0].cell.col == 0;
    }

    private static void deselectPieces() {
        if (pieces != null) {
            for (int i = 0; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
                if (pieces[i] != null) {
                    pieces[i].setHeld(false);
                }
            }
        }
    }

    /**
     * While steps remain, the current piece scrolls by dt / speedFactor, so one step's animation
     * spans speedFactor seconds, and the step commits once stepTimer reaches speedFactor; with
     * speedFactor 0.5, a 10-step solution commits a step every half second.
     */
    public void update(float dt) {
        elapsed += dt;
        stepTimer += dt;
        if (stepIndex < stepTotal) {
            pieces[stepOrder[stepIndex]].scroll(stepCounts[stepIndex], dt / speedFactor, true);
            // Moves the highlight from the previous scripted piece to the current one.
            if (stepIndex > 0) {
                pieces[stepOrder[stepIndex - 1]].selected = false;
            }
            pieces[stepOrder[stepIndex]].selected = true;
            if (stepTimer >= speedFactor) {
                pieces[stepOrder[stepIndex]].moveToCell(stepCounts[stepIndex], true);
                stepIndex++;
                moveCount++;
                stepTimer = 0.0f;
                callback.onStepAdvanced();
            }
        } else if (stepIndex == stepTotal) {
            // Reported time is the nominal replay length: 10 steps at 1.5 seconds gives 15.
            elapsed = stepTotal * speedFactor;
            finishLevel(true);
        }
    }

    /**
     * Passes the point, as whole pixels, to every piece's checkTouch.
     */
    public void onTouch(float x, float y) {
        for (int i = 0; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
            // Relies on resetState having created every piece below pieceCounts.
            pieces[i].checkTouch((int) x, (int) y);
        }
    }

    /**
     * Counts time only while running is true; update adds to elapsed on its own.
     */
    public void tick(float dt) {
        if (running) {
            elapsed += dt;
        }
    }

    /**
     * Moves every selected piece to the point and also feeds the point to the pattern lock.
     */
    public void onDrag(float x, float y) {
        for (int i = 0; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
            if (pieces[i].selected) {
                pieces[i].setPosition(x, y);
            }
        }
        lockInput.onTouch((int) x, (int) y);
    }

    /**
     * Releases selected pieces in index order, adding each one's stepsFromSaved to moveCount, and
     * stops at the first that moved, so onStepAdvanced fires at most once per release.
     */
    public void onRelease(float x, float y) {
        boolean moved = false;
        int i = 0;
        while (true) {
            if (i >= LevelLoader.pieceCounts[Progress.selectedTask]) {
                break;
            }
            if (pieces[i].selected) {
                pieces[i].setHeld(false);
                moveCount += pieces[i].stepsFromSaved();
                if (pieces[i].stepsFromSaved() > 0) {
                    moved = true;
                    break;
                }
            }
            i++;
        }
        if (moved) {
            callback.onStepAdvanced();
        }
        // Rebuilt after the release so refreshBoard can see piece 0 reaching column 0 and finish
        // the level.
        rebuildOccupancy();
        refreshBoard(true);
        for (int i2 = 0; i2 < LevelLoader.pieceCounts[Progress.selectedTask]; i2++) {
            // Every piece is clamped, not only the released one.
            pieces[i2].clampPosition();
        }
        // A lock pattern completed during the drag sets finished; the lock is cleared on every
        // release.
        if (lockInput.isComplete()) {
            finished = true;
        }
        lockInput.reset();
    }
}
