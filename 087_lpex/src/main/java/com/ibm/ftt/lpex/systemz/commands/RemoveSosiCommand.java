package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.io.ByteArrayOutputStream;

// Define a command to remove SOSI characters
public class RemoveSosiCommand implements LpexCommand {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.lpex.core.LpexCommand#doCommand(com.ibm.lpex.core.LpexView,
	 *      java.lang.String)
	 */
	public boolean doCommand(LpexView lpexView, String parameters) {

		ByteArrayOutputStream out = null;

		try {
			int max = lpexView.elements();

			for (int i = 0; i < max; i++) {
				String line = lpexView.elementText(lpexView.elementOfLine(i + 1));
				byte[] buf = line.getBytes("ibm930"); //$NON-NLS-1$

				out = new ByteArrayOutputStream();
				for (int j = 0; j < buf.length; j++) {
					// drop the 1e and 1f markers placed around
					// SOSI values 0e and 0f, copy everything else
					if (buf[j] == 0x1e || buf[j] == 0x1f) 
					{
						// excluded from line
					} 
					else 
					{
						out.write(buf[j]); // retain the unprintables we didn't list
					}
				}

				out.flush();
				lpexView.setElementText(lpexView.elementOfLine(i + 1), out.toString("ibm930")); //$NON-NLS-1$
			}
			return true;
		} catch (Exception e) {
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
