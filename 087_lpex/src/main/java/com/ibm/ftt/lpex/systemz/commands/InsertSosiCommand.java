package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.io.ByteArrayOutputStream;

// Define a command to insert SOSI characters
public class InsertSosiCommand implements LpexCommand { 

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.lpex.core.LpexCommand#doCommand(com.ibm.lpex.core.LpexView,
	 *      java.lang.String)
	 */
	public boolean doCommand(LpexView lpexView, String parameters) {
		
		// Each pair is a marker byte and the shift byte it sits next to: so is written as marker
		// then 0x0e, si as 0x0f then marker.
		byte[] so = { (byte) 0x1e, (byte) 0x0e };
		byte[] si = { (byte) 0x0f, (byte) 0x1f };
		
		ByteArrayOutputStream out = null;

		try {
			int max = lpexView.elements();

			// Lines are numbered from 1, hence i + 1; every line of the document is rewritten.
			for (int i = 0; i < max; i++) {
				String line = lpexView.elementText(lpexView.elementOfLine(i + 1));

				out = new ByteArrayOutputStream();
				byte[] buf = line.getBytes("ibm930"); //$NON-NLS-1$

				// Existing markers are dropped first, so running the command twice gives the same
				// result rather than doubling the markers.
				for (int j = 0; j < buf.length; j++) {
					
					// 1e and 1f are dropped, SOSI values 0e and 0f
					// get a visible marker, everything else is copied
					if (buf[j] == 0x1e || buf[j] == 0x1f) {
						// drop existing markers
					}
					else if(buf[j] == so[1]) {
						out.write(so);
					}
					else if(buf[j] == si[0]) {
						out.write(si);
					}
					else {
						out.write(buf[j]); // retain the unprintables we didn't list
					}
				}
				out.flush();
				lpexView.setElementText(lpexView.elementOfLine(i + 1), out.toString("ibm930")); //$NON-NLS-1$
			}
			return true;
		} catch (Exception e) {
			// Any failure, such as the ibm930 charset being unavailable, stops processing; lines
			// already rewritten stay changed.
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			} // ignore
		}
	}
}
