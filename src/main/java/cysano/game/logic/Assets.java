/*
 * Holds the game's shared images, sounds, text labels and screen layout numbers as static fields
 * that other code reads directly. loadLogo loads one image with two regions and sets the
 * Russian-language flag. loadGameAssets then cuts the atlas into regions, builds nine patches,
 * fetches the font, bundle, sounds and skin from game.assets, builds the text labels, and calls
 * LevelLoader.loadAll last. updateLayout turns the real screen size into margins and positions in
 * a 720 by 1280 reference space, and must run again whenever the size changes so the derived
 * fields stay consistent. playSound gates sound on the saved sound setting.
 */
package cysano.game.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class Assets {
	/**
	 * Creates a new texture from the application's internal files on each call, so calling it
	 * twice for one file loads the image twice.
	 */
	public static Texture loadTexture(String filename) {
		return new Texture(Gdx.files.internal(filename));
	}

	public static Texture logoTexture = null;
	
	public static TextureRegion logoRegion = null;
	public static TextureRegion pixelRegion = null;
	
	/**
	 * Loads a texture of its own, separate from the atlas, so the logo can be drawn before
	 * loadGameAssets has run.
	 */
	public static void loadLogo() {
		logoTexture = loadTexture("image/logo.png");

		// Regions are x, y, width and height in texture pixels: the logo takes the top-left 512 by
		// 512 square, and the pixel region is a 2 by 2 area at (264, 92).
		logoRegion = new TextureRegion(logoTexture,   0,   0,    512, 512);
		pixelRegion = new TextureRegion(logoTexture, 264,  92,     2,  2);
		
		// Compares the lowercase language code of the default locale, so any Russian locale sets
		// the flag whatever its country part.
		isRussian = Locale.getDefault().getLanguage().equals("ru");
	}

	/**
	 * Stays false until loadLogo reads the locale.
	 */
	public static boolean isRussian = false;
	
	/**
	 * Ratios of the real screen to the 720 by 1280 reference size; scale, set in updateLayout, is
	 * the smaller of the two.
	 */
	public static float heightScale = 1.0f;
	public static float widthScale = 1.0f;
	public static float scale = 1.0f;
	
	/**
	 * Ratio of the 16:9 shape to the screen's shape: 1.0 on a 16:9 portrait screen, above 1 on
	 * wider screens and below 1 on taller ones.
	 */
	public static float aspectScale = 1.0f;

	/**
	 * These start values describe a 720-wide layout with no margin (content 720 by 720, contentTop
	 * 406.4) and hold until the first updateLayout call replaces them.
	 */
	public static float leftMargin = 0.0f;
	public static float rightEdge = 720.0f - leftMargin;
	public static float contentWidth = rightEdge - leftMargin;
	public static float contentHeight = contentWidth * aspectScale;
	public static float contentTop = 1280.0f * 0.88f - contentHeight;
	/**
	 * The start values below derive from this one: counterLabelY 412.8, counterValueY 361.6,
	 * panelTop 329.6, rightX 361.6 and leftX 297.6.
	 */
	public static float sideWidth = 329.59998f;
	public static float counterLabelY = sideWidth + 83.2f;
	public static float counterValueY = sideWidth + 32.0f;
	public static float panelTop = sideWidth;
	public static float rightX = sideWidth + 32.0f;
	public static float leftX = sideWidth - 32.0f;
	
	/**
	 * Rewrites every layout field from w and h in dependency order, so each field may use ones set
	 * before it. w and h are expected to be positive: a zero width makes aspectScale 0 and a zero
	 * height makes it infinite.
	 */
	public static void updateLayout(int w, int h) {
		// Examples: 900x1280 gives (16/9) / (1280/900) = 1.25, and 720x1440 gives (16/9) / 2 =
		// 0.889.
		aspectScale = (16.0f / 9.0f) / ((float) h / w);
		
		heightScale = h / 1280.0f;
		widthScale = w / 720.0f;

		// The smaller ratio keeps 720 by 1280 content inside the screen both ways: 1080x1920 gives
		// 1.5, and 1080x2400 also gives 1.5 because the width ratio is the smaller one.
		if (heightScale < widthScale) scale = heightScale;
		else scale = widthScale;
		
		// x grows with aspectScale; at 720x1280 it is 0.5625 + 0.268 = 0.8305 here and 0.9655
		// after the step below.
		float x = 0.5625f * aspectScale + 0.268f;
		// The test holds when h is above about 370.4 (50 / 0.135), so taller screens add 0.135 and
		// lower ones add 0.160.
		if (50.0f < 0.135f * h) {
			x += 0.135f;
		} else {
			x += 0.160f;
		}

		leftMargin = 0.0f;
		// When x exceeds 1, each side gets (1 - 1/x) of half the 720 width. At 900x1280, x is
		// 1.1061, so z is about 0.0959 and the margin is about 34.5 before the fixed 7.2 is added;
		// at 720x1280, x is 0.9655 and this step adds nothing.
		if (x > 1.0f) {
			float z = (1.0f - 1.0f / x);
			
			leftMargin = z * 720.0f * 0.5f;
		}
		
		// A 7.2 margin, 1% of 720, is added in every case, so leftMargin is at least 7.2 when this
		// call ends.
		leftMargin += 7.2f;
		
		// Extra margin for near-square screens
		if (aspectScale > 0.99f && aspectScale < 1.01f) {
			// Example: at 720x1280 aspectScale is exactly 1, so a second 7.2 is added and
			// leftMargin becomes 14.4; at 900x1280, where it is 1.25, nothing is added here.
			leftMargin += 7.2f;
		}
		
		// The right edge mirrors the left margin, so the content stays centered in the 720 width;
		// at 720x1280 rightEdge is 705.6 and contentWidth is 691.2.
		rightEdge = 720.0f - leftMargin;
		contentWidth = rightEdge - leftMargin;
		// Height follows width through aspectScale, so at 16:9 the content area is square at 691.2
		// by 691.2; contentTop plus contentHeight always equals 1126.4, which is 0.88 of 1280,
		// giving contentTop 435.2 here.
		contentHeight = contentWidth * aspectScale;
		contentTop = 1280.0f * 0.88f - contentHeight;
		// At 720x1280 this is 1280 * (1 - 0.54 - 0.201) = 331.52, where 0.54 is 691.2 / 1280 times
		// an aspectScale of 1.
		sideWidth = 1280.0f * (1.0f - contentWidth / 1280.0f * aspectScale - 0.201f);
		// Grows linearly with aspectScale, from 85.76 plus 73.44 per unit, which gives 159.2 at
		// 16:9.
		panelTop = 85.76f + 73.44f * aspectScale;
	    // Worked at 720x1280: counterLabelY is 328.56, counterValueY 277.36, rightX 363.52 and
	    // leftX 299.52.
	    counterLabelY = (panelTop + sideWidth) * 0.5f + 83.2f;
		counterValueY = (panelTop + sideWidth) * 0.5f + 32.0f;
		// rightX and leftX sit 32 on either side of the unreduced sideWidth, so they are 64 apart
		// at any screen size.
		rightX = sideWidth + 32.0f;
		leftX = sideWidth - 32.0f;
		
		// This is applied after counterLabelY, counterValueY, rightX and leftX, which use the
		// unreduced value.
		// The result is 305.92 at 720x1280.
		sideWidth -= 25.599998f;
	}
	
	/**
	 * With sound off this returns without touching s; with sound on, s is played at full volume
	 * and must not be null.
	 */
	public static void playSound(Sound s) {
		if (SaveManager.soundEnabled) {
			s.play(1.0f);
		}
	}
	
	/**
	 * Fetched from game.assets in loadGameAssets; every region below points into it and stays null
	 * until that call.
	 */
	public static Texture atlas;
	
	public static TextureRegion headerRegion;
	
	public static TextureRegion ballRegion;
	public static TextureRegion ballRegionAlt;
	
	public static TextureRegion bigRegion;
	public static TextureRegion bigRegionAlt;
	
	public static TextureRegion smallRegion;
	public static TextureRegion smallRegionAlt;
	
	public static TextureRegion buttonIconRegion;
	public static TextureRegion buttonIconRegionAlt;
	
	public static TextureRegion roundRegion;
	
	public static TextureRegion squareRegion;
	public static TextureRegion squareRegionAlt;
	public static TextureRegion squareRegionWide;
	
	public static TextureRegion arrowRegion;
	
	public static TextureRegion progressBarRegion;
	
	public static TextureRegion boardRegion;
	public static TextureRegion boardRegionAlt;

	public static TextureRegion smallTileRegion;
	public static TextureRegion dotRegion;
	public static TextureRegion dotRegionAlt;
	
	public static TextureRegion wideRegion;
	/**
	 * Eight-entry arrays indexed by a piece's color index: wideRegions hold 240 by 120 images and
	 * longRegions hold 360 by 120 ones.
	 */
	public static TextureRegion[] wideRegions;
	public static TextureRegion[] longRegions;
	
	public static TextureRegion panelRegion;
	public static TextureRegion iconRegion;
	public static TextureRegion boxRegion;
	public static TextureRegion frameRegion;
	
	/**
	 * A nine patch keeps its 16-pixel borders unscaled while the middle stretches, so frames and
	 * dialogs can be drawn at any size.
	 */
	public static NinePatch frameNinePatch;
	
	public static TextureRegion frameAltRegion;
	
	public static NinePatch frameAltNinePatch;
	
	public static TextureRegion dialogRegion;
	
	public static NinePatch dialogNinePatch;
	
	/**
	 * These stay null until loadGameAssets fetches them.
	 */
	public static Sound clickSound;
	public static Sound winSound;
	public static Sound hitSound;

	/**
	 * Loaded straight from its file rather than through game.assets, so it is a texture separate
	 * from the atlas.
	 */
	public static Texture backgroundTexture = null;
	public static TextureRegion backgroundRegion = null;
	
	public static BitmapFont font = null;
	/**
	 * Supplies the localized text for the labels, so it must be fetched before any label that uses
	 * it is built.
	 */
	public static I18NBundle bundle = null;
	
	/**
	 * Each label is built once in loadGameAssets and then reused; the fields stay null until that
	 * call.
	 */
	public static TextLabel confirmExitLabel1 = null;
	public static TextLabel confirmExitLabel2 = null;

	public static Skin uiSkin;
	
	public static TextLabel yesLabel = null;
	public static TextLabel noLabel = null;

	public static TextLabel aboutLabel = null;
	public static TextLabel helpLabel = null;
	public static TextLabel aboutLabelAlt = null;
	public static TextLabel playLabel = null;
	public static TextLabel settingsLabel = null;
	public static TextLabel exitLabel = null;
	public static TextLabel clearLabel = null;
	public static TextLabel ballSpeedLabel = null;

	public static TextLabel levelLabel = null;
	public static TextLabel taskLabel = null;
	public static TextLabel movesLabel = null;
	public static TextLabel timeLabel = null;
	
	public static TextLabel youWonLabel = null;
	public static TextLabel nextLevelLabel = null;

	public static TextLabel youLostLabel = null;
	public static TextLabel tryAgainLabel = null;

	public static TextLabel newGameLabel = null;
	public static TextLabel resumeGameLabel = null;
	public static TextLabel quitGameLabel = null;
	
	public static TextLabel backLabel = null;
	public static TextLabel mainMenuLabel = null;
	public static TextLabel impLevLabel = null;
	public static TextLabel musicLabel = null;
	
	public static TextLabel cancelLabel = null;
	public static TextLabel cancelLabelAlt = null;
	public static TextLabel cancelLabelAlt2 = null;

	public static TextLabel deleteHistoryLabel = null;
	public static TextLabel confirmDeleteInfoLabel = null;
	public static TextLabel startLabel = null;
	
	/**
	 * helpLabels and categoryLabels get 5 entries each; digitLabels and digitLabelsLight get 10,
	 * and index i shows the digit i.
	 */
	public static TextLabel helpLabels[] = null;
	
	public static TextLabel digitLabels[] = null;
	public static TextLabel digitLabelsLight[] = null;
	public static TextLabel categoryLabels[] = null;

	public static TextLabel secLabel = null;
	
	public static TextLabel dotLabel = null;
	public static TextLabel colonLabel = null;
	public static TextLabel colonLabelLight = null;

	public static TextLabel dashesLabel = null;
	
	public static TextLabel showSolutionLabel = null;
	public static TextLabel minMovesLabel = null;

	public static TextLabel versionLabel = null;
	public static TextLabel creatorLabel = null;
	public static TextLabel mailLabel = null;
	public static TextLabel urlLabel = null;
	public static TextLabel goToLabel = null;
	public static TextLabel siteLabel = null;
	
	/**
	 * Needs the atlas, font, bundle, sounds and skin to be available from game.assets under the
	 * paths used here, and needs GameApp.callbacks for the version label. The font and bundle are
	 * fetched before any label is built, and LevelLoader.loadAll runs only after every field here
	 * is filled.
	 */
	public static void loadGameAssets(GameApp game) {
		atlas = game.assets.get("image/atlas.png", Texture.class);
		
		// Each region is x, y, width and height in atlas pixels; the header spans a full 720-pixel
		// row.
		headerRegion  = new TextureRegion(atlas,    4,  977,  720, 98);

		// Each Alt region has the same size as its base region, so either one can be drawn at the
		// same scale.
		ballRegion    = new TextureRegion(atlas,  258, 1287,  100, 100);
		ballRegionAlt = new TextureRegion(atlas, 1708,  977,  100, 100);
		
		bigRegion     = new TextureRegion(atlas,    4, 1287,  250, 250);
		bigRegionAlt  = new TextureRegion(atlas, 1454,  977,  250, 250);

		smallRegion   = new TextureRegion(atlas,  438, 1287,  100, 100);
		smallRegionAlt = new TextureRegion(atlas, 728,  977,  100, 100);
		
		squareRegion  = new TextureRegion(atlas, 1350,  977,  100, 100);
		squareRegionAlt = new TextureRegion(atlas, 1142,  977,  100, 100);
		roundRegion   = new TextureRegion(atlas,    4, 1943,  100, 100);
		
		squareRegionWide = new TextureRegion(atlas, 1246,  977,  100, 100);
		
		buttonIconRegion    = new TextureRegion(atlas,  362, 1287,  72, 72);
		buttonIconRegionAlt = new TextureRegion(atlas, 1875,    4,  72, 72);
		
		arrowRegion        = new TextureRegion(atlas,    4,  4,    38, 79);

		// A thin strip, 612 pixels wide and 10 pixels tall.
		progressBarRegion  = new TextureRegion(atlas,    4, 664, 612, 10);
		
		// Both board images are 720 by 656; BoardRenderer scales them by their 656-pixel height
		// and draws boardRegion for board size 6 and boardRegionAlt for size 7.
		boardRegion        = new TextureRegion(atlas,   46, 4, 720, 656);
		boardRegionAlt     = new TextureRegion(atlas,  770, 4, 720, 656);
		
		smallTileRegion    = new TextureRegion(atlas,   87,  333, 100, 100);

		dotRegion          = new TextureRegion(atlas,  580, 1000,  10, 10);
		dotRegionAlt       = new TextureRegion(atlas, 1590,   32,  10, 10);
		
		wideRegion         = new TextureRegion(atlas, 1150, 1287, 240, 120);

		// A piece's colorIndex must lie in 0 to 7, because BoardRenderer uses it to index these
		// arrays.
		wideRegions = new TextureRegion[8];
		longRegions = new TextureRegion[8];
		
		// Wide regions are twice as wide as tall and long regions three times; BoardRenderer draws
		// them for pieces of length 2 and 3.
		wideRegions[0]     = new TextureRegion(atlas,  542, 1287, 240, 120);
		wideRegions[1]     = new TextureRegion(atlas, 1394, 1287, 240, 120);
		
		wideRegions[2]     = new TextureRegion(atlas,    4, 1541, 240, 120);
		wideRegions[3]     = new TextureRegion(atlas,  612, 1541, 240, 120);
		wideRegions[4]     = new TextureRegion(atlas, 1220, 1541, 240, 120);

		wideRegions[5]     = new TextureRegion(atlas,    4, 1665, 240, 120);
		wideRegions[6]     = new TextureRegion(atlas,  612, 1665, 240, 120);
		wideRegions[7]     = new TextureRegion(atlas, 1220, 1665, 240, 120);
		
		longRegions[0]     = new TextureRegion(atlas,  786, 1287, 360, 120);
		longRegions[1]     = new TextureRegion(atlas, 1638, 1287, 360, 120);

		longRegions[2]     = new TextureRegion(atlas,  248, 1541, 360, 120);
		longRegions[3]     = new TextureRegion(atlas,  856, 1541, 360, 120);
		longRegions[4]     = new TextureRegion(atlas, 1464, 1541, 360, 120);

		longRegions[5]     = new TextureRegion(atlas,  248, 1665, 360, 120);
		longRegions[6]     = new TextureRegion(atlas,  856, 1665, 360, 120);
		longRegions[7]     = new TextureRegion(atlas, 1464, 1665, 360, 120);
		
		panelRegion        = new TextureRegion(atlas,  620, 664, 720, 309);
		
		iconRegion         = new TextureRegion(atlas, 1494, 4, 66, 55);
		boxRegion          = new TextureRegion(atlas, 1344, 664, 128, 128);
	
		frameRegion        = new TextureRegion(atlas, 1565, 5, 150, 160);
		
		// The four numbers are the left, right, top and bottom borders, 16 pixels each, inside a
		// 150 by 160 frame.
		frameNinePatch     = new NinePatch(Assets.frameRegion, 16, 16, 16, 16);
		
		frameAltRegion     = new TextureRegion(atlas, 1721, 5, 150, 160);
		
		frameAltNinePatch  = new NinePatch(Assets.frameAltRegion, 16, 16, 16, 16);
		
		dialogRegion       = new TextureRegion(atlas, 833, 978, 304, 304);
		
		dialogNinePatch    = new NinePatch(Assets.dialogRegion, 16, 16, 16, 16);
		
		// Created here rather than fetched from game.assets, so each call to loadGameAssets
		// creates another texture.
		backgroundTexture = new Texture("image/bg.jpg");
	    // Only the 576 by 1024 area at the image's top-left corner is used.
	    backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, 576, 1024);
		
	    // The font must be set before the labels below, since each label is built from it.
	    font = game.assets.get("fonts/font.fnt", BitmapFont.class);
	    
	    bundle = game.assets.get("bundle/MyBundle", I18NBundle.class);
	    
	    // Labels come in two tones: light labels use 0.9 for each color channel, and dark labels
	    // use 0.1 times 0.8235294117647059, about 0.082; every label has alpha 1.
	    confirmExitLabel1 = new TextLabel(font, bundle.get("confirmExit1"));
	    confirmExitLabel1.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    confirmExitLabel2 = new TextLabel(font, bundle.get("confirmExit2"));
	    confirmExitLabel2.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    yesLabel = new TextLabel(font, bundle.get("yesString"));
	    yesLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    noLabel = new TextLabel(font, bundle.get("noString"));
	    noLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    aboutLabel = new TextLabel(font, bundle.get("about"));
	    aboutLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    helpLabel = new TextLabel(font, bundle.get("help"));
	    helpLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    // A separate label with the same text as aboutLabel; each TextLabel keeps its own layout
	    // and last transform, so one object drawn in two places would mix them.
	    aboutLabelAlt = new TextLabel(font, bundle.get("about"));
	    aboutLabelAlt.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    playLabel = new TextLabel(font, bundle.get("play"));
	    playLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    settingsLabel = new TextLabel(font, bundle.get("settings"));
	    settingsLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    exitLabel = new TextLabel(font, bundle.get("exitStr"));
	    exitLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    clearLabel = new TextLabel(font, bundle.get("clear"));
	    clearLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    ballSpeedLabel = new TextLabel(font, bundle.get("ballSpeed"));
	    ballSpeedLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    levelLabel = new TextLabel(font, bundle.get("level"));
	    levelLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    taskLabel = new TextLabel(font, bundle.get("task"));
	    taskLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);

	    movesLabel = new TextLabel(font, bundle.get("moves"));
	    movesLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    timeLabel = new TextLabel(font, bundle.get("time"));
	    timeLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    youWonLabel = new TextLabel(font, bundle.get("youWon"));
	    youWonLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    nextLevelLabel = new TextLabel(font, bundle.get("nextLevel"));
	    nextLevelLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    youLostLabel = new TextLabel(font, bundle.get("youLost"));
	    youLostLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    tryAgainLabel = new TextLabel(font, bundle.get("tryAgain"));
	    tryAgainLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    newGameLabel = new TextLabel(font, bundle.get("newGame"));
	    newGameLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    resumeGameLabel = new TextLabel(font, bundle.get("resumeGame"));
	    resumeGameLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    quitGameLabel = new TextLabel(font, bundle.get("quitGame"));
	    quitGameLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    backLabel = new TextLabel(font, bundle.get("back"));
	    backLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    mainMenuLabel = new TextLabel(font, bundle.get("mainMenu"));
	    mainMenuLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    impLevLabel = new TextLabel(font, bundle.get("imp_lev"));
	    impLevLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    musicLabel = new TextLabel(font, bundle.get("music"));
	    musicLabel.setColor( 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    cancelLabel = new TextLabel(font, bundle.get("cancel"));
	    cancelLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    // Three separate labels share the cancel string, for the same reason as aboutLabelAlt.
	    cancelLabelAlt = new TextLabel(font, bundle.get("cancel"));
	    cancelLabelAlt.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    cancelLabelAlt2 = new TextLabel(font, bundle.get("cancel"));
	    cancelLabelAlt2.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    showSolutionLabel = new TextLabel(font, bundle.get("showSolution"));
	    showSolutionLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    minMovesLabel = new TextLabel(font, bundle.get("minMoves"));
	    minMovesLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    startLabel = new TextLabel(font, bundle.get("start"));
	    startLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    deleteHistoryLabel = new TextLabel(font, bundle.get("deleteHistory"));
	    deleteHistoryLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    confirmDeleteInfoLabel = new TextLabel(font, bundle.get("confirmDeleteInfo"));
	    confirmDeleteInfoLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    // The keys categorie0 to categorie4 fill indexes 0 to 4.
	    categoryLabels = new TextLabel[5];
	    categoryLabels[0] = new TextLabel(font, bundle.get("categorie0"));
	    categoryLabels[0].setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    categoryLabels[1] = new TextLabel(font, bundle.get("categorie1"));
	    categoryLabels[1].setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    categoryLabels[2] = new TextLabel(font, bundle.get("categorie2"));
	    categoryLabels[2].setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    categoryLabels[3] = new TextLabel(font, bundle.get("categorie3"));
	    categoryLabels[3].setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    categoryLabels[4] = new TextLabel(font, bundle.get("categorie4"));
	    categoryLabels[4].setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    secLabel = new TextLabel(font, bundle.get("sec"));
	    secLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    // The punctuation and dash labels use literal text rather than the bundle, so they look
	    // the same in every language.
	    dotLabel = new TextLabel(font, ".");
	    dotLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    colonLabel = new TextLabel(font, ":");
	    colonLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    colonLabelLight = new TextLabel(font, ":");
	    colonLabelLight.setColor(0.9f, 0.9f, 0.9f, 1.0f);

	    dashesLabel = new TextLabel(font, "---");
	    dashesLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    // The keys help1 to help5 fill indexes 0 to 4, one below each key's number.
	    helpLabels = new TextLabel[5];
	    helpLabels[0] = new TextLabel(font, bundle.get("help1"));
	    helpLabels[0].setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    helpLabels[1] = new TextLabel(font, bundle.get("help2"));
	    helpLabels[1].setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    helpLabels[2] = new TextLabel(font, bundle.get("help3"));
	    helpLabels[2].setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    helpLabels[3] = new TextLabel(font, bundle.get("help4"));
	    helpLabels[3].setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    helpLabels[4] = new TextLabel(font, bundle.get("help5"));
	    helpLabels[4].setColor(0.9f, 0.9f, 0.9f, 1.0f);
		
	    // Index i holds the text of the digit i, so a number can be drawn one digit at a time by
	    // indexing with each digit's value.
	    digitLabels = new TextLabel[10];
	    for (int i = 0; i < digitLabels.length; i++) {
	    	digitLabels[i] = new TextLabel(font, String.valueOf(i));
	    	digitLabels[i].setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    }

	    digitLabelsLight = new TextLabel[10];
	    for (int i = 0; i < digitLabelsLight.length; i++) {
	    	digitLabelsLight[i] = new TextLabel(font, String.valueOf(i));
	    	digitLabelsLight[i].setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    }
	    
	    // The text is the bundle's version string followed directly by the app name; no separator
	    // is added here.
	    versionLabel = new TextLabel(font, bundle.get("version") + GameApp.callbacks.getAppName());
	    versionLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    creatorLabel = new TextLabel(font, bundle.get("creator"));
	    creatorLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    mailLabel = new TextLabel(font, bundle.get("mail"));
	    mailLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    urlLabel = new TextLabel(font, bundle.get("url"));
	    urlLabel.setColor(0.9f, 0.9f, 0.9f, 1.0f);
	    
	    goToLabel = new TextLabel(font, bundle.get("go_to"));
	    goToLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);

	    siteLabel = new TextLabel(font, bundle.get("site"));
	    siteLabel.setColor(0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 0.1f * 0.8235294117647059f, 1.0f);
	    
	    // Each sound is fetched by path and type; any of them can be passed to playSound.
	    clickSound  = game.assets.get("sound/click_sound.mp3", Sound.class);
	    winSound    = game.assets.get("sound/win.mp3", Sound.class);
	    hitSound    = game.assets.get("sound/udar_ball.mp3", Sound.class);
	    
	    uiSkin      = game.assets.get("data/uiskin0.json", Skin.class);
	    
	    // Runs only after every asset field above has been set.
	    LevelLoader.loadAll();
	}
}
