package cysano.game.logic;

/**
 * Same sound mapping as MainMenuCallback: winSound for a completed level, hitSound for a step.
 */
class LevelSelectCallback implements ScreenCallback {
    final LevelSelectScreen2 owner;

    LevelSelectCallback (final LevelSelectScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLevelComplete () {
        Assets.playSound(Assets.winSound);
    }

    @Override
    public void onStepAdvanced () {
        Assets.playSound(Assets.hitSound);
    }
}
