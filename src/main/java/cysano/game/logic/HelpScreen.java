/*
 * Plays a demonstration of category 0, level 0, task 0 above five lines of help text. The
 * constructor selects that level, builds the GameState and BoardRenderer, prepares the solution
 * steps and starts in phase 6, where updateFrame advances the replay each frame through
 * state.update. In phase 1 a frame with tryAgainLabel is drawn while slideFirst runs, and a
 * release inside that frame prepares the steps and enters phase 6 again. The back button, or the
 * back key when previousScreenId is 1, returns to MainMenuScreen.
 */
package cysano.game.logic;

import com.badlogic.gdx.math.Rectangle;

public class HelpScreen extends BaseScreen
{


    public GameState state;
    private ScreenCallback callback;
    private BoardRenderer boardRenderer;
    private Rectangle backButtonBounds;
    private Rectangle replayBounds;

    public HelpScreen ( GameApp game ) {
        this.game = game;
        this.callback = new HelpScreenCallback(this);
        // Resets the selection to category 0, level 0, task 0 and prepares that level before
        // GameState and prepareSteps use it.
        this.resetProgress();
        this.state = new GameState(this.callback);
        this.boardRenderer = new BoardRenderer(this.batch, this.state);
        GameState.prepareSteps();
        GameState.phase = 6;
        // Same square as the bottom-left button on GameScreen; drawFrame draws the back icon at
        // its centre, 59.04 and 85.76.
        this.backButtonBounds = new Rectangle(10.079998f, 36.8f, 97.920006f, 97.920006f);
        // Same rectangle as the frame drawReplayPanel draws, so a tap on that frame replays the
        // level.
        this.replayBounds = new Rectangle(150.5f, 769.5f, 419.0f, 189.0f);
    }

    private void resetProgress ( ) {
        Progress.selectedCategory = 0;
        Progress.selectedLevel = 0;
        Progress.selectedTask = 0;
        SaveManager.levelSelected = false;
        LevelLoader.prepareLevel( Progress.selectedCategory, Progress.selectedLevel);
    }

    private void drawReplayPanel ( ) {
        Assets.frameNinePatch.draw(this.batch, 150.5f, 769.5f, 419.0f, 189.0f);
        Assets.tryAgainLabel.drawCached(this.batch, 0.71f, 360.0f, 864.0f, false);
    }

    public void drawFrame ( ) {
        this.beginFrame ();
        this.boardRenderer.draw ();
        switch ( GameState.phase ) {
            case 1: {
                this.drawReplayPanel ();
                break;
            }
        }
        // Drawn in every phase, so the back button stays visible during the replay.
        this.batch.drawRegionAt(Assets.smallRegion, 59.04f, 85.76f);
        for ( int i = 0; i < 5; ++i )
        {
            // Rows step down by 44.8 from 256: 256, 211.2, 166.4, 121.6 and 76.8.
            Assets.helpLabels[ i ].drawCached ( this.batch, 0.6f, 360.0f, 256 - 44.8f * i, false );
        }

        this.batch.end ();
    }

    public void updateFrame (final float delta )
    {
        // Unlike GameScreen, delta is used here without a cap.
        switch ( GameState.phase )
        {
            case 1: {
                GameState.slideFirst ( delta );
                break;
            }
            case 6: {
                this.state.update ( delta );
                break;
            }
        }
        // The back button is tested first and works in every phase; any other release is consumed
        // with no effect.
        if ( this.touchState == 3 )
        {
            if ( this.isTouchInside ( this.backButtonBounds ))
            {
                Assets.playSound ( Assets.clickSound );
                this.resetTouch ();
                this.game.switchScreen ( new MainMenuScreen ( this.game ), 1, 7 );
            }
            else if ( GameState.phase == 1 )
            {
                if ( this.isTouchInside( this.replayBounds ))
                {
                    this.resetTouch ();

                    GameState.prepareSteps();
                    GameState.phase = 6;
                }
                else
                {
                    this.resetTouch ();
                }
            }
            else {
                this.resetTouch ();
            }
        }
    }

    @Override
    public boolean onKeyUp (final int keycode )
    {
        // Back is reported as handled even when previousScreenId is not 1 and no switch happens.
        // All other keys return false.
        if ( keycode == 4) {
            if ( GameApp.previousScreenId == 1)
            {
                this.game.switchScreen ( new MainMenuScreen ( this.game ), 1, 7 );
            }
            return true;
        }
        return false;
    }

    @Override
    public void pause ( ) {
    }

    @Override
    public void render ( final float delta ) {
        this.updateFrame ( delta );
        this.drawFrame ();
    }

    @Override
    public void resume ( ) {
    }

}
