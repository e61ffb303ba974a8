package com.ibm.cdz.remote.search.miners.parser;

import org.eclipse.dstore.core.server.IServerLogger;

/**
 * Represents a delta which has been applied to a pending working file.
 * 
 * Delta behavior:
 * 1) if there is no changeText, then it represents a deletion.
 * The changeLength is the length of the text deleted.
 * 
 * 2) if there is a changeText, then it represents an insertion. The
 * changeLength represents the amount of text that has been replaced.
 *
 */
public class PendingDelta
{
	private int _changeOffset = 0;
	private int _changeLength = 0;
	private String _changeText = null;
	private IServerLogger _logger = null;
	
	public PendingDelta(int changeOffset, int changeLength, String changeText, IServerLogger logger)
	{
		_logger = logger;
		
		_changeOffset = changeOffset;
		_changeLength = changeLength;

		// Encodes the text for the comma-separated string form. Empty or null text is stored as
		// "null", which isDelete treats as a deletion.
		if (changeText == null || changeText.length() == 0)
			changeText = "null";
		else if (changeText.equals(";"))
			changeText = "#semi#"; // use #semi# as semicolon replacement to ensure serialization is good
		else if (changeText.equals(","))
			changeText = "#comma#"; // use #comma# as comma replacement to ensure serialization is good
		else if (changeText.equals("\r"))
			changeText = "#return#"; // use #return# as return replacement to ensure serialization is good

		_changeText = changeText;
	}
	
	/**
	 * Parses "offset,length,text". Only text that was exactly one placeholder is decoded. A
	 * "#return#" placeholder decodes to "\n", not back to "\r".
	 */
	public PendingDelta(String deltaStr, IServerLogger logger)
	{
		_logger = logger;
			
		if(_logger == null)
			System.out.println("delta string="+deltaStr);
		else
			_logger.logInfo(this.getClass().getName(),"delta string="+deltaStr);
	
		// The limit of -1 keeps trailing empty fields, so "5,2," gives an empty third field
		// instead of dropping it.
		String [] props = deltaStr.split(",", -1);
		_changeOffset = Integer.parseInt(props[0]);
		_changeLength = Integer.parseInt(props[1]);
		
		// With exactly two fields the text is null, which marks a deletion.
		if (props.length == 3)
		{
			if (props[2].equals("null"))
				_changeText = null;
			else
			{
				_changeText = props[2];
				if (_changeText.equals("#semi#")) // use #semi# as semicolon replacement to ensure serialization is good
					_changeText = ";";
				else if (_changeText.equals("#comma#")) // use #comma# as comma replacement to ensure serialization is good
					_changeText = ",";
				else if (_changeText.equals("#return#")) // use #return# as return replacement to ensure serialization is good
					_changeText = "\n";
			}
		}	
		// if there are more then 3 then assume that the original text had commas in them. Need
		// to reconstruct the text to include commas, which are stripped out in the split
		else if (props.length > 3)
		{
			// Rejoins the split fields, so text that contained commas comes back as it was.
			StringBuffer strBuf = new StringBuffer(props[2]);
			for (int i = 3; i < props.length; i++)
			{
				strBuf.append(",");
				strBuf.append(props[i]);
			}
			_changeText = strBuf.toString();
		}	
		else
		{
			_changeText = null;
		}
	}
	
	public int getChangeOffset()
	{
		return _changeOffset;
	}
	
	public int getChangeLength()
	{
		return _changeLength;
	}
	
	public String getChangeText()
	{
		return _changeText;
	}
	
	public boolean isDelete()
	{
		if ((_changeText == null) || (_changeText.length() == 0) || _changeText.equals("null"))
			return true;
		return false;
	}

	
	/**
	 * The result can be read back by the string constructor.
	 */
	public String toString()
	{
		return String.valueOf(_changeOffset) + "," + _changeLength + "," + _changeText;
	}
	
}
