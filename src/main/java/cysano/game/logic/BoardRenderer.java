/*
 * Draws the board image and each piece of the selected task through a shared NumberSpriteBatch,
 * reading piece state from GameState's static fields and sizes from Assets. draw paints the board
 * first and the pieces after it, so the pieces appear on top. Board placement is worked out on the
 * first draw and kept in static fields.
 */
package cysano.game.logic;

public class BoardRenderer {
	private NumberSpriteBatch batch;

	/**
	 * Zero means not yet computed. drawBoard fills these once, and they are then shared by all
	 * instances.
	 */
	private static float boardScale = 0.0f;
	private static float boardX = 0.0f;
	private static float boardY = 0.0f;
	
	/**
	 * The GameState argument is not stored; pieces are read from GameState's static fields when
	 * drawing.
	 */
	public BoardRenderer(NumberSpriteBatch batch, GameState state) {
		this.batch = batch;
	}
	
	/**
	 * Piece 0 is always drawn flat using wideRegion. Other pieces use orientation 0 for flat and 1
	 * for turned, and their length, 2 or 3, picks a region from wideRegions or longRegions by
	 * colorIndex; any other length draws only the frame.
	 */
	private void drawPiece(int i) {
		if (i == 0) {
			// The sprite spans 90% of the cells it covers: with a cellSize of 100 and length 2,
			// the scale is 100 * 0.9 * 2 / 240 = 0.75.
			float scale = GameState.cellSize * 0.9f * GameState.pieces[i].length / Assets.wideRegion.getRegionWidth();
			
			if (GameState.pieces[i].selected) {
				// The frame is centered on the piece's x and y, length cells wide and one cell
				// times aspectScale tall; it is drawn before the sprite, so it sits behind it.
				Assets.frameNinePatch.draw(batch, GameState.pieces[i].x - GameState.cellSize * GameState.pieces[i].length * 0.5f, GameState.pieces[i].y - GameState.cellSize * Assets.aspectScale * 0.5f, GameState.cellSize * GameState.pieces[i].length, GameState.cellSize * Assets.aspectScale);
			}
			
			batch.drawRegionSized(Assets.wideRegion, GameState.pieces[i].x, GameState.pieces[i].y, 0.0f, scale);
		} else {
			if (GameState.pieces[i].orientation == 0) {
				if (GameState.pieces[i].selected) {
					Assets.frameNinePatch.draw(batch, GameState.pieces[i].x - GameState.cellSize * GameState.pieces[i].length * 0.5f, GameState.pieces[i].y - GameState.cellSize * Assets.aspectScale * 0.5f, GameState.cellSize * GameState.pieces[i].length, GameState.cellSize * Assets.aspectScale);
				}

				if (GameState.pieces[i].length == 2) {
					float scale = GameState.cellSize * 0.9f * GameState.pieces[i].length / Assets.wideRegions[GameState.pieces[i].colorIndex].getRegionWidth();
					batch.drawRegionSized(Assets.wideRegions[GameState.pieces[i].colorIndex], GameState.pieces[i].x, GameState.pieces[i].y, 0.0f, scale);
				}
				
				if (GameState.pieces[i].length == 3) {
					float scale = GameState.cellSize * 0.9f * GameState.pieces[i].length / Assets.longRegions[GameState.pieces[i].colorIndex].getRegionWidth();
					batch.drawRegionSized(Assets.longRegions[GameState.pieces[i].colorIndex], GameState.pieces[i].x, GameState.pieces[i].y, 0.0f, scale);
				}
			}
			
			if (GameState.pieces[i].orientation == 1) {
				if (GameState.pieces[i].selected) {
					// For turned pieces the frame's sides swap: one cell wide and length cells
					// times aspectScale tall.
					Assets.frameNinePatch.draw(batch, GameState.pieces[i].x - GameState.cellSize * 0.5f, GameState.pieces[i].y - GameState.cellSize * GameState.pieces[i].length * Assets.aspectScale * 0.5f, GameState.cellSize, GameState.cellSize * GameState.pieces[i].length * Assets.aspectScale);
				}
				
				if (GameState.pieces[i].length == 2) {
					float scale = GameState.cellSize * 0.9f * GameState.pieces[i].length / Assets.wideRegions[GameState.pieces[i].colorIndex].getRegionWidth();
					batch.drawRegionTurned(Assets.wideRegions[GameState.pieces[i].colorIndex], GameState.pieces[i].x, GameState.pieces[i].y, scale);
				}
				
				if (GameState.pieces[i].length == 3) {
					float scale = GameState.cellSize * 0.9f * GameState.pieces[i].length / Assets.longRegions[GameState.pieces[i].colorIndex].getRegionWidth();
					batch.drawRegionTurned(Assets.longRegions[GameState.pieces[i].colorIndex], GameState.pieces[i].x, GameState.pieces[i].y, scale);
				}
			}
		}
	}

	private void drawBoard() {
		if (boardScale == 0.0f) {
			// At 720x1280 the scale is (691.2 + 14.4) / 656 = 1.0756 and the board center is (360,
			// 780.8); a later updateLayout does not move or rescale the board.
			boardScale = (Assets.contentWidth + 14.4f) / Assets.boardRegion.getRegionHeight();
			boardX = Assets.leftMargin + Assets.contentWidth * 0.5f + 0.0f;
			boardY = Assets.contentTop + Assets.contentHeight * 0.5f + 0.0f;
		}
		
		// Only board sizes 6 and 7 draw a board; any other size draws none.
		if (Progress.boardSize == 6) {
			batch.drawRegionSized(Assets.boardRegion, boardX, boardY, 0.0f, boardScale);
		}
		
		if (Progress.boardSize == 7) {
			batch.drawRegionSized(Assets.boardRegionAlt, boardX, boardY, 0.0f, boardScale);
		}		
	}
	
	private void drawAllPieces() {
		// pieces must hold at least the piece count for the selected task.
		for (int i = 0; i < LevelLoader.pieceCounts[Progress.selectedTask]; i++) {
			drawPiece(i);
		}
	}
	
	public void draw() {
		drawBoard();
		drawAllPieces();
	}
}
