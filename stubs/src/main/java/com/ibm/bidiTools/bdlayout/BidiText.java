// Stand-in for the bidi layout library's BidiText (a text in a given bidirectional layout, turned into another
// layout), outside code: only what this build's callers use. Visual and implicit (logical) order are turned into
// each other with the JDK's Bidi: the text's runs are put in display order and each right-to-left run is
// reversed; with swapping, the mirrored characters of those runs are exchanged.
package com.ibm.bidiTools.bdlayout;

import java.text.Bidi;

public class BidiText {

	private final BidiFlagSet flags;
	private final String text;

	public BidiText(BidiFlagSet flags, String text) {
		this.flags = flags;
		this.text = text == null ? "" : text; //$NON-NLS-1$
	}

	public BidiText transform(BidiFlagSet to) {
		if (flags.visual == to.visual || !Bidi.requiresBidi(text.toCharArray(), 0, text.length()))
			return new BidiText(to, text);
		Bidi bidi = new Bidi(text, flags.rtl || to.rtl ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_LEFT_TO_RIGHT);
		int runs = bidi.getRunCount();
		byte[] levels = new byte[runs];
		Object[] parts = new Object[runs];
		for (int i = 0; i < runs; i++) {
			levels[i] = (byte) bidi.getRunLevel(i);
			StringBuilder run = new StringBuilder(text.substring(bidi.getRunStart(i), bidi.getRunLimit(i)));
			if ((levels[i] & 1) != 0) {
				run.reverse();
				if (to.swap || flags.swap)
					for (int j = 0; j < run.length(); j++)
						run.setCharAt(j, mirror(run.charAt(j)));
			}
			parts[i] = run.toString();
		}
		Bidi.reorderVisually(levels, 0, parts, 0, runs);
		StringBuilder result = new StringBuilder();
		for (Object part : parts)
			result.append(part);
		return new BidiText(to, result.toString());
	}

	private static char mirror(char c) {
		String pairs = "()<>[]{}"; //$NON-NLS-1$
		int i = pairs.indexOf(c);
		return i < 0 ? c : pairs.charAt(i ^ 1);
	}

	public String toString() {
		return text;
	}
}
