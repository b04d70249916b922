/*
 * Builds the game canvas on Phone.host, loads the game images once, and then calls the sprites'
 * collision checks and the canvas's row dealers directly, with no MIDlet started and no screen
 * painted. A strike is judged by how the static score changes and whether the canvas's dying flag
 * is set; a dealer by the sequence of images it returns, compared by identity.
 */
package in.ralnedex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that play rests on, on the game's own canvas and sprites, with no screen shown. */
public class GameRulesTest {

	private static BirdNinjaCanvas canvas;

	@BeforeClass
	public static void loadTheGame() {
		canvas = new BirdNinjaCanvas(Phone.host());
		GameImages.loadGameScreenImages();
	}

	private static int score() throws Exception {
		return (Integer) Phone.get(canvas, "score");
	}

	/** Puts the bird, as that sprite, where the items below pass, and the bird's other sprites away. */
	private static void bird(Sprite shown) {
		// All three bird sprites are moved to -500, -500 first, so only the chosen one, at 30,
		// 100, can meet an item.
		Sprite[] all = { GameImages.runSprite, GameImages.flyingSprite, GameImages.fightBirdSprite };
		for (int i = 0; i < all.length; i++) {
			all[i].setPosition(-500, -500);
		}
		shown.setPosition(30, 100);
	}

	/** The points that striking the sprite gives, and whether it kills the bird. */
	private static String strike(Sprite item) throws Exception {
		// dying is cleared before each strike so a kill by an earlier item does not carry over;
		// the result reads like "20" or "0 dies".
		canvas.dying = false;
		int before = score();
		if (item instanceof Egg) {
			((Egg) item).checkCollision();
		} else if (item instanceof Enemy) {
			((Enemy) item).checkCollision();
		} else {
			((Hazard) item).checkCollision();
		}
		return (score() - before) + (canvas.dying ? " dies" : "");
	}

	@Test
	public void eggsAndStarsStruckWhileFightingScoreAndStarsAndPlanksOtherwiseKill() throws Exception {
		// While running, a big egg gives 20 and hides, a small egg 10, a star or a plank kills,
		// and items built on the empty images do nothing.
		bird(GameImages.runSprite);
		Egg big = new Egg(GameImages.bigEggImage, 110, canvas, 40);
		assertEquals("20", strike(big));
		assertFalse(big.isVisible());
		assertEquals("10", strike(new Egg(GameImages.smallEggImage, 110, canvas, 40)));
		assertEquals("0", strike(new Egg(GameImages.emptyImage, 110, canvas, 40)));
		assertEquals("0 dies", strike(new Enemy(GameImages.star1Image, 100, canvas, 30)));
		assertEquals("0", strike(new Enemy(GameImages.emptySpriteImage, 100, canvas, 30)));
		assertEquals("0 dies", strike(new Hazard(GameImages.plankImage, 100, canvas, 40)));
		assertEquals("0", strike(new Hazard(GameImages.emptyImage, 100, canvas, 40)));

		// While fighting, a star gives 5 and hides instead of killing; the same star built with
		// 250 in place of 100 gives nothing.
		bird(GameImages.fightBirdSprite);
		Enemy star = new Enemy(GameImages.star3Image, 100, canvas, 30);
		assertEquals("5", strike(star));
		assertFalse(star.isVisible());
		assertEquals("0", strike(new Enemy(GameImages.star3Image, 250, canvas, 30)));
	}

	private static void assertDealt(String expected, Image[] kinds, String[] names, java.util.concurrent.Callable<Image> next)
			throws Exception {
		// Calls next once per word of expected and names each image found by identity in kinds; an
		// image outside kinds adds no name, so the strings then differ and the assertion fails.
		StringBuffer dealt = new StringBuffer();
		for (int i = 0; i < expected.split(" ").length; i++) {
			Image image = next.call();
			for (int k = 0; k < kinds.length; k++) {
				if (image == kinds[k]) {
					dealt.append(names[k]).append(' ');
				}
			}
		}
		assertEquals(expected, dealt.toString().trim());
	}

	@Test
	public void theRowsDealTheirImagesInTurnAndComeRound() throws Exception {
		// The canvas is shared by the class, so each dealer's sequence continues from every
		// earlier call to it; here each starts from its state after construction.
		assertDealt("e e e p e e p e p e p e e e e p", new Image[] { GameImages.emptyImage, GameImages.plank2Image },
				new String[] { "e", "p" }, new java.util.concurrent.Callable<Image>() {
					public Image call() {
						return canvas.nextPathImage("path1");
					}
				});
		assertDealt("e e e e 3 e 1 e 1 e e e e e e e 3", new Image[] { GameImages.emptySpriteImage,
				GameImages.star1Image, GameImages.star3Image }, new String[] { "e", "1", "3" },
				new java.util.concurrent.Callable<Image>() {
					public Image call() {
						return canvas.nextObstacleImage();
					}
				});
		assertDealt("e e e e e w e e e e w e e e w e e e e e w", new Image[] { GameImages.emptyImage,
				GameImages.plankImage }, new String[] { "e", "w" }, new java.util.concurrent.Callable<Image>() {
					public Image call() {
						return canvas.nextWallImage();
					}
				});
		assertDealt("e e e e e e b e e e b e e e e e e b", new Image[] { GameImages.emptyImage,
				GameImages.bigEggImage }, new String[] { "e", "b" }, new java.util.concurrent.Callable<Image>() {
					public Image call() {
						return canvas.nextEggImage();
					}
				});
	}
}
