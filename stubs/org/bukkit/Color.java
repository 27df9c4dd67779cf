/* Stand-in for the Bukkit server API (org.bukkit.Color): only what TaeirLib calls. */
package org.bukkit;

/**
 * Unlike Bukkit's Color, this stub defines no equals, so two colours with the same RGB value are
 * unequal.
 */
public final class Color {
	public static final Color AQUA = fromRGB(0x00FFFF), BLACK = fromRGB(0x000000), BLUE = fromRGB(0x0000FF),
			FUCHSIA = fromRGB(0xFF00FF), GRAY = fromRGB(0x808080), GREEN = fromRGB(0x008000), LIME = fromRGB(0x00FF00),
			MAROON = fromRGB(0x800000), NAVY = fromRGB(0x000080), OLIVE = fromRGB(0x808000), ORANGE = fromRGB(0xFFA500),
			PURPLE = fromRGB(0x800080), RED = fromRGB(0xFF0000), SILVER = fromRGB(0xC0C0C0), TEAL = fromRGB(0x008080),
			WHITE = fromRGB(0xFFFFFF), YELLOW = fromRGB(0xFFFF00);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb) {
		if ((rgb >> 24) != 0) throw new IllegalArgumentException("Extraneous data in: " + rgb);
		return new Color(rgb);
	}

	public static Color fromRGB(int red, int green, int blue) {
		if ((red | green | blue) >> 8 != 0) throw new IllegalArgumentException("A colour part is not between 0 and 255");
		return new Color(red << 16 | green << 8 | blue);
	}

	public int asRGB() {
		return rgb;
	}
}
