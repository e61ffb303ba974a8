// Stand-in for the LPEX editor's palette attributes helper; not the LPEX product code. Style attributes are
// "fgR fgG fgB bgR bgG bgB [underline|squiggle ...]"; a style's background is the palette's when it names it.
package com.ibm.lpex.core;

public class LpexPaletteAttributes {

	/** The view's background colour ("set styleAttributes.background r g b"), white when unset. */
	public static String background(LpexView view) {
		String background = view.query("styleAttributes.background"); //$NON-NLS-1$
		return background == null ? "255 255 255" : background.trim(); //$NON-NLS-1$
	}

	/** The attributes with their background changed to toBackground where it is fromBackground. */
	public static String convert(String attributes, String fromBackground, String toBackground) {
		String[] words = attributes.trim().split("\\s+"); //$NON-NLS-1$
		if (words.length < 6 || !String.join(" ", words[3], words[4], words[5]).equals(fromBackground.trim())) //$NON-NLS-1$
			return attributes;
		StringBuilder b = new StringBuilder(String.join(" ", words[0], words[1], words[2])).append(' ').append(toBackground.trim()); //$NON-NLS-1$
		for (int i = 6; i < words.length; i++)
			b.append(' ').append(words[i]);
		return b.toString();
	}
}
