package com.ibm.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.CDTParserMiner;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.cdt.core.dom.ICodeReaderFactory;
import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.cdt.core.parser.ICodeReaderCache;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;

/**
 * This class houses the abstractions for different ways of getting to the source of files
 * on different platforms
 * This way, the same miner and parser logic can be used, the only new things that
 * need to be written are the different ways on different platforms you can get the
 * source, and how you get a permissions from them.
 */
public abstract class AbstractSearchFileCodeReaderFactory implements ICodeReaderFactory
{
    /**
     * One storage for all factory instances, so readers built from disk contents are reused across
     * factories.
     */
    private static CommonCodeReaderStorage _masterCodeReader = CommonCodeReaderStorage.getInstance();
    /**
     * Null until init runs; holds per-factory override readers that are returned before shared
     * storage is asked.
     */
    private Map _codeReaderMap;
    /**
     * When set and reporting cancelled, createCodeReaderForInclusion returns null, so the parser
     * gets no further readers.
     */
    private ICancellableHandler _cancellableHandler;
    protected IServerLogger _logger = null;
    protected DataStore _dataStore = null;

    public AbstractSearchFileCodeReaderFactory(IServerLogger logger)
    {
	_logger = logger;
    }

    protected void init()
    {
	_codeReaderMap = new HashMap();
    }
    public int getUniqueIdentifier()
    {
        return 0;
    }

    public void setCancellableHandler(ICancellableHandler cancellableHandler)
    {
        _cancellableHandler = cancellableHandler;
    }

    /**
     * Every public entry point maps its path through this first, so this map, the shared storage
     * and the buffer reads all use the same key.
     */
    protected abstract String getActualPath(String path);

	//Deltas are separated by <<>>
    public StringBuffer updateCodeReaderWithDelta(DataElement deStatus, String path, String deltas)
    {
	// Applies the deltas to the current text of the file and stores a reader built from the result
	// as this factory's override. The starting text comes from the existing override or else from
	// the regular lookup. Returns the edited buffer, or null when no reader could be found.
	path = getActualPath(path);

    IServerLogger logger = deStatus.getDataStore().getClient().getLogger();
	_dataStore = deStatus.getDataStore();
	if (logger != null)
	{
	    logger.logInfo(this.getClass().toString(), deStatus.toString());
	    logger.logInfo(this.getClass().toString(), path);
	    logger.logInfo(this.getClass().toString(), deltas);
	}
	CodeReader reader = (CodeReader) _codeReaderMap.get(path);
	if (logger != null)
	{
	    logger.logInfo(this.getClass().toString(), "reader1=" + reader + "for " + path + " " + deStatus.getDataStore());
	}
	if (reader == null)
	{
	    // The regular lookup can use shared storage or disk, and it yields null when cancelled or
	    // when the permission check fails.
	    reader = createCodeReaderForTranslationUnit(path);
	    if (logger != null)
	    {
		logger.logInfo(this.getClass().toString(), "reader2=" + reader + "for " + path + " " + deStatus.getDataStore());
	    }
	}

	if (reader == null)
	{
	    UniversalServerUtilities.logInfo("AbstractSearchFileCodeReaderFactory", "no reader for " + path, deStatus.getDataStore());
	    if (logger != null)
	    {
		logger.logInfo(this.getClass().toString(), "no reader for " + path + " " + deStatus.getDataStore());
	    }
	}
	if (reader != null)
	{
	    StringBuffer buffer = null;
	    // An AbstractSearchCodeReader keeps its raw text, before sequence-number cleanup, in
	    // _buffer, so delta offsets apply to that raw text.
	    if (reader instanceof AbstractSearchCodeReader)
	    {
		buffer = new StringBuffer(new String(((AbstractSearchCodeReader) reader)._buffer));
	    } else
	    {
		buffer = new StringBuffer(new String(reader.buffer));
	    }

	    try
	    {
	    // Empty pieces, such as the one a leading <<>> produces, are skipped. Deltas apply in
	    // order, so each offset refers to the text after the earlier edits.
	    String[] changes = deltas.split("<<>>");
	    for (int j = 0; j < changes.length; j++)
	    {
		String delta = changes[j];
		if (logger != null)
		{
		    logger.logInfo(this.getClass().toString(), "Processing delta=" + delta);
		}
		if (delta.length() > 0)
		{
		    PendingDelta pendingDelta = new PendingDelta(delta, logger);
		    applyDelta(buffer, pendingDelta);
		    if (logger != null)
		    {
			logger.logInfo(this.getClass().toString(), "Delta applied=" + delta);
		    }
		}
	    }
		String changedCodeStr = buffer.toString();
		if (logger != null)
		{
		    logger.logInfo(this.getClass().toString(), "result-->" + changedCodeStr+"<--");
		} else
		{
		    CDTParserMiner.printBuffer(changedCodeStr);
		}
		// The new reader is built from the edited text without cleanBuffer, unlike
		// createCodeReader(String, String).
		reader = createCodeReader(path, changedCodeStr.toCharArray());
		if (_logger != null)
		{
		    _logger.logInfo(this.getClass().toString(), "AbstractSearchFileCodeReaderFactory: adding " + path);
		}
	    // Stored only when every delta applied without an exception. On failure the partly edited
	    // buffer is still returned, but the map keeps the previous reader.
	    _codeReaderMap.put(path, reader);
	    } catch (Exception ex)
	    {
		if (logger != null)
		{
		    logger.logError(this.getClass().toString(), "unexpected error updating delta", ex);
		} else
		{
		    ex.printStackTrace();
		}
	    }


		return buffer;
	}
	return null;
    }

	/**
	 * Create a code reader using the given translation unit code
	 */
    protected abstract CodeReader createCodeReader(String path, char[] buffer);

    /**
     * Replaces getChangeLength characters at getChangeOffset with the change text, or only removes
     * them for a delete delta; an offset past the end leaves the buffer unchanged. Example: 10
     * chars, offset 8, length 5 gives endOffset 13, which is cut to max(8, 9) = 9, so only index 8
     * is deleted before the insert.
     */
    private void applyDelta(StringBuffer buffer, PendingDelta delta)
    {
	int startOffset = delta.getChangeOffset();
	int startLength = delta.getChangeLength();
	int endOffset = startOffset + startLength;
	int bufferSize = buffer.length();
	if (bufferSize>=startOffset)
	{
	    int localEndOffset = endOffset;
	    if (bufferSize<endOffset)
	    {
		// When the range runs past the end it is cut to one before the end, so the last character
		// stays, but never below the start.
		localEndOffset = Math.max(startOffset, bufferSize-1);
	    }
	    // The end resolves to 0 only with offset 0, for example with length 0 or an empty or
	    // one-character buffer; nothing is deleted then.
	    if (localEndOffset>0)
	    {
		buffer.delete(startOffset, localEndOffset);
	    }
	    if (!delta.isDelete())
	    {
		buffer.insert(startOffset, delta.getChangeText());
	    }
	}
    }

	/**
	 * Create a CodeReader using the given translation unit code
	 */
    public CodeReader createCodeReader(String path, String tuCode)
    {
	// Cleans the supplied code and stores the resulting reader as this path's override, replacing
	// any earlier one. Later lookups then return it without asking shared storage.
	path = getActualPath(path);
	CodeReader codeReader = createCodeReader(path, cleanBuffer(tuCode).toCharArray());
	_codeReaderMap.put(path, codeReader);
	return codeReader;
    }
    /**
     * Create a code reader for a translation unit
     */
    public CodeReader createCodeReaderForTranslationUnit(String path)
    {
        // Translation units and inclusions share one lookup.
        return createCodeReaderForInclusion(path);
    }
    /**
     * Create a code reader for an included file
     */
    public CodeReader createCodeReaderForInclusion(String path)
    {

	if (_cancellableHandler != null && _cancellableHandler.isCancelled())
	{
	    return null;
	}

	path = getActualPath(path);
	// The override is cast to AbstractSearchCodeReader, so createCodeReader implementations must
	// return that type or this cast throws ClassCastException.
	AbstractSearchCodeReader codeReader = (AbstractSearchCodeReader) _codeReaderMap.get(path);
	if (codeReader != null)
	{
	    if (_logger != null)
	    {
		_logger.logInfo(this.getClass().toString(), "AbstractSearchFileCodeReaderFactory: found " + path);
	    }
	    return codeReader;
	}
	// When the permission check fails, codeReader is still null from the map miss, so null is
	// returned.
	if (isFilePermissionsAcceptable(path))									//Hands off to singleton
	{
		codeReader = _masterCodeReader.getReader(path, this, _logger);
	}
	return codeReader;
    }

	protected abstract boolean isFilePermissionsAcceptable(String path);

	protected abstract String getBufferContents(String path);

    public void removeFromCache(String path)
    {
	// Shared storage is cleared only when this factory held an override; a path cached only in
	// shared storage stays there.
	path = getActualPath(path);
	if (_codeReaderMap.containsKey(path))
	{
			_codeReaderMap.remove(path);
			_masterCodeReader.removeFromCache(path);
	}

	if (_logger != null)
	{
	    _logger.logInfo(this.getClass().toString(), "AbstractSearchFileCodeReaderFactory: remove " + path);
	    _logger.logInfo(this.getClass().toString(), "free memory=" + Runtime.getRuntime().freeMemory()/1000 + "K");
	    _logger.logInfo(this.getClass().toString(), "total memory=" + Runtime.getRuntime().totalMemory()/1000 + "K");

	}
    }

    public ICodeReaderCache getCodeReaderCache()
    {
        return null;
    }

    public String cleanBuffer(String fullCode)
    {
    	StringBuffer buffer = new StringBuffer();
		String lines[] = fullCode.split(CDTParserMiner.LINE_SEPARATOR);
		if (_logger != null)
		{
		    _logger.logInfo(this.getClass().getName(),"seperator1"+CDTParserMiner.LINE_SEPARATOR);
		}
		String line = null;
		String encoding = null;
		for (int i = 0; i < lines.length; i++)
		{
		    line = lines[i];

		    if (line != null)
		    {
	    		if (line.indexOf("??") != -1)
	    		{
			    StringTokenizer st = new StringTokenizer(line);
			    if (st.hasMoreTokens() && st.nextToken().equals("??=pragma"))
			    {	//Pick up the encoding from a filetag pragma
				if (st.hasMoreTokens())
				{

				    String encString = st.nextToken();
				    // Example: filetag("abc") loses its nine-character prefix to give abc"), and
				    // the cut at the quote leaves abc.
				    if (encString.startsWith("filetag(\""))
				    {
					encString = encString.substring(9);
				    }
				    int pos = encString.indexOf("\"");
				    if (pos > -1)
				    {
					encString = encString.substring(0, pos);
				    }

				    if (encString.trim().length() > 0)
				    {
					encoding = encString.trim();
					if (_logger!=null){
					    _logger.logInfo(this.getClass().getName(), "encoding found: " + encoding );
					}
				    }
				}
			    }
	    		}
		    		//optionally drop trailing spaces from each line

		    	int currentLength = line.length();
				if (trimTrailingSpaces())
				{

				    // Counts spaces back from the end; a line of only spaces becomes empty.
				    for (int j = line.length() - 1; j >= 0; j--)
				    {
					if (line.charAt(j) == ' ')
					{
					    currentLength--;
					} else
					{
					    break;
					}
				    }
				}

		    	buffer.append(line.substring(0, currentLength) + CDTParserMiner.LINE_SEPARATOR);
		    }
		}
		String fileContents = null;
    	try
    	{
	    if (encoding!=null)
	    {
    		fileContents = new String(buffer.toString().getBytes(), encoding);
   	    } else
	    {
    		fileContents = buffer.toString();
	    }
    	} catch (UnsupportedEncodingException uex)
    	{
			fileContents = buffer.toString();
			if (_logger!=null)
			{
			_logger.logError(this.getClass().getName(), "unexpected error converting to encoding "+ encoding, uex);
			} else
			{
			    uex.printStackTrace();
			}
    	}

		return fileContents;
    }
    public abstract boolean trimTrailingSpaces();
    /**
     * Returns the cleaned contents, or "" for a zero-length file without cleaning, or null when
     * the file is missing or reading fails.
     */
    public String getBufferFromFileContents(File file)
    {

	//build up a buffer from the file contents
	if (file.exists())
	{

	    if (file.length() == 0)
	    {
		return "";
	    }

	    try
	    {

		//read in the bytes
		FileInputStream fileinputstream = (new FileInputStream(file));
		// The array is sized from available() and filled by one read call, and the bytes are
		// decoded with the default charset before cleanBuffer.
		long length = fileinputstream.available();
		byte[] bResult = new byte[(int) length];
		fileinputstream.read(bResult, 0, (int) length);
		String fullCode = new String(bResult, 0, (int) length);
		fileinputstream.close();
		return cleanBuffer(fullCode);
	    } catch (Exception e)
	    {
		if (_logger != null)
		{
		    _logger.logError(this.getClass().getName(), "Unexpected error: " + file.getName(), e);
		}
		return null;
	    }
	}
	return null;
    }
}
