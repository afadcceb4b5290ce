package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The dancer: the pose1 sheet while waiting, the pose2 sheet once record is pressed.
 */
public final class SpriteHolder
{
    public Image image, altImage;
    public int columns = 3, rows = 2;
    public int altColumns = 3, altRows = 2;
    public Sprite sprite;
    // GameScreen.update switches to alternateSequence when the sequence reaches position 5.
    public int[] frameSequence = { 0, 1, 2, 3, 4, 5 };
    public int[] alternateSequence = { 5, 4, 3, 2, 1, 0 };
    public int currentFrame = 0;
    // Ticks per frame
    public int frameCount = 4;

    public final void createSprite() {
        sprite = new Sprite(altImage, altImage.getWidth() / altColumns, altImage.getHeight() / altRows);
        sprite.setFrameSequence(frameSequence);
    }
}
