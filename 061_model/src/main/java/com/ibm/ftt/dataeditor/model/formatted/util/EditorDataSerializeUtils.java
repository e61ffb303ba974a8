package com.ibm.ftt.dataeditor.model.formatted.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.formatted.DocumentRoot;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Static convenience class providing methods to load and save the
 * edit data model to and from an InputStream.
 */
public class EditorDataSerializeUtils {

	/**
	 * Placeholder URI for streams that have no name of their own; it is used only to create the
	 * resource and in error messages.
	 */
	private static final String DUMMY_URI = "x.tdat"; //$NON-NLS-1$
	private static final String PLUGIN_ID = "com.ibm.ftt.dataeditor.model"; //$NON-NLS-1$
	/**
	 * Default host code page used whenever the caller passes null.
	 */
	private static final String DATA_CODEPAGE = "IBM-037"; //$NON-NLS-1$
	private static final String ASCII_CODEPAGE = "ISO-8859-1"; //$NON-NLS-1$	

	/**
	 * Load an EditType from the specified InputStream.
	 * @param inStream the stream from which to load
	 * @return the EditType
	 * @throws CoreException if it cannot load
	 */
	public static EditType load (InputStream inStream, String hostCodePage)
	throws CoreException {
		return load(inStream, hostCodePage, URI.createURI(DUMMY_URI));
	}


	/**
	 * Load a EditType from the specified InputStream using the specified
	 * URI as the EditType name.
	 * @param inStream the stream from which to load
	 * @param uri the name of the EditType which is used e.g. in error
	 *            message
	 * @return the EditType
	 * @throws CoreException if it cannot load
	 */
	public static EditType load (InputStream inStream, String hostCodePage, URI uri)
	throws CoreException {
		// Reads the whole stream, decodes it from the host code page, then hands EMF a re-encoded
		// character stream, since the raw host bytes are not directly parseable as XML.
		DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINEST, "ENTRY load"); //$NON-NLS-1$
		EditType edit = null;
		ResourceSet resourceSet = new ResourceSetImpl();
		FMNXEDITResourceFactoryImpl factory = new FMNXEDITResourceFactoryImpl();
		Resource resource = factory.createResource(uri);
		resourceSet.getResources().add(resource);
		try {

			//this is the cp the stream should be in when this method is called
			String hostCp = hostCodePage ;
			// A null code page falls back to the host default; an unknown name makes
			// Charset.forName throw an unchecked exception rather than a CoreException.
			if (hostCp == null){
				hostCp = DATA_CODEPAGE;
			}
			
			Charset charset = Charset.forName(hostCp);
		    CharsetDecoder decoder = charset.newDecoder();
		    ByteBuffer buffer = ByteBuffer.wrap(StreamUtils.getBytes(inStream));
		    // A strict decoder throws CharacterCodingException, an IOException, on malformed
		    // input; that is reported as a load failure below.
		    CharBuffer charBuffer = decoder.decode(buffer);
		   System.out.println("XML is" + charBuffer.toString());	    
		    DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINER, "load XML data: " + charBuffer.toString()); //$NON-NLS-1$
		       
		    InputStream convertedStream = StreamUtils.getStringStream(charBuffer.toString());
		    
			Map<Object, Object> loadOptions = resourceSet.getLoadOptions();
			
			resource.load(convertedStream, loadOptions);
		}
		catch (IOException e) {
			CoreException ce = new CoreException(
				           new Status(IStatus.ERROR, 
				                      PLUGIN_ID,
				                      Messages.getString("EditorDataSerializeUtils.CouldNotLoad", //$NON-NLS-1$ 
				                                         new Object[] {uri.toString()}),
				                      e));
			DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINEST, "THROW load", ce); //$NON-NLS-1$
			throw ce;                                 
		}
		
		// Parse diagnostics are only logged; loading still continues with whatever content was
		// built.
		List<Resource.Diagnostic> errors = resource.getErrors();
		for (Resource.Diagnostic diagnostic : errors) {
			LogUtil.log(
					new Status(
					IStatus.ERROR, PLUGIN_ID, com.ibm.ftt.dataeditor.client.Messages.getString("CRRZF2006e", new Object[] { uri
							.toString(), diagnostic.getMessage(),
							String.valueOf(diagnostic.getLine()),
							String.valueOf(diagnostic.getColumn()) })));  
		}
		
		
		// Assumes the resource has at least one root object; if the root is not a DocumentRoot,
		// null is returned.
		if ( resource.getContents().get(0) instanceof DocumentRoot ){
			DocumentRoot root = (DocumentRoot)resource.getContents().get(0);
			edit = root.getEdit();
			// Every loaded edit gets a change notifier so that later edits to the model are
			// reported.
			edit.eAdapters().add(new ModelChangeNotifier());
		}
		DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINEST, "EXIT  load"); //$NON-NLS-1$
		return edit;
	}


	/**
	 * Save an Edit to an InputStream.
	 * @param edit the Edit to save
	 * @return an InputStream containing the serialized Edit
	 * @throws CoreException if it cannot serialize the model
	 */
	public static InputStream save(EditType edit, String hostCodePage)
	throws CoreException {
		return save(edit, hostCodePage, URI.createURI(DUMMY_URI));
	}


	/**
	 * Save an Edit to an InputStream using the specified URI as the
	 * Edit name.
	 * @param edit the edit to save
	 * @param uri the name of the Edit which is used e.g. in error
	 *            message
	 * @return an InputStream containing the serialized Edit
	 * @throws CoreException if it cannot serialize the model
	 */
	public static InputStream save(EditType edit, String hostCodePage, URI uri)
	throws CoreException {
		// Serialises to ISO-8859-1 XML in memory, then re-encodes those characters into the host
		// code page for the returned stream.
		DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINEST, "ENTRY save"); //$NON-NLS-1$
		ResourceSet resourceSet = new ResourceSetImpl();
		FMNXEDITResourceFactoryImpl factory = new FMNXEDITResourceFactoryImpl();
		Resource resource = factory.createResource(uri);

		resourceSet.getResources().add(resource);
		
	    // The edit must be wrapped in a DocumentRoot so the serialiser writes it as the document
	    // element.
	    DocumentRoot root = FMNXEDITFactory.eINSTANCE.createDocumentRoot();
		root.setEdit(edit);
		resource.getContents().add(root);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			Map<Object, Object> saveOptions = new HashMap<Object, Object>();

			// An empty option map means the resource's default save options apply, including the
			// ISO-8859-1 encoding set by the factory.
			resource.save(outStream, saveOptions);
		}
		catch (IOException e) {
			CoreException ce = new CoreException(
					new Status(IStatus.ERROR, PLUGIN_ID,
							Messages.getString("TemplateSerializeUtils.CouldNotSave", //$NON-NLS-1$
									new Object[] {uri.toString()}), e));
			DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINEST, "THROW save", ce); //$NON-NLS-1$
			throw ce;
		}
		
		// re-encode the ISO-8859-1 serialized XML into the host code page
		Charset localCharset = Charset.forName(ASCII_CODEPAGE);
		String hostCp = hostCodePage ;
		if (hostCp == null){
			hostCp = DATA_CODEPAGE;
		}
		Charset charset = Charset.forName(hostCp);
		
	    CharsetDecoder decoder = localCharset.newDecoder();
	    CharsetEncoder encoder =  charset.newEncoder();
	    ByteBuffer buffer = ByteBuffer.wrap(outStream.toByteArray());
	    CharBuffer charBuffer = null;  
	    ByteBuffer buffer037 = null;
		try {
			// Decoding uses ISO-8859-1 to match the encoding the resource factory forces at save
			// time; changing one requires changing the other.
			charBuffer = decoder.decode(buffer);
		    DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINER, "save XML Data: " + charBuffer.toString()); //$NON-NLS-1$
			// A character with no mapping in the host code page makes the strict encoder throw,
			// and that is reported as a save failure.
			buffer037 = encoder.encode(charBuffer);
		} catch (CharacterCodingException e) {
			CoreException ce = new CoreException(
				           new Status(IStatus.ERROR, PLUGIN_ID, 
				                      Messages.getString("EditorDataSerializeUtils.CouldNotSave",  //$NON-NLS-1$
				                                         new Object[] {uri.toString()}),
				                      e));
			DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINEST, "THROW save", ce); //$NON-NLS-1$
			throw ce; 
		}

		DETrace.trace(EditorDataSerializeUtils.class, DETrace.LEVEL_FINEST, "EXIT  save"); //$NON-NLS-1$
		// The array backing the encoder's buffer can be longer than the encoded content, so its
		// tail may hold unused bytes past the buffer's limit.
		return new ByteArrayInputStream(buffer037.array(), buffer037.arrayOffset() + buffer037.position(), buffer037.remaining());
	}
}
