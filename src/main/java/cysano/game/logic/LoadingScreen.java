package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * First screen. It queues every asset, draws a progress bar while AssetManager loads them, then
 * moves on.
 */
public class LoadingScreen extends BaseScreen {
   private GameApp game3 = null;
   private OrthographicCamera camera2;
   private NumberSpriteBatch batch2;
   private float progress = 0.0F;

   public LoadingScreen(GameApp game) {
      this.game3 = game;
      // Replaces any previous manager on the game, so assets loaded earlier are no longer reached
      // through game.assets.
      game.assets = new AssetManager();
      this.loadAssets();
      // A 720x1280 world centred at (360, 640), so x runs 0..720 and y runs 0..1280.
      this.camera2 = new OrthographicCamera(720.0F, 1280.0F);
      this.camera2.position.set(360.0F, 640.0F, 0.0F);
      this.batch2 = new NumberSpriteBatch();
   }

   private void loadAssets() {
      TextureParameter textureParameter = new TextureParameter();
      textureParameter.minFilter = TextureFilter.Linear;
      textureParameter.magFilter = TextureFilter.Linear;
      textureParameter.genMipMaps = true;
      BitmapFontParameter fontParameter = new BitmapFontParameter();
      fontParameter.minFilter = TextureFilter.Linear;
      fontParameter.magFilter = TextureFilter.Linear;
      fontParameter.genMipMaps = true;
      // load() only queues; nothing is ready until assets.update() returns true.
      this.game3.assets.load("data/uiskin0.json", Skin.class);
      this.game3.assets.load("image/atlas.png", Texture.class, textureParameter);
      this.game3.assets.load("fonts/font.fnt", BitmapFont.class, fontParameter);
      this.game3.assets.load("bundle/MyBundle", I18NBundle.class);
      // No parameter here, so this texture gets default filtering and no mipmaps, unlike the
      // atlas.
      this.game3.assets.load("image/bg.jpg", Texture.class);
      this.game3.assets.load("sound/click_sound.mp3", Sound.class);
      this.game3.assets.load("sound/win.mp3", Sound.class);
      this.game3.assets.load("sound/udar_ball.mp3", Sound.class);
   }

   private void drawLogo() {
      this.batch2.drawRegionAt(Assets.logoRegion, 360.0F, 640.0F);
   }

   /**
    * Runs every frame while loading, so it may only draw regions that do not come from the queue
    * above.
    */
   public void draw() {
      Gdx.gl.glClear(16384);
      this.camera2.update();
      this.batch2.setProjectionMatrix(this.camera2.combined);
      this.batch2.begin();
      this.batch2.enableBlending();
      this.drawLogo();
      // Bar width follows progress from 0 to 1; at 0.5 it spans 360 of the 720 units.
      this.batch2.draw(Assets.pixelRegion, 0.0F, 1024.0F, 720.0F * this.progress, 6.3999996F);
      this.batch2.end();
   }

   public void update(float delta) {
      // Each update() call loads a step and returns true once the queue is empty.
      if (this.game3.assets.update()) {
         Assets.loadGameAssets(this.game3);
         this.game3.switchScreen(new MainMenuScreen(this.game3), 1, 0);
      }

      this.progress = this.game3.assets.getProgress();
   }

   @Override
   public void dispose() {
      this.batch2.dispose();
   }

   @Override
   public void hide() {
   }

   @Override
   public void pause() {
   }

   @Override
   public void render(float delta) {
      // Update runs first so the bar shows this frame's progress.
      this.update(delta);
      this.draw();
   }

   @Override
   public void resume() {
   }

   @Override
   public void show() {
   }
}
