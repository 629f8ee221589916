package cysano.game.logic;

public class Progress {
    public static int selectedIndex = 2;
    public static int selectedColumn = 0;
    public static int selectedRow = 0;
    public static int totalPages = 7;
    /**
     * Five slots indexed by selectedIndex, so selectedIndex must stay in 0..4.
     */
    public static float[] pageScores = {0, 0, 0, 0, 0};
}
