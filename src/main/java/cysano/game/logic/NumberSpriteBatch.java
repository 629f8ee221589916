/*
 * A SpriteBatch with helpers that draw integers from per-digit labels in Assets, either
 * digitLabels or the Light set, and draw regions placed by their centre. The number methods split
 * the value into ten decimal digits in a static buffer shared by all calls. They then lay the
 * digits out centred on x, one step apart. The time methods split a second count into hours,
 * minutes and seconds, draw each as two fixed digits and put colon labels between them. The region
 * helpers turn a centre point into the lower-left corner that SpriteBatch.draw expects.
 */
package cysano.game.logic;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NumberSpriteBatch extends SpriteBatch {
   private static float[] widthBuffer = new float[20];
   /**
    * Holds ten digits, lowest first, which covers every non-negative int.
    */
   private static int[] digitBuffer = new int[10];

   public void drawBigNumber(float x, float y, float alpha, float scale, int value) {
      int digitCount = 0;

      // Split the value into digits, lowest first, and count the significant ones
      for(int i = 0; i < 10; ++i) {
         if (value > 0) {
            ++digitCount;
         }

         digitBuffer[i] = value % 10;
         value /= 10;
      }

      // Zero has no significant digit, but it still draws as a single 0.
      if (digitCount == 0) {
         digitCount = 1;
      }

      // Every digit uses the width of the lowest digit's label as its step. For example, value 305
      // with labels 30 wide at scale 1 gives a step of 30 and a start at x - 30, placing the
      // digits at x - 30, x and x + 30.
      float step = scale * Assets.digitLabelsLight[digitBuffer[0]].getWidth();
      float drawX = x - (digitCount - 1) * step / 2.0F;

      for(int i = 0; i < digitCount; ++i) {
         // The buffer is read from the highest significant digit down, so the digits appear left
         // to right in reading order.
         Assets.digitLabelsLight[digitBuffer[digitCount - i - 1]].drawScaled(this, alpha, scale, drawX, y);
         drawX += step;
      }

   }

   /**
    * Draws exactly digitCount digits and pads with leading zeros, so 7 with a count of 2 draws 07.
    * Digits above the count are dropped, so 123 with a count of 2 draws 23.
    */
   public void drawBigNumberFixed(float x, float y, float alpha, float scale, int value, int digitCount) {
      for(int i = 0; i < 10; ++i) {
         digitBuffer[i] = value % 10;
         value /= 10;
      }

      float step = scale * Assets.digitLabelsLight[digitBuffer[0]].getWidth();
      float drawX = x - (digitCount - 1) * step / 2.0F;

      for(int i = 0; i < digitCount; ++i) {
         Assets.digitLabelsLight[digitBuffer[digitCount - i - 1]].drawScaled(this, alpha, scale, drawX, y);
         drawX += step;
      }

   }

   public void drawBigNumberScaled(float x, float y, float scale, int value) {
      this.drawBigNumber(x, y, 1.0F, scale, value);
   }

   public void drawBigTime(float x, float y, float size, int totalSeconds) {
      // For example, 3725 seconds gives 62 total minutes, 1 hour, 2 minutes and 5 seconds, drawn
      // as 01:02:05. Hours of 100 or more lose their higher digits.
      int totalMinutes = totalSeconds / 60;
      int hours = totalMinutes / 60;
      int minutes = totalMinutes % 60;
      int seconds = totalSeconds % 60;
      // The hours are centred 43.2 units left of x, the colons sit at x - 21.6 and x + 21.6, and
      // the seconds are centred 43.2 units right; all use scale 0.71.
      this.drawBigNumberFixed(x - 43.2F, y, 1.0F, 0.71F, hours, 2);
      Assets.colonLabelLight.draw(this, 0.71F, x - 21.6F, y);
      this.drawBigNumberFixed(x, y, 1.0F, 0.71F, minutes, 2);
      Assets.colonLabelLight.draw(this, 0.71F, x + 21.6F, y);
      this.drawBigNumberFixed(x + 43.2F, y, 1.0F, 0.71F, seconds, 2);
   }

   /**
    * Same layout as drawBigNumber, but drawn from Assets.digitLabels instead of the Light set.
    */
   public void drawNumber(float x, float y, float alpha, float scale, int value) {
      int digitCount = 0;

      // Split the value into digits, lowest first, and count the significant ones
      for(int i = 0; i < 10; ++i) {
         if (value > 0) {
            ++digitCount;
         }

         digitBuffer[i] = value % 10;
         value /= 10;
      }

      if (digitCount == 0) {
         digitCount = 1;
      }

      float step = scale * Assets.digitLabels[digitBuffer[0]].getWidth();
      float drawX = x - (digitCount - 1) * step / 2.0F;

      for(int i = 0; i < digitCount; ++i) {
         Assets.digitLabels[digitBuffer[digitCount - i - 1]].drawScaled(this, alpha, scale, drawX, y);
         drawX += step;
      }

   }

   /**
    * Same layout as drawBigNumberFixed, but drawn from Assets.digitLabels.
    */
   public void drawNumberFixed(float x, float y, float alpha, float scale, int value, int digitCount) {
      for(int i = 0; i < 10; ++i) {
         digitBuffer[i] = value % 10;
         value /= 10;
      }

      float step = scale * Assets.digitLabels[digitBuffer[0]].getWidth();
      float drawX = x - (digitCount - 1) * step / 2.0F;

      for(int i = 0; i < digitCount; ++i) {
         Assets.digitLabels[digitBuffer[digitCount - i - 1]].drawScaled(this, alpha, scale, drawX, y);
         drawX += step;
      }

   }

   public void drawNumberScaled(float x, float y, float scale, int value) {
      this.drawNumber(x, y, 1.0F, scale, value);
   }

   public void drawRegionAt(TextureRegion region, float x, float y) {
      // Draws at the region's pixel width and at its pixel height times Assets.aspectScale,
      // centred on (x, y).
      this.drawRegionBox(region, x, y, region.getRegionWidth(), region.getRegionHeight() * Assets.aspectScale);
   }

   public void drawRegionBox(TextureRegion region, float x, float y, float width, float height) {
      // Moves back by half the box so (x, y) becomes the centre, for example a 100 by 50 box at
      // (360, 640) starts at (310, 615).
      this.draw(region, x - width * 0.5F, y - height * 0.5F, width, height);
   }

   public void drawRegionCentered(TextureRegion region, float x, float y) {
      // No aspect scaling is applied here; the region keeps its natural pixel size.
      this.draw(region, x - region.getRegionWidth() * 0.5F, y - region.getRegionHeight() * 0.5F);
   }

   public void drawRegionRotated(TextureRegion region, float x, float y, float rotation, float width, float height) {
      // The origin is set to half the size, so the rotation in degrees turns the region about its
      // centre.
      this.draw(region, x - 0.5F * width, y - 0.5F * height, width * 0.5F, height * 0.5F, width, height, 1.0F, 1.0F, rotation);
   }

   public void drawRegionScaled(TextureRegion region, float x, float y, float scale) {
      this.drawRegionBox(region, x, y, region.getRegionWidth() * scale, region.getRegionHeight() * Assets.aspectScale * scale);
   }

   public void drawRegionSized(TextureRegion region, float x, float y, float rotation, float scale) {
      this.drawRegionRotated(region, x, y, rotation, region.getRegionWidth() * scale, region.getRegionHeight() * scale * Assets.aspectScale);
   }

   public void drawRegionTurned(TextureRegion region, float x, float y, float scale) {
      // Turns the region by 90 degrees and applies aspectScale to the width, which the quarter
      // turn puts on the vertical axis.
      this.drawRegionRotated(region, x, y, 90.0F, region.getRegionWidth() * scale * Assets.aspectScale, region.getRegionHeight() * scale);
   }

   /**
    * Same layout and arithmetic as drawBigTime, but drawn with digitLabels and colonLabel.
    */
   public void drawTime(float x, float y, float size, int totalSeconds) {
      int totalMinutes = totalSeconds / 60;
      int hours = totalMinutes / 60;
      int minutes = totalMinutes % 60;
      int seconds = totalSeconds % 60;
      this.drawNumberFixed(x - 43.2F, y, 1.0F, 0.71F, hours, 2);
      Assets.colonLabel.draw(this, 0.71F, x - 21.6F, y);
      this.drawNumberFixed(x, y, 1.0F, 0.71F, minutes, 2);
      Assets.colonLabel.draw(this, 0.71F, x + 21.6F, y);
      this.drawNumberFixed(x + 43.2F, y, 1.0F, 0.71F, seconds, 2);
   }

}
