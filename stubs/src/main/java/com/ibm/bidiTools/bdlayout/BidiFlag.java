// Stand-in for the bidi layout library's BidiFlag (one attribute of a bidirectional text's layout: its type,
// orientation or symmetric swapping), outside code: only what this build's callers use.
package com.ibm.bidiTools.bdlayout;

public final class BidiFlag {

	public static final BidiFlag TYPE_VISUAL = new BidiFlag(0, 0);
	public static final BidiFlag TYPE_IMPLICIT = new BidiFlag(0, 1);
	public static final BidiFlag ORIENTATION_LTR = new BidiFlag(1, 0);
	public static final BidiFlag ORIENTATION_RTL = new BidiFlag(1, 1);
	public static final BidiFlag SWAP_NO = new BidiFlag(2, 0);
	public static final BidiFlag SWAP_YES = new BidiFlag(2, 1);

	final int kind;
	final int value;

	private BidiFlag(int kind, int value) {
		this.kind = kind;
		this.value = value;
	}
}
