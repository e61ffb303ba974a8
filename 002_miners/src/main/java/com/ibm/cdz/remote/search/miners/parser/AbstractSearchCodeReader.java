package com.ibm.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.CDTParserMiner;

import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.dstore.core.server.IServerLogger;

/**
 * This class dermarcates different methods involved in implementing a code reader
 * on different platforms
 */
public abstract class AbstractSearchCodeReader extends CodeReader
{
    private long _timestamp = 0;
    protected static IServerLogger _logger;
    public AbstractSearchCodeReader(String filename, char[] buffer, IServerLogger logger, AbstractSearchFileCodeReaderFactory factory)
    {
        // The static logger is read before this constructor assigns it, so the cleaning pass sees
        // the logger from an earlier reader, or null for the first one.
        super(filename, cleanSequenceNumbers(buffer, _logger));
        _logger = logger;
        _timestamp = getTimestamp(factory);

        // Keeps the raw buffer, with its sequence numbers, while the parent gets the cleaned copy.
        // Deltas are applied to this raw text.
        _buffer = buffer;
        if (_logger != null)
    	_logger.logInfo(getClass().getName(), "buffer for " + filename+"\n"+new String(cleanSequenceNumbers(buffer, _logger)));

    }
    // clean sequence numbers from buffer
    private static char[] cleanSequenceNumbers(char[] cbuffer, IServerLogger _logger)
    {

	String buffer = new String(cbuffer);
	String lines[] = buffer.split(CDTParserMiner.LINE_SEPARATOR);
	if (lines != null)
	{

	    if (hasSequenceNumbers(lines))
	    {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < lines.length; i++)
		{

		    boolean removeCR = lines[i].length()==81&&lines[i].charAt(80)=='\r';
		    if (lines[i].length() == 80 ||
			removeCR)
		    {
			// Eight spaces replace the eight sequence columns, so the line stays 80 wide and
			// character offsets do not move.
			result.append(lines[i].substring(0, 72) + "        ");
		    } else
		    {
			result.append(lines[i]);
		    }
		    if (removeCR)
		    {
			result.append('\r');
		    }
		    result.append(CDTParserMiner.LINE_SEPARATOR);
		}
		return result.toString().toCharArray();
	    }
	}

	return cbuffer;
    }
    /**
     * True only if each of the first five lines (or fewer, if the file is shorter) is 80 wide and
     * has a number in columns 73-80, with at least one of those numbers positive. A single other
     * line, or text in those columns, makes it false.
     */
    private static boolean hasSequenceNumbers(String[] lines)
    {


	int count = 0;
	int j = Math.min(5, lines.length);//check the first five lines
	for (int i = 0; i < j; i++)
	{
	    boolean removeCR = lines[i].length()==81&&lines[i].charAt(80)=='\r';
	    if (lines[i].length() != 80 && !removeCR)
	    {

		count = 0;
		break;
	    } else
	    {//assume a positive number in the seq number spot is a sequence number
		try
		{
		    int seqNumber = Integer.parseInt(lines[i].substring(72, 80));
		    if (seqNumber > 0)
		    {
			count++;
		    }
		} catch (NumberFormatException ex)
		{
		    count = 0;
		    break;
		}
	    }
	}
	if (count > 0)
	{
	    return true;
	}

	return false;
    }

	/**
	 * Get last modified timestamp for the buffer for this reader.
	 */
	protected abstract long getTimestamp(AbstractSearchFileCodeReaderFactory factory);

    /**
     * Returns true if the file does not need to be re-parsed and is current
     */
    public boolean isUpToDate(AbstractSearchFileCodeReaderFactory factory)
    {
 	long lastModifiedTimestamp = getTimestamp(factory);
	// A zero timestamp is never current, so a reader with no known modification time is always
	// rebuilt.
	boolean update = lastModifiedTimestamp == _timestamp && lastModifiedTimestamp!=0;
	if (_logger != null)
	{

	    _logger.logInfo(this.getClass().toString(), " update=" + update);
	}
	return update;
    }	//returns true if the buffer hasn't changed since last get timestamp

    public char[] _buffer;



}
