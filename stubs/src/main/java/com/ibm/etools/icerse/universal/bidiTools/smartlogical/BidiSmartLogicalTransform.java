// Stand-in for the remote systems tools' bidirectional smart logical transform: language processors set
// the file type on it (IBidiProcessor), the MVS resources set the ordering and transform lines. A line
// ordered 'V' (visual) is reordered with the JDK's Bidi; 'L' (logical) keeps the logical order it has.
package com.ibm.etools.icerse.universal.bidiTools.smartlogical;

import java.text.Bidi;

public class BidiSmartLogicalTransform {

	private char fileType;
	private char ordering = 'L';

	public void setFileType(char fileType) {
		this.fileType = fileType;
	}

	public char getFileType() {
		return fileType;
	}

	public void setOrdering(char ordering) {
		this.ordering = ordering;
	}

	public String transform(String line) {
		if (ordering != 'V' || !Bidi.requiresBidi(line.toCharArray(), 0, line.length()))
			return line;
		Bidi bidi = new Bidi(line, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
		int runs = bidi.getRunCount();
		byte[] levels = new byte[runs];
		String[] texts = new String[runs];
		for (int i = 0; i < runs; i++) {
			levels[i] = (byte) bidi.getRunLevel(i);
			String run = line.substring(bidi.getRunStart(i), bidi.getRunLimit(i));
			texts[i] = (levels[i] & 1) == 1 ? new StringBuilder(run).reverse().toString() : run;
		}
		Bidi.reorderVisually(levels, 0, texts, 0, runs);
		return String.join("", texts); //$NON-NLS-1$
	}
}
