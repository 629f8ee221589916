package cysano.game.logic;

public class Progress {
    public static int selectedCategory = 2;
    public static int selectedLevel = 0;
    public static int selectedTask = 0;
    public static int boardSize = 7;
    /**
     * Five slots indexed by selectedCategory, so selectedCategory must stay in 0..4.
     */
    public static float[] scrollPositions = {0, 0, 0, 0, 0};
}
