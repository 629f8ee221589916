package cysano.game.logic;

/**
 * Splits an area into a 3x3 grid and records which of its cells one drag passes through.
 */
public class PatternLockInput {
    private float cellWidth;
    private float cellHeight;
    private boolean[] visited = new boolean[9];

    public void setSize(int width, int height) {
        cellWidth = width / 3.0f;
        cellHeight = height / 3.0f;
    }

    public void onTouch(int x, int y) {
        int col = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (x >= 0 && y >= 0 && col < 3 && row < 3) {
            visited[row * 3 + col] = true;
        }
    }

    public boolean isComplete() {
        for (boolean cell : visited) {
            if (!cell) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        visited = new boolean[9];
    }
}
