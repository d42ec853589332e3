import java.awt.Graphics;
import java.awt.Image;

/**
 * An image to be drawn on screen, shared by every entity that uses it.
 */
public class Sprite {
	private Image image;

	public Sprite(Image image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth(null);
	}

	public int getHeight() {
		return image.getHeight(null);
	}

	public void draw(Graphics g, int x, int y) {
		g.drawImage(image, x, y, null);
	}
}
