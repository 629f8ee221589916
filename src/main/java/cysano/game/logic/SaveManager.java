/*
 * Static store for settings, per-task records and in-progress game state, all kept in one libGDX
 * Preferences file. Records live in three in-memory arrays indexed by category, level and task.
 * loadLevel, loadCategoryTimes and saveLevel copy them to and from the time, steps and stars keys,
 * while updateRecord changes only memory. saveGameState and loadGameState work on the slot chosen
 * by the Progress selection and copy fields of GameState and its pieces. loadSettings should run
 * first, because it creates the arrays; loadLevel, loadCategoryTimes, saveLevel and hasSavedGame
 * use prefs without opening it themselves.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SaveManager {
   /**
    * Saved and loaded under the key ballShowValueX, with a default of 50.
    */
   public static int replaySpeed = 50;
   private static Preferences prefs = null;
   public static boolean soundEnabled = true;
   /**
    * Indexed [category][level][task] and sized 5 x 200 x 9 in loadSettings.
    */
   public static int[][][] stars;
   /**
    * Uses the same indexing and size as stars. In updateRecord a value of 0 in times counts as no
    * record yet.
    */
   public static int[][][] steps;
   public static int[][][] times;
   public static boolean levelSelected = true;

   public SaveManager() {
   }

   /**
    * Removes the in-progress game keys for every level and task of category, for every piece a
    * task can hold. The time, steps and stars record keys stay.
    */
   private static void clearCategoryKeys(int category) {
      int level = 0;
      if (prefs == null) {
         prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
      }

      while(level < 200) {
         for(int task = 0; task < 9; ++task) {
            // Keys look like "<category>_<level>_<task>_", e.g. "2_15_3_", with the field name in
            // front.
            String key = category + "_" + level + "_" + task + "_";
            prefs.remove("st" + key);
            prefs.remove("w.time" + key);
            prefs.remove("stepsCount" + key);
            prefs.remove("setkaDim" + key);

            for(int piece = 0; piece < LevelLoader.pieceData[task].length; ++piece) {
               // Piece keys add the piece index and an underscore, for example piece 4 of slot
               // 2_15_3_ gives x2_15_3_4_.
               String pieceKey = key + piece + "_";
               prefs.remove("positionStart.x" + pieceKey);
               prefs.remove("positionStart.y" + pieceKey);
               prefs.remove("positionFinish.x" + pieceKey);
               prefs.remove("positionFinish.y" + pieceKey);
               prefs.remove("x" + pieceKey);
               prefs.remove("y" + pieceKey);
            }
         }

         ++level;
      }

   }

   /**
    * Built from the current Progress selection, so saveGameState, loadGameState and hasSavedGame
    * act on whichever slot is selected. Set the selection before calling them.
    */
   private static String currentSaveKey() {
      return Progress.selectedCategory + "_" + Progress.selectedLevel + "_" + Progress.selectedTask + "_";
   }

   public static void loadLevel(int category, int level) {
      // Record keys use the bare prefixes time, steps and stars, as in time2_15_3_. These differ
      // from the in-progress w.time and stepsCount keys that clearCategoryKeys removes.
      String prefix = category + "_" + level + "_";

      for(int task = 0; task < 9; ++task) {
         String key = prefix + task + "_";
         // The time key decides the whole slot. Without it, steps and stars read as 0 even if
         // their keys remain, which is how resetCategory's time-only removal clears a slot.
         if (prefs.contains("time" + key)) {
            times[category][level][task] = prefs.getInteger("time" + key, 0);
            steps[category][level][task] = prefs.getInteger("steps" + key, 0);
            stars[category][level][task] = prefs.getInteger("stars" + key, 0);
         } else {
            times[category][level][task] = 0;
            steps[category][level][task] = 0;
            stars[category][level][task] = 0;
         }
      }

   }

   /**
    * Reads only times, for all 200 levels. A missing key gives 0, which means no record.
    */
   public static void loadCategoryTimes(int category) {
      String prefix = category + "_";

      for(int level = 0; level < 200; ++level) {
         String levelPrefix = prefix + level + "_";

         for(int task = 0; task < 9; ++task) {
            String key = levelPrefix + task + "_";
            // No contains check is needed here, because a missing key yields the default of 0, the
            // same value loadLevel writes for a missing slot. steps and stars are not touched.
            times[category][level][task] = prefs.getInteger("time" + key, 0);
         }
      }

   }

   public static void loadSettings() {
      try {
         if (prefs == null) {
            prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
         }

         soundEnabled = prefs.getBoolean("soundEnabled", true);
         replaySpeed = prefs.getInteger("ballShowValueX", 50);
         // The ids of the current and previous screens are restored into the static fields of
         // GameApp.
         GameApp.currentScreenId = prefs.getInteger("currentScreenID", 0);
         GameApp.previousScreenId = prefs.getInteger("previousScreenID", 0);
         // Arrays are created only when null, so calling again keeps records already in memory.
         if (times == null) {
            times = new int[5][200][9];
         }

         if (steps == null) {
            steps = new int[5][200][9];
         }

         if (stars == null) {
            stars = new int[5][200][9];
         }
      } catch (Throwable e) {
         return;
      }

   }

   public static boolean hasSavedGame() {
      String saveKey = currentSaveKey();
      // 1000 is the default for a missing key, so a saved phase with any other value counts as a
      // saved game, while a stored 1000 reads as none.
      return prefs.getInteger("st" + saveKey, 1000) != 1000;
   }

   public static boolean loadGameState(GameState gameState) {
      if (prefs == null) {
         prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
      }

      String saveKey = currentSaveKey();
      // Missing keys give 0 for the phase, the elapsed time and the move count.
      GameState.phase = prefs.getInteger("st" + saveKey, 0);
      GameState.elapsed = prefs.getFloat("w.time" + saveKey, 0.0F);
      GameState.moveCount = prefs.getInteger("stepsCount" + saveKey, 0);
      // The grid is replaced only when it is null or its length differs from the current gridSize,
      // and only if a saved dimension exists. The saved value then replaces gridSize first, so a
      // setkaDim of 6 gives a new 6 by 6 array.
      if (GameState.occupancy == null || GameState.occupancy.length != GameState.gridSize) {
         if (prefs.contains("setkaDim" + saveKey)) {
            GameState.gridSize = prefs.getInteger("setkaDim" + saveKey, 0);
            GameState.occupancy = new int[GameState.gridSize][GameState.gridSize];
         }
      }

      // Only the array is created here. Every entry up to pieceCounts[selectedTask] must already
      // hold a GamePiece for the reads below.
      if (GameState.pieces == null) {
         GameState.pieces = new GamePiece[32];
      }

      for(int piece = 0; piece < LevelLoader.pieceCounts[Progress.selectedTask]; ++piece) {
         String pieceKey = saveKey + piece + "_";
         // A piece with no saved start x keeps its current values; otherwise all six of its keys
         // are read.
         if (prefs.contains("positionStart.x" + pieceKey)) {
            GameState.pieces[piece].cell.col = prefs.getInteger("positionStart.x" + pieceKey, 0);
            GameState.pieces[piece].cell.row = prefs.getInteger("positionStart.y" + pieceKey, 0);
            GameState.pieces[piece].target.col = prefs.getInteger("positionFinish.x" + pieceKey, 0);
            GameState.pieces[piece].target.row = prefs.getInteger("positionFinish.y" + pieceKey, 0);
            GameState.pieces[piece].x = prefs.getFloat("x" + pieceKey, 0.0F);
            GameState.pieces[piece].y = prefs.getFloat("y" + pieceKey, 0.0F);
         }
      }

      // Occupancy and the board are rebuilt only after every piece has been restored, so they
      // reflect the loaded positions.
      GameState.rebuildOccupancy();
      GameState.refreshBoard(false);
      // Every path that completes returns true.
      return true;
   }

   public static void resetCategory(int category) {
      try {
         if (prefs == null) {
            prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
         }

         // Removes the in-progress game keys first, then clears the in-memory records and time
         // keys for all 200 levels.
         clearCategoryKeys(category);
         String prefix = category + "_";

         for(int level = 0; level < 200; ++level) {
            String levelPrefix = prefix + level + "_";

            for(int task = 0; task < 9; ++task) {
               String key = levelPrefix + task + "_";
               times[category][level][task] = 0;
               steps[category][level][task] = 0;
               stars[category][level][task] = 0;
               prefs.remove("time" + key);
            }
         }

         // A single flush at the end also persists the removals made by clearCategoryKeys.
         prefs.flush();
      } catch (Throwable e) {
         return;
      }

   }

   /**
    * Writes the current slot, then flushes. The piece count comes from pieceCounts[selectedTask]
    * and must not exceed the length of the pieces array.
    */
   public static void saveGameState(GameState gameState) {
      if (prefs == null) {
         prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
      }

      String saveKey = currentSaveKey();
      prefs.putInteger("st" + saveKey, GameState.phase);
      prefs.putFloat("w.time" + saveKey, GameState.elapsed);
      prefs.putInteger("stepsCount" + saveKey, GameState.moveCount);
      prefs.putInteger("setkaDim" + saveKey, GameState.gridSize);
      // When pieces is null, the per-piece keys are skipped, but the four slot keys are still
      // written and flushed.
      if (GameState.pieces != null) {
         for(int piece = 0; piece < LevelLoader.pieceCounts[Progress.selectedTask]; ++piece) {
            String pieceKey = saveKey + piece + "_";
            prefs.putInteger("positionStart.x" + pieceKey, GameState.pieces[piece].cell.col);
            prefs.putInteger("positionStart.y" + pieceKey, GameState.pieces[piece].cell.row);
            prefs.putInteger("positionFinish.x" + pieceKey, GameState.pieces[piece].target.col);
            prefs.putInteger("positionFinish.y" + pieceKey, GameState.pieces[piece].target.row);
            prefs.putFloat("x" + pieceKey, GameState.pieces[piece].x);
            prefs.putFloat("y" + pieceKey, GameState.pieces[piece].y);
         }
      }

      prefs.flush();
   }

   /**
    * Writes to the Preferences object without flushing. The values reach storage at the next
    * flush, for example from saveGameState, resetCategory or saveSettings.
    */
   public static void saveLevel(int category, int level) {
      String prefix = category + "_" + level + "_";

      for(int task = 0; task < 9; ++task) {
         String key = prefix + task + "_";
         prefs.putInteger("time" + key, times[category][level][task]);
         prefs.putInteger("steps" + key, steps[category][level][task]);
         prefs.putInteger("stars" + key, stars[category][level][task]);
      }

   }

   public static void saveSettings() {
      try {
         if (prefs == null) {
            prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
         }

         prefs.putBoolean("soundEnabled", soundEnabled);
         prefs.putInteger("ballShowValueX", replaySpeed);
         prefs.putInteger("currentScreenID", GameApp.currentScreenId);
         prefs.putInteger("previousScreenID", GameApp.previousScreenId);
         prefs.flush();
      } catch (Throwable e) {
         return;
      }

   }

   public static void clearAll() {
      try {
         if (prefs == null) {
            prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
         }

         // Clears every key in the file, including settings, records and saved games. The
         // in-memory arrays and static fields keep their values.
         prefs.clear();
         prefs.flush();
      } catch (Throwable e) {
         return;
      }

   }

   public static void updateRecord(int time, int stepCount, int starCount) {
      // A result counts only when both the time and the step count are positive. It replaces the
      // record when its time is lower or the stored time is 0. For example, a stored 0 with a new
      // 90 keeps 90, and a stored 90 with a new 120 keeps 90. Steps and stars move together with
      // the time, and only memory changes, so saveLevel is needed to persist them.
      if (time > 0 && stepCount > 0) {
         if (time < times[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] || times[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] == 0) {
            times[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] = time;
            steps[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] = stepCount;
            stars[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] = starCount;
         }

      }
   }
}
