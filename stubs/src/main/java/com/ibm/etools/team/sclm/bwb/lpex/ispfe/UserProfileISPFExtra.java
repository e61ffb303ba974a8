// Stand-in for the ISPF-extras user profile of the LPEX editor, outside code: applied to a view, it gives the
// view ISPF's sequence-number behaviour (sequence numbers kept in the last 8 columns).
package com.ibm.etools.team.sclm.bwb.lpex.ispfe;

import com.ibm.lpex.core.LpexView;

public class UserProfileISPFExtra {

	public static void userProfile(LpexView view) {
		view.doDefaultCommand("set sequenceNumbers 73 8"); //$NON-NLS-1$
	}
}
