package unnamed;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.MenuCanvas;
import com.evdavel.essentials.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Pause overlay with three rows: row 0 is the top ad, row 1 is the button strip and lastRow is the
 * bottom ad.
 */
public final class PauseMenu2
{
    private GameCanvas host;
    public Sprite selectedSprite, idleSprite;
    private boolean[] enabledFlags = { true, true };
    public int startIndex = 0, lastRow = 2, rows = 1;
    private int maxButton = 1;
    public int columns = 3;
    public int row = 1, selectedButton = 0;
    public int touchDirection;
    private String[] buttonLabels = { "Resume", "Retry", "Menu" };
    
    private int clickState = 0;

    public PauseMenu2( final GameCanvas gameCanvas) {
        host = gameCanvas;
    }

    /**
     * Rebuilds the ad geometry and decides which ad rows exist, so call it before painting.
     * lastRow is not reset here, so it drops by one on every call while the bottom ad is off.
     */
    public final void refreshLayout() {
        // Screens under 240 pixels tall get a 35-pixel ad strip and others get 50. Painting and
        // the touch tests below depend on this value.
        if ( Screen.height < 240 ) {
        	Midlet.AdHeight = 35;
        }
        else {
        	Midlet.AdHeight = 50;
        }
        // With ads off, both ad rows are disabled. That moves startIndex to 1 and pulls lastRow
        // onto the button row.
        if ( !Screen.adsEnabled ) {
            enabledFlags[0] = false;
            enabledFlags[1] = false;
        }
        if ( enabledFlags[0] ) {
            startIndex = 0;
        }
        else {
            startIndex = 1;
        }
        if ( !enabledFlags[1] ) {
            --lastRow;
        }
        clickState = 0;
    }
    
    public final void paintMenu(final Graphics graphics) {
        // The selected button and the idle ones are centred vertically, and gap is 1% of the
        // width, which is 2 pixels on a 240-wide screen.
        final int selectedX = (Screen.width - selectedSprite.getWidth()) / 2;
        final int selectedY = (Screen.height - selectedSprite.getHeight()) / 2;
        final int idleY = (Screen.height - idleSprite.getHeight()) / 2;
        final int gap = (int)(Screen.width * 0.01);
        // The selected button is drawn centered, the others beside it in the idle style
        for (int i = 0; i <= maxButton; ++i) {
            if (i == selectedButton) {
                // Frames are offset by one from the button index, so frame 0 is never drawn for a
                // button.
                selectedSprite.setFrame(i + 1);
                selectedSprite.setPosition(selectedX, selectedY);
                selectedSprite.paint(graphics);
            }
            else {
                idleSprite.setFrame(i + 1);
                final int offset = selectedButton - i;
                // offset < 0 means the button lies right of the selection. With selectedButton 0 and i
                // 1, offset = -1 and x = selectedX + selected width + gap. With selectedButton 1 and i 0,
                // x = selectedX - idle width - gap.
                if (offset < 0) {
                    idleSprite.setPosition(selectedX - (offset + 1) * idleSprite.getWidth() + selectedSprite.getWidth() - offset * gap, idleY);
                }
                else {
                    idleSprite.setPosition(selectedX - offset * idleSprite.getWidth() - offset * gap, idleY);
                }
                idleSprite.paint(graphics);
            }
        }
        graphics.setColor(0, 0, 0);
        graphics.setFont(host.titleFont);
        // The label uses the same +1 offset as the frames and is drawn just below the selected
        // sprite.
        graphics.drawString(buttonLabels[selectedButton + 1], Screen.width / 2 - host.titleFont.stringWidth(buttonLabels[selectedButton + 1]) / 2, (Screen.height + selectedSprite.getHeight()) / 2, 0);
        // The right arrow is drawn unmirrored and the left one mirrored.
        // touchDirection 2 lights the right arrow and 1 lights the left, and both sit just above
        // the bottom ad strip.
        if (Midlet.TouchPad ) {
            if (touchDirection == 2) {
            	MenuCanvas.arrowSprite.setFrame(1);
            }
            else {
            	MenuCanvas.arrowSprite.setFrame(0);
            }
            MenuCanvas.arrowSprite.setTransform(Sprite.TRANS_NONE);
            MenuCanvas.arrowSprite.setPosition(Screen.width - MenuCanvas.arrowSprite.getWidth(), Screen.height - Midlet.AdHeight - MenuCanvas.arrowSprite.getHeight());
            MenuCanvas.arrowSprite.paint(graphics);
            if (touchDirection == 1) {
            	MenuCanvas.arrowSprite.setFrame(1);
            }
            else {
            	MenuCanvas.arrowSprite.setFrame(0);
            }
            MenuCanvas.arrowSprite.setTransform(Sprite.TRANS_MIRROR);
            MenuCanvas.arrowSprite.setPosition(0, Screen.height - Midlet.AdHeight - MenuCanvas.arrowSprite.getHeight());
            MenuCanvas.arrowSprite.paint(graphics);
        }
        host.midlet.ShowAd(graphics, 0);
        host.midlet.ShowAd(graphics, 2);
        if (enabledFlags[0] && row == 0) {
            // This highlight ends at the top strip's lower edge, the one below starts at the bottom
            // strip's upper edge.
            graphics.drawImage(host.midlet.adSelected, Screen.width / 2, Midlet.AdHeight, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (enabledFlags[1] && row == lastRow) {
            graphics.drawImage(host.midlet.adSelected, Screen.width / 2, Screen.height - Midlet.AdHeight, Graphics.HCENTER | Graphics.TOP);
        }
    }
    
    /**
     * Only the button row switches screens. The two ad rows open the ad.
     */
    public final void activate() {
        if (row == 0) {
            host.midlet.ClickAd();
        }
        else if (row == 1 && selectedButton == 0) {
            host.midlet.Display_Canvas_MemoryCleaner(Midlet.GAME_SCREEN);
        }
        else if (row == 1 && selectedButton == 1) {
            host.midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
        }
        else if ((row != 1 || selectedButton != 2) && row == lastRow) {
            host.midlet.ClickAd();
        }
    }
    
    /**
     * Moves only on the button row and stops at maxButton. touchDirection is cleared either way.
     */
    public final void selectNext() {
        if (selectedButton < maxButton && row == 1) {
            ++selectedButton;
        }
        touchDirection = 0;
        // The sound is stopped first so a quick repeated press restarts it.
        host.midlet.sound.stop(4);
        host.midlet.sound.play(4);
    }
    
    public final void selectPrevious() {
        if (selectedButton > 0 && row == 1) {
            --selectedButton;
        }
        touchDirection = 0;
        host.midlet.sound.stop(4);
        host.midlet.sound.play(4);
    }
    
    public final void handlePointer(final int x, final int y) {
        // Touches on the top and bottom ad strips open the ad
    	if ( y < Midlet.AdHeight ) {
    		host.midlet.ClickAd();
    		return;
    	}
    	if ( y > Screen.height - Midlet.AdHeight ) {
    		host.midlet.ClickAd();
    		return;
    	}
        if ( x < MenuCanvas.arrowSprite.getWidth() && y > Screen.height - Midlet.AdHeight - MenuCanvas.arrowSprite.getHeight() ) {
        	selectPrevious();
        	return;
        }
        if ( x > Screen.width - MenuCanvas.arrowSprite.getWidth() && y > Screen.height - Midlet.AdHeight - MenuCanvas.arrowSprite.getHeight() ) {
        	selectNext();
        	return;
        }
        if ( x > ( Screen.width - selectedSprite.getWidth() )/2 && x < ( Screen.width + selectedSprite.getWidth() )/2
        		&& y > ( Screen.height - selectedSprite.getHeight() )/2 && y < ( Screen.height + selectedSprite.getHeight() )/2 ) {
        	// Acts on the current row, not on the row of the touched spot.
        	activate();
        	return;
        }
    }
}
