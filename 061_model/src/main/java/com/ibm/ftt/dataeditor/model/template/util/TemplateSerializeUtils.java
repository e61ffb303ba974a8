package com.ibm.ftt.dataeditor.model.template.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.template.DocumentRoot;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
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
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * The <code>TemplateSerializeUtils</code> class contains utility methods to convert a template type <code>EObject</code> to and back from an
 * <code>InputStream</code>.
 */
public class TemplateSerializeUtils {
	private static final String DUMMY_URI = "x.tmpl";

	/** The id of the plugin. */
	private static final String PLUGIN_ID = "com.ibm.ftt.dataeditor.model";

	/** The default host code page for templates. */
	private static final String TEMPLATE_CODEPAGE = "IBM-037";
	
	/** The ascii code codepage. */
	private static final String ASCII_CODEPAGE="ISO-8859-1";

	/**
	 * Load the specified stream to a <code>TemplateType</code>.
	 * If no host code page is given, "IBM-037", i.e. US EBCDIC, is assumed.
	 * 
	 * @param inStream The data stream containing the record data.
	 * @param hostCodePage The host code page of the data, or <code>null</code> for the default.
	 * @return The loaded type.
	 * @throws CoreException If an error occurred loading the type.
	 */
	public static TemplateType load(InputStream inStream, String hostCodePage) throws CoreException {
		return load(inStream, hostCodePage, URI.createURI(DUMMY_URI));
	}

	/**
	 * Load the specified stream to a <code>TemplateType</code>.
	 *
	 * @param inStream The data stream containing the record data.
	 * @param hostCodePage The host code page of the data, or <code>null</code> for the default.
	 * @param uri The URI of the member to load. The URI is used to create the resource that is needed for the load. The data is not saved to
	 *            this location.
	 * @return The loaded type.
	 * @throws CoreException If an error occurred loading the type.
	 */
	public static TemplateType load(InputStream inStream, String hostCodePage, URI uri) throws CoreException {
		DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINEST, "ENTRY load");
		TemplateType template = null;
		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = resourceSet.createResource(uri);
		try {
		    if (hostCodePage == null)
		        hostCodePage=TEMPLATE_CODEPAGE;
		    
			Charset charset = Charset.forName(hostCodePage); // Host encoding
			CharsetDecoder decoder = charset.newDecoder();
			
			ByteBuffer buffer = ByteBuffer.wrap(StreamUtils.getBytes(inStream));
			CharBuffer charBuffer = decoder.decode(buffer);
			
			// Replace null characters with blanks
			String charBufferString = charBuffer.toString();
			charBufferString = charBufferString.replace('\u0000',' ');
			
			InputStream convertedStream = StreamUtils.getStringStream(charBufferString);
			
			
			
			DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINER, "load XML template: " + charBufferString);
			Map<Object, Object> loadOptions = resourceSet.getLoadOptions();
			resource.load(convertedStream, loadOptions);
		}
		catch (IOException e) {
			CoreException ce = new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, Messages.getString("TemplateSerializeUtils.CouldNotLoad", new Object[] { uri.toString() }), e));
			DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINEST, "THROW load", ce);
			throw ce;
		}
		
		// Log any errors
		for (org.eclipse.emf.ecore.resource.Resource.Diagnostic diagnostic : resource.getErrors() ) {
			LogUtil.log(new Status(IStatus.ERROR, PLUGIN_ID, com.ibm.ftt.dataeditor.client.Messages.getString("CRRZF2006e", new Object[]
				{uri.toString(), diagnostic.getMessage(), String.valueOf(diagnostic.getLine()), String.valueOf(diagnostic.getColumn())})));
		}
		
		// Grab the object
		if (resource.getContents().get(0) instanceof DocumentRoot) {
			template = ((DocumentRoot) resource.getContents().get(0)).getTemplate();
		}
		DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINEST, "EXIT  load");
		return template;
	}

	/**
	 * Save the template to an input stream.
	 *
	 * @param template The template to save.
	 * @param hostCodePage The host code page to encode to, or <code>null</code> for the default.
	 * @return An input stream containing the XML.
	 * @throws CoreException If an error occurred saving the type.
	 */
	public static InputStream save(TemplateType template, String hostCodePage) throws CoreException {
		return save(template, hostCodePage, URI.createURI(DUMMY_URI));
	}

	/**
	 * Save the template to an input stream.
	 *
	 * @param template The template to save.
	 * @param hostCodePage The host code page to encode to, or <code>null</code> for the default.
	 * @param uri The URI of the member to save. The URI is used to create the resource that is needed for the save.
	 *            The data is not saved to this location.
	 * @return An input stream containing the XML.
	 * @throws CoreException If an error occurred saving the type.
	 */
	public static InputStream save(TemplateType template, String hostCodePage, URI uri) throws CoreException {
		DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINEST, "ENTRY save");

		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = resourceSet.createResource(uri);
		DocumentRoot root = TemplateFactory.eINSTANCE.createDocumentRoot();
		root.setTemplate(template);
		resource.getContents().add(root);
		

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			Map<Object, Object> saveOptions = new HashMap<Object, Object>();
			
			resource.save(outStream, saveOptions);
		}
		catch (IOException e) {
			CoreException ce = new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, Messages.getString("TemplateSerializeUtils.CouldNotSave", new Object[] { uri.toString() }), e));
			DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINEST, "THROW save", ce);
			throw ce;
		}
		
		Charset localCharset = Charset.forName(ASCII_CODEPAGE);
		
		if (hostCodePage == null)
		    hostCodePage = TEMPLATE_CODEPAGE;

		// Convert the encoding
		Charset charset = Charset.forName(hostCodePage);		
		CharsetDecoder decoder = localCharset.newDecoder();
		CharsetEncoder encoder = charset.newEncoder();
		
		ByteBuffer buffer = ByteBuffer.wrap(outStream.toByteArray());
		
		CharBuffer charBuffer = null;
		ByteBuffer buffer037 = null;
		try {
		    charBuffer = decoder.decode(buffer);
		    DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINER, "save XML Template: " + charBuffer.toString());
		    buffer037 = encoder.encode(charBuffer);
		}
		catch (CharacterCodingException e) {
			CoreException ce = new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, Messages.getString("TemplateSerializeUtils.CouldNotSave", new Object[] { uri.toString() }), e));
			DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINEST, "THROW save", ce);
			throw ce;
		}
		
		
		
		
		DETrace.trace(TemplateSerializeUtils.class, DETrace.LEVEL_FINEST, "EXIT  save");

		// Only the encoded bytes, not any unused space in the backing array
		return new ByteArrayInputStream(buffer037.array(), buffer037.arrayOffset() + buffer037.position(), buffer037.remaining());
	}
}
