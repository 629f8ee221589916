package cysano.game.logic;

import com.badlogic.gdx.Gdx;

/**
 * Reads the levels file and lays out the nine tasks of one level. The file holds one task a line,
 * nine lines a level: the pieces as "col,row,length,orientation" separated by spaces, then " / ",
 * then the steps of the shortest solution as "piece,cells".
 */
public class LevelLoader {
    /**
     * Indexed by task row (0..8).
     */
    public static int[] pieceCounts = new int[9];
    public static int[] solutionLengths = new int[9];
    /**
     * [row][piece] = {col, row, length, orientation} of the piece's top-left cell.
     */
    public static int[][][] pieceData = new int[9][32][4];
    /**
     * [row][step] = {piece, signed cells to move}.
     */
    public static int[][][] solutionSteps = new int[9][100][2];
    private static String[] tasks = new String[0];

    public static void loadAll() {
        tasks = Gdx.files.internal("data/levels.txt").readString("UTF-8").trim().split("\\r?\\n");
    }

    /**
     * The grid offers 5 x 200 levels; they cycle through the levels the file holds.
     */
    public static void prepareLevel(int category, int level) {
        int fileLevel = (category * 200 + level) % (tasks.length / 9);
        for (int row = 0; row < 9; row++) {
            String[] parts = tasks[fileLevel * 9 + row].split(" / ");
            pieceCounts[row] = fill(pieceData[row], parts[0]);
            solutionLengths[row] = fill(solutionSteps[row], parts[1]);
        }
    }

    private static int fill(int[][] into, String groups) {
        String[] items = groups.trim().split(" ");
        for (int i = 0; i < items.length; i++) {
            String[] numbers = items[i].split(",");
            for (int j = 0; j < numbers.length; j++) {
                into[i][j] = Integer.parseInt(numbers[j]);
            }
        }
        return items.length;
    }
}
