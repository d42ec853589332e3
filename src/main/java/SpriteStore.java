import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Loads each sprite from the classpath once and hands the same one on later calls.
 */
public class SpriteStore {
	/** The one shared store */
	private static SpriteStore single = new SpriteStore();
	private HashMap<String, Sprite> sprites = new HashMap<>();

	public static SpriteStore get() {
		return single;
	}

	public Sprite getSprite(String ref) {
		if (sprites.get(ref) == null) {
			try {
				sprites.put(ref, new Sprite(ImageIO.read(SpriteStore.class.getClassLoader().getResource(ref))));
			} catch (IOException | IllegalArgumentException e) {
				throw new RuntimeException("Can't load sprite " + ref, e);
			}
		}
		return sprites.get(ref);
	}
}
