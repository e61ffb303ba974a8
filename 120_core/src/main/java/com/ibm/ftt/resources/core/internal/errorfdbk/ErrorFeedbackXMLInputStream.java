/*
 * Wraps a text input stream and serves it as UTF-8 bytes inside a fixed XML envelope: an XML
 * prolog, a comment banner, a BUILD start tag, the filtered input lines, then a BUILD end tag,
 * each followed by a single 0x0d separator. read() drives dataReady(), a state machine over State
 * that loads one byte array at a time into data and walks it with the index i. Body lines are
 * trimmed, and lines that would repeat the envelope's own prolog, banner, DOCTYPE or BUILD tags
 * are dropped.
 */
package com.ibm.ftt.resources.core.internal.errorfdbk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reading is lazy: input lines are pulled from the reader only as the body bytes are consumed, so
 * the wrapped stream is never read ahead by more than the BufferedReader's buffer.
 */
public class ErrorFeedbackXMLInputStream extends InputStream {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
    
    //markers written around the body and filtered out of the wrapped input
    private static final String xmlQuestionMarkBeginTag = "<?"; //$NON-NLS-1$
    private static final String xmlHeaderLine1 = "<?xml"; //$NON-NLS-1$
    private static final String buildTag = "<BUILD>"; //$NON-NLS-1$
    private static final String endbuildTag = "</BUILD>"; //$NON-NLS-1$
    private static final String headerLine1 = "<?xml version=\"1.0\" standalone=\"yes\"?>"; //$NON-NLS-1$
    private static final String alternateHeaderLine2 = "DOCTYPE plicomp SYSTEM \"plicomp.dtd\">"; //$NON-NLS-1$
    private static final String headerLine2 = "<!-- ************************************************************************************ -->"; //$NON-NLS-1$
    private static final String headerLine0 = "<!-- ************************************************************************************ -->"; //$NON-NLS-1$
    /**
     * A single 0x0d byte decoded with the platform default charset; it is re-encoded to UTF-8 each
     * time it is emitted.
     */
    private static final String LINE_SEPARATOR = new String(new byte[] { 0x0d });

    /**
     * Constants are visited in declaration order, except that WRITING_XML_BODY and
     * WRITING_XML_BODY_SEPARATOR alternate once per emitted input line.
     */
    public static enum State {
        START,
        WRITING_XML_PROLOG,
        WRITING_XML_PROLOG_SEPARATOR,
        WRITING_COMMENT,
        WRITING_COMMENT_SEPARATOR,
        WRITING_BEGIN_BUILD,
        WRITING_BEGIN_BUILD_SEPARATOR,
        WRITING_XML_BODY,
        WRITING_XML_BODY_SEPARATOR,
        WRITING_END_BUILD,
        WRITING_END_BUILD_SEPARATOR,
        END
    }
    
    /**
     * Decodes the wrapped stream with the charset given to the constructor, while every emitted
     * byte is UTF-8.
     */
    private BufferedReader in;
    private State state;
    /**
     * Index of the next byte of data to return; reset to 0 whenever data is replaced.
     */
    private int i;
    /**
     * Bytes of the current prolog, banner, tag, body line or separator; null in the body state
     * means the next input line must be read.
     */
    private byte[] data ;
    
    /**
     * A null charset name falls back to the platform default charset for decoding the input.
     */
    public ErrorFeedbackXMLInputStream(InputStream in,
            String charSetName) throws UnsupportedEncodingException {
        
        if (charSetName != null) {
            this.in = new BufferedReader(new InputStreamReader(in,
                    charSetName));
        } else {
            this.in = new BufferedReader(new InputStreamReader(in)); 
        }
        
        state = State.START;
    }
    
    public int read() throws IOException {
        
        boolean ready = dataReady();
        
        // Repeats while dataReady() only moves between states or skips a filtered line, so one
        // read() may consume several input lines before a byte is available.
        while (!ready && (state != State.END)) {
            ready = dataReady();
            
            if (ready) {
                break;
            }
        }
        
        // After END, every further call returns -1 without touching the reader.
        if(state == State.END) {
            return -1;
        } else {
            // Bytes are returned in the usual 0 to 255 range, so non-ASCII UTF-8 bytes (at or
            // above 0x80) never come back negative.
            return data[i++] & 0xff;
        }
    }
    
    /**
     * Closing the BufferedReader also closes the InputStreamReader and the wrapped stream beneath
     * it.
     */
    public void close() throws IOException{
       in.close();
       super.close();
    }
    
    /**
     * Returns true only when data[i] is the next byte to return; a false result means the state
     * moved on or a line was skipped, and the caller must call again. Calling it from outside
     * read() also advances the state.
     */
    public boolean dataReady() throws UnsupportedEncodingException, IOException {
        boolean ready = false;
        String line = null;
        
        switch(state){
        case START:
            state = State.WRITING_XML_PROLOG;
            i = 0;
            data = headerLine1.getBytes("UTF-8");
            ready = true;
            break;
        case WRITING_XML_PROLOG:
            // Each writing state follows the same pattern: stay while bytes of data remain, then
            // load the next piece and reset i.
            if(i<data.length){
                ready = true;
            }else{
                state = State.WRITING_XML_PROLOG_SEPARATOR;
                i = 0;
                data = LINE_SEPARATOR.getBytes("UTF-8");
                ready = true;
            }
            break;
        case WRITING_XML_PROLOG_SEPARATOR:
            if(i<data.length) {
                ready = true;
            }else{
                state = State.WRITING_COMMENT;
                i = 0;
                data = headerLine0.getBytes("UTF-8");
                ready = true;
            }
            break;
        case WRITING_COMMENT:
            if(i<data.length) {
                ready = true;
            }else{
                state = State.WRITING_COMMENT_SEPARATOR;
                i = 0;
                data = LINE_SEPARATOR.getBytes("UTF-8");
                ready = true;
            }
            break;
        case WRITING_COMMENT_SEPARATOR:
            if(i<data.length) {
                ready = true;
            }else{
                state = State.WRITING_BEGIN_BUILD;
                i = 0;
                data = buildTag.getBytes("UTF-8");
                ready = true;
            }
            break;
        case WRITING_BEGIN_BUILD:
            if(i<data.length){
                ready = true;
            }else{
                state = State.WRITING_BEGIN_BUILD_SEPARATOR;
                i = 0;
                data = LINE_SEPARATOR.getBytes("UTF-8");
                ready = true;
            }
            break;
        case WRITING_BEGIN_BUILD_SEPARATOR:
            if(i<data.length) {
                ready = true;
            }else{
                state = State.WRITING_XML_BODY;
                i = 0;
                // The null data tells WRITING_XML_BODY to read a line on its next call rather than
                // emit bytes.
                data = null;
                ready = false;
            }
            break;
        case WRITING_XML_BODY:
            if(data == null) {
                line=in.readLine();
                // End of input switches to the closing tag with ready false; the next call sees i
                // < data.length and reports ready.
                if(line==null) {
                    state = State.WRITING_END_BUILD;
                    i = 0;
                    data = endbuildTag.getBytes("UTF-8");
                    ready = false;
                    break;
                }
                
                // Trimming strips indentation and surrounding spaces, so the output carries no
                // leading or trailing whitespace from the input lines.
                line = line.trim();
                //BUILD and XML header tags are cut off immediately
                if(line.equals(buildTag) || line.equals(endbuildTag)
                        || line.equals(headerLine0) 
                        || line.startsWith(xmlQuestionMarkBeginTag) 
                        || line.startsWith(xmlHeaderLine1)
                        || line.indexOf(alternateHeaderLine2)>-1) {
                    // data stays null, so the next call reads the following line.
                    ready = false;      
                    
                //Otherwise write line
                }else {
                    // An empty or all-blank line becomes a zero-length array; the next call finds
                    // 0 < 0 false and emits only the separator. An empty input therefore yields
                    // just the prolog, banner, BUILD start and end tags, each with its separator.
                    i = 0;
                    data = line.getBytes("UTF-8");
                    ready = true;
                }
                
            }else {
                if(i<data.length) {
                    ready = true;
                }else{
                    state = State.WRITING_XML_BODY_SEPARATOR;
                    i = 0;
                    data = LINE_SEPARATOR.getBytes("UTF-8");
                    ready = true;
                }
            }
            break;
        case WRITING_XML_BODY_SEPARATOR:
            if(i<data.length) {
                ready = true;
            }else{
                // Returning to the body state with null data makes the next call read a new line.
                state = State.WRITING_XML_BODY;
                i = 0;
                data = null;
                ready = false;
            }
            break;
        case WRITING_END_BUILD:
            if(i<data.length) {
                ready = true;
            }else{
                state = State.WRITING_END_BUILD_SEPARATOR;
                i = 0;
                data = LINE_SEPARATOR.getBytes("UTF-8");
                ready = true;
            }
            break;
        case WRITING_END_BUILD_SEPARATOR:
            if(i<data.length) {
                ready = true;
            }else{
                // Once the final separator is consumed, no more bytes are produced and the reader
                // is not read again.
                state = State.END;
                i = 0;
                data = null;
                ready = false;
            }
            break;
        case END:
            ready = false;         // all done
            break;
        // Reached only if a State constant gains no case here.
        default:
            throw new IllegalStateException();
        }
        return ready;
    }
    
    

}
