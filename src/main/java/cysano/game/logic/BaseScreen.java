/*
 * Base for screens: it owns a 720 by 1280 orthographic camera, a NumberSpriteBatch and touch
 * tracking. onTouchDown, onTouchUp and onMouseMove unproject screen coordinates into camera space
 * and store them. Each also sets touchState: 1 for down, 3 for up, 2 for move, and 0 after
 * resetTouch. isDownIn, isReleaseIn, isHoverIn and isTouchInside test those stored points against
 * rectangles. beginFrame leaves the batch open, so the caller must end it after drawing.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class BaseScreen implements Screen {
   public Camera camera = null;
   public NumberSpriteBatch batch = null;
   public GameApp game = null;
   public Vector3 mousePos = null;
   public Vector3 releasePos = null;
   public Vector3 touchDownPos = null;
   public int touchState = 0;

   public BaseScreen() {
      this.camera = new OrthographicCamera(720.0F, 1280.0F);
      // With the position at the viewport centre, world coordinates run from 0 to 720 across and 0
      // to 1280 up, the area beginFrame covers with the background.
      this.camera.position.set(360.0F, 640.0F, 0.0F);
      // A value of -1 means no point is recorded. It lies outside any rectangle starting at 0 or
      // above, so nothing counts as touched until an event arrives.
      this.touchDownPos = new Vector3(-1.0F, -1.0F, 0.0F);
      this.releasePos = new Vector3(-1.0F, -1.0F, 0.0F);
      this.mousePos = new Vector3(-1.0F, -1.0F, 0.0F);
      this.batch = new NumberSpriteBatch();
      this.touchState = 0;
   }

   /**
    * Clears the screen and starts the batch over the background.
    */
   public void beginFrame() {
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      this.camera.update();
      this.batch.setProjectionMatrix(this.camera.combined);
      this.batch.begin();
      this.batch.draw(Assets.backgroundRegion, 0.0F, 0.0F, 720.0F, 1280.0F);
      this.batch.enableBlending();
   }

   /**
    * A frame over the bounds with the label in its centre.
    */
   public void drawChoice(Rectangle bounds, TextLabel label) {
      Assets.frameNinePatch.draw(this.batch, bounds.x, bounds.y, bounds.width, bounds.height);
      // The label is anchored at the centre of bounds, for example bounds (100, 200, 300, 80)
      // gives the point (250, 240).
      label.drawCached(this.batch, 0.71F, bounds.x + bounds.width * 0.5F, bounds.y + bounds.height * 0.5F, false);
   }

   @Override
   public void dispose() {
   }

   @Override
   public void hide() {
   }

   public boolean isDownIn(Rectangle rectangle) {
      return rectangle.contains(this.touchDownPos.x, this.touchDownPos.y);
   }

   public boolean isHoverIn(Rectangle rectangle) {
      return rectangle.contains(this.mousePos.x, this.mousePos.y);
   }

   public boolean isReleaseIn(Rectangle rectangle) {
      return rectangle.contains(this.releasePos.x, this.releasePos.y);
   }

   public boolean isTouchInside(Rectangle rectangle) {
      // Both the press and the release must fall in the rectangle, so a press that is dragged off
      // a button before release does not count.
      return rectangle.contains(this.touchDownPos.x, this.touchDownPos.y) && rectangle.contains(this.releasePos.x, this.releasePos.y);
   }

   public boolean onKeyUp(int keycode) {
      return false;
   }

   public boolean onMouseMove(int screenX, int screenY, int pointer) {
      this.mousePos.x = screenX;
      this.mousePos.y = screenY;
      // Unprojecting turns window coordinates, whose origin is at the top left, into the camera's
      // world coordinates.
      this.camera.unproject(this.mousePos);
      this.touchState = 2;
      return false;
   }

   public boolean onTouchDown(int screenX, int screenY, int pointer, int button) {
      // Clearing the release point on each press keeps isTouchInside from pairing the new press
      // with an older release.
      this.releasePos.x = -1.0F;
      this.releasePos.y = -1.0F;
      this.touchDownPos.x = screenX;
      this.touchDownPos.y = screenY;
      this.camera.unproject(this.touchDownPos);
      this.touchState = 1;
      return false;
   }

   public boolean onTouchUp(int screenX, int screenY, int pointer, int button) {
      this.releasePos.x = screenX;
      this.releasePos.y = screenY;
      this.camera.unproject(this.releasePos);
      this.touchState = 3;
      return false;
   }

   @Override
   public void pause() {
   }

   @Override
   public void render(float delta) {
   }

   /**
    * Leaves releasePos as it is, but with no press point isTouchInside stays false until the next
    * press.
    */
   public void resetTouch() {
      this.touchDownPos.x = -1.0F;
      this.touchDownPos.y = -1.0F;
      this.touchState = 0;
   }

   @Override
   public void resize(int width, int height) {
      // Only the shared layout is updated here. The camera keeps its fixed 720 by 1280 viewport at
      // every window size.
      Assets.updateLayout(width, height);
   }

   @Override
   public void resume() {
   }

   @Override
   public void show() {
   }
}
