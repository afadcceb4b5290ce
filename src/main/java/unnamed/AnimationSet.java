package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's background: the room image, two speakers (spriteC, spriteD, six frames each) and two
 * disco lights (spriteA, spriteB, three frames each). GameScreen loads and moves them.
 */
public final class AnimationSet
{
    public Image frameImage, bgImage, overlayImage;
    public Sprite spriteA, spriteB, spriteC, spriteD;
    public int[] seqA = { 0, 1, 2, 3, 4, 5 };
    public int[] seqB = { 3, 4, 5, 0, 1, 2 };
    public int[] seqC = { 0, 1, 2 };
    // Ticks counted towards the next speaker frame; GameScreen.update keeps it below frameDelay.
    public int index = 0;
    public int frameDelay = 4;

    /**
     * Puts the speakers back on the first frame of their sequences when the record state changes,
     * so they rest while a take runs.
     */
    public final void applyFrames() {
        spriteC.setFrame(0);
        spriteD.setFrame(0);
    }
}
