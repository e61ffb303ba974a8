/*
 * Turns an XML error feedback document, read by a SAX parser, into IMessage objects and a
 * StatementMap that links preprocessed lines to source lines. startElement records the element
 * being read in currentActivity, characters appends that element's text to the matching buffer,
 * and endElement turns filled buffers into results. FILE entries fill a table from file number to
 * file name, MESSAGE entries become Message objects added to the caller's collection, and
 * SOURCE-GENERATION-INFO entries add mappings using the latest original and preprocessed file
 * names. startDocument must run before the other callbacks because it creates the buffers and the
 * table.
 */
package com.ibm.ftt.resources.core.internal.errorfdbk;

import com.ibm.ftt.resources.core.errorfdbk.IMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorFeedbackSAXHandler extends DefaultHandler {
	  public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, "+ //$NON-NLS-1$
      "Copyright IBM Corp. 2008, 2009 All rights reserved.  " + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication" + //$NON-NLS-1$
      " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	  
     
    /**
     * The handler keeps the given collection and map and adds to them directly, so the caller sees
     * every result in its own objects once parsing ends.
     */
    public ErrorFeedbackSAXHandler (StatementMap map , Collection<IMessage> messages) {
       this.messages = messages;
       this.map = map;
    }
    
    /**
     * Set by startElement and reset to READING_NOTHING by every endElement, so text is collected
     * only inside the innermost recognised element; text in a parent after one of its children has
     * ended is dropped.
     */
    ParsingState  currentActivity    = ParsingState.READING_NOTHING;
    /**
     * Set when a MSGLINE or MSGFILE element ends and cleared after each MESSAGE; while false at
     * the end of a MESSAGE, endElement supplies a default line or file number instead.
     */
    boolean               visitedMSGLINE     = false;
    boolean               visitedMSGFILE     = false;
  
    public static final String XML_BUILD_TAG           = "BUILD";             //$NON-NLS-1$
    public static final String XML_PACKAGE_TAG         = "PACKAGE";           //$NON-NLS-1$
    public static final String XML_FILEREFERENCETABLE_TAG = "FILEREFERENCETABLE";//$NON-NLS-1$
    public static final String XML_FILECOUNT_TAG       = "FILECOUNT";         //$NON-NLS-1$
    public static final String XML_FILE_TAG            = "FILE";              //$NON-NLS-1$
    public static final String XML_FILENUMBER_TAG      = "FILENUMBER";        //$NON-NLS-1$
    public static final String XML_FILENAME_TAG        = "FILENAME";          //$NON-NLS-1$
    public static final String XML_INCLUDEDFROMFILE_TAG= "INCLUDEDFROMFILE";  //$NON-NLS-1$
    public static final String XML_INCLUDEDONLINE_TAG= "INCLUDEDONLINE";      //$NON-NLS-1$
    public static final String XML_MESSAGE_TAG         = "MESSAGE";           //$NON-NLS-1$
    public static final String XML_MSGNUMBER_TAG       = "MSGNUMBER";         //$NON-NLS-1$
    public static final String XML_MSGCOLUMN_TAG       = "MSGCOLUMN";         //$NON-NLS-1$
    public static final String XML_MSGLINE_TAG         = "MSGLINE";           //$NON-NLS-1$
    public static final String XML_MSGFILE_TAG         = "MSGFILE";           //$NON-NLS-1$
    public static final String XML_MSGTEXT_TAG         = "MSGTEXT";           //$NON-NLS-1$
    public static final String XML_SOURCE_EXPANSION_INFO_TAG         = "SOURCE-EXPANSION-INFO";//$NON-NLS-1$
    public static final String XML_ORIGINAL_SOURCE_FILE_NAME_TAG           = "ORIGINAL-SOURCE-FILE-NAME";//$NON-NLS-1$
    public static final String XML_PREPROCESSED_FILE_NAME_TAG         = "PREPROCESSED-FILE-NAME";//$NON-NLS-1$
    public static final String XML_SOURCE_GENERATION_INFO_TAG         = "SOURCE-GENERATION-INFO";//$NON-NLS-1$
    public static final String XML_SOURCE_LINE_NUMBER_TAG         = "SOURCE-LINE-NUMBER";//$NON-NLS-1$
    public static final String XML_SOURCE_LINE_NUMBER_GENERATED_TAG         = "SOURCE-LINE-NUMBER-GENERATED";//$NON-NLS-1$
    
    
    /**
     * Text buffers filled by characters. Each is replaced by a new empty buffer once endElement
     * has used it, so a value never carries over into the next entry.
     */
    private  StringBuffer            messagePreProcessStatementLineNumberBuffer;
    private  StringBuffer            messageSourceLineGeneratedBuffer;
    private  StringBuffer            originalSourceFileNameBuffer;
    private  StringBuffer            preProcessedOutputFileNameBuffer;
    
    private  StringBuffer            plimessageNumberBuffer;
    private  StringBuffer            plimessageLineBuffer;
    private  StringBuffer            plimessageFileBuffer;
    private  StringBuffer            plimessageFileNumberBuffer;
    private  StringBuffer            plimessageFileNameBuffer;
    private  StringBuffer            plimessageTextBuffer;
    
    /**
     * Hold the latest ORIGINAL-SOURCE-FILE-NAME and PREPROCESSED-FILE-NAME values. Each
     * SOURCE-GENERATION-INFO uses whichever were read last, and each stays null until its element
     * has been read.
     */
    private String originalSourceFilename;
    private String preProcessedSourceFileName;
    
    /**
     * Created in startDocument and filled from FILE entries, with FILENUMBER as the key and
     * FILENAME as the value; a later FILE with the same number replaces the earlier name.
     */
    private Map<Integer, String> fileNumberToFileNameMap;
    
    private StatementMap map;
    

    
    private Collection<IMessage> messages;
    
    /**
     * One state per recognised element. Only the states of text-bearing elements are tested in
     * characters; the others just record that no text is wanted.
     */
    enum ParsingState {
    	READING_NOTHING, 
    	READING_BUILD, 
    	READING_PACKAGE, 
    	READING_FILEREFERENCETABLE, 
    	READING_FILECOUNT, 
    	READING_FILE, 
    	READING_FILENUMBER, 
    	READING_FILENAME, 
    	READING_INCLUDEDFROMFILE, 
    	READING_INCLUDEDONLINE, 
    	READING_MESSAGE, 
    	READING_MSGNUMBER, 
    	READING_MSGLINE, 
    	READING_MSGFILE, 
    	READING_MSGTEXT, 
    	READING_PREPROCESS, 
    	READING_SOURCEFILENAME, 
    	READING_PREPROCESSEDFILENAME, 
    	READING_SOURCEGENERATIONINFO, 
    	READING_PREPROCESSSTATEMENTLINENUMBER, 
    	READING_SOURCELINENUMBERGENERATED
    }
    
    @Override
    public void characters(char[] ch,
                           int start,
                           int length) {
        // SAX may split one element's text over several calls, so each chunk is appended to its
        // buffer rather than assigned.
        String value = new String(ch, start, length);
        char firstChar = ch[start];
            // single whitespace characters between elements are ignored
            boolean skip = false;
            if (length < 1) {
               skip = true;
            }
            // A lone space, newline or carriage return is taken as formatting between elements;
            // longer whitespace runs are still appended and are later removed by trim in
            // endElement.
            if (length == 1) {
               if (Character.isSpaceChar(firstChar))
                   skip = true;
               if (firstChar == '\n')
                   skip = true;
               if (firstChar == '\r')
                   skip = true;
            }
            // Text goes to at most one buffer, the one matching currentActivity; text read in any
            // other state is dropped.
            if (!skip) {
                if (currentActivity == ParsingState.READING_FILENAME)
                    plimessageFileNameBuffer.append(value);
                if (currentActivity == ParsingState.READING_FILENUMBER)
                    plimessageFileNumberBuffer.append(value);
                if (currentActivity == ParsingState.READING_MSGNUMBER)
                    plimessageNumberBuffer.append(value);
                if (currentActivity == ParsingState.READING_MSGLINE)
                    plimessageLineBuffer.append(value);
                if (currentActivity == ParsingState.READING_MSGFILE)
                    plimessageFileBuffer.append(value);
                if (currentActivity == ParsingState.READING_MSGTEXT)
                    plimessageTextBuffer.append(value);
                if (currentActivity == ParsingState.READING_SOURCEFILENAME)
                    originalSourceFileNameBuffer.append(value);
                if (currentActivity == ParsingState.READING_PREPROCESSEDFILENAME)
                    preProcessedOutputFileNameBuffer.append(value);
                if (currentActivity == ParsingState.READING_PREPROCESSSTATEMENTLINENUMBER)
                    messagePreProcessStatementLineNumberBuffer.append(value);
                if (currentActivity == ParsingState.READING_SOURCELINENUMBERGENERATED)
                    messageSourceLineGeneratedBuffer.append(value);
            }
    }

    /**
     * Called by SAX when an XML element ends. Completed MESSAGE elements are
     * added to the message collection, completed FILE elements to the file table
     * and completed SOURCE-GENERATION-INFO elements to the statement map.
     */
    @Override
    public void endElement(String uri, String qName, String localName ) {

       //When a MESSAGE element ends, missing line and file values get defaults
       //and a Message is created and added to the collection of messages.
       if (localName.equals("MESSAGE")) { //$NON-NLS-1$
          if (!visitedMSGLINE)
              plimessageLineBuffer=new StringBuffer("1");                 //$NON-NLS-1$
          // With no MSGFILE, file 1 is used if the table has it, else the smallest positive file
          // number. For table keys {0, 3, 7}, minKey ends at 3. With no positive key it stays
          // Integer.MAX_VALUE, which matches no name, so the resource identifier becomes null.
          if (!visitedMSGFILE) {
        	  if (!fileNumberToFileNameMap.containsKey(1)) {
   
        		  int minKey = Integer.MAX_VALUE;
        		  for (Integer key : fileNumberToFileNameMap.keySet()) {
        			  int fileNumber = key.intValue();
        			  
        			  //file numbers of 0 or below are not used as the default file
        			  if (fileNumber > 0)
        				  if (fileNumber < minKey) 
        					  minKey = fileNumber;
        		  }
        		  plimessageFileBuffer = new StringBuffer(String.valueOf(minKey));  
        	  } else {
        		  plimessageFileBuffer=new StringBuffer("1");             //$NON-NLS-1$    
        	  }
          }
          
          
          // Trimming removes whitespace that characters appended around the text.
          String messageId = plimessageNumberBuffer.toString().trim();
          String messageText = plimessageTextBuffer.toString().trim();

          // Both values must be integers after trimming; otherwise Integer.parseInt throws
          // NumberFormatException out of the handler and parsing stops.
          int messageLineNumber = Integer.parseInt(plimessageLineBuffer.toString().trim());
          int messageFileNumber = Integer.parseInt(plimessageFileBuffer.toString().trim());

          //The severity is taken from the last character of the message id:
          //'I' is info (0), 'W' is warning (1), anything else is error (2).
          int messageSeverity =  2;
          
          if (messageId.length() > 1 ) {
        	  char sevChar = messageId.charAt(messageId.length() - 1);

          	  if (sevChar == 'I') {
          		  messageSeverity = 0;
          	  } else if (sevChar == 'W') {
          		  messageSeverity = 1;
          	  }
          }
          
          // The number is looked up when the message ends, so FILE entries must come before the
          // messages that cite them; an unknown number gives a null resource identifier.
          String messageFileName = fileNumberToFileNameMap.get(messageFileNumber);

          Message message = new Message();
          message.setResourceIdentifier(messageFileName);
          message.setMessage(messageText);                        
          message.setLineNumber(messageLineNumber);
          message.setSeverity(messageSeverity);
          message.setId(messageId);

          messages.add(message);

          // Reset the per-message state so the next MESSAGE starts with empty buffers and with the
          // line and file defaults in effect again.
          visitedMSGFILE = false;
          visitedMSGLINE = false;
          plimessageNumberBuffer = new StringBuffer();
          plimessageLineBuffer   = new StringBuffer();
          plimessageFileBuffer   = new StringBuffer();
          plimessageTextBuffer   = new StringBuffer();
                               
       
       //FILENUMBER is the key in the lookup hash table
       //FILENAME is the value
       } else if (localName.equals("FILE")) {                      //$NON-NLS-1$
          // FILENUMBER must hold an integer after trimming, or parseInt throws
          // NumberFormatException.
          int fileNumber = Integer.parseInt(plimessageFileNumberBuffer.toString().trim());
          String fileName = plimessageFileNameBuffer.toString().trim();
          
          fileNumberToFileNameMap.put(fileNumber, fileName);
               
          plimessageFileNumberBuffer = new StringBuffer();               
          plimessageFileNameBuffer   = new StringBuffer(); 
       }
             
       // The flags are set only when the element ends, after its text is already in the buffer.
       if (localName.equals("MSGLINE"))  visitedMSGLINE=true;//$NON-NLS-1$
       if (localName.equals("MSGFILE"))  visitedMSGFILE=true;//$NON-NLS-1$
       
       else if(localName.equals("ORIGINAL-SOURCE-FILE-NAME")) { //$NON-NLS-1$
       	   
      	  originalSourceFilename = originalSourceFileNameBuffer.toString().trim();    
      	  originalSourceFileNameBuffer = new StringBuffer();
       }	 
       else if(localName.equals("PREPROCESSED-FILE-NAME")) {  //$NON-NLS-1$
      	  preProcessedSourceFileName = preProcessedOutputFileNameBuffer.toString().trim();
      	  preProcessedOutputFileNameBuffer = new StringBuffer();
       }
       	
       //map the derived (preprocessed) line to the original source line it came from
       else if(localName.equals("SOURCE-GENERATION-INFO")) {
      	 // SOURCE-LINE-NUMBER gives the original line and SOURCE-LINE-NUMBER-GENERATED the
      	 // preprocessed one. The derived statement is used as the key, so lookups run from
      	 // preprocessed output back to source; both values must parse as integers.
      	 Statement sourceStatement = new Statement (originalSourceFilename, Integer.parseInt(messagePreProcessStatementLineNumberBuffer.toString().trim()));
      	 Statement derivedStatement = new Statement (preProcessedSourceFileName, Integer.parseInt(messageSourceLineGeneratedBuffer.toString().trim()));
      	 map.addMapping(derivedStatement, sourceStatement);
      	 messagePreProcessStatementLineNumberBuffer = new StringBuffer();               
         messageSourceLineGeneratedBuffer   = new StringBuffer(); 
         
      }
       // This runs for every end tag, including unrecognised ones.
       currentActivity = ParsingState.READING_NOTHING;
    }

    @Override
    public void startDocument() {

       // The buffers and the file table are created here rather than in the constructor. A handler
       // reused for a second document therefore starts with an empty file table, while the
       // messages and map given to the constructor keep growing.
       plimessageNumberBuffer        = new StringBuffer();
       plimessageLineBuffer          = new StringBuffer();
       plimessageFileBuffer          = new StringBuffer();
       plimessageFileNumberBuffer    = new StringBuffer();
       plimessageFileNameBuffer      = new StringBuffer();
       plimessageTextBuffer          = new StringBuffer();
       
       messagePreProcessStatementLineNumberBuffer        = new StringBuffer();
       messageSourceLineGeneratedBuffer          = new StringBuffer();
       originalSourceFileNameBuffer          = new StringBuffer();
       preProcessedOutputFileNameBuffer    = new StringBuffer();
       
       fileNumberToFileNameMap = new HashMap<Integer, String>();
    }

    /**
     * Called by SAX when a new XML element is encountered; records which
     * element is being read.
     */
    @Override
    public void startElement (String uri, String qName, String localName, Attributes attributes) {

        // Only the element name is compared; the uri and attributes are ignored, and an
        // unrecognised element leaves currentActivity unchanged.
        if (localName.equals(XML_BUILD_TAG))
        	currentActivity = ParsingState.READING_BUILD;
        else if (localName.equals(XML_PACKAGE_TAG))
        	currentActivity = ParsingState.READING_PACKAGE;
        else if (localName.equals(XML_FILEREFERENCETABLE_TAG))
        	currentActivity = ParsingState.READING_FILEREFERENCETABLE;
        else if (localName.equals(XML_FILECOUNT_TAG))
        	currentActivity = ParsingState.READING_FILECOUNT;
        else if (localName.equals(XML_FILE_TAG))
        	currentActivity = ParsingState.READING_FILE;
        else if (localName.equals(XML_FILENUMBER_TAG))
        	currentActivity = ParsingState.READING_FILENUMBER;
        else if (localName.equals(XML_FILENAME_TAG))
        	currentActivity = ParsingState.READING_FILENAME;
        else if (localName.equals(XML_INCLUDEDFROMFILE_TAG))
        	currentActivity = ParsingState.READING_INCLUDEDFROMFILE;
        else if (localName.equals(XML_INCLUDEDONLINE_TAG))
        	currentActivity = ParsingState.READING_INCLUDEDONLINE;
        else if (localName.equals(XML_MESSAGE_TAG))
        	currentActivity = ParsingState.READING_MESSAGE;
        else if (localName.equals(XML_MSGNUMBER_TAG))
        	currentActivity = ParsingState.READING_MSGNUMBER;
        else if (localName.equals(XML_MSGLINE_TAG))
        	currentActivity = ParsingState.READING_MSGLINE;
        else if (localName.equals(XML_MSGFILE_TAG))
        	currentActivity = ParsingState.READING_MSGFILE;
        else if (localName.equals(XML_MSGTEXT_TAG))
        	currentActivity = ParsingState.READING_MSGTEXT;
        else if (localName.equals(XML_FILENAME_TAG))
           currentActivity = ParsingState.READING_FILENAME;
        else if (localName.equals(XML_SOURCE_EXPANSION_INFO_TAG))
            currentActivity = ParsingState.READING_PREPROCESS;
        else if (localName.equals(XML_ORIGINAL_SOURCE_FILE_NAME_TAG))
            currentActivity = ParsingState.READING_SOURCEFILENAME;
        else if (localName.equals(XML_PREPROCESSED_FILE_NAME_TAG))
            currentActivity = ParsingState.READING_PREPROCESSEDFILENAME;
        else if (localName.equals(XML_SOURCE_GENERATION_INFO_TAG))
            currentActivity = ParsingState.READING_SOURCEGENERATIONINFO;
        else if (localName.equals(XML_SOURCE_LINE_NUMBER_TAG))
            currentActivity = ParsingState.READING_PREPROCESSSTATEMENTLINENUMBER;
        else if (localName.equals(XML_SOURCE_LINE_NUMBER_GENERATED_TAG))
            currentActivity = ParsingState.READING_SOURCELINENUMBERGENERATED;
        
    }
}
