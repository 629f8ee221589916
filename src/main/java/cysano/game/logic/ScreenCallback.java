/*
 * Lets the screen react when a level completes or a move counts.
 */
package cysano.game.logic;

public interface ScreenCallback {
    void onLevelComplete();

    void onStepAdvanced();
}
