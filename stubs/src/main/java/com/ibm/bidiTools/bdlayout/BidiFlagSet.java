// Stand-in for the bidi layout library's BidiFlagSet (the layout of a bidirectional text: type, orientation,
// symmetric swapping), outside code: only what this build's callers use.
package com.ibm.bidiTools.bdlayout;

public class BidiFlagSet {

	final boolean visual;
	final boolean rtl;
	final boolean swap;

	public BidiFlagSet(BidiFlag type, BidiFlag orientation, BidiFlag swap) {
		this.visual = type == BidiFlag.TYPE_VISUAL;
		this.rtl = orientation == BidiFlag.ORIENTATION_RTL;
		this.swap = swap == BidiFlag.SWAP_YES;
	}
}
