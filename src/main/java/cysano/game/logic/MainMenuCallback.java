package cysano.game.logic;

/**
 * Forwards the board's sound hooks: clicks play winSound, and back plays hitSound.
 */
class MainMenuCallback implements ScreenCallback
{
     final MainMenuScreen3 owner;

    MainMenuCallback ( final MainMenuScreen3 owner )
    {
        this.owner = owner;
    }

    @Override
    public void playClickSound ( )
    {
        Assets.playSound(Assets.winSound);
    }

    @Override
    public void playBackSound ( )
    {
        Assets.playSound(Assets.hitSound);
    }
}
