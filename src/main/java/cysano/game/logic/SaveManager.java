package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.lang.reflect.Array;

/**
 * Static store for settings, best records and the in-progress game, all kept in one Preferences
 * file. loadSettings must run first, since several methods use prefs and the record arrays without
 * null checks.
 */
public class SaveManager {
   public static int replaySpeed = 50;
   private static Preferences prefs = null;
   public static boolean soundEnabled = true;
   /**
    * Indexed [category][level][task] and sized 5 x 200 x 9 in loadSettings.
    */
   public static int[][][] stars;
   public static int[][][] steps;
   public static int[][][] times;
   public static boolean levelSelected = true;

   public SaveManager() {
   }

   /**
    * Removes the in-progress game keys for every level and task of category, for every piece a task
    * can hold. The time, steps and stars record keys stay.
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
            String key = (new StringBuffer("")).append(String.valueOf(category)).append("_").append(String.valueOf(level)).append("_").append(String.valueOf(task)).append("_").toString();
            prefs.remove((new StringBuffer("st")).append(key).toString());
            prefs.remove((new StringBuffer("w.time")).append(key).toString());
            prefs.remove((new StringBuffer("stepsCount")).append(key).toString());
            prefs.remove((new StringBuffer("setkaDim")).append(key).toString());

            // Piece keys add "<piece>_", giving e.g. "x2_15_3_4_".
            for(int piece = 0; piece < LevelLoader.pieceData[task].length; ++piece) {
               String pieceKey = (new StringBuffer(String.valueOf(key))).append(String.valueOf(piece)).append("_").toString();
               prefs.remove((new StringBuffer("positionStart.x")).append(pieceKey).toString());
               prefs.remove((new StringBuffer("positionStart.y")).append(pieceKey).toString());
               prefs.remove((new StringBuffer("positionFinish.x")).append(pieceKey).toString());
               prefs.remove((new StringBuffer("positionFinish.y")).append(pieceKey).toString());
               prefs.remove((new StringBuffer("x")).append(pieceKey).toString());
               prefs.remove((new StringBuffer("y")).append(pieceKey).toString());
            }
         }

         ++level;
      }

   }

   /**
    * Slot key of the current selection, in the same layout the record keys use.
    */
   private static String currentSaveKey() {
      return (new StringBuffer("")).append(String.valueOf(Progress.selectedCategory)).append("_").append(String.valueOf(Progress.selectedLevel)).append("_").append(String.valueOf(Progress.selectedTask)).append("_").toString();
   }

   public static void loadLevel(int category, int level) {
      String prefix = (new StringBuffer("")).append(String.valueOf(category)).append("_").append(String.valueOf(level)).append("_").toString();

      for(int task = 0; task < 9; ++task) {
         String key = (new StringBuffer(String.valueOf(prefix))).append(String.valueOf(task)).append("_").toString();
         // The time key decides the whole slot. Without it, steps and stars read as 0 even if
         // their keys remain, which is how resetCategory's time-only removal clears a slot.
         if (prefs.contains((new StringBuffer("time")).append(key).toString())) {
            times[category][level][task] = prefs.getInteger((new StringBuffer("time")).append(key).toString(), 0);
            steps[category][level][task] = prefs.getInteger((new StringBuffer("steps")).append(key).toString(), 0);
            stars[category][level][task] = prefs.getInteger((new StringBuffer("stars")).append(key).toString(), 0);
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
      String prefix = (new StringBuffer("")).append(String.valueOf(category)).append("_").toString();

      for(int level = 0; level < 200; ++level) {
         String levelPrefix = (new StringBuffer(String.valueOf(prefix))).append(String.valueOf(level)).append("_").toString();

         for(int task = 0; task < 9; ++task) {
            String key = (new StringBuffer(String.valueOf(levelPrefix))).append(String.valueOf(task)).append("_").toString();
            times[category][level][task] = prefs.getInteger((new StringBuffer("time")).append(key).toString(), 0);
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
         GameApp.currentScreenId = prefs.getInteger("currentScreenID", 0);
         GameApp.previousScreenId = prefs.getInteger("previousScreenID", 0);
         int[] dimensions;
         // Arrays are created only when null, so calling again keeps records already in memory.
         // newInstance with {5, 200, 9} equals new int[5][200][9].
         if (times == null) {
            dimensions = new int[3];
            dimensions[0] = 5;
            dimensions[1] = 200;
            dimensions[2] = 9;
            times = (int[][][])Array.newInstance(Integer.TYPE, dimensions);
         }

         if (steps == null) {
            dimensions = new int[3];
            dimensions[0] = 5;
            dimensions[1] = 200;
            dimensions[2] = 9;
            steps = (int[][][])Array.newInstance(Integer.TYPE, dimensions);
         }

         if (stars == null) {
            dimensions = new int[3];
            dimensions[0] = 5;
            dimensions[1] = 200;
            dimensions[2] = 9;
            stars = (int[][][])Array.newInstance(Integer.TYPE, dimensions);
         }
      } catch (Throwable e) {
         return;
      }

   }

   /**
    * 1000 is the default for an absent key, so true means an "st" key exists with any other value.
    */
   public static boolean hasSavedGame() {
      String saveKey = currentSaveKey();
      return prefs.getInteger((new StringBuffer("st")).append(saveKey).toString(), 1000) != 1000;
   }

   public static boolean loadGameState(GameState gameState) {
      if (prefs == null) {
         prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
      }

      String saveKey = currentSaveKey();
      GameState.phase = prefs.getInteger((new StringBuffer("st")).append(saveKey).toString(), 0);
      GameState.elapsed = prefs.getFloat((new StringBuffer("w.time")).append(saveKey).toString(), 0.0F);
      GameState.moveCount = prefs.getInteger((new StringBuffer("stepsCount")).append(saveKey).toString(), 0);
      // The grid is reallocated only when it is missing or its length differs from the current
      // gridSize, and only if a size was saved.
      if (GameState.occupancy == null || GameState.occupancy.length != GameState.gridSize) {
         if (prefs.contains((new StringBuffer("setkaDim")).append(saveKey).toString())) {
            GameState.gridSize = prefs.getInteger((new StringBuffer("setkaDim")).append(saveKey).toString(), 0);
            int[] dimensions = new int[2];
            dimensions[0] = GameState.gridSize;
            dimensions[1] = GameState.gridSize;
            GameState.occupancy = (int[][])Array.newInstance(Integer.TYPE, dimensions);
         }
      }

      // Only the array is created here. Every entry up to pieceCounts[selectedTask] must already
      // hold a GamePiece for the reads below.
      if (GameState.pieces == null) {
         GameState.pieces = new GamePiece[32];
      }

      for(int piece = 0; piece < LevelLoader.pieceCounts[Progress.selectedTask]; ++piece) {
         String pieceKey = (new StringBuffer(String.valueOf(saveKey))).append(String.valueOf(piece)).append("_").toString();
         // Pieces with no saved start keep their current values.
         if (prefs.contains((new StringBuffer("positionStart.x")).append(pieceKey).toString())) {
            GameState.pieces[piece].cell.col = prefs.getInteger((new StringBuffer("positionStart.x")).append(pieceKey).toString(), 0);
            GameState.pieces[piece].cell.row = prefs.getInteger((new StringBuffer("positionStart.y")).append(pieceKey).toString(), 0);
            GameState.pieces[piece].target.col = prefs.getInteger((new StringBuffer("positionFinish.x")).append(pieceKey).toString(), 0);
            GameState.pieces[piece].target.row = prefs.getInteger((new StringBuffer("positionFinish.y")).append(pieceKey).toString(), 0);
            GameState.pieces[piece].x = prefs.getFloat((new StringBuffer("x")).append(pieceKey).toString(), 0.0F);
            GameState.pieces[piece].y = prefs.getFloat((new StringBuffer("y")).append(pieceKey).toString(), 0.0F);
         }
      }

      // Runs after the pieces are restored, so the grid is rebuilt from the loaded positions.
      GameState.rebuildOccupancy();
      GameState.refreshBoard(false);
      // Always reports success.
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
         String prefix = (new StringBuffer("")).append(String.valueOf(category)).append("_").toString();

         for(int level = 0; level < 200; ++level) {
            String levelPrefix = (new StringBuffer(String.valueOf(prefix))).append(String.valueOf(level)).append("_").toString();

            for(int task = 0; task < 9; ++task) {
               String key = (new StringBuffer(String.valueOf(levelPrefix))).append(String.valueOf(task)).append("_").toString();
               times[category][level][task] = 0;
               steps[category][level][task] = 0;
               stars[category][level][task] = 0;
               // Only the time key is removed; loadLevel treats a slot without it as empty.
               prefs.remove((new StringBuffer("time")).append(key).toString());
            }
         }

         // Preferences changes persist only after flush.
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
      // "st" is followed by a digit, so it cannot clash with the "steps" and "stars" record keys.
      prefs.putInteger((new StringBuffer("st")).append(saveKey).toString(), GameState.phase);
      prefs.putFloat((new StringBuffer("w.time")).append(saveKey).toString(), GameState.elapsed);
      prefs.putInteger((new StringBuffer("stepsCount")).append(saveKey).toString(), GameState.moveCount);
      prefs.putInteger((new StringBuffer("setkaDim")).append(saveKey).toString(), GameState.gridSize);
      if (GameState.pieces != null) {
         for(int piece = 0; piece < LevelLoader.pieceCounts[Progress.selectedTask]; ++piece) {
            String pieceKey = (new StringBuffer(String.valueOf(saveKey))).append(String.valueOf(piece)).append("_").toString();
            prefs.putInteger((new StringBuffer("positionStart.x")).append(pieceKey).toString(), GameState.pieces[piece].cell.col);
            prefs.putInteger((new StringBuffer("positionStart.y")).append(pieceKey).toString(), GameState.pieces[piece].cell.row);
            prefs.putInteger((new StringBuffer("positionFinish.x")).append(pieceKey).toString(), GameState.pieces[piece].target.col);
            prefs.putInteger((new StringBuffer("positionFinish.y")).append(pieceKey).toString(), GameState.pieces[piece].target.row);
            prefs.putFloat((new StringBuffer("x")).append(pieceKey).toString(), GameState.pieces[piece].x);
            prefs.putFloat((new StringBuffer("y")).append(pieceKey).toString(), GameState.pieces[piece].y);
         }
      }

      prefs.flush();
   }

   /**
    * Does not flush, so these values persist only at the next flush made by another method. prefs
    * must already be set.
    */
   public static void saveLevel(int category, int level) {
      String prefix = (new StringBuffer("")).append(String.valueOf(category)).append("_").append(String.valueOf(level)).append("_").toString();

      for(int task = 0; task < 9; ++task) {
         String key = (new StringBuffer(String.valueOf(prefix))).append(String.valueOf(task)).append("_").toString();
         prefs.putInteger((new StringBuffer("time")).append(key).toString(), times[category][level][task]);
         prefs.putInteger((new StringBuffer("steps")).append(key).toString(), steps[category][level][task]);
         prefs.putInteger((new StringBuffer("stars")).append(key).toString(), stars[category][level][task]);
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

   /**
    * Wipes every key, settings included. In-memory records are left as they are.
    */
   public static void clearAll() {
      try {
         if (prefs == null) {
            prefs = Gdx.app.getPreferences("MyPreferencesCars22_");
         }

         prefs.clear();
         prefs.flush();
      } catch (Throwable e) {
         return;
      }

   }

   /**
    * Keeps the fastest time for the current slot, with steps and stars following that time. A
    * stored 40 is replaced by 35 but kept against 45 or 40. Nothing is written to prefs here.
    */
   public static void updateRecord(int time, int stepCount, int starCount) {
      // A zero time or step count is ignored, since 0 in the table means no record.
      if (time > 0 && stepCount > 0) {
         // A stored 0 is beaten by any positive time.
         if (time < times[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] || times[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] == 0) {
            times[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] = time;
            steps[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] = stepCount;
            stars[Progress.selectedCategory][Progress.selectedLevel][Progress.selectedTask] = starCount;
         }

      }
   }
}
