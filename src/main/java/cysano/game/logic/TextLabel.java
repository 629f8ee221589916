/*
 * Draws one fixed string in a bitmap font at a given center point and scale. Each full draw lays
 * the text out again, applies the stored color times a per-call alpha, draws under a
 * translate-and-scale transform, then resets the batch transform to identity.
 */
package cysano.game.logic;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

// Text label image class using bitmap font
public class TextLabel extends Image {
	private Matrix4 scaledTransform = new Matrix4();
	private Matrix4 identityTransform = new Matrix4();
	
	private boolean cached = false;
	
	private BitmapFontCache fontCache = null;
	private GlyphLayout glyphLayout = null;
	
	private String text = null;
	
	/**
	 * The stored alpha stays 0 until setColor is called, so the text draws invisible until then.
	 */
	private float red = 0.0f;
	private float green = 0.0f;
	private float blue = 0.0f;
	private float alpha = 0.0f;
	
	public TextLabel(BitmapFont bitmapFont, String str) {
		fontCache = new BitmapFontCache(bitmapFont);
		text = str;
		fontCache.setText(text, 0.0f, 0.0f);
		
		identityTransform.idt();
		
		cached = false;
	}
	
	public void draw(Batch batch, float scale, float x, float y) {
		drawScaled(batch, 1.0f, scale, x, y);
	}
	
	/**
	 * x becomes the horizontal center because the text is center-aligned in a zero-width box. y is
	 * raised by half the scaled height so the text centers on it: a height of 40 at scale 0.5
	 * lifts it by 10.
	 */
	public void drawScaled(Batch batch, float alpha, float scale, float x, float y) {
		glyphLayout = fontCache.setText(text, 0.0f, 0.0f, 0.0f, Align.center, false);
		// The per-call alpha multiplies the stored alpha: a stored 1.0 with alpha 0.5 draws at
		// 0.5.
		fontCache.setColor(red, green, blue, this.alpha * alpha);

		scaledTransform.idt();
		scaledTransform.translate(x, y + glyphLayout.height * scale * 0.5f, 0.0f);
		scaledTransform.scale(scale, scale, 1.0f);
		
		batch.setTransformMatrix(scaledTransform);
		fontCache.draw(batch);
		
		// Resetting to identity keeps this scale from affecting later draws on the same batch.
		batch.setTransformMatrix(identityTransform);
	}
	
	public void drawCachedScaled(Batch batch, float alpha, float scale, float x, float y, boolean recalculate) {
		// Otherwise the last stored transform is reused, ignoring the new alpha, scale and
		// position.
		if (! cached || recalculate) {
			drawScaled(batch, alpha, scale, x, y);
		} else {
			batch.setTransformMatrix(scaledTransform);
			fontCache.draw(batch);
			
			batch.setTransformMatrix(identityTransform);
		}
	}
	
	public void drawCached(Batch batch, float scale, float x, float y, boolean recalculate) {
		drawCachedScaled(batch, 1.0f, scale, x, y, recalculate);
	}
	
	/**
	 * Both sizes stay 0 until the first drawScaled call and are the unscaled layout sizes.
	 */
	@Override
	public float getHeight() {
		return (glyphLayout != null) ? glyphLayout.height : 0.0f;
	}
	
	@Override
	public float getWidth() {
		return (glyphLayout != null) ? glyphLayout.width : 0.0f;
	}
	
	@Override
	public void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		
		fontCache.setColor(this.red, this.green, this.blue, this.alpha);
	}
}
