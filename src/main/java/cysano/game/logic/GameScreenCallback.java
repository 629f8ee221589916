package cysano.game.logic;

/**
 * Forwards the board's sound hooks: a completed level plays winSound, and a step plays hitSound.
 */
class GameScreenCallback implements ScreenCallback
{
     final GameScreen owner;

    GameScreenCallback ( final GameScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public void onLevelComplete ( )
    {
        Assets.playSound(Assets.winSound);
    }

    @Override
    public void onStepAdvanced ( )
    {
        Assets.playSound(Assets.hitSound);
    }
}
