package com.ibm.ftt.resources.core.errorfdbk;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.internal.errorfdbk.ErrorFeedbackSAXHandler;
import com.ibm.ftt.resources.core.internal.errorfdbk.ErrorFeedbackXMLInputStream;
import com.ibm.ftt.resources.core.internal.errorfdbk.Message;
import com.ibm.ftt.resources.core.internal.errorfdbk.Statement;
import com.ibm.ftt.resources.core.internal.errorfdbk.StatementMap;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class is used to get messages from one or more error 
 * feedback XML files or fragments. As well as any resource 
 * filters on the error feedback XML fragments.
 * 
 * Typical usage:
 * 
 * 1. Create an ErrorFeedbackParser instance.
 * 
 * 2. Allocate file or fragment instances.
 * 
 * 3. Pass files/fragments to processFiles method. For
 * example:
 * Collection<Object> files = new Vector<Object>();
 * Collection<Object> fragments = new Vector<Object>();
 * 
 * ErrorFeedbackParser parser = new ErrorFeedbackParser();
 * Collection<IMessage> messages = null;
 * try {
 *     messages = parser.processFiles(files, fragments);
 * } catch (OperationFailedException e) {
 *     // Handle any errors.
 * }
 */
public class ErrorFeedbackParser {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2009 All rights reserved. "
		+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
		+ "Schedule Contract with IBM Corp.";
	
	/**
	 * Parse the messages from one or more error feedback XML files
	 * or fragments.
	 * 
	 * @param xmlFiles A collection of XML files that contain the 
	 * error feedback XML.
	 * 
	 * @param xmlFragments A collection of error feedback XML
	 * fragments that have an associated resource filter. 
	 * 
	 * @return The collection of IMessages found in the error feedback XML.
	 * An empty collection is legitimate. The caller does not need to
	 * check for null.
	 * 
	 * @throws OperationFailedException If there are any errors
	 * parsing the error feedback XML. 
	 */
	public Collection<IMessage> processFiles(Collection<Object> xmlFiles,
			Collection<Object> xmlFragments) throws OperationFailedException {
		// Streams are gathered first and closed only after every one has been parsed. If opening
		// any file or fragment throws, streams already opened are not closed here.
		Collection<InputStream> inputStreams = new ArrayList<InputStream>();
		// Any failure while opening, including reflection errors and unchecked ones, is rethrown
		// as an OperationFailedException with code 1, which separates it from parse failures,
		// which use code 0.
		try {
			for (Object xmlFile : xmlFiles) {
				inputStreams.add(getContentsStream(xmlFile));
			}
			for (Object xmlFragment : xmlFragments) {
				// Only fragments are wrapped with their charset. Plain files go to the parser as
				// raw streams.
				inputStreams.add(new ErrorFeedbackXMLInputStream(
						getContentsStream(xmlFragment),
						getCharSet(xmlFragment)));
			}
		} catch (Throwable e) {
			throw new OperationFailedException(
					e.getMessage(),
					ResourcesCorePlugin.getDefault().getBundle().getSymbolicName(),
					1, e);
		}
		// A parse failure throws out of this method before the close loop runs, so no stream is
		// closed on that path.
		Collection<IMessage> retVal = parseXML(inputStreams);
		/*
		 * Clean up the InputStreams.
		 */
		int i = 0;
		// The streams are in the order files first, then fragments, so a position in this loop
		// maps back to the source object that strRep(int, ...) looks up.
		for (InputStream inputStream : inputStreams) {
			try {
				inputStream.close();
				// The counter only advances on a successful close. After one failed close, the
				// positions logged for later failures point one element too early.
				i++;
			} catch (IOException e) {
				StringBuffer errorText = new StringBuffer();
				errorText.append("*** com.ibm.ftt.resources.core.errorfdbk#processFiles(Collection," + //$NON-NLS-1$
						"Collection): could not close "); //$NON-NLS-1$
				errorText.append(strRep(i, xmlFiles, xmlFragments));
				LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			}
		}		
		return retVal;
	}
	
	/**
	 * The argument is handled by reflection, so any object with a public getContents(boolean) that
	 * returns an InputStream is accepted. It is called with false.
	 */
	private InputStream getContentsStream(Object xmlFile) 
		throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Class xmlFileClass = xmlFile.getClass();
		InputStream retVal = null;
		try {
			/*
			 * Get the contents of this file or fragment.
			 */
			Method getContentsMethod = xmlFileClass.getMethod("getContents", //$NON-NLS-1$
					new Class[] { boolean.class });
			// A null result is returned as is and added to the stream list.
			retVal = (InputStream) getContentsMethod.invoke(xmlFile,
					new Object[] { false });
		} catch (SecurityException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("No permissions to invoke getContents method on "); //$NON-NLS-1$
			errorText.append(strRep(xmlFile));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			// Each reflection failure is logged and then rethrown unchanged, so the caller decides
			// how to report it.
			throw e;
		} catch (IllegalArgumentException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Invalid arguments when invoking getContents method on "); //$NON-NLS-1$
			errorText.append(strRep(xmlFile));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		} catch (NoSuchMethodException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Could not find getContents method for "); //$NON-NLS-1$
			errorText.append(strRep(xmlFile));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		} catch (IllegalAccessException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Could not access getContents method for "); //$NON-NLS-1$
			errorText.append(strRep(xmlFile));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		} catch (InvocationTargetException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Could not invoke getContents method on target for "); //$NON-NLS-1$
			errorText.append(strRep(xmlFile));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		}
		return retVal;
	}
	
	/**
	 * Fragments must expose a public no-argument getCharset() returning a String. A null charset
	 * is passed through to ErrorFeedbackXMLInputStream.
	 */
	private String getCharSet(Object xmlFragment) 
		throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Class xmlFragmentClass = xmlFragment.getClass();
		String retVal = null;
		try {
			// Get the character set from the fragment.
			Method getCharSetMethod = xmlFragmentClass.getMethod("getCharset"); //$NON-NLS-1$
			retVal = (String) getCharSetMethod.invoke(xmlFragment,
					new Object[] {});
		} catch (SecurityException e) {
			StringBuffer errorText = new StringBuffer();
			// The log texts here name getContentsStream and getContents even though getCharset is
			// being called.
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("No permissions to invoke getContents method on "); //$NON-NLS-1$
			errorText.append(strRep(xmlFragment));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		} catch (IllegalArgumentException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Invalid arguments when invoking getContents method on "); //$NON-NLS-1$
			errorText.append(strRep(xmlFragment));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		} catch (NoSuchMethodException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Could not find getContents method for "); //$NON-NLS-1$
			errorText.append(strRep(xmlFragment));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		} catch (IllegalAccessException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Could not access getContents method for "); //$NON-NLS-1$
			errorText.append(strRep(xmlFragment));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		} catch (InvocationTargetException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.getContentsStream(Object): "); //$NON-NLS-1$
			errorText.append("Could not invoke getContents method on target for "); //$NON-NLS-1$
			errorText.append(strRep(xmlFragment));
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw e;
		}
		return retVal;
	}

	/**
	 * Maps a flat position across files followed by fragments back to its source object. For
	 * example, with 2 files and 3 fragments, position 3 is the second fragment. A position that is
	 * out of range gives an empty string.
	 */
	private String strRep(int i, Collection<Object> xmlFiles,
			Collection<Object> xmlFragments) {
		int j = 0;
		Object xmlFile = null;
		for (Object obj : xmlFiles) {
			if (j == i) {
				xmlFile = obj;
				break;
			}
			j++;
		}
		// A null element among the files also falls through to the fragment search.
		if (xmlFile == null) {
			for (Object obj : xmlFragments) {
				if (j == i) {
					xmlFile = obj;
					break;
				}
				j++;
			}
		}		
		return strRep(xmlFile);
	}
	
	/*
	 * Get the string representation of the incoming object for logging
	 * purposes.
	 */
	private String strRep(Object obj) {
		if (obj == null) {
			return ""; //$NON-NLS-1$
		}
		StringBuffer buf = new StringBuffer();
		Class<?> objClass = obj.getClass();
		buf.append(objClass.getName());
		buf.append(" object"); //$NON-NLS-1$

		try {
			// getDeclaredMethod only finds a getFullPath that the object's own class declares, not
			// one it inherits. Then the path is left out and no error is raised.
			Method getFullPathMethod = objClass.getDeclaredMethod("getFullPath"); //$NON-NLS-1$
			IPath fullPath = (IPath) getFullPathMethod.invoke(obj,
					new Object[] {});
			buf.append(" with path "); //$NON-NLS-1$
			buf.append(fullPath.toOSString());
		} catch (Throwable th) {
			/* Ignore errors. The incoming xmlFile might not have a full path. */
		}
		return buf.toString();
	}
	
	/**
	 * Parse the messages from the supplied error feedback XML streams.
	 * 
	 * @param feedbackXMLStreams The streams that contain the error
	 * feedback XML.
	 * 
	 * @return The messages from the error feedback XML. An empty
	 * collection is possible. The caller does not need to handle
	 * a null return.
	 * 
	 * @throws OperationFailedException If there is a problem parsing
	 * the error feedback XML.
	 */
	public Collection<IMessage> parseXML(Collection<InputStream> feedbackXMLStreams)
			throws OperationFailedException {
		Collection<IMessage> messages = new ArrayList<IMessage>();
		// One StatementMap is shared across all streams, so an alias recorded while parsing one
		// stream can resolve messages found in another.
		StatementMap resourceIdentifierMap = new StatementMap();
		for (InputStream i : feedbackXMLStreams) {
			parseXMLStream(i, resourceIdentifierMap, messages);
		}
		// Remapping runs only after every stream is parsed, so aliases defined later still apply
		// to earlier messages.
		mapMessagesToOriginalResource(resourceIdentifierMap, messages);
		return messages;
	}
	
	/*
	 * Parse this single inputStream.
	 */
	private void parseXMLStream(InputStream i,
			StatementMap resourceIdentifierMap, 
			Collection<IMessage> messages) throws OperationFailedException {
		ErrorFeedbackSAXHandler handler = new ErrorFeedbackSAXHandler(resourceIdentifierMap, 
				messages);
		SAXParserFactory pFactory = SAXParserFactory.newInstance();
		// With validation off, no DTD or schema is needed to parse the XML.
		pFactory.setValidating(false);//disable online validation
		try {
			// Do not resolve external entities or external DTDs.
			pFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			pFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			pFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		} catch (ParserConfigurationException | SAXException e) {
			// Keep the parser defaults if a feature is not supported.
		}
		try {
			SAXParser parser = pFactory.newSAXParser();
			parser.parse(i, handler);
		} catch (ParserConfigurationException e) {
			LogUtil.log(
					IStatus.ERROR,
					"*** com.ibm.ftt.resources.core.errorfdbk.ErrorFeedbackParser#parseXMLStream(InputStream," + //$NON-NLS-1$
					" StatementMap, Collection<? extends IMessage>): Could not create SAX parser.", //$NON-NLS-1$
					"com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(),
					ResourcesCorePlugin.getDefault().getBundle().getSymbolicName(),
					0, e);
		} catch (SAXParseException e) {
			StringBuffer errorText = new StringBuffer();
			errorText.append("*** com.ibm.ftt.resources.core.errorfdbk.ErrorFeedbackParser#parseXMLStream" + //$NON-NLS-1$
					"(InputStream, StatementMap, Collection<? extends IMessage>):\n"); //$NON-NLS-1$
			errorText.append(e.toString());
			errorText.append("\n  Line number: "); //$NON-NLS-1$
			errorText.append(e.getLineNumber());
			errorText.append("\nColumn number: "); //$NON-NLS-1$
			errorText.append(e.getColumnNumber());
			errorText.append("\n Public ID: "); //$NON-NLS-1$
			errorText.append(e.getPublicId());
			errorText.append("\n System ID: "); //$NON-NLS-1$
			errorText.append(e.getSystemId());
			LogUtil.log(IStatus.ERROR, errorText.toString(), "com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(),
					ResourcesCorePlugin.getDefault().getBundle().getSymbolicName(),
					0, e);
		} catch (SAXException e) {
			LogUtil.log(
					IStatus.ERROR,
					"*** com.ibm.ftt.resources.core.errorfdbk.ErrorFeedbackParser#parseXMLStream(InputStream," + //$NON-NLS-1$
					" StatementMap, Collection<? extends IMessage>): Problem with the SAX parser.", //$NON-NLS-1$
					"com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(),
					ResourcesCorePlugin.getDefault().getBundle().getSymbolicName(),
					0, e);
		} catch (IOException e) {
			LogUtil.log(
					IStatus.ERROR,
					"*** com.ibm.ftt.resources.core.errorfdbk.ErrorFeedbackParser#parseXMLStream(InputStream," + //$NON-NLS-1$
					" StatementMap, Collection<? extends IMessage>): Error reading file.", //$NON-NLS-1$
					"com.ibm.ftt.resources.core", e); //$NON-NLS-1$
			throw new OperationFailedException(e.getMessage(),
					ResourcesCorePlugin.getDefault().getBundle().getSymbolicName(),
					0, e);
		}
	}
	
	/*
	 * Given a map of aliased file identifiers to actual underlying file identifiers, 
	 * and given a list of messages from the feedback XML streams, convert all of
	 * the resource identifiers in the messages to the actual underlying resource
	 * identifiers. This method directly modifies the messages collection. For
	 * example, a message derived from a fragment and containing a resource
	 * identifier "/some/nonsense/alias" might be converted to "c:\x\y\z.jcl".
	 * 
	 */
	private void mapMessagesToOriginalResource(StatementMap actualResourceIdentifiers, 
			Collection<? extends IMessage> messages) {
		for (IMessage message : messages) {
			// Recast the message to type Message. Otherwise we can't set the
			// resource identifier.
			Message msg = (Message) message;
			Statement statement = new Statement(msg.getResourceIdentifier(), msg.getLineNumber());
			// The returned statement supplies both the identifier and the line number, so a line
			// number can change along with the resource identifier.
			statement = actualResourceIdentifiers.getOriginalStatement(statement);
			msg.setResourceIdentifier(statement.getResourceIdentifier());
			msg.setLineNumber(statement.getLineNumber());
		}		
	}
}
