package com.ibm.ftt.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.CDTParserMiner;
import com.ibm.cdz.remote.search.miners.parser.AbstractSearchFileCodeReaderFactory;
import com.ibm.cdz.remote.search.miners.parser.INameModifyingReaderFactory;
import com.ibm.cdz.remote.search.miners.parser.UniversalSearchFileCodeReaderFactory;
import com.ibm.recordio.FileInputRecordStream;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordFile;

import java.io.File;

import org.eclipse.cdt.core.parser.CodeReader;

/**
 * Extended version of the AbstractSearchFileCodeReaderFactory that handles search includes
 * for the z/OS platform
 *
 */
public class MVSSearchFileCodeReaderFactory extends AbstractSearchFileCodeReaderFactory implements INameModifyingReaderFactory {
	
	/**
	 * One shared instance; every processor and thread registers its cancellable handler here, so
	 * only the last registration is in effect.
	 */
	public static MVSSearchFileCodeReaderFactory _instance = new MVSSearchFileCodeReaderFactory();
	
	public static MVSSearchFileCodeReaderFactory getInstance()
	{
		return _instance;
	}
	
	public MVSSearchFileCodeReaderFactory()
	{
		super(null);
		init();
	}
	
	@Override
	protected CodeReader createCodeReader(String path, char[] contents) {
		return new MVSSearchCodeReader(path, contents, _logger, this);
	}
	
	/**
	 * Determine the contents of the specified container as a string of characters.
	 * Returns null if this container is not found
	 * @param container Absolute path name of a member on the local filesystem
	 * @return the buffer contents or null if not found
	 */
	public static String getBufferFromMemberContents(String container)
	{
		// If this is a member, we need to parse the member name
		// and have JRIO create a proper file name

		container = getActualMemberPath(container);
		System.out.println("reading " + container);
		try {
			// An exception anywhere below, including in getInstanceOf, is swallowed and the method
			// returns null.
			IRecordFile fileObject = RecordFile.getInstanceOf(container);
			IFileInputRecordStream stream = null;
			if (fileObject.exists())
			{
				// File okay to use
				stream = new FileInputRecordStream(fileObject);
			} else {
				// File not setup (could be mvs comp).  Try opening the stream directly
				stream = new FileInputRecordStream(container);
			}
			if (stream != null) {
				// The read buffer is sized to the record length, so each read returns at most one
				// record.
				int length = fileObject.getRecordLength();
				StringBuffer buf = new StringBuffer();
				boolean done = false;
				// A record length of 0 gives an empty array; a read into it that returns 0 ends
				// the loop.
				byte[] byteBuc = new byte[length];
				while(!done) {
					int n = 0;
					try {
						// An exception from read is printed and sets done, so the loop
						// ends with what was read so far.
						n = stream.read(byteBuc);
						if (n == -1)
						{
							done = true;
						} else if (n>0)
						{
							String b = new String(byteBuc, 0, n);
							buf.append(b);
							// Records carry no line terminator, so one is added after each record
							// that does not already end in a newline, keeping one source line per
							// record.
							if (!b.endsWith("\n")) {
								buf.append("\n");
							}
						} else {
							// A read of zero bytes is treated like end of stream.
							done = true;
						}
					} catch (Exception e)
					{
						e.printStackTrace();
						done = true;
					}
				}
				stream.close();
				String buffer = getInstance().cleanBuffer(buf.toString());
				System.out.println("contents:");
				System.out.println("----------------------------");
				CDTParserMiner.printBuffer(buffer);
				System.out.println("----------------------------");
				return buffer;
			}
			System.out.println(container + " not found (according to JRIO IRecordFile)");
		} catch (Exception e)
		{
			// This will occur if we didn't find it in the library
		}
		return null;
	}
	
	
	public static String getActualMemberPath(String container)
	{
		int openBrace =container.indexOf('(');
		int closeBrace = container.indexOf(')');
		// Only rewritten when '(' is not the first character and comes before ')'; any other path
		// is returned unchanged.
		if ((openBrace > 0) && (openBrace < closeBrace)) {

			String el1 = container.substring(0, openBrace);
			String el2 = container.substring(openBrace + 1, closeBrace);

			// Get the filename of the last part of the //library(PATH)
			// syntax.  If that filename has a folder prefix, that is
			// a package. We don't care about that for this method
			String memberName = el2;
			int slashIndex = el2.lastIndexOf('/');
			// A package prefix inside the parentheses is dropped, not kept in the path; for
			// example LIB(sys/stdio.h) becomes LIB(stdio).
			if (slashIndex > 0) {
				String dataSetPackage = el2.substring(0, slashIndex).replace('/', '.');
				memberName = el2.substring(slashIndex + 1);
			}
			
			// Now we have the //libname(MEMBER) or the //libname.package(MEMBER).
			// To use JRIO to read the member contents, the member name cannot
			// have a suffix.
			int dotIndex = memberName.lastIndexOf('.');
			// Only the text after the last dot is removed, for example A.B.H becomes A.B; a name
			// with no dot leaves the container untouched.
			if (dotIndex > 0)
			{
				// We have a dot in the member name and need to remove
				// the suffix, as JRIO does not like them.  
				memberName = memberName.substring(0, dotIndex);
				StringBuffer loc = new StringBuffer(el1);
				loc.append('(');
				loc.append(memberName);
				loc.append(')');
				container = loc.toString();
			}
		}
		return container;
	}

	
	/** Data sets ("//DSN") are searched for includes as members: "//DSN(NAME)". */
	public boolean handles(String path)
	{
		return path.startsWith("//") && path.indexOf('/', 2) < 0;
	}

	public String getFullPath(String path, String fileName)
	{
		return path + '(' + fileName + ')';
	}

	/** Records of fixed length end in blanks that are no part of the source. */
	public boolean trimTrailingSpaces()
	{
		return true;
	}

	/** A member or data set is read when it is there; another path when it is a readable file. */
	protected boolean isFilePermissionsAcceptable(String path)
	{
		return RecordFile.getInstanceOf(getActualMemberPath(path)).exists() || new File(path).canRead();
	}

	protected String getActualPath(String container)
	{
		return getActualMemberPath(container);
	}
	
	
	protected String getBufferContents(String container)
	{
		String bufferContents = getBufferFromMemberContents(container);
		if (bufferContents == null) {
			// When member reading yields null, the same path is tried as a plain file.
			bufferContents = getBufferFromFileContents(new File(container));
		}
		return bufferContents;
	}
	
}
