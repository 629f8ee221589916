/*
 * Shows the level picker for Progress.selectedCategory as a libGDX scene2d Stage: a ScrollPane
 * holds 40 rows of five cell buttons, and a bottom bar holds back, clear and hint buttons. Each
 * cell shows its one-based number and a mark from countFilledCells, which reads the saved times in
 * SaveManager. The stage receives input normally; while dialogVisible is set, drawFrame paints the
 * confirmation dialog with the batch instead of the stage, and handleDialogTap reads BaseScreen
 * touch state until a touch-down closes it and gives input back to the stage. The scroll offset is
 * stored per category on hide and pause and restored on show and resume.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Scrollable grid of 200 level cells with a bottom bar. When dialogVisible is set, a reset
 * confirmation dialog is drawn instead of the stage.
 */
public class LevelGridScreen extends BaseScreen {
    private Stage stage;
    private Table rootTable;
    private ScrollPane scrollPane;
    private Table[] numberTables;
    private Table[] starTables;
    private Table[] cellTables;
    private Table backTable;
    private Table clearTable;
    private Table hintTable;
    boolean dialogVisible;
    public ClickListener cellListener;
    private Rectangle[] cellBounds;
    private float[] cellX;
    private float[] cellY;
    private Rectangle clearBounds;

    public LevelGridScreen(GameApp game) {
        this.dialogVisible = false;
        this.cellListener = new LevelClickListener(this);
        this.game = game;
        this.cellBounds = new Rectangle[200];
        this.cellX = new float[200];
        this.cellY = new float[200];
        final int[] xs = new int[5];
        xs[0] = 90;
        xs[1] = 270;
        // The third and fourth columns mirror the first two about the 720 centre: 720 - 270 = 450
        // and 720 - 90 = 630.
        xs[2] = (int) (720.0f - xs[1]);
        xs[3] = (int) (720.0f - xs[0]);

        for (int i = 0; i < 40; ++i) {
            for (int j = 0; j < 5; ++j) {
                this.cellX[i * 5 + j] = xs[j];
                // Rows step down by 192 from 1024, so row 39 lies at 1024 - 7488 = -6464, and the
                // cell index is row * 5 + column.
                this.cellY[i * 5 + j] = 1024 - 192 * i;
            }
        }
        for (int i = 0; i < 200; ++i) {
            // Each bound is a 152 square centred on its cell point, the same size as the frames
            // drawn by drawFrame.
            this.cellBounds[i] = new Rectangle(this.cellX[i] - 76.0f, this.cellY[i] - 76.0f, 152.0f, 152.0f);
        }
        // Matches the reset frame drawFrame draws at 359.2, whose centre 359.2 + 76 = 435.2 is the
        // deleteHistoryLabel row.
        this.clearBounds = new Rectangle(156.0f, 359.2f, 408.0f, 152.0f);
        this.dialogVisible = false;
        this.buildUi();
    }

    // 0 = no times recorded, 2 = all nine recorded, 1 = some
    private int countFilledCells(final int level) {
        // Example: four positive times out of nine give 1, nine give 2 and none give 0.
        int filled = 0;
        for (int i = 0; i < 9; ++i) {
            // Each level must have at least nine time slots under the current selectedCategory.
            if (SaveManager.times[Progress.selectedCategory][level][i] > 0) {
                // Only a positive time counts, so a zero entry is treated as not recorded.
                ++filled;
            }
        }
        int mark;
        if (filled == 0) {
            mark = 0;
        } else if (filled == 9) {
            mark = 2;
        } else {
            mark = 1;
        }
        return mark;
    }

    private void buildUi() {
        this.stage = new Stage();
        // The stage takes input here. handleDialogTap hands input back to it after the dialog
        // closes.
        Gdx.input.setInputProcessor(this.stage);
        // libGDX then delivers the back key to the app instead of leaving it to the system.
        Gdx.input.setCatchBackKey(true);
        this.rootTable = new Table(Assets.uiSkin);
        // The top 11 percent of the screen is left outside the root table; on a 1280-high screen
        // that is 140.8.
        final float topGap = Gdx.graphics.getHeight() * 0.11f;
        this.rootTable.setBounds(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() - topGap);
        // Keyboard focus on rootTable lets its BackKeyListener receive key events.
        this.stage.setKeyboardFocus(this.rootTable);
        this.rootTable.addListener(new BackKeyListener(this));
        this.stage.addActor(this.rootTable);
        this.scrollPane = new ScrollPane(null, Assets.uiSkin);
        this.numberTables = new Table[200];
        this.starTables = new Table[200];
        this.cellTables = new Table[200];
        // A short fling while building; restoreScrollPosition raises it to 1.0 after applying the
        // saved offset.
        this.scrollPane.setFlingTime(0.1f);
        // Cells scale with widthScale; at a widthScale of 1, 152 * 0.64 gives 97.28 per side.
        final float cellWidth = 152.0f * Assets.widthScale * 0.64f;
        final float cellHeight = 152.0f * Assets.widthScale * 0.64f;
        Table table = new Table().pad(Assets.widthScale * 10.0f);
        table.defaults().pad(Assets.widthScale * 10.0f, Assets.widthScale * 10.0f, Assets.widthScale * 10.0f, Assets.widthScale * 10.0f);
        this.createCell(0);
        int cell = 0;
        // 40 rows of five give the 200 cells, added in the same index order as cellX and cellY.
        for (int i = 0; i < 40; ++i) {
            table.row();
            for (int j = 0; j < 5; ++j) {
                table.add(this.createCell(cell)).width(cellWidth).height(cellHeight);
                ++cell;
            }
        }
        this.scrollPane.setWidget(table);
        this.rootTable.add(this.scrollPane).expand().fill();
        table = new Table().pad(1.0f * Assets.widthScale);
        table.defaults().pad(30.0f * Assets.widthScale, 52.5f * Assets.widthScale, 22.5f * Assets.widthScale, 52.5f * Assets.widthScale);
        final Button backButton = new Button(Assets.uiSkin);
        final Button.ButtonStyle backStyle = backButton.getStyle();
        // With no up or down drawable, the button paints no skin background, only the tables
        // stacked into it.
        backStyle.down = null;
        backStyle.up = null;
        final Image backImage = new Image(Assets.smallRegion);
        backImage.setHeight(cellHeight);
        (this.backTable = new Table()).defaults();
        this.backTable.add(backImage).expand().fill();
        backButton.stack(this.backTable).expand().fill();
        backButton.addListener(new BackButtonListener(this));
        table.add(backButton).width(cellWidth).height(cellHeight);
        // At a widthScale of 1 the clear button is 408 * 0.72 = 293.76 wide, about three cells.
        final float clearWidth = 408.0f * Assets.widthScale * 0.72f;
        final Button clearButton = new Button(Assets.uiSkin);
        final Button.ButtonStyle clearStyle = clearButton.getStyle();
        clearStyle.down = null;
        clearStyle.up = null;
        final Image frameImage = new Image(Assets.frameNinePatch);
        final Group group = new Group();
        frameImage.setOriginY(frameImage.getHeight() * 0.5f);
        // Stretches the frame horizontally. The group scale then fits its height to the bar height
        // cellHeight.
        frameImage.setScaleX(3.3f);
        group.addActor(frameImage);
        group.setScale(cellHeight / frameImage.getHeight());
        (this.clearTable = new Table()).defaults();
        this.clearTable.add(group).expand().fill();
        // The label text comes from the localisation bundle under the key "clear".
        final Label label = new Label(Assets.bundle.get("clear"), Assets.uiSkin);
        label.setFontScale(1.0f * Assets.widthScale);
        label.setAlignment(Align.center);
        label.setColor(0.08235294f, 0.08235294f, 0.08235294f, 1.0f);
        final Table labelTable = new Table();
        // The negative top pad shifts the label upward inside the button.
        labelTable.defaults().pad(-5.0f * Assets.widthScale, 0.0f, 0.0f, 0.0f);
        labelTable.add(label).expand().fill();
        clearButton.stack(this.clearTable, labelTable).expand().fill();
        // ConfirmListener is the only listener on the clear button; the records are reset only
        // through handleDialogTap.
        clearButton.addListener(new ConfirmListener(this));
        table.add(clearButton).width(clearWidth).height(cellHeight);
        final Button hintButton = new Button(Assets.uiSkin);
        final Button.ButtonStyle hintStyle = hintButton.getStyle();
        hintStyle.down = null;
        hintStyle.up = null;
        final Image hintImage = new Image(Assets.roundRegion);
        hintImage.setHeight(cellHeight);
        (this.hintTable = new Table()).defaults();
        this.hintTable.add(hintImage).expand().fill();
        hintButton.stack(this.hintTable).expand().fill();
        table.add(hintButton).width(cellWidth).height(cellHeight);
        this.rootTable.row();
        this.rootTable.add(table);
    }

    /**
     * Removes every star table from its cell after a reset, so the cells lose their marks without
     * rebuilding the grid.
     */
    private void clearStarTables() {
        for (int i = 0; i < 200; ++i) {
            this.starTables[i].remove();
        }
    }

    private void saveScrollPosition() {
        SaveManager.saveSettings();
        // The offset is kept per category, so each category reopens at its own scroll position.
        Progress.scrollPositions[Progress.selectedCategory] = this.scrollPane.getScrollY();
    }

    private void restoreScrollPosition() {
        SaveManager.loadSettings();
        // Laying out first gives the pane its content size before the saved offset is applied.
        this.scrollPane.layout();
        this.scrollPane.setScrollY( Progress.scrollPositions[Progress.selectedCategory]);
        this.scrollPane.setFlingTime(1.0f);
    }

    public void handleDialogTap() {
        // Acts only while the dialog is shown. Any touch-down closes it, but only one inside
        // clearBounds resets the records for selectedCategory.
        if (this.touchState == 1 && this.dialogVisible) {
            Assets.playSound(Assets.clickSound);
            if (this.isDownIn(this.clearBounds)) {
                SaveManager.resetCategory(Progress.selectedCategory);
                this.clearStarTables();
            }
            this.dialogVisible = false;
            this.resetTouch();
            Gdx.input.setInputProcessor(this.stage);
        }
    }

    @Override
    public boolean onKeyUp(final int keycode) {
        return false;
    }

    public Button createCell(final int level) {
        final Button button = new Button(Assets.uiSkin);
        final Button.ButtonStyle style = button.getStyle();
        style.down = null;
        style.up = null;
        // The label is one-based while the button name below carries the zero-based index.
        final Label label = new Label(Integer.toString(level + 1), Assets.uiSkin);
        label.setFontScale(0.7f * Assets.widthScale);
        label.setAlignment(Align.center);
        label.setColor(0.08235294f, 0.08235294f, 0.08235294f, 1.0f);
        (this.numberTables[level] = new Table()).defaults().pad(-25.0f * Assets.widthScale, 0.0f, 0.0f, 0.0f);
        this.numberTables[level].add(label).expand().fill();
        this.starTables[level] = new Table();
        int mark = this.countFilledCells(level);
        if (mark == 1) {
            // A partly filled level gets buttonIconRegionAlt at half size, pushed down by a top
            // pad of 55.
            this.starTables[level].defaults().pad(55.0f * Assets.widthScale, 5.0f * Assets.widthScale, 5.0f * Assets.widthScale, 5.0f * Assets.widthScale);
            this.starTables[level].add(new Image( Assets.buttonIconRegionAlt)).width(Assets.buttonIconRegionAlt.getRegionWidth() * Assets.widthScale * 0.5f).height(Assets.buttonIconRegionAlt.getRegionHeight() * Assets.widthScale * 0.5f);
        }
        if (mark == 2) {
            // A fully filled level gets buttonIconRegion with the same size and padding.
            this.starTables[level].defaults().pad(55.0f * Assets.widthScale, 5.0f * Assets.widthScale, 5.0f * Assets.widthScale, 5.0f * Assets.widthScale);
            this.starTables[level].add(new Image( Assets.buttonIconRegion)).width(Assets.buttonIconRegion.getRegionWidth() * Assets.widthScale * 0.5f).height(Assets.buttonIconRegion.getRegionHeight() * Assets.widthScale * 0.5f);
        }
        final Image frameImage = new Image(Assets.frameRegion);
        (this.cellTables[level] = new Table()).defaults();
        this.cellTables[level].add(frameImage).expand().fill();
        // Stack order puts the frame at the bottom, the number above it and the mark on top.
        button.stack(this.cellTables[level], this.numberTables[level], this.starTables[level]).expand().fill();
        // The name holds the cell index as a string, so the shared cellListener can tell which
        // cell was clicked.
        button.setName(Integer.toString(level));
        button.addListener(this.cellListener);
        return button;
    }

    public void drawFrame() {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.batch.setProjectionMatrix( this.camera.combined);
        // The dialog branch draws only with the batch at a fixed 720 by 1280, and the stage is
        // neither acted nor drawn while it shows.
        if (this.dialogVisible) {
            this.batch.begin();
            this.batch.draw( Assets.backgroundRegion, 0.0f, 0.0f, 720.0f, 1280.0f);
            this.batch.enableBlending();
            // The dialog box spans x 72 to 648 and y 64 to 1088, with the info text at 793.6 near
            // its middle.
            Assets.dialogNinePatch.draw( this.batch, 72.0f, 64.0f, 576.0f, 1024.0f);
            Assets.frameNinePatch.draw( this.batch, 156.0f, 359.2f, 408.0f, 152.0f);
            // The cancel frame is centred at 154.4 + 76 = 230.4, the row of cancelLabelAlt; a tap
            // there closes the dialog like any tap outside clearBounds.
            Assets.frameNinePatch.draw( this.batch, 156.0f, 154.40001f, 408.0f, 152.0f);
            Assets.confirmDeleteInfoLabel.drawCached( this.batch, 1.0f, 360.0f, 793.6f, false);
            Assets.deleteHistoryLabel.drawCached( this.batch, 1.0f, 360.0f, 435.2f, false);
            Assets.cancelLabelAlt.drawCached( this.batch, 1.0f, 360.0f, 230.40001f, false);
            this.batch.end();
        } else {
            this.batch.begin();
            this.batch.draw( Assets.backgroundRegion, 0.0f, 0.0f, 720.0f, 1280.0f);
            this.batch.end();
            // The stage advances by the graphics delta rather than by the delta passed to render.
            this.stage.act(Gdx.graphics.getDeltaTime());
            this.stage.draw();
        }
    }

    @Override
    public void dispose() {
        this.stage.dispose();
        // Assets.uiSkin is disposed along with the stage, so every widget built from it goes with
        // this screen.
        Assets.uiSkin.dispose();
    }

    @Override
    public void hide() {
        this.saveScrollPosition();
    }

    @Override
    public void pause() {
        this.saveScrollPosition();
    }

    @Override
    public void render(final float delta) {
        // The dialog tap is handled before drawing, so a closing tap shows the grid in the same
        // frame.
        this.handleDialogTap();
        this.drawFrame();
    }

    @Override
    public void resume() {
        this.restoreScrollPosition();
    }

    @Override
    public void show() {
        this.restoreScrollPosition();
    }
}
