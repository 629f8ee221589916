/*
 * Boots GameApp once on the headless backend with doubles for GL, graphics, net, input and
 * platform hooks, recording exits, opened URIs, win sounds and hook calls in static fields for
 * tests to check. start builds this once per JVM and pumps frames until the main menu shows, and
 * reset brings each test back to an empty main menu. The input helpers take y-up world points,
 * flip them to y-down screen rows (1280 - y), and render one 0.016 s frame after each event so the
 * screen reacts before the next step.
 */
package cysano.game.logic;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the real GameApp on the headless backend: a GL20 double that compiles every shader, a
 * 720x1280 display (screen and world coordinates match, y flipped) and input sent the way the
 * desktop backend sends it.
 */
class TestGame {
    static GameApp game;
    static boolean exited;
    static String openedUri;
    static int winSounds;
    static List<String> hooks = new ArrayList<>();
    /**
     * Processor last installed through Gdx.input; every simulated touch and key goes here, and
     * tapActor(String) needs it to be a Stage at that moment.
     */
    static InputProcessor input;

    /**
     * Later calls return the same game, so the doubles are installed only once and game state
     * carries over between tests.
     */
    static GameApp start() {
        if (game != null) {
            return game;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // The headless app's own listener is an empty adapter; the real game is driven only by
        // frame().
        new HeadlessApplication(new ApplicationAdapter() {
        }, config) {
            @Override
            public void exit() {
                // Exit only sets a flag, so the test process keeps running and can assert on it.
                exited = true;
            }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // Compile and link status queries write 1, so every shader counts as compiled; any
            // other queried value is 0.
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                ((IntBuffer) args[2]).put(0, args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) {
                // glCreate* and glGen* calls get handle 1, so objects get a non-zero handle; every
                // other int query gets 0.
                return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
            }
            // Other calls get false, an empty string or null, which also covers void methods.
            return type == boolean.class ? false : type == String.class ? "" : null;
        });
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 720;
            }

            @Override
            public int getHeight() {
                return 1280;
            }
        };
        Gdx.net = new HeadlessNet(config) {
            @Override
            public boolean openURI(String uri) {
                // Records the URI without opening anything.
                openedUri = uri;
                return true;
            }
        };
        Gdx.input = new MockInput() {
            @Override
            public void setInputProcessor(InputProcessor processor) {
                input = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return input;
            }
        };
        // Installed before create so startup hook calls are recorded in order.
        GameApp.callbacks = new PlatformCallbacks() {
            @Override
            public String getAppName() {
                return "test";
            }

            @Override
            public void onExit() {
                hooks.add("onExit");
            }

            @Override
            public void onPause() {
                hooks.add("onPause");
            }

            @Override
            public void loadAssets() {
                hooks.add("loadAssets");
            }
        };
        game = new GameApp();
        game.create();
        // Renders until the start-up screens hand over to the main menu; this loops forever if the
        // menu is never reached.
        while (!(game.getScreen() instanceof MainMenuScreen)) {
            frame();
        }
        return game;
    }

    /**
     * The main menu with no saved records or games.
     */
    static void reset() {
        start();
        // Leaves whatever screen the previous test ended on.
        game.switchScreen(new MainMenuScreen(game), 1, 0);
        // Puts the game back as the processor, since a previous screen may have installed its own.
        Gdx.input.setInputProcessor(game);
        SaveManager.clearAll();
        SaveManager.soundEnabled = true;
        SaveManager.replaySpeed = 50;
        // Counts win sounds instead of playing them.
        Assets.winSound = new MockSound() {
            @Override
            public long play(float volume) {
                winSounds++;
                return 0;
            }
        };
        frame();
    }

    /**
     * From the main menu: Play, the category, the level in the grid, then the task.
     */
    static GameScreen openTask(int category, int level, int row) {
        tap(360, 832);
        // Category buttons are stacked 192 units apart: category 0 sits at y 1088, category 2 at
        // 704.
        tap(360, 1088 - 192 * category);
        tapActor(level + "");
        tap(144 + 216 * (row % 3), 832 - 192 * (row / 3));
        // Throws ClassCastException if the tap did not open a GameScreen.
        return screen(GameScreen.class);
    }

    /**
     * Taps the centre of the named actor of the level grid's stage.
     */
    static void tapActor(String name) {
        frame();
        tapActor(((Stage) input).getRoot().findActor(name));
    }

    static void tapActor(Actor actor) {
        // The actor's centre in stage coordinates, which equal world coordinates here.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    /**
     * One frame of dt seconds.
     */
    static void frame(float dt) {
        game.getScreen().render(dt);
    }

    static void frame() {
        frame(0.016f);
    }

    static void frames(int count, float dt) {
        for (int i = 0; i < count; i++) {
            frame(dt);
        }
    }

    static void down(float x, float y) {
        // World y 832 becomes screen row 448.
        input.touchDown((int) x, (int) (1280 - y), 0, 0);
        frame();
    }

    static void drag(float x, float y) {
        input.touchDragged((int) x, (int) (1280 - y), 0);
        frame();
    }

    static void up(float x, float y) {
        input.touchUp((int) x, (int) (1280 - y), 0, 0);
        frame();
    }

    /**
     * A frame goes first, as a new screen draws before it is touched.
     */
    static void tap(float x, float y) {
        frame();
        down(x, y);
        up(x, y);
    }

    static void back() {
        // Kept in a local so keyUp reaches the same processor even if keyDown installs a new one.
        InputProcessor processor = input;
        processor.keyDown(Input.Keys.BACK);
        processor.keyUp(Input.Keys.BACK);
        frame();
    }

    /**
     * Drags piece by cells along its axis (positive right or down), as a player would.
     */
    static void slide(int piece, int cells) {
        frame();
        GamePiece block = GameState.pieces[piece];
        float x = block.x;
        float y = block.y;
        down(x, y);
        // Orientation 0 moves along x; any other orientation moves along y, where a positive count
        // lowers the world y by cellSize scaled by aspectScale per cell.
        if (block.orientation == 0) {
            x += cells * GameState.cellSize;
        } else {
            y -= cells * GameState.cellSize * Assets.aspectScale;
        }
        // The whole distance is covered in a single drag event before release.
        drag(x, y);
        up(x, y);
    }

    /**
     * The preferences as a restarted program reads them from disk.
     */
    static Preferences savedPrefs() {
        // A new instance loads the file from disk instead of reusing the game's in-memory
        // preferences.
        return new HeadlessPreferences("MyPreferencesCars22_", ".prefs/");
    }

    static <T> T screen(Class<T> type) {
        return type.cast(game.getScreen());
    }
}
