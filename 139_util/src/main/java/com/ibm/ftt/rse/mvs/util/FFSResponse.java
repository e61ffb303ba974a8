/*
 * Holds the outcome of a host operation: message number, derived severity, opcode, return code,
 * reason, message text and results. setMessageNumber derives severity from the thousand range of
 * the message number. serialize and fillStatus write a single space-separated line, with newlines
 * in the message escaped by suppressNewLine. deserialize reads such a line back and falls back to
 * an older "msgNo reason message" layout, and restoreNewLine reverses the escaping.
 * createFFSResponse(String, boolean) parses a separate layout in which a quoted message is
 * followed by results.
 */
package com.ibm.ftt.rse.mvs.util;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class FFSResponse implements IMVSConstants {
	
	public static final String  COPY_RIGHT 	  = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$
	
	private int severity;
	private int messageNumber;
	private int opcode;
	private int returnCode;
	private int reason;
	private String message;
	private Object results;
	
	/**
	 * Set only by createFFSResponse(DataElement) or setStatus; null otherwise.
	 */
	protected DataElement status; 
	
	
	public FFSResponse(int msgNo, int opcode) {
		this(msgNo, opcode, "", null); //$NON-NLS-1$
	}
	
	
	public FFSResponse(int msgNo, int opcode, String msg, Object results) {
		this(msgNo, opcode, 0, 0, msg, results);
	}
	
	/**
	 * The message is set before the message number because setMessageNumber replaces it for
	 * out-of-range numbers; in the opposite order that replacement would be overwritten.
	 */
	public FFSResponse(int msgNo, int opcode, int rc, int reason, String message, Object results) {
	    if (message == null)
		    message = ""; //$NON-NLS-1$
		setMessage(message);
		
		setMessageNumber(msgNo);	
		setOpcode(opcode);
		setReturnCode(rc);
		setReason(reason);
		
		setResults(results);
	}
	
	public static FFSResponse createFFSResponse(DataElement status) {
		String response = status.getSource();
		FFSResponse resp = FFSResponse.deserialize(response);
		resp.setStatus(status);
		return resp;
	}
	
    public static FFSResponse createFFSResponse(String result) {
    	return createFFSResponse(result, false);
    }
    
    public static FFSResponse createFFSResponse(String result, boolean adjust) {
        // Null or empty input yields message number 2202 with an empty message.
        if ((result != null) && (!result.equals(""))) { //$NON-NLS-1$
			int msgNo = 2202;
			int opcode = 0;
			int rc = 0;
			int reason = 0;
			StringTokenizer st = new StringTokenizer(result);
			String msg = null;
			String results = null;
			
			try {
				msgNo = Integer.parseInt(st.nextToken());
				// With adjust, 1 becomes 0, which means success, and any other number n becomes n
				// + 2000. For example, 5 becomes 2005, which has severity 8.
				if (adjust) {
					if (msgNo == 1)
						msgNo = 0;
					else
						msgNo += 2000;
				}
				opcode = Integer.parseInt(st.nextToken());
				rc = Integer.parseInt(st.nextToken());
				reason = Integer.parseInt(st.nextToken());
			} catch(NumberFormatException e) {
			    // Values parsed before the failure are kept. For "0 7 x" the message number
			    // becomes 2202, the opcode stays 7 and the return code stays 0.
			    msgNo = 2202;
			} catch(NoSuchElementException e) {
				msgNo = 2202;
			}

			// quoted message, followed by the results
			int pos = result.indexOf('\"');
			// The text between the first two double quotes is the message, and everything after
			// the second quote, including any leading space, is the results. With fewer than two
			// quotes both stay null, and the constructor turns the null message into "".
			if (pos >= 0) {
				result = result.substring(pos+1);
				pos = result.indexOf('\"');
				if (pos >= 0) {
					msg = result.substring(0, pos);
					results = result.substring(pos+1);
					
				}
			}
 
			return new FFSResponse(msgNo, opcode, rc, reason, msg, results);
		} else {
			return new FFSResponse(2202,0);
		}
    }

	public void set(int msgNo) {
		setMessageNumber(msgNo);
	}
	
	/**
	 * True only for severity 0, which setMessageNumber assigns to message numbers 0 to 999.
	 */
	public boolean isSuccess() {
		if (getSeverity() == 0)
			return true;
		else
			return false;
	}

	public boolean isException() {
		if (getMessageNumber() == 2201 ||
			getMessageNumber() == 3010)
			return true;
		else
			return false;
	}
	
	public Exception getException() {
		return (Exception)getResults();
	}

	public String toString() {
		return "severity=" + getSeverity() + //$NON-NLS-1$
			", msgNo=" + getMessageNumber() + //$NON-NLS-1$
			", opcode=" + getOpcode() + //$NON-NLS-1$
			", rc=" + getReturnCode() + //$NON-NLS-1$
			", reason=" + getReason() + //$NON-NLS-1$
			", message=" + getMessage() + //$NON-NLS-1$
			", results=" + getResults(); //$NON-NLS-1$
	}

	/**
	 * Severity 0 maps to 0 when the message number is 0 and to 1 otherwise; 4 maps to 2; 8 and 12
	 * map to 3; any other value set through setSeverity maps to 0.
	 */
	public int getMessageType() {
		int result = -1;
		switch(severity) {
			case 0 :
				if (messageNumber == 0) { result = 0; }
				else 					  { result = 1; }
				break;
			case 4 :
				result = 2;
				break;
			case 8 :
			case 12 :
				result = 3;
				break;			
			default :
				result = 0;
		}
		return result;
	}
	
	public String getMessageString() {
		return FFSMessageUtil.getMessage(getMessageNumber(), getOpcode(), getReturnCode(), getReason(), getMessage());	
	}
	

	public int getMessageNumber() {
		return messageNumber;
	}
	
	/**
	 * Severity is 0, 4, 8 or 12 by thousand range. A number below 0 or above 3999 gets severity
	 * 12, its digits become the message, and it is replaced by 3004. For example, -5 gives message
	 * "-5" and number 3004.
	 */
	private void setMessageNumber(int messageNumber) {
		int severity;
		if (messageNumber >= 0 && messageNumber <= 999) { 
			severity = 0;
		} else if (messageNumber >= 1000 && messageNumber <= 1999) { 
			severity = 4;
		} else if (messageNumber >= 2000 && messageNumber <= 2999) { 
			severity = 8;
		} else if (messageNumber >= 3000 && messageNumber <= 3999) { 
			severity = 12;
		} else {
		    severity = 12;
		    message = Integer.toString(messageNumber);
		    messageNumber = 3004;
		}
		setSeverity(severity);
		this.messageNumber = messageNumber;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public int getOpcode() {
		return opcode;
	}
	
	public void setOpcode(int opcode) {
		this.opcode = opcode;
	}
	
	public int getReturnCode() {
		return returnCode;
	}
	
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	
	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public int getReason() {
		return reason;
	}
	
	public void setReason(int reason) {
		this.reason = reason;
	}

	
	public Object getResults() {
		return results;
	}

	public void setResults(Object results) {
		this.results = results;
	}
	
	public String getResultsForXML() {
	    return suppressNewLine((String)getResults());
	}
	
	public void fillStatus(DataElement status, MVSClientVersion clientVersion) {
	    String response = null;
	    // Clients from 6.0.1 on get the full serialize form; older clients get "msgNo reason
	    // message", which matches deserialize's fallback layout.
	    if (clientVersion.isSince("6.0.1")) //$NON-NLS-1$
	        response = serialize();
        else
            response = getMessageNumber() + " " + getReason() + " " + suppressNewLine(getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
	    status.setAttribute(DE.A_SOURCE, response);
	}
	
    /**
     * Escaping keeps the line free of newlines, because deserialize reads the message only up to
     * the first newline. For example, "a\nb" is sent as "a%nb".
     */
    public String serialize() {
        return getMessageNumber() + " " + getOpcode() + " " + getReturnCode() + " " + 
            getReason() + " " + suppressNewLine(getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
    }

	public static FFSResponse deserialize(String response) {
	    StringTokenizer st = new StringTokenizer(response);
	    int msgNo = 2202;
	    int opcode=0;
	    int returnCode=0;
	    int reason=0;
	    String msg = ""; //$NON-NLS-1$
        boolean oldFormat = false;
	    try {
	        msgNo = Integer.parseInt(st.nextToken());
	        opcode = Integer.parseInt(st.nextToken());
	        returnCode = Integer.parseInt(st.nextToken());
	        reason = Integer.parseInt(st.nextToken());
	        // nextToken("\n") switches the delimiter and returns the rest of the line including
	        // its leading space, hence the trim. Four numbers with nothing after them throw here
	        // and trigger the fallback.
	        msg = st.nextToken("\n").trim(); //$NON-NLS-1$
	    } catch(NumberFormatException e) { 
	        oldFormat = true;
	    } catch(NoSuchElementException e) {
	        oldFormat = true;
	    }
	    
        // fall back to the older "msgNo reason message" format
        if (oldFormat) {
            st = new StringTokenizer(response);
            msgNo = 2202;
            opcode = 0;
            returnCode = 0;
            reason = 0;
            msg = null;
            try {
                msgNo = Integer.parseInt(st.nextToken());
                reason = Integer.parseInt(st.nextToken());
                // The older layout's message is not trimmed and keeps its leading space.
                msg = st.nextToken("\n");  //$NON-NLS-1$
            } catch(NumberFormatException e) {
                msgNo = 2202;
            } catch(NoSuchElementException e) {
                msgNo = 2202;
            }
        }
	    FFSResponse ffsResponse = new FFSResponse(msgNo, opcode, returnCode, reason, "", null); //$NON-NLS-1$
	    String value = restoreNewLine(msg);
	    // For message number 0 the remaining text is the payload and goes into results; for any
	    // other number it becomes the message. For example, "0 1 0 0 data" gives results "data".
	    if (ffsResponse.isSuccess() && (msgNo == 0)) {
	        ffsResponse.setResults(value);
	    } else {
	        ffsResponse.setMessage(value);
	    }
	    
	    return ffsResponse;
	}

	/**
	 * Carriage returns are dropped, a newline becomes "%n", and "%" is doubled so restoreNewLine
	 * can tell escapes from literal percent signs. For example, "50%\r\n" becomes "50%%%n".
	 */
	private String suppressNewLine(String input) {
	    if (input == null)
	        return null;
	    
	    StringBuffer buf = new StringBuffer();
	    for (int i = 0; i < input.length(); i++) {
	        if (input.charAt(i) == '\r') {
	            // do nothing but not add this char in the buffer
	        } else if (input.charAt(i) == '\n') {
	            buf.append("%n"); //$NON-NLS-1$
	        } else if (input.charAt(i) == '%') {
	            buf.append('%');
	            buf.append('%');
	        } else {
	            buf.append(input.charAt(i));
	        }
	    }
	    return buf.toString();
	}
	
	
	/**
	 * "%n" becomes a newline and "%%" becomes "%". A lone "%" before another character is dropped
	 * and that character is kept. Tracing "50%%%n": index 2 is "%%", so one "%" is appended; index
	 * 4 is "%n", so a newline is appended, giving "50%\n".
	 */
	public static String restoreNewLine(String input) {
	    if (input == null)
	        return null;
	    StringBuffer buf = new StringBuffer();
	    for (int i = 0; i < input.length(); i++) {
	        if (input.charAt(i) == '%') {
	            if (input.startsWith("%n", i)) { //$NON-NLS-1$
	                buf.append('\n');
	                i++;
	            } else if (i+1 < input.length() && input.charAt(i+1) == '%') {
	                buf.append('%');
	                i++;
	            }
	        } else {
	            buf.append(input.charAt(i));
	        }
	    }
	    return buf.toString();
	}

    public DataElement getStatus() {
        return status;
    }
    
    public void setStatus(DataElement status) {
        this.status = status;
    }
}
