package com.ibm.ftt.lpex.mvs.utils;

import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

/**
 * The columns of a view's sequence number field ("set sequenceNumbers column width [textColumn
 * textWidth]"): from its first column to the last column of the number and of a text part that
 * follows it; length 0 when the view has no field.
 */
public class SeqnumColumns {

	public String startCol = "0"; //$NON-NLS-1$
	public String endCol = "0"; //$NON-NLS-1$
	public int length = 0;

	public void calculate(LpexView view) {
		String setting = view.query("current.sequenceNumbers"); //$NON-NLS-1$
		// A missing setting counts as no field.
		StringTokenizer st = new StringTokenizer(setting == null ? "" : setting); //$NON-NLS-1$
		int[] values = new int[4];
		// Fewer than four numbers leave the rest at 0. A token that is not a number throws
		// NumberFormatException.
		for (int i = 0; i < values.length && st.hasMoreTokens(); i++)
			values[i] = Integer.parseInt(st.nextToken());
		int start = values[0], end = values[0] + values[1] - 1;
		// The text part counts only when it starts right after the number. For example, "73 6 79
		// 2" gives columns 73 to 80, length 8.
		if (values[3] > 0 && values[2] == end + 1)
			end = values[2] + values[3] - 1;
		length = values[1] > 0 ? end - start + 1 : 0;
		startCol = String.valueOf(start);
		endCol = String.valueOf(end);
	}
}
