/*
 * Collects compiler diagnostics and preprocessor mapping data from compiler XML build output,
 * acting as its own SAX handler. read or readUTF first prepares the file bytes, either repairing
 * malformed entity references or removing two control bytes, then parses them with this object as
 * the callback and logs parse and read errors instead of throwing them. During parsing,
 * startElement records the open element in currentActivity, characters appends text to the buffer
 * for that element, and endElement converts the buffer and appends it to parallel result vectors.
 * A file reference table read earlier in the document maps file numbers to names for message file
 * lookups. Preprocessing elements fill the statement table, the line-generation map and the output
 * file lists, which callers read through the getters once parsing returns.
 */
package com.ibm.ftt.services.util;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the messages from compiler XML output.
 */

public class ErrorMsgs extends DefaultHandler 
{
  public final static String COPY_RIGHT = 
  "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2001, 2005" +
  " All rights reserved." +
  "  US Government Users Restricted Rights - Use, duplication or disclosure restricted" +
  " by GSA ADP Schedule Contract with Acme Ltd.";
  
  /**
   * Parallel result lists filled in endElement, one entry per message for number, line, column,
   * file and text. Line and column hold Integer values and the rest hold Strings. The resource
   * list also receives each FILENAME of the reference table. None are cleared between parses, so
   * reading twice with one instance appends to the earlier results.
   */
  protected Vector cmpMsgResourceVector = new Vector();
  protected Vector cmpMsgNumberVector = new Vector();
  protected Vector cmpMsgLineVector = new Vector();
  protected Vector cmpMsgColumnVector = new Vector();
  protected Vector cmpMsgFileVector = new Vector(); 
  protected Vector cmpMsgTextVector = new Vector();
  /**
   * Holds one Integer per SOURCE-LINE-NUMBER element, in document order, parsed with strToInt.
   */
  protected Vector cmpStatementTableVector = new Vector();
  /**
   * Filled with trimmed text from OUTFILENAME and OUTFILENUMBER elements; entries pair up by index
   * when each OUTFILE supplies both.
   */
  protected Vector<String> ppOutFileNameVector = new Vector<String>();
  protected Vector<String> ppOutFileNumberVector = new Vector<String>();
  /**
   * Maps the Integer of a SOURCE-LINE-NUMBER to the Integer of the SOURCE-LINE-NUMBER-GENERATED
   * that follows it; a repeated line number keeps only the last count.
   */
  protected Map  linesGenerated = new HashMap();
  /**
   * Each of these three strings is replaced whole when its element closes, so the last such
   * element in the document wins, and each stays an empty string when its element is absent.
   */
  protected String originalSourceFilename = "";
  protected String preProcessedSourceFileName = "";
  protected String ppStatementTable = "";
  /**
   * Text accumulators, one per element kind. The message buffers serve the CBL elements and are
   * trimmed when stored; the plimessage buffers serve the MSG and FILE elements, and of those only
   * the file number is trimmed. Each is emptied after its value is stored so the next element
   * starts fresh.
   */
  String messageResourceBuffer;
  String messageNumberBuffer;
  String messageLineBuffer;
  String messageFileBuffer;
  String messageColumnBuffer;
  String messageTextBuffer;
  String messagePreProcessStatementLineNumberBuffer;
  String messageSourceLineGeneratedBuffer;
  String originalSourceFileNameBuffer;
  String preProcessedOutputFileNameBuffer;
  String plimessageResourceBuffer;
  String plimessageNumberBuffer;
  String plimessageLineBuffer;
  String plimessageFileBuffer;
  String plimessageFileNumberBuffer;
  String plimessageFileNameBuffer;  
  String plimessageColumnBuffer;
  String plimessageTextBuffer;
  String outfileNameBuffer;
  String outfileNumberBuffer;
  String outStatementTableBuffer;
  
  // when set (together with a base encoding), entity references whose
  // name contains no ASCII letters are repaired before parsing
  private boolean checkInvalidEntity = false; 
  /**
   * Charset name used to turn a suspect entity name back into bytes before it is decoded again.
   */
  private String baseEncoding = null;
    
  /**
   * Needs the XML file path as its first argument. The getters return the very vector objects held
   * in the fields, so these assignments leave every field as read set it.
   */
  public static void main(String[] arguments) 
  {
    ErrorMsgs parsedOutput = new ErrorMsgs();
    parsedOutput.read(arguments[0]); 
    // test and see if the vectors return correctly
    parsedOutput.cmpMsgNumberVector = parsedOutput.getCmpMsgNumberVector();
    parsedOutput.cmpMsgLineVector = parsedOutput.getCmpMsgLineVector();
    parsedOutput.cmpMsgColumnVector = parsedOutput.getCmpMsgColumnVector();
    parsedOutput.cmpMsgFileVector = parsedOutput.getCmpMsgFileVector();
    parsedOutput.cmpMsgTextVector = parsedOutput.getCmpMsgTextVector();    
  }

  /**
   * Parses the file at the given path into this object's result fields. Failures to configure the
   * parser, to parse or to read the file are logged rather than thrown, and results gathered
   * before a failure stay in the vectors.
   */
  public void read(String compilerXMLFile) 
  {

    // PlatformUI.getWorkbench throws IllegalStateException when no workbench is running, so this
    // method works only inside a running Eclipse workbench; that exception is not among those
    // caught below.
    PlatformUI.getWorkbench().getActiveWorkbenchWindow();

    File input = new File(compilerXMLFile);
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Validation is off, so no DTD is needed, and with both external entity features turned off
    // below, the parser does not include outside files named by entities in the document.
    factory.setValidating(false);
    InputStream is = null;
    try 
    {
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Parse the build output XML
      SAXParser sax = factory.newSAXParser();    
      // Both settings are needed: the flag alone does nothing without an encoding in which to
      // reinterpret entity names.
      if (checkInvalidEntity && baseEncoding != null) {
    	  // entity references whose name has no ASCII letters are decoded again as EBCDIC;
    	  // the reference is kept if that gives a name of letters only, otherwise it is dropped
    	  StringBuilder sb = new StringBuilder();
    	  BufferedReader in = null;
    	  try {
    		  in = new BufferedReader(new InputStreamReader(new FileInputStream(input), "UTF-8"));
    		  String lineIn = in.readLine();
    		  Pattern p = 
    		  Pattern.compile("\\&(?!#)([^A-Za-z]+?);"); // entity name without any ASCII letter, not a character reference
    		  while (lineIn != null) {
    			  // The matcher scans the line as it was before any replacement while lineIn is
    			  // rewritten, so each find yields the next original reference in order.
    			  Matcher m = p.matcher(lineIn);
    			  while (m.find()) {
    				  String invalidEntity = m.group(1);
    				  // getBytes throws UnsupportedEncodingException when baseEncoding is not a
    				  // supported charset; that is an IOException, so the whole read is abandoned
    				  // and logged.
    				  String entity = new String(invalidEntity.getBytes(baseEncoding), "IBM-037");
    				  String replacement = "";
    				  if (entity.matches("^[a-zA-Z]+$")) {
    					  // The rebuilt reference holds only letters, an ampersand and a
    					  // semicolon, so it can serve as a replaceFirst replacement with no
    					  // escaping of dollar signs or backslashes.
    					  replacement = "&"+ entity +";";
    				  }
    				  // The name is quoted as a literal regex for replaceFirst. Because the first
    				  // match in the line is always the one being handled, each pass removes or
    				  // rewrites exactly one reference.
    				  invalidEntity = "&"+ Pattern.quote(invalidEntity) +";";
    				  lineIn = lineIn.replaceFirst(invalidEntity, replacement);
    			  }
    			  // readLine drops line breaks, so each line is followed by a newline again.
    			  sb.append(lineIn).append('\n');
    			  lineIn = in.readLine();
    		  }
    	  } finally {
    		  if (in != null) {
    			  try{ in.close(); } catch (IOException e) { /* ignore */ } 
    		  }
    	  }
    	  // An empty file leaves sb empty and nothing is parsed, so the result fields keep their
    	  // current contents and no error is logged.
    	  if (sb.length() != 0) {
    		  is = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
    		  sax.parse(is, this);
    	  }
      } else {
    	  is = new FileInputStream(compilerXMLFile);
    	  sax.parse(is, this);
      }
    } 
    catch (ParserConfigurationException pce) 
    {
      LogUtil.log(IStatus.ERROR, "Could not create that parser.", "com.ibm.ftt.services");
      LogUtil.log(IStatus.ERROR, pce.getMessage(), "com.ibm.ftt.services");
    } 
    catch (SAXException se) 
    {
      // Only a SAXParseException carries a position, so its line, column and ids are logged in
      // addition to the general message.
      SAXParseException spe = null;
      
      if (se instanceof SAXParseException) 
      {
        spe = (SAXParseException)se;
      }
      if (spe != null)
      {
        String err = spe.toString() + 
        "\n  Line number: " + spe.getLineNumber() +
        "\nColumn number: " + spe.getColumnNumber() +
        "\n Public ID: " + spe.getPublicId() +
        "\n System ID: " + spe.getSystemId();
        
        LogUtil.log(IStatus.ERROR, err, "com.ibm.ftt.services");
      }
      LogUtil.log(IStatus.ERROR, "Problem with the SAX parser.", "com.ibm.ftt.services");
      LogUtil.log(IStatus.ERROR, se.getMessage(), "com.ibm.ftt.services");
    } 
    catch (IOException ioe) 
    {
      LogUtil.log(IStatus.ERROR, "Error reading file.", "com.ibm.ftt.services");
      LogUtil.log(IStatus.ERROR, ioe.getMessage(), "com.ibm.ftt.services");
    } finally {
    	// Closing here covers both the buffer stream and the file stream; the reader used for
    	// repair is closed separately in its own finally block.
    	if (is != null) {
    		try{ is.close(); } catch (IOException e) { /* ignore */ } 
    	}
    }
  }

  /*
   * Reads the file, dropping the control bytes 0x1E and 0x1F, and parses the rest.
   */
  public void readUTF(String compilerXMLFile) 
  {

    // Same workbench requirement as in read.
    PlatformUI.getWorkbench().getActiveWorkbenchWindow();

    File input = new File(compilerXMLFile);
    // Configured as in read, but this method never applies the entity repair, whatever
    // checkInvalidEntity and baseEncoding hold.
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setValidating(false);
    try 
    {
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Parse the build output XML
      SAXParser sax = factory.newSAXParser();

            
    	// The file is read in chunks of 4096 bytes, and the bytes left after the two control
    	// bytes are removed are collected for parsing.
    	ByteArrayOutputStream sb = new ByteArrayOutputStream();
    	
    	BufferedInputStream bis = new BufferedInputStream(new FileInputStream(compilerXMLFile));
    	byte [] buf = new byte[4096];
    	int bytesRead;
    	// Each chunk is filtered into a fresh array of the same size and i counts the kept bytes,
    	// so a 10-byte chunk that holds one 0x1E writes 9 bytes.
    	while((bytesRead = bis.read(buf)) != -1){
    		byte [] b = new byte[bytesRead];
    		int i = 0;
    		for (int j = 0; j < bytesRead; j++)
    		  if (buf[j] != 30 && buf[j] != 31)
    			  b[i++] = buf[j];
    		sb.write(b, 0, i); 
    	}
    	bis.close();

    	// An empty file, or one made only of the two control bytes, is not parsed at all.
    	if (sb.size() != 0) {
    		// The collected bytes are parsed as they are, so the parser decodes the whole document.
    		InputStream is = new ByteArrayInputStream(sb.toByteArray());
    		sax.parse(is, this);
    		is.close();
    	}
    } 
    catch (ParserConfigurationException pce) 
    {
      LogUtil.log(IStatus.ERROR, "Could not create that parser.", "com.ibm.ftt.services");
      LogUtil.log(IStatus.ERROR, pce.getMessage(), "com.ibm.ftt.services");
    } 
    catch (SAXException se) 
    {
      // Same error reporting as in read.
      SAXParseException spe = null;
      
      if (se instanceof SAXParseException) 
      {
        spe = (SAXParseException)se;
      }
      if (spe != null)
      {
        String err = spe.toString() + 
        "\n  Line number: " + spe.getLineNumber() +
        "\nColumn number: " + spe.getColumnNumber() +
        "\n Public ID: " + spe.getPublicId() +
        "\n System ID: " + spe.getSystemId();
        
        LogUtil.log(IStatus.ERROR, err, "com.ibm.ftt.services");
      }
      LogUtil.log(IStatus.ERROR, "Problem with the SAX parser.", "com.ibm.ftt.services");
      LogUtil.log(IStatus.ERROR, se.getMessage(), "com.ibm.ftt.services");
    } 
    catch (IOException ioe) 
    {
      LogUtil.log(IStatus.ERROR, "Error reading file.", "com.ibm.ftt.services");
      LogUtil.log(IStatus.ERROR, ioe.getMessage(), "com.ibm.ftt.services");
    }
  }
  
  /**
   * Each getter returns the live field object rather than a copy, so a caller's changes show up in
   * this handler and later parses append to what the caller holds.
   */
  public Vector getCmpMsgResourceVector ()
  {
    return cmpMsgResourceVector;
  }
  
  public Vector getCmpMsgNumberVector ()
  {
    return cmpMsgNumberVector;
  }
  
  public Vector getCmpMsgLineVector ()
  {
    return cmpMsgLineVector;
  }
  
  public Vector getCmpMsgColumnVector ()
  {
    return cmpMsgColumnVector;
  }

  public Vector getCmpMsgFileVector ()
  {
    return cmpMsgFileVector;
  }
  
  public Vector getCmpMsgTextVector ()
  {
    return cmpMsgTextVector;
  } 
  
  /**
   * Stays null until a FILEREFERENCETABLE element has been started, since that is where the vector
   * is created.
   */
  public Vector getFileNumberVector () {
	  return x1FileNumberVector;
  }
  
  /**
   * Keys and values are Integer objects built in endElement.
   */
  public Map getGeneratedLinesMap() {
	  return linesGenerated;
  }
  public String getOriginalSourceFileName() {
	  return originalSourceFilename;
}
  
  public Vector getCmpStatementTableVector() {
	  return cmpStatementTableVector;
  }
  public String getPreProcessedFileName() {
	  return preProcessedSourceFileName;
  }
  public Vector<String> getPPOutFileNameVector() {
	  return ppOutFileNameVector;
  }
  public Vector<String> getPPOutFileNumberVector() {
	  return ppOutFileNumberVector;
  }
  public String getPPOutputStatementTable() {
	  return ppStatementTable;
  }
  
  /* States of the parser, one for each element it is reading. */
  static int READING_BUILD                       =   1; 
  static int READING_PACKAGE                     =   2;
  static int READING_FILEREFERENCETABLE          =   3;
  static int READING_FILECOUNT                   =   4;
  	static int READING_FILE                        =   5;
  		static int READING_FILENUMBER                  =   6;
  		static int READING_FILENAME                    =   7;
  			static int READING_INCLUDEDFROMFILE            =   8;
  		static int READING_INCLUDEDONLINE              =   9;
  static int READING_MESSAGE                     =  10;
  	static int READING_MSGNUMBER                   =  11;
  	static int READING_MSGCOLUMN                   =  12;
  	static int READING_MSGLINE                     =  13;
  	static int READING_MSGFILE                     =  14;
  	static int READING_MSGTEXT                     =  15;
  static int READING_CBLRESOURCE                 =  16;
  static int READING_CBLMESSAGE                  =  17; 
  static int READING_CBLFILENAME                 =  18;
  static int READING_CBLLINENUMBER               =  19;
  static int READING_CBLCOLUMNNUMBER             =  20;
  static int READING_CBLMSGID                    =  21;
  static int READING_CBLMSGTXT                   =  22;
  static int READING_PREPROCESS                  =  23;
  static int READING_SOURCEFILENAME              =  24;
  static int READING_PREPROCESSEDFILENAME        =  25;
  static int READING_SOURCEGENERATIONINFO        =  26;
  static int READING_PREPROCESSSTATEMENTLINENUMBER = 27;
  static int READING_SOURCELINENUMBERGENERATED   = 28;
  /**
   * The numbering jumps to 40 here; only distinctness matters, since states are compared with ==
   * alone.
   */
  static int READING_OUTFILEREFERENCETABLE          =   40;
  static int READING_OUTFILECOUNT                   =   41;
  	static int READING_OUTFILE                        =   42;
  		static int READING_OUTFILENUMBER                  =   43;
  		static int READING_OUTFILENAME                    =   44;
  static int READING_STATEMENTTABLE          =   45;
  
  /**
   * READING_NOTHING matches no branch in characters, so text outside any recognised element is
   * dropped.
   */
  static int READING_NOTHING =  0;

  /**
   * Written by startElement, read by characters and reset to READING_NOTHING by every endElement,
   * so it names the element opened since the last end tag.
   */
  int currentActivity = READING_NOTHING;  // not doing anything yet

  /**
   * Tag names are compared with equals, so matching is exact and case-sensitive.
   */
  String xmlBUILDTag = "BUILD";
  String xmlPACKAGETag = "PACKAGE";
  String xmlFILEREFERENCETABLETag = "FILEREFERENCETABLE";
  String xmlFILECOUNTTag = "FILECOUNT"; 
  String xmlFILETag = "FILE";
  String xmlFILENUMBERTag = "FILENUMBER";
  String xmlFILENAMETag = "FILENAME";
  String xmlINCLUDEDFROMFILETag = "INCLUDEDFROMFILE";
  String xmlINCLUDEDONLINETag = "INCLUDEDONLINE";
  String xmlMESSAGETag = "MESSAGE";
  String xmlMSGNUMBERTag = "MSGNUMBER";
  String xmlMSGCOLUMNTag = "MSGCOLUMN";
  String xmlMSGLINETag = "MSGLINE";
  String xmlMSGFILETag = "MSGFILE";
  String xmlMSGTEXTTag = "MSGTEXT";
  String xmlCBLRESOURCETag = "CBLRESOURCE";
  String xmlCBLMESSAGETag = "CBLMESSAGE";
  String xmlCBLFILENAMETag = "CBLFILENAME";
  String xmlCBLLINENUMBERTag = "CBLLINENUMBER";
  String xmlCBLCOLUMNNUMBERTag = "CBLCOLUMNNUMBER";
  String xmlCBLMSGIDTag = "CBLMSGID";
  String xmlCBLMSGTXTTag = "CBLMSGTXT";
  String xmlPreProcessTag = "SOURCE-EXPANSION-INFO";
  String xmlOriginalSourceFileNameTag = "ORIGINAL-SOURCE-FILE-NAME";
  String preProcessOutputNameTag = "PREPROCESSED-FILE-NAME";
  String xmlSourceGenerationInfoTag = "SOURCE-GENERATION-INFO";
  String xmlPreProcessStatementLineNumberTag = "SOURCE-LINE-NUMBER";
  String xmlSourceLineNumberGeneratedTag = "SOURCE-LINE-NUMBER-GENERATED";
  String xmlOutFileReferenceTableTag = "OUTFILEREFERENCETABLE";
  String xmlOutFileCountTag = "OUTFILECOUNT"; 
  String xmlOutFileTag = "OUTFILE";
  String xmlOutFileNumberTag = "OUTFILENUMBER";
  String xmlOutFileNameTag = "OUTFILENAME";
  String xmlStatementTableTag = "STATEMENTTABLE";
 
  boolean visitedMSGLINE = false;
  boolean visitedMSGFILE = false;
  boolean removedZerothElementFromX1FileNameVector = false;

  /**
   * Created afresh when the matching reference table starts, and null before that.
   * fileNumToFileName pairs the name and number lists by index, which holds when each FILE gives
   * one FILENUMBER and one FILENAME.
   */
  protected Vector x1FileNameVector;
  protected Vector x1FileNumberVector;
  protected Vector x1OutFileNameVector;
  protected Vector x1OutFileNumberVector;
  
  /**
   * Runs once per parse before any element. It empties only the text buffers, so the result
   * vectors, the map and the three file name strings keep what earlier parses left.
   */
  @Override
  public void startDocument()
  {
    // Clear out the buffers
    messageResourceBuffer =
    messageNumberBuffer = 
    messageLineBuffer =
    messageFileBuffer =
    messageColumnBuffer =
    messageTextBuffer = "";    
    plimessageResourceBuffer =
    plimessageNumberBuffer =
    plimessageLineBuffer =
    plimessageFileBuffer =
    plimessageFileNumberBuffer =
    plimessageFileNameBuffer =
    plimessageColumnBuffer =
    plimessageTextBuffer = "";

    messagePreProcessStatementLineNumberBuffer =
    // buffer for SOURCE-LINE-NUMBER-GENERATED tag
    messageSourceLineGeneratedBuffer = 
    // buffer for ORIGINAL-SOURCE-FILE-NAME 
    originalSourceFileNameBuffer = 
    // buffer for PREPROCESSED-FILE-NAME
    preProcessedOutputFileNameBuffer = "";

    outfileNameBuffer = "";
    outfileNumberBuffer = "";
    outStatementTableBuffer = ""; 
  }

  /**
   * Only records which element is open; its text is gathered later in characters. The name is
   * taken from the third parameter, which SAX fills with the qualified name, so a namespace prefix
   * stops a tag from matching. Branches are tried in order and the first equal tag wins.
   */
  @Override
  public void startElement(String uri, String qName, String localName, Attributes attributes)
  {    
    if (localName.equals(xmlBUILDTag))
    {
      currentActivity = READING_BUILD;
    }
    else if (localName.equals(xmlPACKAGETag))
    {
      currentActivity = READING_PACKAGE;
    }
    else if (localName.equals(xmlFILEREFERENCETABLETag))
    {
      currentActivity = READING_FILEREFERENCETABLE;
      // A new table replaces any earlier one, so file numbers always resolve against the most
      // recent FILEREFERENCETABLE.
      x1FileNameVector = new Vector();
      x1FileNumberVector = new Vector();
    }
    else if (localName.equals(xmlOutFileReferenceTableTag))
    {
      currentActivity = READING_OUTFILEREFERENCETABLE;
      x1OutFileNameVector = new Vector();
      x1OutFileNumberVector = new Vector();

    }
      else if (localName.equals(xmlFILECOUNTTag))
      {
    	  currentActivity = READING_FILECOUNT;
      } 
      	else if (localName.equals(xmlFILETag))
      	{
      		currentActivity = READING_FILE;
      	}
      		else if (localName.equals(xmlFILENUMBERTag))
      		{
      			currentActivity = READING_FILENUMBER;
      		}
      		else if (localName.equals(xmlFILENAMETag))
      		{
      			currentActivity = READING_FILENAME;
      		}
      	else if (localName.equals(xmlOutFileCountTag))
      	{
      		currentActivity = READING_OUTFILECOUNT;
      	} 
      		else if (localName.equals(xmlOutFileTag))
      		{
      			currentActivity = READING_OUTFILE;
      		}
      		else if (localName.equals(xmlOutFileNumberTag))
            {
                  currentActivity = READING_OUTFILENUMBER;

            }
      		else if (localName.equals(xmlOutFileNameTag))
            {
                  currentActivity = READING_OUTFILENAME;
            } 
      else if (localName.equals(xmlStatementTableTag))
      {
            currentActivity = READING_STATEMENTTABLE;

      }
        
              
      else if (localName.equals(xmlINCLUDEDFROMFILETag))
      {
        currentActivity = READING_INCLUDEDFROMFILE;
      }
      else if (localName.equals(xmlINCLUDEDONLINETag))
      {
        currentActivity = READING_INCLUDEDONLINE;
      }
    
    
      else if (localName.equals(xmlMESSAGETag))
      {
        currentActivity = READING_MESSAGE;  // what's the next piece of data

        // add placeholder line, column and file entries for this message;
        // MSGLINE and MSGFILE replace them when they are read
        int TempInt = 1;
        Integer lineNumberIntObject = new Integer(TempInt);

        cmpMsgLineVector.addElement(lineNumberIntObject);

        TempInt = 2;
        Integer columnNumberIntObject = new Integer(TempInt);
        
        cmpMsgColumnVector.addElement(columnNumberIntObject);

        // x1FileNameVector must already exist here, so the file reference table has to come before
        // the first MESSAGE. The first listed file becomes the default file, and if the table is
        // empty no file placeholder is added.
        if (x1FileNameVector.size() >0)
            cmpMsgFileVector.addElement(x1FileNameVector.elementAt(0));

      }
      else if (localName.equals(xmlMSGNUMBERTag))
      {
        currentActivity = READING_MSGNUMBER;
      }
      else if (localName.equals(xmlMSGCOLUMNTag))
      {
        currentActivity = READING_MSGCOLUMN;
      }
      else if (localName.equals(xmlMSGLINETag))
      {
        currentActivity = READING_MSGLINE;
      }
      else if (localName.equals(xmlMSGFILETag))
      {
        currentActivity = READING_MSGFILE;
      }
      else if (localName.equals(xmlMSGTEXTTag))
      {
        currentActivity = READING_MSGTEXT;
      }
      else if (localName.equals(xmlFILENAMETag))
      {
        currentActivity = READING_FILENAME;
      }
      else if (localName.equals(xmlCBLRESOURCETag))
      {
        currentActivity = READING_CBLRESOURCE;
      }
      else if (localName.equals(xmlCBLMESSAGETag))
      {
        currentActivity = READING_CBLMESSAGE;
      }
      
      else if (localName.equals(xmlCBLFILENAMETag))
      {
        currentActivity = READING_CBLFILENAME;
      }
      
      else if (localName.equals(xmlCBLLINENUMBERTag))
      {
        currentActivity = READING_CBLLINENUMBER;
      }
      
      else if (localName.equals(xmlCBLCOLUMNNUMBERTag))
      {
        currentActivity = READING_CBLCOLUMNNUMBER;
      }
      
      else if (localName.equals(xmlCBLMSGIDTag))
      {
        currentActivity = READING_CBLMSGID;
      }
      
      else if (localName.equals(xmlCBLMSGTXTTag))
      {
        currentActivity = READING_CBLMSGTXT;
      }

      else if (localName.equals(xmlPreProcessTag))
      {
        currentActivity = READING_PREPROCESS;
      }

      else if (localName.equals(xmlOriginalSourceFileNameTag))
      {
         currentActivity = READING_SOURCEFILENAME;
      }
      
      else if (localName.equals(preProcessOutputNameTag))
      {
        currentActivity = READING_PREPROCESSEDFILENAME;
      }
      else if (localName.equals(xmlSourceGenerationInfoTag))
      {
        currentActivity = READING_SOURCEGENERATIONINFO;
      }
      else if (localName.equals(xmlPreProcessStatementLineNumberTag))
      {
        currentActivity = READING_PREPROCESSSTATEMENTLINENUMBER;
        // The buffer is emptied when the element opens, not when it closes, because
        // SOURCE-LINE-NUMBER-GENERATED reads it later.
        messagePreProcessStatementLineNumberBuffer = "";
      }
      else if (localName.equals(xmlSourceLineNumberGeneratedTag))
      {
        currentActivity = READING_SOURCELINENUMBERGENERATED;
      }

    
  }
  @Override
  public void characters(char[] ch, int start, int length)
  {
    // SAX may split one element's text over several calls, so each piece is appended to the buffer
    // for the current state rather than replacing it.
    String value = new String(ch, start, length);
    char ch1 = ch[start]; // test the first character to see if it is an instance
                          //   of whitespace
    boolean skip = false;

    if (length < 1)
    {
      skip = true;
    }
    // Only single-character chunks are checked. A lone space separator, line feed or carriage
    // return is dropped, but a lone tab is kept because Character.isSpaceChar is false for it, and
    // longer chunks are kept whole, whitespace included.
    if (length == 1)
    {
      if (Character.isSpaceChar(ch1))
      {
         skip = true;
      }
      if (ch1 == '\n')
      {
         skip = true;
      }
      if (ch1 == '\r')
      {
         skip = true;
      }
    }
    if (!skip)
    {
      // FILENAME text goes to two buffers because endElement stores it both as a file name and as
      // a resource.
      if (currentActivity == READING_FILENAME)
      {    	
        plimessageFileNameBuffer = plimessageFileNameBuffer + value;
        plimessageResourceBuffer = plimessageResourceBuffer + value;
      }     
      if (currentActivity == READING_FILENUMBER)
      {    	
        plimessageFileNumberBuffer = plimessageFileNumberBuffer + value;
      }      
      if (currentActivity == READING_MSGNUMBER)
      {
        plimessageNumberBuffer = plimessageNumberBuffer + value;
      }
      if (currentActivity == READING_MSGLINE)
      {
        plimessageLineBuffer = plimessageLineBuffer + value;
      }
      if (currentActivity == READING_MSGFILE)
      {
        plimessageFileBuffer = plimessageFileBuffer + value;
      }
      if (currentActivity == READING_MSGTEXT)
      {
        plimessageTextBuffer = plimessageTextBuffer + value;
      }
      if (currentActivity == READING_CBLRESOURCE)
      {
        messageResourceBuffer = messageResourceBuffer + value;
      }
      if (currentActivity == READING_CBLFILENAME)
      {
        messageFileBuffer = messageFileBuffer + value;        
      }
      if (currentActivity == READING_CBLLINENUMBER)
      {  
        messageLineBuffer = messageLineBuffer + value;
      }
      if (currentActivity == READING_CBLCOLUMNNUMBER)
      {
        messageColumnBuffer = messageColumnBuffer + value; 
      }
      if (currentActivity == READING_CBLMSGID)
      {
          messageNumberBuffer = messageNumberBuffer + value;
      }
      if (currentActivity == READING_CBLMSGTXT)
      {
        messageTextBuffer = messageTextBuffer + value;
      }
      if (currentActivity == READING_SOURCEFILENAME)
      {
        originalSourceFileNameBuffer = originalSourceFileNameBuffer + value;
      }
      if (currentActivity == READING_PREPROCESSEDFILENAME)
      {
        preProcessedOutputFileNameBuffer = preProcessedOutputFileNameBuffer + value;
      }
      if (currentActivity == READING_PREPROCESSSTATEMENTLINENUMBER)
      {
        messagePreProcessStatementLineNumberBuffer = messagePreProcessStatementLineNumberBuffer + value;
      }
      if (currentActivity == READING_SOURCELINENUMBERGENERATED)
      {
        messageSourceLineGeneratedBuffer = messageSourceLineGeneratedBuffer + value;
      }
      if (currentActivity == READING_OUTFILENAME)
      {
    	  outfileNameBuffer = outfileNameBuffer + value;
      }
      if (currentActivity == READING_OUTFILENUMBER)
      {
    	  outfileNumberBuffer = outfileNumberBuffer + value;

      }
      if (currentActivity == READING_STATEMENTTABLE)
      {
    	  outStatementTableBuffer = outStatementTableBuffer + value;

      }

    }    
  }  

  /**
   * Stores the buffer of the element that ends, converting numbers with strToInt, then resets the
   * state. Because the state is reset at every end tag, text that follows a closed child inside
   * its parent is not collected.
   */
  @Override
  public void endElement(String uri, String qName, String localName)
  {
    if (localName.equals(xmlMESSAGETag))
    {}
    
    if (localName.equals(xmlFILENUMBERTag))
    {
      plimessageFileNumberBuffer = plimessageFileNumberBuffer.trim(); 
      // File numbers are trimmed here so that fileNumToFileName can match them with
      // equalsIgnoreCase.
      x1FileNumberVector.addElement(plimessageFileNumberBuffer);      
      plimessageFileNumberBuffer = "";
    }
    if (localName.equals(xmlFILENAMETag))
    {
      // The name is stored untrimmed, and the same text goes to the resource list, so one resource
      // entry is added for each file in the table.
      x1FileNameVector.addElement(plimessageFileNameBuffer);
      cmpMsgResourceVector.addElement(plimessageResourceBuffer);  
      plimessageFileNameBuffer = "";
      plimessageResourceBuffer = "";
    }    
    if (localName.equals(xmlMSGNUMBERTag))
    {
      cmpMsgNumberVector.addElement(plimessageNumberBuffer);  
      plimessageNumberBuffer = "";   
    }
    if (localName.equals(xmlMSGLINETag))
    { 
      int     TempInt;
      TempInt = strToInt(plimessageLineBuffer); 
      Integer lineNumberIntObject = new Integer(TempInt);
      // The placeholder pushed by MESSAGE is the last line entry and is swapped for the parsed
      // value. The column entry at that same index is removed and 2 appended, which relies on the
      // line and column vectors having equal length.
      int placeHolderLineNumberElement = cmpMsgLineVector.size() - 1;

      cmpMsgLineVector.remove(placeHolderLineNumberElement);      
      cmpMsgLineVector.addElement(lineNumberIntObject);

      
      // also replace the placeholder column of this message
      TempInt = 2;
      Integer columnNumberIntObject = new Integer(TempInt);
      cmpMsgColumnVector.remove(placeHolderLineNumberElement);
      cmpMsgColumnVector.addElement(columnNumberIntObject);

      plimessageLineBuffer = "";
    }
    if (localName.equals(xmlMSGFILETag))
    {      
      // Converts the file number text to a name through the current reference table; an unknown
      // number yields an empty string, which then replaces the default file set by MESSAGE.
      String fn1 = fileNumToFileName(plimessageFileBuffer);
      
      int placeHolderMsgFileElement = cmpMsgFileVector.size() - 1;
      // The guard skips removal when the vector is empty, for example when the reference table was
      // empty and MESSAGE added no default.
      if (placeHolderMsgFileElement > -1) cmpMsgFileVector.remove(placeHolderMsgFileElement);
      cmpMsgFileVector.addElement(fn1);
      plimessageFileBuffer = "";
    }
    if (localName.equals(xmlMSGTEXTTag))
    {      
      cmpMsgTextVector.addElement(plimessageTextBuffer);
      plimessageTextBuffer = ""; 
    }    
    // The CBL elements get no placeholders: each end tag appends one trimmed value, so a message
    // that omits one of these elements leaves that list one entry short.
    if (localName.equals(xmlCBLRESOURCETag))
    {
      cmpMsgResourceVector.addElement(messageResourceBuffer.trim()); 
      messageResourceBuffer = "";  
    }  
    if (localName.equals(xmlCBLMSGIDTag))
    {
    	cmpMsgNumberVector.addElement(messageNumberBuffer.trim()); 
    	messageNumberBuffer = ""; 
    }
    if (localName.equals(xmlCBLFILENAMETag))
    {
        cmpMsgFileVector.addElement(messageFileBuffer.trim());  
        messageFileBuffer = ""; 
    }
    if (localName.equals(xmlCBLLINENUMBERTag))
    {
      // Worked case: " 42 " is trimmed to "42" and stored as Integer 42.
      int TempInt = strToInt(messageLineBuffer.trim());;
      Integer lineNumberIntObject = new Integer(TempInt);
      cmpMsgLineVector.addElement(lineNumberIntObject);          
      messageLineBuffer = "";          
    }
    if (localName.equals(xmlCBLCOLUMNNUMBERTag))
    {        
      int     TempInt; 
      TempInt = strToInt(messageColumnBuffer.trim());
      Integer columnNumberIntObject = new Integer(TempInt);

        cmpMsgColumnVector.addElement(columnNumberIntObject);
        
      messageColumnBuffer = ""; 
    }    
    if (localName.equals(xmlCBLMSGTXTTag))
    {
      cmpMsgTextVector.addElement(messageTextBuffer.trim());
      messageTextBuffer = ""; 
    }
    if (localName.equals(xmlOriginalSourceFileNameTag)){
    	originalSourceFilename = originalSourceFileNameBuffer.trim();
    }
    
    if (localName.equals(preProcessOutputNameTag))
    {
    	preProcessedSourceFileName = preProcessedOutputFileNameBuffer.trim();
    }
    // The buffer is kept after this element so the SOURCE-LINE-NUMBER-GENERATED that follows can
    // use it as its map key.
    if (localName.equals(xmlPreProcessStatementLineNumberTag)) {
      int TempInt;
      TempInt = strToInt(messagePreProcessStatementLineNumberBuffer.trim());;
      Integer lineNumber = new Integer(TempInt);
      cmpStatementTableVector.addElement(lineNumber);

    }

    // Worked case: SOURCE-LINE-NUMBER 12 followed by SOURCE-LINE-NUMBER-GENERATED 3 adds 12 to the
    // statement table and the pair 12 to 3 to the map, then both buffers are emptied.
    if (localName.equals(xmlSourceLineNumberGeneratedTag)) {
    	// store the orig. source and number of lines generated as  a keyvalue pair
    	int tempInt1, tempInt2;
    	String tempString1 = messagePreProcessStatementLineNumberBuffer.trim();
    	String tempString2 = messageSourceLineGeneratedBuffer.trim();
    	tempInt1 = strToInt(tempString1);
    	tempInt2 = strToInt(tempString2);
    	Integer lineNumber = new Integer(tempInt1);
    	Integer numberOfLines = new Integer(tempInt2);
    	linesGenerated.put(lineNumber, numberOfLines);
    	messagePreProcessStatementLineNumberBuffer = "";
    	messageSourceLineGeneratedBuffer = "";
    }
    if (localName.equals(xmlOutFileNameTag)) {
    	ppOutFileNameVector.addElement(outfileNameBuffer.trim());
    	outfileNameBuffer = "";
    }
    if (localName.equals(xmlOutFileNumberTag)) {
    	ppOutFileNumberVector.addElement(outfileNumberBuffer.trim());
    	outfileNumberBuffer = "";
    }
    // The statement table is kept as one trimmed string, and a later STATEMENTTABLE replaces it.
    if (localName.equals(xmlStatementTableTag)) {
    	ppStatementTable = outStatementTableBuffer.trim();
    	outStatementTableBuffer = "";
    }

    
    // The last thing to do is to reset the current activity status
    currentActivity = READING_NOTHING;  // we're doing nothing now

  }
  /**
   * Nothing is finalised here; every result was stored as its element closed.
   */
  @Override
  public void endDocument()
  {
  }
  
  //Converts a string of decimal digits; signs and other characters are not handled.
 public int strToInt(String passedString)
 {
   // Reverses the text and adds each digit times a growing power of ten. Worked case: "123"
   // becomes "321", giving 3*1 + 2*10 + 1*100 = 123. Callers trim the text first.
   StringBuffer revStrNumberBuff = new StringBuffer(passedString);
   String  revStrNumber = new String(revStrNumberBuff.reverse());
   int TempInt = 0, accum = 0, places = 1;
   Character TempChar;

   for (int j = 0; j < revStrNumber.length(); j++)
   {
     TempChar = new Character(revStrNumber.charAt(j));
     TempInt = Character.digit(TempChar.charValue(), 10);
     TempInt *= places;
     accum += TempInt;
     places *= 10;
   }    
   return accum;
 }
 
 /**
  * Returns the name stored at the same index as the matching number in the reference table. The
  * comparison ignores case and the loop does not stop at a match, so with duplicate numbers the
  * last one wins, and with no match the result is an empty string. x1FileNumberVector must exist,
  * so a FILEREFERENCETABLE has to have started.
  */
 public String fileNumToFileName (String fileNum)
 {
   String retval = "";
   String tempNumber = "";
   for (int vi = 0; vi < x1FileNumberVector.size(); vi++)
   {
     tempNumber = (String)x1FileNumberVector.elementAt(vi);
     if (tempNumber.equalsIgnoreCase(fileNum))
     {
       retval = (String)x1FileNameVector.elementAt(vi);
     }    
   }
   return retval;
 }

 /**
  * Sets whether entity references whose name contains no ASCII letters are
  * repaired before parsing. Only used when a base encoding is set as well.
  * @param checkInvalidEntity
  */
 public void setCheckInvalidEntity(boolean checkInvalidEntity) {
	 // Only read uses this flag; readUTF ignores it.
	 this.checkInvalidEntity = checkInvalidEntity;
 }
 
 public void setBaseEncoding(String baseEncoding) {
	 // Used only by read, and only when checkInvalidEntity is also true.
	 this.baseEncoding = baseEncoding;
 }
}
