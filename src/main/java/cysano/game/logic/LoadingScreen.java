/*
 * Gives the game a new AssetManager and queues the skin, atlas texture, font, text bundle,
 * background and three sounds. Each render calls update, which advances loading one step, and then
 * draw, which shows the logo and a progress bar. Once the manager reports that everything is
 * loaded, Assets.loadGameAssets builds the game's assets from it and the game switches to a new
 * MainMenuScreen.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

public class LoadingScreen extends BaseScreen {
   private float progress = 0.0F;

   public LoadingScreen(GameApp game) {
      this.game = game;
      game.assets = new AssetManager();
      this.loadAssets();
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
      this.game.assets.load("data/uiskin0.json", Skin.class);
      this.game.assets.load("image/atlas.png", Texture.class, textureParameter);
      this.game.assets.load("fonts/font.fnt", BitmapFont.class, fontParameter);
      this.game.assets.load("bundle/MyBundle", I18NBundle.class);
      // The background texture is queued without textureParameter, so it gets the loader's default
      // filtering and no mipmaps.
      this.game.assets.load("image/bg.jpg", Texture.class);
      this.game.assets.load("sound/click_sound.mp3", Sound.class);
      this.game.assets.load("sound/win.mp3", Sound.class);
      this.game.assets.load("sound/udar_ball.mp3", Sound.class);
   }

   private void drawLogo() {
      this.batch.drawRegionAt(Assets.logoRegion, 360.0F, 640.0F);
   }

   public void draw() {
      // Unlike BaseScreen.beginFrame, no clear colour is set and no background is drawn; only the
      // logo and the bar appear.
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      this.camera.update();
      this.batch.setProjectionMatrix(this.camera.combined);
      this.batch.begin();
      this.batch.enableBlending();
      this.drawLogo();
      // The bar sits at y 1024 and its width follows progress from 0 to 1, for example progress
      // 0.5 draws it 360 wide.
      this.batch.draw(Assets.pixelRegion, 0.0F, 1024.0F, 720.0F * this.progress, 6.3999996F);
      this.batch.end();
   }

   public void update(float delta) {
      // AssetManager.update loads part of the queue and returns true once every queued asset has
      // finished loading.
      if (this.game.assets.update()) {
         Assets.loadGameAssets(this.game);
         this.game.switchScreen(new MainMenuScreen(this.game), 1, 0);
      }

      // Progress is read after the update step, so the bar drawn this frame shows that step.
      this.progress = this.game.assets.getProgress();
   }

   @Override
   public void dispose() {
      // Only the batch is disposed; the AssetManager is held by the game object and is left to it.
      this.batch.dispose();
   }

   @Override
   public void hide() {
   }

   @Override
   public void pause() {
   }

   @Override
   public void render(float delta) {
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
