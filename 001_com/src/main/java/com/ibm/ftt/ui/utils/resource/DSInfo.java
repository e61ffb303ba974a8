/*
 * Asks the native Dsv layer for DSINFO on one file name and parses the reply into record format,
 * record length, sequence-number, level and bad-hex values, each paired with a Known flag. The
 * constructor runs the whole query, so a DSInfo is filled once and then only read through its
 * getters. The reply is read left to right as whitespace tokens. Parsing stops at the first token
 * that is missing, starts with '?' or is out of form, so fields already parsed stay known and the
 * rest stay unknown.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.StringTokenizer;

public class DSInfo {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
												" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected static final String DSINFO = "DSINFO"; // $NON-NLS-1$
	
	/**
	 * Each value means something only when its Known flag is true; otherwise it keeps its Java
	 * default (null, 0 or false).
	 */
	private boolean recfmKnown = false;
	private String recfm;
	private boolean lreclKnown = false;
	private int lrecl;
	private boolean seqnumKnown = false;
	private boolean seqnum;
	private boolean levelKnown = false;
	private int level;
	private boolean badHexKnown = false;
	private boolean badHex;
	
	static private class parseException extends Exception {
		private final DSInfo dsInfo;
		public parseException (DSInfo dsInfo)
		{
			this.dsInfo = dsInfo;
		}
	}	

	public DSInfo (String fileName)
	{
		obtainDSInfo (fileName);
	}
	public boolean isBadHex()
	{
		return badHex;
	}
	public boolean isBadHexKnown()
	{
		return badHexKnown;
	}
	public int getLevel()
	{
		return level;
	}
	public boolean isLevelKnown()
	{
		return levelKnown;
	}
	public int getLrecl()
	{
		return lrecl;
	}
	public boolean isLreclKnown()
	{
		return lreclKnown;
	}
	public String getRecfm()
	{
		return recfm;
	}
	public boolean isRecfmKnown()
	{
		return recfmKnown;
	}
	public boolean isSeqnum()
	{
		return seqnum;
	}
	public boolean isSeqnumKnown()
	{
		return seqnumKnown;
	}
	/**
	 * If the library is not loaded or the command gives no result, this returns at once with every
	 * flag false. The reply is expected as OK, recfm, lrecl, seqnum-or-level, badHex.
	 */
	private void obtainDSInfo (String fileName)
	{
        Dsv			 dsv = new Dsv ();
        
        String dsvResult = dsv.dsvCommand (DSINFO, fileName);
        if (Dsv.getStatus() != Dsv.DSV_LOADED || dsvResult == null)
        	return;
        
		StringTokenizer st = new StringTokenizer (dsvResult);
		String tk;
		try {
			if (!st.hasMoreTokens())
				throw new parseException (this);
			tk = st.nextToken();
			if (!tk.equals ("OK"))
				throw new parseException (this);
			if (!st.hasMoreTokens())
				throw new parseException (this);
			tk = st.nextToken();
			// A token starting with '?' marks a value the reply could not supply; StringTokenizer
			// never yields an empty token, so charAt(0) is in range.
			if (tk.charAt(0) == '?')
				throw new parseException (this);
			if (tk.length() > 3)
				throw new parseException (this);
			recfm = tk;
			recfmKnown = true;
			if (!st.hasMoreTokens())
				throw new parseException (this);
			tk = st.nextToken();
			if (tk.charAt(0) == '?')
				throw new parseException (this);
			try {
				lrecl = Integer.valueOf (tk).intValue();
				lreclKnown = true;
			}catch (NumberFormatException e)
			{
				throw new parseException (this);
			}
			if (!st.hasMoreTokens())
				throw new parseException (this);
			tk = st.nextToken();
			if (tk.charAt(0) == '?')
				throw new parseException (this);
			if (tk.equals ("YES")) // $NON-NLS-1$
			{	
				seqnum = true;
				seqnumKnown = true;
			}
			else
			if (tk.equals ("NO")) // $NON-NLS-1$
			{
				seqnum = false;
				seqnumKnown = true;
			}
			else
			{
				// Any token other than YES or NO must be a level number, which also sets seqnum
				// true; for example "OK FB 80 3 NO" gives level 3, while a token of 0 sets seqnum
				// but leaves levelKnown false.
				try
				{
					level = Integer.valueOf (tk).intValue();
				}catch (NumberFormatException e)
				{
					throw new parseException (this);
				}
				seqnum = true;
				seqnumKnown = true;
				if (level >  0)
					levelKnown = true;
			}

			if (!st.hasMoreTokens())
				throw new parseException (this);
			tk = st.nextToken();
			if (tk.charAt(0) == '?')
				throw new parseException (this);
			// A last token that is neither YES nor NO leaves badHexKnown false, yet the run is
			// still logged as full info.
			if (tk.equals ("YES")) // $NON-NLS-1$
			{
				badHex = true;
				badHexKnown = true;
			}
			else
			if (tk.equals ("NO")) // $NON-NLS-1$
			{
				badHex = false;
				badHexKnown = true;
			}
			   
			PBPlugin.writeMsg (7, "DSInfo#obtainDSInfo() parse ended with full info"); //$NON-NLS-1$
		}catch (parseException e)
		{
			PBPlugin.writeMsg (7, "DSInfo#obtainDSInfo() parse ended without full info"); //$NON-NLS-1$
		}	
		
		if (this.badHexKnown)
		{
			PBPlugin.writeMsg (7, "DSInfo#obtainDSInfo() badHex:"+String.valueOf(this.badHex)); //$NON-NLS-1$
		}
		if (this.seqnumKnown)
		{
			PBPlugin.writeMsg (7, "DSInfo#obtainDSInfo() seqnum:"+String.valueOf(this.seqnum)); //$NON-NLS-1$
		}
		if (this.levelKnown)
		{
			PBPlugin.writeMsg (7, "DSInfo#obtainDSInfo() level:"+String.valueOf(this.level)); //$NON-NLS-1$
		}
		if (this.lreclKnown)
		{
			PBPlugin.writeMsg (7, "DSInfo#obtainDSInfo() lrecl:"+String.valueOf(this.lrecl)); //$NON-NLS-1$
		}
		if (this.recfmKnown)
		{
			PBPlugin.writeMsg (7, "DSInfo#obtainDSInfo() recfm:"+String.valueOf(this.recfm)); //$NON-NLS-1$
		}
		
        return;
	}
}
