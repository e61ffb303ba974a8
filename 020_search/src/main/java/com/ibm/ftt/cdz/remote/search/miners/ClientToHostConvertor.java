package com.ibm.ftt.cdz.remote.search.miners;

import com.ibm.cdz.remote.core.editor.RemoteDocumentAdapter;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

/**
 * Converts text and offsets from client line delimiters to host line delimiters.
 */
public class ClientToHostConvertor {
	
	/**
	 * Returns the buffer unchanged when it is null or empty, when the client delimiter is empty,
	 * or when the host delimiter is null or the same as the client one.
	 */
	public static String convertToHost(String clientDelim, String hostDelim, String buffer){
		if (buffer == null || buffer.length() <= 0)
			return buffer;
		
		if (clientDelim.length() <= 0) return buffer;
		
		if (hostDelim != null && !clientDelim.equals(hostDelim)) {
					
			// replace the delimiters from client to host
			String []split = buffer.split(clientDelim);
			StringBuffer result = new StringBuffer(buffer.length());
			
			if (split != null) {
				for (int i=0; i < split.length; i++)
				{
					result.append(split[i]);
					if (i != (split.length -1))
						result.append(hostDelim);
				}
				
				// handle trailing delimiters that can't be seen in the split
				String rest = buffer;
				while (rest.endsWith(clientDelim))
				{
					result.append(hostDelim);
					rest = rest.substring(0, rest.length() - clientDelim.length());
				}
				
				return result.toString();
			}
		}
		
		// send back original buffer if we can't convert
		return buffer; 
	}
	
	public static int convertToHostOffset(int changeOffset, String clientDelim, String hostDelim, RemoteDocumentAdapter _buffer)
	{
		 if (clientDelim == null ||
				 hostDelim == null)
				 return changeOffset;
			 
			 if (clientDelim.length() == hostDelim.length()){
				 return changeOffset;
			 }
			 
			 IDocument doc = _buffer.getDocument();
			 try {
				int offsetLine = doc.getLineOfOffset(changeOffset);
				// Each line before the offset has one delimiter, so the shift is the length
				// difference times the line number, e.g. offset 20 on line 3 with "\r\n" to "\n"
				// gives 17.
				int difference = clientDelim.length() - hostDelim.length();
				return changeOffset - (difference * offsetLine);
				
			 } catch (BadLocationException e) {
				// fall back to the unconverted offset
			 }
				 
		return changeOffset;
	}

}
