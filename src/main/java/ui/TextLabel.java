package ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

/**
 * One line of text drawn with a shared font at its own scale, colour, letter spacing and place.
 */
public class TextLabel {
	private final BitmapFont font;
	private final GlyphLayout layout = new GlyphLayout();
	private String text;
	private float scale = 1;
	private float spacing = 0;
	private float x, y;
	private int align = Align.center;
	private final Color color = new Color(1, 1, 1, 1);

	public TextLabel(BitmapFont font, String text) {
		this.font = font;
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * align as in Align: center centres the text on x, y; left puts its left edge on x, right its
	 * right edge, top its top and bottom its bottom on y.
	 */
	public void setPosition(float x, float y, int align) {
		this.x = x;
		this.y = y;
		this.align = align;
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/**
	 * Extra room between letters, in unscaled font units.
	 */
	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void draw(SpriteBatch batch) {
		// The font is shared, so its scale is saved here and put back after drawing.
		float oldX = font.getData().scaleX, oldY = font.getData().scaleY;
		font.getData().setScale(scale);
		font.setColor(color);
		layout.setText(font, text);
		if (spacing != 0) {
			// xAdvances holds the first glyph's offset, the advances between glyphs, then the last
			// glyph's width: only the advances between glyphs widen.
			layout.width = 0;
			for (GlyphLayout.GlyphRun run : layout.runs) {
				for (int i = 1; i < run.xAdvances.size - 1; i++) {
					// Spacing grows with scale: spacing 2 at scale 1.5 adds 3 per gap.
					run.xAdvances.incr(i, spacing * scale);
				}
				// Three letters have two gaps, so spacing 2 at scale 1 adds 4.
				run.width += spacing * scale * Math.max(0, run.xAdvances.size - 2);
				layout.width = Math.max(layout.width, run.x + run.width);
			}
		}
		// Centred by default. font.draw takes the top of the text, hence y plus half the height.
		float left = x - layout.width / 2, top = y + layout.height / 2;
		if ((align & Align.left) != 0) left = x;
		if ((align & Align.right) != 0) left = x - layout.width;
		if ((align & Align.top) != 0) top = y;
		if ((align & Align.bottom) != 0) top = y + layout.height;
		font.draw(batch, layout, left, top);
		font.getData().setScale(oldX, oldY);
	}
}
