/*
 * Runs the in-game screen: each render frame either plays a short transition after a win or calls
 * updateFrame, which routes input by GameState.phase, and then drawFrame, which draws the board,
 * the bottom bar and the panel for that phase. Phase 0 is play with five bottom buttons, phases 1
 * and 3 are win panels, 2 is a pause menu, 5 asks whether to show the solution and 6 replays it
 * through state.update. Game data lives mostly in static GameState fields that BoardRenderer and
 * the GameState instance share, while touch positions and touchState come from BaseScreen and are
 * cleared with resetTouch once a handler uses them. Progress is written by saveProgress on hide,
 * pause and after a win, and read back by resumeGame on show and resume.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

public class GameScreen extends BaseScreen
{
     /**
      * Maps Progress.selectedTask (0..8) to the number drawCounters shows. Row 4 shows 9, and rows
      * 5..8 show 5..8.
      */
     static final int[] NUMBER_ORDER = {1, 2, 3, 4, 9, 5, 6, 7, 8};
     /**
      * Static, so every GameScreen shares it. -10 means idle, -1 means armed by handleWinTap, and
      * values from 0.01 upward count the seconds of the transition in render.
      */
     private static float transitionTimer;

     /**
      * Most data read on this screen, such as phase, moveCount and elapsed, are static fields of
      * GameState rather than fields of this instance.
      */
     public GameState state;
     private ScreenCallback callback;

    /**
     * The five pressed flags record which bottom button took the touch-down, so handleMainTouch
     * acts on a release only when it lands on that same button. They are cleared on the next
     * touch-down, not after the release.
     */
    private boolean menuPressed;
    private boolean soundPressed;
    private boolean restartPressed;
    private boolean optionsPressed;
    private boolean solutionPressed;
    /**
     * Guards playMusic and stopMusic, so each forwards to GameApp.callbacks once per change rather
     * than on every frame that calls it.
     */
    private boolean musicStarted;

    /**
     * Shares this screen's batch and GameState, and draws between the beginFrame and batch.end
     * calls in drawFrame.
     */
    private BoardRenderer boardRenderer;

    private Rectangle leftButtonBounds;
    private Rectangle rightButtonBounds;
    private Rectangle centerButtonBounds;
    private Rectangle farRightButtonBounds;
    private Rectangle leftMidButtonBounds;
    private Rectangle topPanelBounds;
    private Rectangle secondPanelBounds;
    private Rectangle thirdPanelBounds;
    private Rectangle fourthPanelBounds;
    private Rectangle solutionBounds;
    private Rectangle cancelSolutionBounds;
    private Rectangle storeButtonBounds;

    public GameScreen ( GameApp game )
    {
        this.menuPressed = false;
        this.soundPressed = false;
        this.restartPressed = false;
        this.optionsPressed = false;
        this.solutionPressed = false;
        this.musicStarted = false;
        this.game = game;
        this.callback = new GameScreenCallback(this);
        this.state = new GameState(this.callback);
        this.boardRenderer = new BoardRenderer(this.batch, this.state);
        // Each bottom button is a 97.92 square centred where its icon is drawn: here 10.08 + 48.96
        // = 59.04 and 36.8 + 48.96 = 85.76, the point drawMenuButtons uses for the menu icon.
        this.leftButtonBounds = new Rectangle(10.079998f, 36.8f, 97.920006f, 97.920006f);
        this.rightButtonBounds = new Rectangle(612.0f, 36.8f, 97.920006f, 97.920006f);
        this.centerButtonBounds = new Rectangle(311.04f, 36.8f, 97.920006f, 97.920006f);
        this.farRightButtonBounds = new Rectangle(461.52f, 36.8f, 97.920006f, 97.920006f);
        this.leftMidButtonBounds = new Rectangle(160.56f, 36.8f, 97.920006f, 97.920006f);
        // Each panel is 192 high and centred on a menu label row: 1024 - 96 = 928 up to 1120 here,
        // which contains the 948 to 1100 frame drawMenuPanel draws.
        this.topPanelBounds = new Rectangle(0.0f, 1024.0f - 192.0f / 2.0f, 720.0f, 192.0f);
        this.secondPanelBounds = new Rectangle(0.0f, 832.0f - 192.0f / 2.0f, 720.0f, 192.0f);
        this.thirdPanelBounds = new Rectangle(0.0f, 640.0f - 192.0f / 2.0f, 720.0f, 192.0f);
        this.fourthPanelBounds = new Rectangle(0.0f, 448.0f - 192.0f / 2.0f, 720.0f, 192.0f);
        // These are the same rectangles as the second and third panels. They match the two frames
        // drawSolutionPanel draws at 832 and 640.
        this.solutionBounds = new Rectangle(0.0f, 832.0f - 192.0f / 2.0f, 720.0f, 192.0f);
        this.cancelSolutionBounds = new Rectangle(0.0f, 640.0f - 192.0f / 2.0f, 720.0f, 192.0f);
        // Strip below the header that drawStoreHeader draws at y 1230.98. It is only tested while
        // GameState.bonusRoll is set.
        this.storeButtonBounds = new Rectangle(0.0f, 1182.0161f, 720.0f, 97.920006f);
    }

    /**
     * Phase 5 release. Show solution restarts the board, prepares the replay steps and enters
     * phase 6; cancel returns to play in phase 0 with running set.
     */
    private void handleSolutionTap ( )
    {
        if (this.touchState == 3)
        {
            if (this.isTouchInside(this.solutionBounds))
            {
                Assets.playSound(Assets.clickSound);
                GameState.restart();
                this.resetTouch();
                GameState.prepareSteps();
                GameState.phase = 6;
            }
            else if (this.isTouchInside(this.cancelSolutionBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                GameState.phase = 0;
                GameState.running = true;
            }
        }
    }

    /**
     * Phase 6 advances the replay with the capped delta, and any release is consumed without
     * effect, so taps do nothing while it plays.
     */
    private void updateReplay ( final float delta )
    {
        this.state.update(delta);
        if (this.touchState == 3)
        {
            this.resetTouch();
        }
    }

    /**
     * Phase 1 release. When bonusRoll is set, a tap on the store strip opens the store page; any
     * other tap arms the transition in render and calls onExit. Timers tick every frame except the
     * one where the store is opened.
     */
    private void handleWinTap ( final float delta )
    {
        if (this.touchState == 3)
        {
            if (GameState.bonusRoll && this.isTouchInside(this.storeButtonBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                Gdx.net.openURI("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                return;
            }
            Assets.playSound(Assets.clickSound);
            this.resetTouch();
            // render picks this up: the next frame sets 0.01, and saveProgress and
            // GameState.nextLevel run once about 0.1 s later.
            transitionTimer = -1.0f;
            GameApp.callbacks.onExit();
        }
        GameState.slideFirst(delta);
    }

    /**
     * Phase 2 release handler. Each panel matches a label drawMenuPanel draws at 1024, 832, 640
     * and 448, plus the sound toggle on the right button.
     */
    private void handleMenuTap ( )
    {
        if (this.touchState == 3)
        {
            // The panels are tested top to bottom, so a release exactly on a shared edge such as y
            // 928 counts for the upper panel.
            if (this.isTouchInside(this.topPanelBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                // Resume returns to play with the board as it was.
                GameState.phase = 0;
                GameState.running = true;
            }
            else if (this.isTouchInside(this.secondPanelBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                // New game resets the board and returns to play in phase 0.
                GameState.restart();
                GameState.phase = 0;
            }
            else if (this.isTouchInside(this.thirdPanelBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                this.game.switchScreen( new TaskSelectScreen(this.game), 9, 3);
            }
            else if (this.isTouchInside(this.fourthPanelBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                this.game.switchScreen(new MainMenuScreen (this.game), 1, 3);
            }
            else if (this.isTouchInside(this.rightButtonBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                // Only the flag changes; drawSoundToggle shows the matching icon on the next
                // frame.
                SaveManager.soundEnabled = !SaveManager.soundEnabled;
            }
        }
    }

    /**
     * Phase 3 release. Works like handleWinTap, except a non-store tap saves and then resets the
     * board with restart before onExit.
     */
    private void handleLastWinTap ( final float delta )
    {
        if (this.touchState == 3)
        {
            if (GameState.bonusRoll && this.isTouchInside(this.storeButtonBounds))
            {
                Assets.playSound(Assets.clickSound);
                this.resetTouch();
                Gdx.net.openURI("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                return;
            }
            Assets.playSound(Assets.clickSound);
            this.resetTouch();
            // Saving comes before restart, so what is stored is the state prior to the reset.
            this.saveProgress();
            GameState.restart();
            GameApp.callbacks.onExit();
        }
        GameState.slideFirst(delta);
    }

    /**
     * Draws the five icons at the centres of the bottom button bounds: menu at 59.04, restart at
     * 209.52, options at 360, solution at 510.48 and sound at 660.96.
     */
    private void drawMenuButtons ( )
    {
        this.batch.drawRegionAt(Assets.smallRegionAlt, 59.04f, 85.76f);
        this.drawSoundToggle();
        this.batch.drawRegionAt(Assets.squareRegionWide, 360.0f, 85.76f);
        this.batch.drawRegionAt(Assets.squareRegion, 510.47998f, 85.76f);
        this.batch.drawRegionAt(Assets.squareRegionAlt, 209.52f, 85.76f);
    }

    /**
     * Phase 0 input. touchState 1 is read as a touch-down at touchDownPos, 2 as a drag at mousePos
     * and 3 as a release at releasePos; a down on a bottom button only sets its flag, and its
     * action waits for the release.
     */
    private void handleMainTouch ( final float delta )
    {
        if ( this.touchState == 1 )
        {
            this.menuPressed = false;
            this.soundPressed = false;
            this.restartPressed = false;
            this.optionsPressed = false;
            this.solutionPressed = false;
            if ( this.isDownIn ( this.leftButtonBounds ))
            {
                Assets.playSound( Assets.clickSound );
                this.menuPressed = true;
                this.resetTouch ();
            }
            else if ( this.isDownIn ( this.rightButtonBounds ))
            {
                Assets.playSound ( Assets.clickSound );
                this.resetTouch ();
                this.soundPressed = true;
            }
            else if ( this.isDownIn ( this.leftMidButtonBounds ))
            {
                this.restartPressed = true;
                Assets.playSound( Assets.clickSound );
                this.resetTouch();
            }
            else if ( this.isDownIn( this.centerButtonBounds ))
            {
                this.optionsPressed = true;
                Assets.playSound( Assets.clickSound );
                this.resetTouch ();
            }
            else if ( this.isDownIn( this.farRightButtonBounds ))
            {
                this.solutionPressed = true;
                Assets.playSound( Assets.clickSound );
                this.resetTouch ();
            }
            else
            {
                // A down off every button goes straight to the board.
                this.state.onTouch( this.touchDownPos.x, this.touchDownPos.y );
                this.resetTouch ();
            }
        }
        else if (this.touchState == 2)
        {
            // Drags over the menu, sound, restart or options button are not passed to onDrag.
            if (!this.isHoverIn( this.leftButtonBounds) && !this.isHoverIn( this.rightButtonBounds)
                    && !this.isHoverIn( this.leftMidButtonBounds)
                    && !this.isHoverIn( this.centerButtonBounds))
            {
                this.state.onDrag(this.mousePos.x, this.mousePos.y);
                this.resetTouch();
            }
        }
        else
        {
            if (this.touchState == 3)
            {
                // Example: a down on the menu button sets menuPressed; a release inside
                // leftButtonBounds then opens the menu in phase 2, while a release anywhere else
                // falls through to onRelease.
                if (this.isReleaseIn(this.leftButtonBounds) && this.menuPressed)
                {
                    GameState.phase = 2;
                    this.state.onRelease(this.releasePos.x, this.releasePos.y);
                    this.resetTouch();
                    return;
                }
                if (this.isReleaseIn(this.rightButtonBounds) && this.soundPressed)
                {
                    SaveManager.soundEnabled = !SaveManager.soundEnabled;
                    this.state.onRelease(this.releasePos.x, this.releasePos.y);
                    this.resetTouch();
                    return;
                }
                // Restart resets the board without passing the release to onRelease.
                if (this.isReleaseIn(this.leftMidButtonBounds) && this.restartPressed)
                {
                    GameState.restart();
                    GameState.phase = 0;
                    this.resetTouch();
                    return;
                }
                if (this.isReleaseIn(this.centerButtonBounds) && this.optionsPressed) {
                    this.resetTouch();
                    this.game.switchScreen(new OptionsScreen(this.game), 6, 3);
                    return;
                }
                if (this.isReleaseIn(this.farRightButtonBounds) && this.solutionPressed)
                {
                    this.resetTouch();
                    GameState.phase = 5;
                    return;
                }
                // Any release that does not complete a button press goes to the board.
                this.state.onRelease(this.releasePos.x, this.releasePos.y);
                this.resetTouch();
            }
            // tick runs on idle frames and on releases that reach the board, but not on down or
            // drag frames or on a frame where a button fires and returns early.
            this.state.tick(delta);
        }
    }

    /**
     * Sound on shows ballRegion and off shows ballRegionAlt, both at the centre of
     * rightButtonBounds.
     */
    private void drawSoundToggle ( )
    {
        if (SaveManager.soundEnabled)
        {
            this.batch.drawRegionAt(Assets.ballRegion, 660.96f, 85.76f);
        }
        else
        {
            this.batch.drawRegionAt(Assets.ballRegionAlt, 660.96f, 85.76f);
        }
    }

    /**
     * Four 408 by 152 frames, each centred on its label row: 948 + 76 = 1024, and so on down to
     * 372 + 76 = 448.
     */
    private void drawMenuPanel ( )
    {
        Assets.frameNinePatch.draw(this.batch, 156.0f, 948.0f, 408.0f, 152.0f);
        Assets.frameNinePatch.draw(this.batch, 156.0f, 756.0f, 408.0f, 152.0f);
        Assets.frameNinePatch.draw(this.batch, 156.0f, 564.0f, 408.0f, 152.0f);
        Assets.frameNinePatch.draw(this.batch, 156.0f, 372.0f, 408.0f, 152.0f);
        this.drawSoundToggle();
        Assets.resumeGameLabel.drawCached(this.batch, 0.71f, 360.0f, 1024.0f, false);
        Assets.newGameLabel.drawCached(this.batch, 0.71f, 360.0f, 832.0f, false);
        Assets.backLabel.drawCached(this.batch, 0.71f, 360.0f, 640.0f, false);
        Assets.mainMenuLabel.drawCached(this.batch, 0.71f, 360.0f, 448.0f, false);
    }

    /**
     * The frame spans 769.5 to 958.5 and holds the label rows at 901.12 and 837.12; handleWinTap
     * does not test against it and accepts a release anywhere.
     */
    private void drawWinPanel ( )
    {
        Assets.frameNinePatch.draw(this.batch, 150.5f, 769.5f, 419.0f, 189.0f);
        Assets.youWonLabel.drawCached(this.batch, 0.71f, 360.0f, 901.12f, false);
        Assets.nextLevelLabel.drawCached(this.batch, 0.71f, 360.0f, 837.12f, false);
        this.drawStoreHeader();
    }

    /**
     * Same layout as drawWinPanel, with tryAgainLabel in place of nextLevelLabel for phase 3.
     */
    private void drawLastWinPanel ( )
    {
        Assets.frameNinePatch.draw(this.batch, 150.5f, 769.5f, 419.0f, 189.0f);
        Assets.youWonLabel.drawCached(this.batch, 0.71f, 360.0f, 901.12f, false);
        Assets.tryAgainLabel.drawCached(this.batch, 0.71f, 360.0f, 837.12f, false);
        this.drawStoreHeader();
    }

    /**
     * Calls onPause only when musicStarted is set and callbacks exist; the flag is cleared even
     * when callbacks is null.
     */
    private void stopMusic ( )
    {
        if (this.musicStarted)
        {
            if (GameApp.callbacks != null)
            {
                GameApp.callbacks.onPause();
            }
            this.musicStarted = false;
        }
    }

    /**
     * Calls GameApp.callbacks.loadAssets only when musicStarted is clear, then sets the flag, so
     * repeated calls in later frames do nothing.
     */
    private void playMusic ( )
    {
        if (!this.musicStarted)
        {
            if (GameApp.callbacks != null)
            {
                GameApp.callbacks.loadAssets();
            }
            this.musicStarted = true;
        }
    }

    private void drawStoreHeader ( )
    {
        // While bonusRoll is set, the header is shown and stopMusic is called every frame. Only a
        // later playMusic in phase 0, 2 or 5 sets the flag again.
        if (GameState.bonusRoll)
        {
            this.stopMusic();

            this.batch.drawRegionCentered(Assets.headerRegion, 360.0f, 1230.9761f);
        }
    }

    private void drawPlaceholder ( )
    {
    }

    /**
     * The two frames are centred on 832 and 640, the rows that solutionBounds and
     * cancelSolutionBounds cover; the move count for the selected task is shown near the bottom at
     * y 60.16.
     */
    private void drawSolutionPanel ( )
    {
        Assets.frameNinePatch.draw(this.batch, 156.0f, 756.0f, 408.0f, 152.0f);
        Assets.frameNinePatch.draw(this.batch, 156.0f, 564.0f, 408.0f, 152.0f);
        Assets.showSolutionLabel.drawCached(this.batch, 0.71f, 360.0f, 832.0f, false);
        Assets.cancelLabelAlt2.drawCached(this.batch, 0.71f, 360.0f, 640.0f, false);
        Assets.minMovesLabel.drawCached(this.batch, 0.71f, 360.0f, 111.36f, false);
        // Progress.selectedTask must be a valid index into solutionLengths.
        this.batch.drawNumberScaled(360.0f, 60.160004f, 0.71f, LevelLoader.solutionLengths[ Progress.selectedTask]);
    }

    /**
     * Four label and value pairs in columns at x 108, 288, 453.6 and 612: level, time, moves and
     * task.
     */
    private void drawCounters ( )
    {
        Assets.levelLabel.drawCached(this.batch, 0.71f, 108.00001f, Assets.counterLabelY, false);
        Assets.taskLabel.drawCached(this.batch, 0.71f, 612.0f, Assets.counterLabelY, false);
        Assets.movesLabel.drawCached(this.batch, 0.71f, 453.6f, Assets.counterLabelY, false);
        Assets.timeLabel.drawCached(this.batch, 0.71f, 288.0f, Assets.counterLabelY, false);
        // The level is stored zero-based and shown one-based, so level 0 displays 1.
        this.batch.drawBigNumberScaled(108.00001f, Assets.counterValueY, 0.71f,  Progress.selectedLevel + 1);
        this.batch.drawBigNumberScaled(612.0f, Assets.counterValueY, 0.71f, NUMBER_ORDER[ Progress.selectedTask]);
        this.batch.drawBigNumberScaled(453.6f, Assets.counterValueY, 0.71f, GameState.moveCount);
        // elapsed is truncated to an int before drawing.
        this.batch.drawBigTime(288.0f, Assets.counterValueY, 0.71f, (int) GameState.elapsed);
    }

    /**
     * Draw order sets the layering: board first, then the panel region, then the phase panel, and
     * the counters last on top. Phase 4 and any value without a case add no panel.
     */
    public void drawFrame ( )
    {
        this.beginFrame();

        this.boardRenderer.draw();
        // Places the panel so that its top edge sits at Assets.panelTop.
        this.batch.draw(Assets.panelRegion, 0.0f, Assets.panelTop - Assets.panelRegion.getRegionHeight());
        switch (GameState.phase)
        {
            case 0:
            {
                // playMusic runs every frame in phases 0, 2 and 5, but musicStarted makes it act
                // only once.
                this.playMusic();

                this.drawMenuButtons();
                break;
            }
            case 1:
            {
                this.drawWinPanel();
                break;
            }
            case 3:
            {
                this.drawLastWinPanel();
                break;
            }
            case 2:
            {
                this.playMusic();

                this.drawMenuPanel();
                break;
            }
            case 5:
            {
                this.playMusic();

                this.drawSolutionPanel();
                break;
            }
            // The replay shows only the board and counters.
            case 6:
            {
                this.drawPlaceholder();
                break;
            }
        }
        this.drawCounters();
        this.batch.end();
    }

    public void updateFrame ( float delta )
    {
        // Caps the step after a stall, so a 0.5 s frame advances by only 0.1 s.
        // GameState.nextLevel in render still gets the raw delta.
        if ( delta > 0.1f )
        {
            delta = 0.1f;
        }
        // Phases without a case, such as 4, read no input and advance nothing.
        switch ( GameState.phase )
        {
            case 0:
            {
                this.handleMainTouch(delta);
                break;
            }
            case 1:
            {
                this.handleWinTap(delta);
                break;
            }
            case 3:
            {
                this.handleLastWinTap(delta);
                break;
            }
            case 2:
            {
                this.handleMenuTap();
                break;
            }
            case 5:
            {
                this.handleSolutionTap();
                break;
            }
            case 6:
            {
                this.updateReplay(delta);
                break;
            }
        }
    }

    @Override
    public boolean onKeyUp ( final int keycode )
    {
        // 4 is the libGDX back key code; it leaves for TaskSelectScreen from any phase.
        if (keycode == 4)
        {
            this.game.switchScreen(new TaskSelectScreen(this.game), 9, 3);
            return true;
        }
        return false;
    }

    @Override
    public void dispose ( )
    {
    }

    @Override
    public void hide ( )
    {
        // Both hide and pause save, so progress is written when the screen is left and when the
        // app is paused.
        this.saveProgress();
    }

    @Override
    public void pause ( )
    {
        this.saveProgress();
    }

    /**
     * While the transition runs, updateFrame is skipped, so no input is read and no game time
     * passes.
     */
    @Override
    public void render ( final float delta )
    {
        // After leaving the win screen, only draw for a short moment before saving and advancing the state
        if (transitionTimer > -9.0f)
        {
            // Example with 0.016 s frames: -1 becomes 0.01, then 0.026, 0.042 and so on; the sixth
            // added frame reaches 0.106, which saves and calls nextLevel.
            if (transitionTimer < 0.0f)
            {
                transitionTimer = 0.01f;
                this.drawFrame();
                return;
            }
            transitionTimer += delta;
            if (transitionTimer < 0.1f)
            {
                this.drawFrame();
                return;
            }
            // The same frame then goes on to updateFrame and drawFrame with the timer back at
            // idle.
            this.saveProgress();
            GameState.nextLevel(delta);
            transitionTimer = -10.0f;
        }
        this.updateFrame(delta);
        this.drawFrame();
    }

    @Override
    public void resume ( )
    {
        this.resumeGame();
    }

    @Override
    public void show ( )
    {
        this.resumeGame();
    }

    private void saveProgress() {
        // saveLevel does not flush; the flush in saveGameState writes its records too.
        SaveManager.saveLevel( Progress.selectedCategory, Progress.selectedLevel);
        SaveManager.saveGameState(state);
        SaveManager.saveSettings();
        // Marks a level as chosen, and playMusic restarts the music if drawStoreHeader stopped it
        // on a win panel.
        SaveManager.levelSelected = true;
        playMusic();
    }

    private void resumeGame()
    {
        SaveManager.loadSettings();
        SaveManager.loadGameState( state);
        // Without a saved game, the loaded state is discarded and a fresh board starts in play.
        if (SaveManager.hasSavedGame())
        {
            // Finished or transient phases start a fresh board
            if( GameState.phase == 5 || GameState.phase == 6 || GameState.phase == 3 || GameState.phase == 1 )
            {
                GameState.restart();
                GameState.phase = 0;

            }
            else if( GameState.phase == 0 )
            {
                // A saved game in phase 0 resumes in phase 2, the panel drawn by drawMenuPanel.
                // Phases not listed here are kept as loaded.
                GameState.phase = 2;
            }
        }
        else
        {
            GameState.restart();
            GameState.phase = 0;
        }
        // Music starts only once the phase has been settled.
        playMusic();
    }



    static
    {
        // Starts idle, so render does no transition work until handleWinTap arms it.
        transitionTimer = -10.0f;
    }
}
