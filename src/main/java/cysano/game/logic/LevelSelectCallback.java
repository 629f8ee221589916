package cysano.game.logic;

/**
 * Same sound mapping as MainMenuCallback: winSound for clicks, hitSound for back.
 */
class LevelSelectCallback implements ScreenCallback {
    final LevelSelectScreen2 owner;

    LevelSelectCallback (final LevelSelectScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public void playClickSound () {
        Assets.playSound(Assets.winSound);
    }

    @Override
    public void playBackSound () {
        Assets.playSound(Assets.hitSound);
    }
}
