package com.ibm.ftt.core.impl.utils;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This parser parses the XML file to load the encodings. This class uses a non validating 
 * SAX Parser and is not thread safe.
 */
public class EncodingParser extends DefaultHandler {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final String XML_HOST_ENCODING = "host-encoding";
	private static final String XML_LOCAL_ENCODING = "local-encoding";
	private static final String XML_ENCODING = "encoding";
	private static final String XML_CONVERT = "convert";
	private static final String XML_NAME_ATTRIBUTE = "name";
	private static final String XML_DBCS_ATTRIBUTE = "dbcs";
	private static final String XML_EBCDIC_ATTRIBUTE = "ebcdic";
	private static final String XML_SINCE_ATTRIBUTE = "since";	
	private static final String XML_FROM_ATTRIBUTE = "from";
	private static final String XML_TO_ATTRIBUTE = "to";	
	private static final String XML_YES_VALUE = "yes";
	private static final String XML_NO_VALUE = "no";
	private static final String XML_FILE_ENCODING_ATTRIBUTE = "file_encoding";
	private static final String XML_AVAILABLE_FOR_ATTRIBUTE = "available_for";

	/**
	 * Each instance keeps its state between parse calls. The lists are never cleared, so a second
	 * parse appends to the first.
	 */
	private XMLReader xr;	
	private List hostEncodings = new LinkedList();
	private List localEncodings = new LinkedList();
	private boolean isHostEncoding = false;
	private boolean isLocalEncoding = false;
	private Encoding encoding = null;
	
	public EncodingParser() throws SAXException {
		xr = XMLReaderFactory.createXMLReader();
		xr.setContentHandler(this);
		xr.setErrorHandler(this);
		// Do not resolve external entities; parsers that lack these features are left as they are
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
		}
	}
	
	/**
	 * @param fileURL URL pointing to the XML encoding file.
	 * @return List 
	 */
	public List parse(URL fileURL) throws SAXException, IOException {
		// The returned list holds host encodings at index 0 and local encodings at index 1.
		// CodepageUtil reads them in that order.
		xr.parse(new InputSource(fileURL.openStream()));
		List results = new LinkedList();
		results.add(hostEncodings);
		results.add(localEncodings);
		return results;
	}
	
	/**
	 * Method called at the start of an XML element.
	 * @param uri String with URI
	 * @param  name - name of xml element
	 * @param qName - qualified name of xml element
	 * @param atts - list of attributes
	 * @throws SAXException
	 */
    @Override
    public void startElement(String uri, String name, String qName, 
                             Attributes atts) throws SAXException {
		// Section flags stay set until the matching end element, so every encoding element inside
		// a section joins that section's list.
		if(name.equalsIgnoreCase(XML_HOST_ENCODING)) {
			isHostEncoding = true;
		} else if(name.equalsIgnoreCase(XML_LOCAL_ENCODING)) {
			isLocalEncoding = true;
		} else if(name.equalsIgnoreCase(XML_ENCODING)) {
			int index = 0;
			// The host section is checked first, so an encoding nested in both sections counts as
			// a host encoding.
			if(isHostEncoding) {
				encoding = new HostEncoding();
				hostEncodings.add(encoding);
				if((index = atts.getIndex(XML_DBCS_ATTRIBUTE)) != -1) {
					String dbcsStr = atts.getValue(index);
					// Only "yes" turns dbcs on, and only "no" turns ebcdic off. Any other value
					// keeps the defaults: single-byte, EBCDIC.
					if(dbcsStr.equalsIgnoreCase(XML_YES_VALUE)) {
						((HostEncoding)encoding).setDbcs(true);
					}
				}
				if((index = atts.getIndex(XML_EBCDIC_ATTRIBUTE)) != -1) {
					String ebcdicStr = atts.getValue(index);
					if(ebcdicStr.equalsIgnoreCase(XML_NO_VALUE)) {
						((HostEncoding)encoding).setEbcdic(false);
					}
				}
				if((index = atts.getIndex(XML_SINCE_ATTRIBUTE)) != -1) {
					String sinceStr = atts.getValue(index);
					((HostEncoding)encoding).setSince(sinceStr);
				}				
			} else if(isLocalEncoding) {
				encoding = new LocalEncoding();
				localEncodings.add(encoding);
				if((index = atts.getIndex(XML_FILE_ENCODING_ATTRIBUTE)) != -1) {
					String fileEncodingStr = atts.getValue(index);
					((LocalEncoding)encoding).setFileEncoding(fileEncodingStr);
				}
				if((index = atts.getIndex(XML_AVAILABLE_FOR_ATTRIBUTE)) != -1) {
					String availableForStr = atts.getValue(index);
					((LocalEncoding)encoding).setAvailableFor(availableForStr);
				}
			}	
			// The name is set after the object is added to its list, so it must not be needed as a
			// key at insertion.
			if((index = atts.getIndex(XML_NAME_ATTRIBUTE)) != -1) {
				String nameStr = atts.getValue(index);
				encoding.setName(nameStr);
			}	
		} else if(name.equalsIgnoreCase(XML_CONVERT)) {
			// A convert element attaches to the most recent encoding element. From and to are
			// hexadecimal, e.g. from="41" gives 'A'. A missing attribute leaves that character as
			// 0, and non-hex text throws NumberFormatException out of parse.
			char[] conversion = new char[2];
			int index = 0;
			if((index = atts.getIndex(XML_FROM_ATTRIBUTE)) != -1) {
				String fromStr = atts.getValue(index);
				conversion[0] = (char)Integer.parseInt(fromStr,16);
			}	
			if((index = atts.getIndex(XML_TO_ATTRIBUTE)) != -1) {
				String toStr = atts.getValue(index);
				conversion[1] = (char)Integer.parseInt(toStr,16);
			}				
			encoding.addConversion(conversion);
		}
    }

	/** 
	 * Method called at the end of an XML element.
	 * @param uri String with URI
	 * @param  name - name of xml element
	 * @param qName - qualified name of xml element
	 * @throws SAXException
	 */
	@Override
	public void endElement(String uri, String name, String qName)
		throws SAXException {
		// Clearing the flag ends the section, so later encoding elements no longer join that list.
		if(name.equalsIgnoreCase(XML_HOST_ENCODING)) {
			isHostEncoding = false;
		} else if(name.equalsIgnoreCase(XML_LOCAL_ENCODING)) {
			isLocalEncoding = false;
		}
	}	
}
