package cysano.game.logic;

/**
 * One piece on the board. Cells are GameState.cellSize wide and cellSize * Assets.aspectScale
 * high; column 0 starts at GameState.leftMargin and rows count down from GameState.bottomEdge.
 */
public class GamePiece {
    public static class Cell {
        public int col;
        public int row;
    }

    public int length;
    /**
     * 0 horizontal, 1 vertical.
     */
    public int orientation;
    public int colorIndex;
    public boolean selected = false;
    /**
     * Pixel centre of the piece.
     */
    public float x;
    public float y;
    public float halfWidth;
    /**
     * Top-left and bottom-right cells.
     */
    public Cell cell = new Cell();
    public Cell target = new Cell();
    /**
     * Cells the piece may slide back (left or up) and forward (right or down), from loadGrid.
     */
    private int backLimit;
    private int forwardLimit;
    private Cell savedCell = new Cell();
    /**
     * Distance from the piece centre to the touch that grabbed it, along its axis.
     */
    private float grabOffset;

    /**
     * index is the piece's place in GameState.pieces; colorIndex picks its sprite.
     */
    public void init(int col, int row, int length, int orientation, int index, int colorIndex) {
        this.length = length;
        this.orientation = orientation;
        this.colorIndex = colorIndex;
        cell.col = col;
        cell.row = row;
        halfWidth = GameState.cellSize * (orientation == 0 ? length : 1) * 0.5f;
        shift(0);
        selected = false;
    }

    public void loadGrid(int[][] occupancy) {
        backLimit = 0;
        while (isFree(occupancy, -backLimit - 1)) {
            backLimit++;
        }
        forwardLimit = 0;
        while (isFree(occupancy, length + forwardLimit)) {
            forwardLimit++;
        }
    }

    /**
     * Whether the cell at offset along the piece's axis from its first cell is on the board and
     * empty.
     */
    private boolean isFree(int[][] occupancy, int offset) {
        int col = cell.col + (orientation == 0 ? offset : 0);
        int row = cell.row + (orientation == 1 ? offset : 0);
        return col >= 0 && row >= 0 && row < occupancy.length && col < occupancy[row].length && occupancy[row][col] == -1;
    }

    public void checkTouch(int touchX, int touchY) {
        selected = Math.abs(touchX - x) <= halfWidth && Math.abs(touchY - y) <= halfHeight();
        if (selected) {
            savedCell.col = cell.col;
            savedCell.row = cell.row;
            grabOffset = orientation == 0 ? touchX - x : touchY - y;
        }
    }

    public void setPosition(float touchX, float touchY) {
        if (orientation == 0) {
            x = touchX - grabOffset;
        } else {
            y = touchY - grabOffset;
        }
        keepWithinLimits();
    }

    private void keepWithinLimits() {
        if (orientation == 0) {
            x = Math.max(centreX() - backLimit * cellWidth(), Math.min(centreX() + forwardLimit * cellWidth(), x));
        } else {
            y = Math.max(centreY() - forwardLimit * cellHeight(), Math.min(centreY() + backLimit * cellHeight(), y));
        }
    }

    /**
     * Releasing the piece snaps it to the nearest cells.
     */
    public void setHeld(boolean held) {
        if (!held) {
            shift(orientation == 0 ? Math.round((x - centreX()) / cellWidth()) : Math.round((centreY() - y) / cellHeight()));
        }
        selected = held;
    }

    public int stepsFromSaved() {
        return Math.abs(cell.col - savedCell.col) + Math.abs(cell.row - savedCell.row);
    }

    public void clampPosition() {
        x = centreX();
        y = centreY();
    }

    /**
     * Moves the piece this frame by fraction of the way of cells cells (positive right or down).
     * With free set it ignores the limits loadGrid found, as a replay of stored steps does.
     */
    public void scroll(int cells, float fraction, boolean free) {
        if (orientation == 0) {
            x += cells * cellWidth() * fraction;
        } else {
            y -= cells * cellHeight() * fraction;
        }
        if (!free) {
            keepWithinLimits();
        }
    }

    /**
     * Commits a move of cells cells and snaps to them; without free the move stops at the limits.
     */
    public void moveToCell(int cells, boolean free) {
        shift(free ? cells : Math.max(-backLimit, Math.min(forwardLimit, cells)));
    }

    private void shift(int cells) {
        if (orientation == 0) {
            cell.col += cells;
        } else {
            cell.row += cells;
        }
        target.col = cell.col + (orientation == 0 ? length - 1 : 0);
        target.row = cell.row + (orientation == 1 ? length - 1 : 0);
        clampPosition();
    }

    private float cellWidth() {
        return GameState.cellSize;
    }

    private float cellHeight() {
        return GameState.cellSize * Assets.aspectScale;
    }

    private float halfHeight() {
        return cellHeight() * (orientation == 1 ? length : 1) * 0.5f;
    }

    private float centreX() {
        return GameState.leftMargin + cellWidth() * ((cell.col + target.col) * 0.5f + 0.5f);
    }

    private float centreY() {
        return GameState.bottomEdge - cellHeight() * ((cell.row + target.row) * 0.5f + 0.5f);
    }
}
