/*
 * Parses an XML file of compiler messages and file tables with SAX, collecting the results in
 * Vectors, a map and strings that callers read through the getters once read or readUTF returns.
 * read can first rewrite malformed character references when setCheckInvalidEntity and
 * setBaseEncoding were called beforehand, and readUTF first drops two control bytes; both then
 * pass the whole document to this same object as the SAX handler. startElement sets the single
 * currentActivity state from the tag, characters appends text to the buffer that state selects,
 * and endElement moves the finished buffer into its result and resets the state. MESSAGE elements
 * get placeholder line, column and file entries that MSGLINE and MSGFILE later replace, looking
 * file numbers up in the FILEREFERENCETABLE parsed earlier, while CBL-prefixed elements append
 * their values directly. Parse and I/O failures are logged, not thrown.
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
 * The same instance parses and holds the results, and nothing clears the result Vectors between
 * documents, so using one instance per file keeps results apart.
 */
public class ErrorMsgs extends DefaultHandler {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2005"
            + " All rights reserved."
            + "  US Government Users Restricted Rights - Use, duplication or disclosure"
            + " restricted by GSA ADP Schedule Contract with Example Corp.";

    // The XML file is parsed into these Vectors:
    protected Vector cmpMsgResourceVector = new Vector();
    /**
     * The number, line, column, file and text Vectors grow by one entry per message when every
     * message carries each of its child elements, so equal indexes then refer to the same message;
     * cmpMsgResourceVector instead gets one entry per FILENAME and per CBLRESOURCE.
     */
    protected Vector cmpMsgNumberVector = new Vector();
    protected Vector cmpMsgLineVector = new Vector();
    protected Vector cmpMsgColumnVector = new Vector();
    protected Vector cmpMsgFileVector = new Vector();
    protected Vector cmpMsgTextVector = new Vector();
    /**
     * One Integer per SOURCE-LINE-NUMBER element, in document order.
     */
    protected Vector cmpStatementTableVector = new Vector();
    /**
     * ppOutFileNameVector and ppOutFileNumberVector take the trimmed text of each OUTFILENAME and
     * OUTFILENUMBER element, in document order.
     */
    protected Vector<String> ppOutFileNameVector = new Vector<String>();
    protected Vector<String> ppOutFileNumberVector = new Vector<String>();
    /**
     * Maps an Integer source line number to the Integer count read from the
     * SOURCE-LINE-NUMBER-GENERATED element that follows it.
     */
    protected Map linesGenerated = new HashMap();
    protected String originalSourceFilename = "";
    protected String preProcessedSourceFileName = "";
    /**
     * Holds the trimmed text of the most recent STATEMENTTABLE element; a later one replaces it.
     */
    protected String ppStatementTable = "";

    /**
     * Text buffers that characters appends to while the matching element is open; they start as
     * null, so startDocument must set them to empty before the first append.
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
    /**
     * Both this flag and baseEncoding must be set for read to take the reference-rewriting path;
     * with either missing the file is parsed unchanged.
     */
    private boolean checkInvalidEntity = false;
    private String baseEncoding = null;
    
    // Test entry point: parses the given file and reads back the Vectors
    public static void main(String[] arguments) {
        ErrorMsgs parsedOutput = new ErrorMsgs();

        // arguments[0] must hold the file path; read catches and logs parser and I/O exceptions,
        // so a bad file still lets main return.
        parsedOutput.read(arguments[0]);

        parsedOutput.cmpMsgNumberVector = parsedOutput.getCmpMsgNumberVector();
        parsedOutput.cmpMsgLineVector = parsedOutput.getCmpMsgLineVector();
        parsedOutput.cmpMsgColumnVector = parsedOutput.getCmpMsgColumnVector();
        parsedOutput.cmpMsgFileVector = parsedOutput.getCmpMsgFileVector();
        parsedOutput.cmpMsgTextVector = parsedOutput.getCmpMsgTextVector();

    }

    // Keeps the parser from resolving external entities; unsupported features are ignored
    private static void disableExternalEntities(SAXParserFactory factory) {
        try {
            // Setting these standard SAX features to false stops the parser from pulling entity
            // text from outside the document.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
        } catch (ParserConfigurationException | SAXException e) {
            // parser does not support these features
        }
    }

    public void read(String compilerXMLFile) {
        PlatformUI.getWorkbench().getActiveWorkbenchWindow();

        File input = new File(compilerXMLFile);

        // The factory keeps its default of not being namespace-aware, so SAX reports each tag name
        // as the qualified name, which is the argument startElement and endElement compare.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(false);
        disableExternalEntities(factory);
        // Declared outside the try so the finally block can close whichever stream was opened, the
        // in-memory copy or the file itself.
        InputStream is = null;
        try {
            SAXParser sax = factory.newSAXParser();
            // Only convert invalid character entities if requested and a base encoding is set
            if(checkInvalidEntity && baseEncoding != null) {
            	// The whole file is rebuilt in memory line by line before any parsing starts.
            	StringBuilder sb = new StringBuilder();
            	BufferedReader in = null;
            	try {
					in = new BufferedReader(new InputStreamReader(new FileInputStream(input),"UTF-8"));
					// The file is read as UTF-8 whatever encoding it declares, and the rebuilt
					// text is later encoded back to UTF-8 for the parser.
					String lineIn = in.readLine();	
					// This matches '&' followed by one or more non-letter characters up to the
					// nearest ';'. Numeric references such as "&#38;" are valid and left alone.
					Pattern p = Pattern.compile("\\&(?!#)([^A-Za-z]+?);");
					while (lineIn != null) {
						// The matcher scans the line as it was when created, while each hit is
						// edited out of the updated lineIn by replaceFirst, which changes the
						// earliest remaining equal text; since earlier hits were already
						// rewritten, the two stay in step. For example "&12;" is matched with
						// group "12", while "&amp;" is not, because it starts with a letter.
						Matcher m = p.matcher(lineIn);
						while(m.find()) {
							String invalidEntity = m.group(1);
							// The group's characters become bytes in baseEncoding and those bytes
							// are read back as the IBM-037 charset; an unknown baseEncoding throws
							// UnsupportedEncodingException, an IOException that the outer catch
							// logs, after which nothing is parsed.
							String entity = new String(invalidEntity.getBytes(baseEncoding), "IBM-037");
							// An empty replacement means a reference that doesn't decode to
							// letters only is deleted from the line.
							String replacement = "";
							// If the decoded text is letters only, it is wrapped back as an entity
							// reference in place of the original match.
							if(entity.matches("^[a-zA-Z]+$")) {
								//entity is within the valid range
								replacement = new StringBuilder("&").append(entity).append(";").toString();
							}
							// Quoting makes characters such as '.' or '$' in the matched text
							// literal for the regular expression used by replaceFirst.
							invalidEntity = Pattern.quote(new StringBuilder("&").append(invalidEntity).append(";").toString());
							lineIn = lineIn.replaceFirst(invalidEntity, replacement);		
						}
						// readLine strips line terminators, so each line gets its newline back.
						sb.append(lineIn).append('\n');
						lineIn = in.readLine();
					}
					
				} finally {
					if(in != null) {
						try {
							in.close();
						} catch (IOException e) {
							// ignore
						}
					}
				}
            	// An empty file leaves the builder empty, since every read line adds at least a
            	// newline, so parsing is skipped and the results stay as they were.
            	if(sb.length() != 0) {
					is = new ByteArrayInputStream(sb.toString().getBytes("UTF-8")); //$NON-NLS-1$
					sax.parse(is, this);
				}
			}
            else {
            	is = new FileInputStream(compilerXMLFile);
                sax.parse(is, this);
            }
            	
        } catch (ParserConfigurationException pce) {
            LogUtil.log(IStatus.ERROR, "Could not create that parser.", //$NON-NLS-1$
                    "com.ibm.ftt.services.core"); //$NON-NLS-1$			
            LogUtil.log(IStatus.ERROR, pce.getMessage(), "com.ibm.ftt.services.core");
        } catch (SAXException se) {
            SAXParseException spe = null;
            if (se instanceof SAXParseException)
                spe = (SAXParseException) se;
            String err = spe.toString() + "\n  Line number: " + spe.getLineNumber() + "\nColumn number: " + spe.getColumnNumber() + "\n Public ID: " + spe.getPublicId()
                    + "\n System ID: " + spe.getSystemId();
            LogUtil.log(IStatus.ERROR, err, "com.ibm.ftt.services.core"); //$NON-NLS-1$
            LogUtil.log(IStatus.ERROR, "Problem with the SAX parser.", "com.ibm.ftt.services.core"); //$NON-NLS-1$			
            LogUtil.log(IStatus.ERROR, se.getMessage(), "com.ibm.ftt.services.core");

        } catch (IOException ioe) {
            LogUtil.log(IStatus.ERROR, "Error reading file.", "com.ibm.ftt.services.core"); //$NON-NLS-1$			
            LogUtil.log(IStatus.ERROR, ioe.getMessage(), "com.ibm.ftt.services.core");
        } finally {
        	// Closes the stream handed to the parser; the reader on the rewriting path was already
        	// closed in its own finally block.
        	if(is != null) {
        		try {
					is.close();
				} catch (IOException e) {
					//ignore
				}
        	}
        }
    }

    /**
     * Same as read, except that bytes 0x1E and 0x1F are removed before parsing. The filtered bytes
     * are parsed as they are, so the parser decodes the whole document.
     */
    public void readUTF(String compilerXMLFile) {
        PlatformUI.getWorkbench().getActiveWorkbenchWindow();

        new File(compilerXMLFile);

        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(false);
        disableExternalEntities(factory);
        try {
            SAXParser sax = factory.newSAXParser();
            
            // filter the bytes 0x1E and 0x1F out of the input before parsing
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            // The whole filtered file is gathered in memory before the parser sees any of it.
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(compilerXMLFile));
            int bytesRead;
            byte[] buf = new byte[1024 * 4];
            // Each 4 KB chunk is filtered on its own. Only the first i bytes of b are used,
            // because skipped bytes shorten the chunk.
            while ((bytesRead = bis.read(buf)) != -1) {
                byte[] b = new byte[bytesRead];
                int i = 0;
                for (int j = 0; j < bytesRead; j++) {
                    // do not transfer the bytes 0x1E and 0x1F
                    if ((buf[j] != 30) && (buf[j] != 31)) {
                        b[i] = buf[j];
                        ++i;
                    }
                }
                // For example a 10-byte chunk holding one 0x1E and one 0x1F leaves i at 8, so 8
                // bytes are written.
                sb.write(b, 0, i);
            }
            bis.close();

            // A file that is empty, or made only of the two filtered bytes, gives an empty stream
            // and parsing is skipped.
            if (sb.size() != 0) {
                InputStream is = new ByteArrayInputStream(sb.toByteArray());
                sax.parse(is, this);
                is.close();
            }

        } catch (ParserConfigurationException pce) {
            LogUtil.log(IStatus.ERROR, "Could not create that parser.", //$NON-NLS-1$
                    "com.ibm.ftt.services.core"); //$NON-NLS-1$			
            LogUtil.log(IStatus.ERROR, pce.getMessage(), "com.ibm.ftt.services.core");
        } catch (SAXException se) {
            SAXParseException spe = null;
            if (se instanceof SAXParseException)
                spe = (SAXParseException) se;
            String err = spe.toString() + "\n  Line number: " + spe.getLineNumber() + "\nColumn number: " + spe.getColumnNumber() + "\n Public ID: " + spe.getPublicId()
                    + "\n System ID: " + spe.getSystemId();
            LogUtil.log(IStatus.ERROR, err, "com.ibm.ftt.services.core"); //$NON-NLS-1$
            LogUtil.log(IStatus.ERROR, "Problem with the SAX parser.", "com.ibm.ftt.services.core"); //$NON-NLS-1$			
            LogUtil.log(IStatus.ERROR, se.getMessage(), "com.ibm.ftt.services.core");

        } catch (IOException ioe) {
            LogUtil.log(IStatus.ERROR, "Error reading file.", "com.ibm.ftt.services.core"); //$NON-NLS-1$			
            LogUtil.log(IStatus.ERROR, ioe.getMessage(), "com.ibm.ftt.services.core");
        }
    }

    // parsed output access methods
    public Vector getCmpMsgResourceVector() {
        // The getters hand out the handler's own collections, so changes a caller makes show up
        // here and are added to by any later parse on this instance.
        return cmpMsgResourceVector;
    }

    public Vector getCmpMsgNumberVector() {
        return cmpMsgNumberVector;
    }

    public Vector getCmpMsgLineVector() {
        return cmpMsgLineVector;
    }

    public Vector getCmpMsgColumnVector() {
        return cmpMsgColumnVector;
    }

    public Vector getCmpMsgFileVector() {
        return cmpMsgFileVector;
    }

    public Vector getCmpMsgTextVector() {
        return cmpMsgTextVector;
    }
    
    // pre-processor tool
    public Vector getFileNumberVector() {
        // Null until a FILEREFERENCETABLE element has been parsed, since only startElement creates
        // it, and each such table replaces the previous one.
        return x1FileNumberVector;
    }
    
    public Map getGeneratedLinesMap() {
        // Keys come from SOURCE-LINE-NUMBER and values from SOURCE-LINE-NUMBER-GENERATED; see
        // endElement.
        return linesGenerated;
    }
    
    public String getOriginalSourceFileName() {
        // Empty until an ORIGINAL-SOURCE-FILE-NAME element has been parsed.
        return originalSourceFilename;
    }
    
    public Vector getCmpStatementTableVector() {
        return cmpStatementTableVector;
    }

    public String getPreProcessedFileName() {
        // Empty until a PREPROCESSED-FILE-NAME element has been parsed.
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
    
    /**
     * States for currentActivity; only the state set by the latest start tag is live, and
     * characters keeps text only for the states it tests.
     */
    static int READING_BUILD = 1;
    static int READING_PACKAGE = 2;
    static int READING_FILEREFERENCETABLE = 3;
    static int READING_FILECOUNT = 4;
    static int READING_FILE = 5;
    static int READING_FILENUMBER = 6;
    static int READING_FILENAME = 7;
    static int READING_INCLUDEDFROMFILE = 8;
    static int READING_INCLUDEDONLINE = 9;
    static int READING_MESSAGE = 10;
    static int READING_MSGNUMBER = 11;
    static int READING_MSGCOLUMN = 12;
    static int READING_MSGLINE = 13;
    static int READING_MSGFILE = 14;
    static int READING_MSGTEXT = 15;
    static int READING_CBLRESOURCE = 16;
    static int READING_CBLMESSAGE = 17;
    static int READING_CBLFILENAME = 18;
    static int READING_CBLLINENUMBER = 19;
    static int READING_CBLCOLUMNNUMBER = 20;
    static int READING_CBLMSGID = 21;
    static int READING_CBLMSGTXT = 22;
    static int READING_PREPROCESS = 23; // pre-processor tool
    static int READING_SOURCEFILENAME = 24; // pre-processor tool
    static int READING_PREPROCESSEDFILENAME = 25; // pre-processor tool
    static int READING_SOURCEGENERATIONINFO = 26; // pre-processor tool
    static int READING_PREPROCESSSTATEMENTLINENUMBER = 27; // pre-processor
                                                            // tool
    static int READING_SOURCELINENUMBERGENERATED = 28; // pre-processor tool
    
    /**
     * The values only need to be distinct from one another, since they are compared with ==.
     */
    static int READING_OUTFILEREFERENCETABLE = 40; // pre-processor tool
    static int READING_OUTFILECOUNT = 41; // pre-processor tool
    static int READING_OUTFILE = 42; // pre-processor tool
    static int READING_OUTFILENUMBER = 43; // pre-processor tool
    static int READING_OUTFILENAME = 44; // pre-processor tool
    static int READING_STATEMENTTABLE = 45; // pre-processor tool
    
    static int READING_NOTHING = 0;

    /**
     * A single state, not a stack: any end tag, even an outer element's, resets it to
     * READING_NOTHING, so text between a nested element's end and its parent's end is dropped.
     */
    int currentActivity = READING_NOTHING;

    /**
     * Tag names are compared with String.equals, so a tag matches only in exactly this upper case.
     */
    String xmlBUILDTag = "BUILD"; //$NON-NLS-1$

    String xmlPACKAGETag = "PACKAGE"; //$NON-NLS-1$

    String xmlFILEREFERENCETABLETag = "FILEREFERENCETABLE"; //$NON-NLS-1$

    String xmlFILECOUNTTag = "FILECOUNT"; //$NON-NLS-1$

    String xmlFILETag = "FILE"; //$NON-NLS-1$

    String xmlFILENUMBERTag = "FILENUMBER"; //$NON-NLS-1$

    String xmlFILENAMETag = "FILENAME"; //$NON-NLS-1$

    String xmlINCLUDEDFROMFILETag = "INCLUDEDFROMFILE"; //$NON-NLS-1$

    String xmlINCLUDEDONLINETag = "INCLUDEDONLINE"; //$NON-NLS-1$

    String xmlMESSAGETag = "MESSAGE"; //$NON-NLS-1$

    String xmlMSGNUMBERTag = "MSGNUMBER"; //$NON-NLS-1$

    String xmlMSGCOLUMNTag = "MSGCOLUMN"; //$NON-NLS-1$

    String xmlMSGLINETag = "MSGLINE"; //$NON-NLS-1$

    String xmlMSGFILETag = "MSGFILE"; //$NON-NLS-1$

    String xmlMSGTEXTTag = "MSGTEXT"; //$NON-NLS-1$

    String xmlCBLRESOURCETag = "CBLRESOURCE"; //$NON-NLS-1$

    String xmlCBLMESSAGETag = "CBLMESSAGE"; //$NON-NLS-1$

    String xmlCBLFILENAMETag = "CBLFILENAME"; //$NON-NLS-1$

    String xmlCBLLINENUMBERTag = "CBLLINENUMBER"; //$NON-NLS-1$

    String xmlCBLCOLUMNNUMBERTag = "CBLCOLUMNNUMBER"; //$NON-NLS-1$

    String xmlCBLMSGIDTag = "CBLMSGID"; //$NON-NLS-1$

    String xmlCBLMSGTXTTag = "CBLMSGTXT"; //$NON-NLS-1$

    // pre-processor tool
    String xmlPreProcessTag = "SOURCE-EXPANSION-INFO"; //$NON-NLS-1$

    String xmlOriginalSourceFileNameTag = "ORIGINAL-SOURCE-FILE-NAME"; //$NON-NLS-1$

    String preProcessOutputNameTag = "PREPROCESSED-FILE-NAME"; //$NON-NLS-1$

    String xmlSourceGenerationInfoTag = "SOURCE-GENERATION-INFO"; //$NON-NLS-1$

    String xmlPreProcessStatementLineNumberTag = "SOURCE-LINE-NUMBER"; //$NON-NLS-1$

    String xmlSourceLineNumberGeneratedTag = "SOURCE-LINE-NUMBER-GENERATED"; //$NON-NLS-1$
    
    String xmlOutFileReferenceTableTag = "OUTFILEREFERENCETABLE"; //$NON-NLS-1$
    
    String xmlOutFileCountTag = "OUTFILECOUNT"; //$NON-NLS-1$
    
    String xmlOutFileTag = "OUTFILE"; //$NON-NLS-1$
    
    String xmlOutFileNumberTag = "OUTFILENUMBER"; //$NON-NLS-1$
    
    String xmlOutFileNameTag = "OUTFILENAME"; //$NON-NLS-1$
    
    String xmlStatementTableTag = "STATEMENTTABLE"; //$NON-NLS-1$

    // end filter tags

    boolean visitedMSGLINE = false;
    boolean visitedMSGFILE = false;

    boolean removedZerothElementFromX1FileNameVector = false;

    /**
     * Filled from FILENUMBER and FILENAME inside the reference table, one entry each per FILE;
     * fileNumToFileName relies on equal indexes pairing a number with its name.
     */
    protected Vector x1FileNameVector;

    protected Vector x1FileNumberVector;
    
    protected Vector x1OutFileNameVector;

    protected Vector x1OutFileNumberVector;

    @Override
    public void startDocument() {
        // Only the text buffers are reset; the result Vectors, the map and the file-name strings
        // keep their contents, so a second parse on the same instance appends to the first one's
        // results.
        messageResourceBuffer = ""; //$NON-NLS-1$
        messageNumberBuffer = ""; //$NON-NLS-1$
        messageLineBuffer = ""; //$NON-NLS-1$
        messageFileBuffer = ""; //$NON-NLS-1$
        messageColumnBuffer = ""; //$NON-NLS-1$
        messageTextBuffer = ""; //$NON-NLS-1$

        plimessageResourceBuffer = ""; //$NON-NLS-1$
        plimessageNumberBuffer = ""; //$NON-NLS-1$
        plimessageLineBuffer = ""; //$NON-NLS-1$
        plimessageFileBuffer = ""; //$NON-NLS-1$
        plimessageFileNumberBuffer = ""; //$NON-NLS-1$
        plimessageFileNameBuffer = ""; //$NON-NLS-1$
        plimessageColumnBuffer = ""; //$NON-NLS-1$
        plimessageTextBuffer = ""; //$NON-NLS-1$

        // pre-processor tool output buffers
        messagePreProcessStatementLineNumberBuffer = ""; //$NON-NLS-1$
        messageSourceLineGeneratedBuffer = ""; //$NON-NLS-1$
        originalSourceFileNameBuffer = ""; //$NON-NLS-1$
        preProcessedOutputFileNameBuffer = ""; //$NON-NLS-1$
        outfileNameBuffer = ""; //$NON-NLS-1$
        outfileNumberBuffer = ""; //$NON-NLS-1$
        outStatementTableBuffer = ""; //$NON-NLS-1$
    }

    @Override
    public void startElement(String uri, String qName, String localName, Attributes attributes) {
        // The third parameter, though named localName, receives SAX's qualified name by argument
        // order; with this non-namespace-aware parser that is the tag as written, which these
        // comparisons need.
        if (localName.equals(xmlBUILDTag)) {
            // entered <BUILD>
            currentActivity = READING_BUILD;
        } else if (localName.equals(xmlPACKAGETag)) {
            // entered <PACKAGE>
            currentActivity = READING_PACKAGE;
        } else if (localName.equals(xmlFILEREFERENCETABLETag)) {
            // entered <FILEREFERENCETABLE>
            currentActivity = READING_FILEREFERENCETABLE;
            // A new table replaces any earlier file mapping, and MESSAGE handling and
            // fileNumToFileName read these Vectors, so the table must come before the messages
            // that use it.
            x1FileNameVector = new Vector();
            x1FileNumberVector = new Vector();
        } else if (localName.equals(xmlOutFileReferenceTableTag)) {
            // entered <OUTFILEREFERENCETABLE>
            currentActivity = READING_OUTFILEREFERENCETABLE;
            x1OutFileNameVector = new Vector();
            x1OutFileNumberVector = new Vector();
        } else if (localName.equals(xmlFILECOUNTTag)) {
            // entered <FILECOUNT>
            currentActivity = READING_FILECOUNT;
        } else if (localName.equals(xmlFILETag)) {
            // entered <FILE>
            currentActivity = READING_FILE;
        } else if (localName.equals(xmlFILENUMBERTag)) {
            // entered <FILENUMBER>
            currentActivity = READING_FILENUMBER;
        } else if (localName.equals(xmlFILENAMETag)) {
            // entered <FILENAME>
            currentActivity = READING_FILENAME;
        } else if (localName.equals(xmlOutFileCountTag)) {
			// entered <OUTFILECOUNT>
            currentActivity = READING_OUTFILECOUNT;
		} else if (localName.equals(xmlOutFileTag)) {
            // entered <OUTFILE>
            currentActivity = READING_OUTFILE;
        } else if (localName.equals(xmlOutFileNumberTag)) {
            // entered <OUTFILENUMBER>
            currentActivity = READING_OUTFILENUMBER;
        } else if (localName.equals(xmlOutFileNameTag)) {
            // entered <OUTFILENAME>
            currentActivity = READING_OUTFILENAME;
        } else if (localName.equals(xmlStatementTableTag)) {
			// entered <STATEMENTTABLE>
            currentActivity = READING_STATEMENTTABLE;
		} else if (localName.equals(xmlINCLUDEDFROMFILETag)) {
            // entered <INCLUDEDFROMFILE>
            currentActivity = READING_INCLUDEDFROMFILE;
        } else if (localName.equals(xmlINCLUDEDONLINETag)) {
            // entered <INCLUDEDONLINE>
            currentActivity = READING_INCLUDEDONLINE;
        } else if (localName.equals(xmlMESSAGETag)) {
            // entered <MESSAGE>
            currentActivity = READING_MESSAGE;
            // place defaults of line 1, column 2 and the first file name;
            // they are replaced when <MSGLINE> and <MSGFILE> are read
            int TempInt = 1;
            Integer lineNumberIntObject = new Integer(TempInt);
            cmpMsgLineVector.addElement(lineNumberIntObject);
            TempInt = 2;
            Integer columnNumberIntObject = new Integer(TempInt);
            cmpMsgColumnVector.addElement(columnNumberIntObject);
            // With an empty table no file placeholder is added for this message.
            if (x1FileNameVector.size() > 0) {
                cmpMsgFileVector.addElement(x1FileNameVector.elementAt(0));
            }
        } else if (localName.equals(xmlMSGNUMBERTag)) {
            // entered <MSGNUMBER>
            currentActivity = READING_MSGNUMBER;
        } else if (localName.equals(xmlMSGCOLUMNTag)) {
            // entered <MSGCOLUMN>
            currentActivity = READING_MSGCOLUMN;
        } else if (localName.equals(xmlMSGLINETag)) {
            // entered <MSGLINE>
            currentActivity = READING_MSGLINE;
        } else if (localName.equals(xmlMSGFILETag)) {
            // entered <MSGFILE>
            currentActivity = READING_MSGFILE;
        } else if (localName.equals(xmlMSGTEXTTag)) {
            // entered <MSGTEXT>
            currentActivity = READING_MSGTEXT;
        } else if (localName.equals(xmlFILENAMETag)) {
            // entered <FILENAME>
            currentActivity = READING_FILENAME;
        } else if (localName.equals(xmlCBLRESOURCETag)) {
            // entered <CBLRESOURCE>
            currentActivity = READING_CBLRESOURCE;
        } else if (localName.equals(xmlCBLMESSAGETag)) {
            // entered <CBLMESSAGE>
            currentActivity = READING_CBLMESSAGE;
        } else if (localName.equals(xmlCBLFILENAMETag)) {
            // entered <CBLFILENAME>
            currentActivity = READING_CBLFILENAME;
        } else if (localName.equals(xmlCBLLINENUMBERTag)) {
            // entered <CBLLINENUMBER>
            currentActivity = READING_CBLLINENUMBER;
        } else if (localName.equals(xmlCBLCOLUMNNUMBERTag)) {
            // entered <CBLCOLUMNNUMBER>
            currentActivity = READING_CBLCOLUMNNUMBER;
        } else if (localName.equals(xmlCBLMSGIDTag)) {
            // entered <CBLMSGID>
            currentActivity = READING_CBLMSGID;
        } else if (localName.equals(xmlCBLMSGTXTTag)) {
            // entered <CBLMSGTXT>
            currentActivity = READING_CBLMSGTXT;
        } else if (localName.equals(xmlPreProcessTag)) {
            // entered <SOURCE-EXPANSION-INFO>
            currentActivity = READING_PREPROCESS;
        } else if (localName.equals(xmlOriginalSourceFileNameTag)) {
            // entered <ORIGINAL-SOURCE-FILE-NAME>
            currentActivity = READING_SOURCEFILENAME;
        } else if (localName.equals(preProcessOutputNameTag)) {
            // entered <PREPROCESSED-FILE-NAME>
            currentActivity = READING_PREPROCESSEDFILENAME;
        } else if (localName.equals(xmlSourceGenerationInfoTag)) {
            // entered <SOURCE-GENERATION-INFO>
            currentActivity = READING_SOURCEGENERATIONINFO;
        } else if (localName.equals(xmlPreProcessStatementLineNumberTag)) {
            // entered <SOURCE-LINE-NUMBER>
            currentActivity = READING_PREPROCESSSTATEMENTLINENUMBER;
            // Cleared here but not at the end tag, so the value survives to be paired with the
            // SOURCE-LINE-NUMBER-GENERATED element that follows.
            messagePreProcessStatementLineNumberBuffer = ""; //$NON-NLS-1$
        } else if (localName.equals(xmlSourceLineNumberGeneratedTag)) {
            // entered <SOURCE-LINE-NUMBER-GENERATED>
            currentActivity = READING_SOURCELINENUMBERGENERATED;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text across several calls, so every branch below appends
        // rather than assigns.
        String value = new String(ch, start, length);

        char ch1 = ch[start];
        boolean skip = false;

        // Only chunks that are a single space character (as Character.isSpaceChar defines it),
        // newline or carriage return are dropped; a longer whitespace run such as an indent is
        // appended and is removed later only for the fields endElement trims.
        if (length < 1) {
            skip = true; // Yes, returns got through as zero length
        }
        if (length == 1) {
            if (Character.isSpaceChar(ch1))
                skip = true;
            if (ch1 == '\n')
                skip = true; // Yes, returns got through as x0A
            if (ch1 == '\r')
                skip = true; // Yes, returns got through as x0D
        }

        // Each branch tests a different state, so at most one applies per call; states with no
        // branch, MSGCOLUMN among them, lose their text.
        if (!skip) {
            if (currentActivity == READING_FILENAME) {
                // FILENAME text goes to two buffers so endElement can record it both as a table
                // name and as a resource entry.
                plimessageFileNameBuffer = plimessageFileNameBuffer + value;
                plimessageResourceBuffer = plimessageResourceBuffer + value;
            }
            if (currentActivity == READING_FILENUMBER) {
                plimessageFileNumberBuffer = plimessageFileNumberBuffer + value;
            }
            if (currentActivity == READING_MSGNUMBER) {
                plimessageNumberBuffer = plimessageNumberBuffer + value;
            }
            if (currentActivity == READING_MSGLINE) {
                plimessageLineBuffer = plimessageLineBuffer + value;
            }
            if (currentActivity == READING_MSGFILE) {
                plimessageFileBuffer = plimessageFileBuffer + value;
            }
            if (currentActivity == READING_MSGTEXT) {
                plimessageTextBuffer = plimessageTextBuffer + value;
            }
            if (currentActivity == READING_CBLRESOURCE) {
                messageResourceBuffer = messageResourceBuffer + value;
            }
            if (currentActivity == READING_CBLFILENAME) {
                messageFileBuffer = messageFileBuffer + value;
            }
            if (currentActivity == READING_CBLLINENUMBER) {
                messageLineBuffer = messageLineBuffer + value;
            }
            if (currentActivity == READING_CBLCOLUMNNUMBER) {
                messageColumnBuffer = messageColumnBuffer + value;
            }
            if (currentActivity == READING_CBLMSGID) {
                messageNumberBuffer = messageNumberBuffer + value;
            }
            if (currentActivity == READING_CBLMSGTXT) {
                messageTextBuffer = messageTextBuffer + value;
            }
            if (currentActivity == READING_SOURCEFILENAME) {
                originalSourceFileNameBuffer = originalSourceFileNameBuffer + value;
            }
            if (currentActivity == READING_PREPROCESSEDFILENAME) {
                preProcessedOutputFileNameBuffer = preProcessedOutputFileNameBuffer + value;
            }
            if (currentActivity == READING_PREPROCESSSTATEMENTLINENUMBER) {
                messagePreProcessStatementLineNumberBuffer = messagePreProcessStatementLineNumberBuffer
                        + value;
            }
            if (currentActivity == READING_SOURCELINENUMBERGENERATED) {
                messageSourceLineGeneratedBuffer = messageSourceLineGeneratedBuffer + value;
            }
            if (currentActivity == READING_OUTFILENAME) {
                outfileNameBuffer = outfileNameBuffer + value;
            }
            if (currentActivity == READING_OUTFILENUMBER) {
                outfileNumberBuffer = outfileNumberBuffer + value;
            }
            if (currentActivity == READING_STATEMENTTABLE) {
                outStatementTableBuffer = outStatementTableBuffer + value;
            }
        }
    }

    @Override
    public void endElement(String uri, String qName, String localName) {
        // As in startElement, the parameter named localName carries the qualified tag name.
        if (localName.equals(xmlMESSAGETag)) {
            // nothing to do at </MESSAGE>
        }
        // ////////////////
        if (localName.equals(xmlFILENUMBERTag)) {
            // entered </FILENUMBER>
            plimessageFileNumberBuffer = plimessageFileNumberBuffer.trim();
            // Stored trimmed; fileNumToFileName later compares MSGFILE text against these entries.
            x1FileNumberVector.addElement(plimessageFileNumberBuffer);
            plimessageFileNumberBuffer = ""; //$NON-NLS-1$
        }
        // ////////////////
        // <filename>
        if (localName.equals(xmlFILENAMETag)) {
            // entered </filename>
            x1FileNameVector.addElement(plimessageFileNameBuffer);

            // The file name and resource entries are stored untrimmed, unlike the CBL values.
            cmpMsgResourceVector.addElement(plimessageResourceBuffer);
            plimessageFileNameBuffer = ""; //$NON-NLS-1$
            plimessageResourceBuffer = ""; //$NON-NLS-1$
        }
        // ////////////////
        // <msgnumber>
        if (localName.equals(xmlMSGNUMBERTag)) {
            // entered </msgnumber>
            cmpMsgNumberVector.addElement(plimessageNumberBuffer);
            plimessageNumberBuffer = ""; //$NON-NLS-1$
        }
        // ////////////////
        // <msgline>
        if (localName.equals(xmlMSGLINETag)) {
            // entered </msgline>
            int TempInt = strToInt(plimessageLineBuffer);
            // strToInt runs on the untrimmed buffer, so the text must be digits only to read
            // correctly; "27" gives 27.
            Integer lineNumberIntObject = new Integer(TempInt);
            // trim the placeholder Int added to match msgline to file
            int placeHolderLineNumberElement = cmpMsgLineVector.size() - 1;
            // The index comes from the line Vector and is reused for the column Vector, which
            // lines up only when both got one placeholder per message; on the third message both
            // have size 3, so index 2 is replaced in each.
            cmpMsgLineVector.remove(placeHolderLineNumberElement);
            cmpMsgLineVector.addElement(lineNumberIntObject);
            // replace the placeholder column with the default 2
            TempInt = 2;
            Integer columnNumberIntObject = new Integer(TempInt);
            cmpMsgColumnVector.remove(placeHolderLineNumberElement);
            // The column goes back to 2, since MSGCOLUMN text is never collected.
            cmpMsgColumnVector.addElement(columnNumberIntObject);
            plimessageLineBuffer = ""; //$NON-NLS-1$
        }
        // ////////////////
        // <msgfile>
        if (localName.equals(xmlMSGFILETag)) {
            // entered </msgfile>
            String fn1 = fileNumToFileName(plimessageFileBuffer);
            // place filename corresponding to each msgfile
            // trim the placeholder msgfile added to match line to file
            int placeHolderMsgFileElement = cmpMsgFileVector.size() - 1;
            // The check avoids removing from an empty Vector when no placeholder could be added.
            if (placeHolderMsgFileElement > -1)
                cmpMsgFileVector.remove(placeHolderMsgFileElement);
            // fn1 is empty when no table entry matches the MSGFILE number.
            cmpMsgFileVector.addElement(fn1);
            plimessageFileBuffer = ""; //$NON-NLS-1$
        }
        // ////////////////
        // <msgtext>
        if (localName.equals(xmlMSGTEXTTag)) {
            // entered </msgtext>
            cmpMsgTextVector.addElement(plimessageTextBuffer);
            plimessageTextBuffer = ""; //$NON-NLS-1$
        }

        // /////////////////////////////////////
        // COBOL Tags
        // /////////////////////////////////////
        // <CBLRESOURCE>
        if (localName.equals(xmlCBLRESOURCETag)) {
            // entered </CBLRESOURCE>
            cmpMsgResourceVector.addElement(messageResourceBuffer.trim());
            // CBL values go straight into the result Vectors without placeholders, so each
            // CBLMESSAGE needs every child for indexes to stay aligned across the Vectors.
            messageResourceBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <CBLMSGID>
        if (localName.equals(xmlCBLMSGIDTag)) {
            // entered </CBLMSGID>
            cmpMsgNumberVector.addElement(messageNumberBuffer.trim());
            messageNumberBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <CBLFILENAME>
        if (localName.equals(xmlCBLFILENAMETag)) {
            // entered </CBLFILENAME>
            cmpMsgFileVector.addElement(messageFileBuffer.trim());
            messageFileBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <CBLLINENUMBER>
        if (localName.equals(xmlCBLLINENUMBERTag)) {
            // entered </CBLLINENUMBER>
            int TempInt = strToInt(messageLineBuffer.trim());
            // Trimmed first because strToInt counts every non-digit as -1 at its place value.
            Integer lineNumberIntObject = new Integer(TempInt);
            cmpMsgLineVector.addElement(lineNumberIntObject);
            messageLineBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <CBLCOLUMNNUMBER>
        if (localName.equals(xmlCBLCOLUMNNUMBERTag)) {
            // entered </CBLCOLUMNNUMBER>
            int TempInt = strToInt(messageColumnBuffer.trim());
            Integer columnNumberIntObject = new Integer(TempInt);
            cmpMsgColumnVector.addElement(columnNumberIntObject);
            messageColumnBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <CBLMSGTXT>
        if (localName.equals(xmlCBLMSGTXTTag)) {
            // entered </CBLMSGTXT>
            cmpMsgTextVector.addElement(messageTextBuffer.trim());
            messageTextBuffer = ""; //$NON-NLS-1$
        }
        
        // /////////////////////////////////////
        // <ORIGINAL-SOURCE-FILE-NAME>
        if (localName.equals(xmlOriginalSourceFileNameTag)) { // pre-processor tool
            originalSourceFilename = originalSourceFileNameBuffer.trim(); // the original source code file name read
                            // from pre-processor tool
                            // xml output
        }
        // /////////////////////////////////////
        // <PREPROCESSED-FILE-NAME>
        if (localName.equals(preProcessOutputNameTag)) { // pre-processor tool
            preProcessedSourceFileName = preProcessedOutputFileNameBuffer.trim(); // the pre-processed
                                                        // file name read from
                                                        // pre-processor tool xml output
        }
        // /////////////////////////////////////
        // <SOURCE-LINE-NUMBER>
        if (localName.equals(xmlPreProcessStatementLineNumberTag)) { // pre-processor
                                                        // tool
            // entered </SOURCE-LINE-NUMBER>
            int TempInt = strToInt(messagePreProcessStatementLineNumberBuffer.trim());
            Integer lineNumber = new Integer(TempInt);
            // Each SOURCE-LINE-NUMBER adds one entry here whether or not a generated count
            // follows.
            cmpStatementTableVector.addElement(lineNumber);
        }
        // /////////////////////////////////////
        // <SOURCE-LINE-NUMBER-GENERATED>
        if (localName.equals(xmlSourceLineNumberGeneratedTag)) { // pre-processor tool
            int tempInt1 = strToInt(messagePreProcessStatementLineNumberBuffer.trim());
            int tempInt2 = strToInt(messageSourceLineGeneratedBuffer.trim());
            
            Integer lineNumber = new Integer(tempInt1);
            Integer numberOfLines = new Integer(tempInt2);
            linesGenerated.put(lineNumber, numberOfLines);
            
            // Both buffers are cleared so the next pair starts from empty text.
            messagePreProcessStatementLineNumberBuffer = ""; //$NON-NLS-1$
            messageSourceLineGeneratedBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <OUTFILENAME>
        if (localName.equals(xmlOutFileNameTag)) { // pre-processor tool
            // entered </OUTFILENAME>
            ppOutFileNameVector.addElement(outfileNameBuffer.trim());
            outfileNameBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <OUTFILENUMBER>
        if (localName.equals(xmlOutFileNumberTag)) { // pre-processor tool
            // entered </OUTFILENUMBER>
            ppOutFileNumberVector.addElement(outfileNumberBuffer.trim());
            outfileNumberBuffer = ""; //$NON-NLS-1$
        }
        // /////////////////////////////////////
        // <STATEMENTTABLE>
        if (localName.equals(xmlStatementTableTag)) { // pre-processor tool
            // entered </STATEMENTTABLE>
            ppStatementTable = outStatementTableBuffer.trim();
            outStatementTableBuffer = ""; //$NON-NLS-1$
        }
        
        // /////////////////////////////////////
        currentActivity = READING_NOTHING;
    }

    @Override
    public void endDocument() {
    }

    // additional methods
    public int strToInt(String passedString) {
        // Convert the passed String to an integer, but First REVERSE the String
        StringBuffer revStrNumberBuff = new StringBuffer(passedString);
        // Reversing lets the loop walk from the least significant digit, multiplying the place
        // value by 10 each step; "305" becomes "503", giving 5*1 + 0*10 + 3*100 = 305.
        String revStrNumber = new String(revStrNumberBuff.reverse());
        int xnum = 0;
        int xaccum = 0;
        int xplaces = 1;
        for (int j = 0; j < revStrNumber.length(); j++) {
            Character NumberChar = new Character(revStrNumber.charAt(j));
            // Character.digit returns -1 for a non-digit, which is still added at its place value:
            // " 7" gives 7*1 + (-1)*10 = -3, and a leading '-' is not read as a sign. Empty input
            // gives 0, and the sum is not checked for overflow.
            xnum = Character.digit(NumberChar.charValue(), 10);
            xnum = xnum * xplaces;
            xaccum = xaccum + xnum;
            xplaces = xplaces * 10;
        }
        return xaccum;
    }

    public String fileNumToFileName(String fileNum) {
        String retval = ""; //$NON-NLS-1$
        String tempNumber = ""; //$NON-NLS-1$
        // Scans every entry without stopping, so a number listed twice yields the later name, and
        // no match leaves "". With numbers ["1","2"] and names ["a","b"], "2" maps to "b". Both
        // Vectors are null until a FILEREFERENCETABLE has been parsed.
        for (int vi = 0; vi < x1FileNumberVector.size(); vi++) {
            tempNumber = (String) x1FileNumberVector.elementAt(vi);
            // The comparison ignores case but not surrounding whitespace.
            if (tempNumber.equalsIgnoreCase(fileNum)) {
                retval = (String) x1FileNameVector.elementAt(vi);
            }
        }
        return retval;
    }
    
    public void setCheckInvalidEntity(boolean checkInvalidEntity) {
    	// Takes effect on the next call to read; readUTF does not look at it.
    	this.checkInvalidEntity = checkInvalidEntity;
    }
    
    public void setBaseEncoding(String baseEncoding) {
    	// Must be a charset name Java recognizes; read uses it to turn matched reference text back
    	// into bytes before decoding them.
    	this.baseEncoding = baseEncoding;
    }
}
