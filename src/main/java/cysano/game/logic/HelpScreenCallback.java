package cysano.game.logic;

/**
 * Same sound mapping as GameScreenCallback: winSound for a completed level, hitSound for a step.
 */
class HelpScreenCallback implements ScreenCallback {
    final HelpScreen owner;

    HelpScreenCallback (final HelpScreen owner) {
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
