/*
 * Keeps per-resource state for an MVS file being edited, layered on the inherited
 * SystemIFileProperties store. The edit object, MVS resource, included and refreshed files,
 * structure, line bounds, parsing flag and alternative-include flag are session objects. Full
 * path, CICS level, bidi and 'with reclen' go through the inherited string and boolean property
 * methods. The download file mapping is serialized into a persistent property of the underlying
 * resource. The two flags kept as session objects are stored as the strings "TRUE" or "FALSE", and
 * any other or absent value reads back as false.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;

/**
 * An extended SystemIFileProperties that stores the MvsFileResource as a session
 * object.
 */
public class PBSystemIFileProperties extends SystemIFileProperties implements IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	private static final String STRING_EMPTY = ""; //$NON-NLS-1$
	/**
	 * Every key here uses the same empty qualifier, so the local name alone tells them apart and
	 * each must stay distinct.
	 */
	private static QualifiedName _nameEditObject = new QualifiedName(STRING_EMPTY,"EDIT_OBJECT"); //$NON-NLS-1$
	private static QualifiedName _nameMVSObject = new QualifiedName(STRING_EMPTY,"MVS_OBJECT"); //$NON-NLS-1$
	private static QualifiedName _nameFullPath = new QualifiedName(STRING_EMPTY,"NAME_FULL_PATH"); //$NON-NLS-1$
	private static QualifiedName _nameIncludedFiles = new QualifiedName(STRING_EMPTY,"INCLUDED_FILES"); //$NON-NLS-1$
	private static QualifiedName _nameRefreshedFiles = new QualifiedName(STRING_EMPTY,"REFRESHED_FILES"); //$NON-NLS-1$
	private static QualifiedName _nameStructure = new QualifiedName(STRING_EMPTY,"NAME_STRUCTURE"); //$NON-NLS-1$
	private static QualifiedName _nameMinimumLine = new QualifiedName(STRING_EMPTY,"NAME_MINIMUMLINE"); //$NON-NLS-1$
	private static QualifiedName _nameMaximumLine = new QualifiedName(STRING_EMPTY,"NAME_MAXIMUMLINE"); //$NON-NLS-1$
	private static QualifiedName _nameParsing = new QualifiedName(STRING_EMPTY,"NAME_PARSING"); //$NON-NLS-1$
	private static QualifiedName _nameCICSLevel = new QualifiedName(STRING_EMPTY,"NAME_CICSLEVEL"); //$NON-NLS-1$
	private static QualifiedName _nameIsBidi = new QualifiedName(STRING_EMPTY, "NAME_IS_BIDI"); //$NON-NLS-1$
	private static QualifiedName _nameAlternativeInclude = new QualifiedName(STRING_EMPTY,"NAME_ALTERNATIVEINCLUDE"); //$NON-NLS-1$
	private static QualifiedName _nameWithReclen = new QualifiedName(STRING_EMPTY,"NAME_WITHRECLEN"); //$NON-NLS-1$
	private static QualifiedName _nameMappingObject = new QualifiedName(STRING_EMPTY,"NAME_TEMPORARYMAPPINGOBJECT"); //$NON-NLS-1$
	
	/**
	 * Constructor for PBSystemIFileProperties.
	 * @param file
	 */
	public PBSystemIFileProperties(IResource file) {
		super(file);
	}
	/**
	 * Reads one string per index from 0 to size-1 under the given qualifier; for qualifier "X" and
	 * size 3 it reads keys X/0, X/1 and X/2. The count is not stored, so the caller must supply
	 * the size that was written.
	 */
	private String [] getPropertyStringArray(final String qualifier, final int size) {
		String [] options = new String[size];
		for (int i = 0; i < options.length; i++) {
			options[i] = getPropertyString(getPropertyName(qualifier,i));
		}
		return options;
	}
	public Object getRemoteEditObject() {
		return getSessionObject(_nameEditObject);
	}
	public void setRemoteEditObject(Object o) {
		setSessionObject(_nameEditObject, o);
	}
	public Object getMVSResource() {
		return getSessionObject(_nameMVSObject);
	}
	public void setMVSResource(Object o) {
		setSessionObject(_nameMVSObject, o);
	}
	public String getFullPath() {
		return getPropertyString(_nameFullPath);
	}
	public String getCICSLevel() {
		return getPropertyString(_nameCICSLevel);
	}
	public Object getIncludedFiles() {
		return getSessionObject(_nameIncludedFiles);
	}
	public void setIncludedFiles(Object o) {
		setSessionObject(_nameIncludedFiles, o);
	}
	public Object getRefreshedFiles() {
		return getSessionObject(_nameRefreshedFiles);
	}
	public void setRefershedFiles(Object o) {
		setSessionObject(_nameRefreshedFiles, o);
	}
	public Object getStructure() {
		return getSessionObject(_nameStructure);
	}
	public void setStructure(Object o) {
		setSessionObject(_nameStructure, o);
	}
	public boolean isBidi() {
		return getPropertyBoolean(_nameIsBidi);
	}
	/**
	 * An unset minimum is first stored as 0, so the Integer cast below never meets null; the cast
	 * relies on setMinimumLine only ever storing an autoboxed int.
	 */
	public int getMinimumLine() {
		if (getSessionObject(_nameMinimumLine) == null) {
			setSessionObject(_nameMinimumLine, 0);
		}
		return ((Integer)getSessionObject(_nameMinimumLine)).intValue();
	}
	public void setMinimumLine(final int min) {
		setSessionObject(_nameMinimumLine, min);
	}
	/**
	 * Same default-to-0 scheme as getMinimumLine.
	 */
	public int getMaximumLine() {
		if (getSessionObject(_nameMaximumLine) == null) {
			setSessionObject(_nameMaximumLine, 0);
		}
		return ((Integer)getSessionObject(_nameMaximumLine)).intValue();
	}
	public void setMaximumLine(final int max) {
		setSessionObject(_nameMaximumLine, max);
	}
	/**
	 * The comparison with "TRUE" is case-sensitive, so a missing value or any other string gives
	 * false.
	 */
	public boolean getParsing() {
		boolean parsing = false;
		Object parsingValue = getSessionObject(_nameParsing);
		if (parsingValue != null && parsingValue.toString().equals("TRUE")) { //$NON-NLS-1$
			parsing = true;
		}
		return parsing;
	}
	public void setParsing(final boolean parsing) {
		if (parsing) {
			setSessionObject(_nameParsing, "TRUE"); //$NON-NLS-1$
		} else {
			setSessionObject(_nameParsing, "FALSE"); //$NON-NLS-1$
		}
	}
	public void setCICSLevel(final String level) {
		setPropertyString(_nameCICSLevel, level);
	}
	public void setFullPath(final String fullPath) {
		setPropertyString(_nameFullPath, fullPath);
	}
	/**
	 * Writes one entry per array element. Entries at indexes past strs.length, left by an earlier
	 * longer array, stay in place.
	 */
	private void setPropertyStringArray(final String qualifier, final String[] strs) {
		for (int i = 0; i < strs.length; i++) {
			setPropertyString(getPropertyName(qualifier, i), strs[i]);
		}
	}
	/**
	 * The index becomes the decimal local name, so index 12 yields the local name "12" under the
	 * caller's qualifier.
	 */
	private QualifiedName getPropertyName(final String qualifier, final int i) {
		return new QualifiedName(qualifier, Integer.toString(i));
	}
	
	/**
	 * Uses the same "TRUE"/"FALSE" string scheme as setParsing, which isAlternativeInclude reads
	 * back.
	 */
	public void setAlternativeInclude(final boolean altInc){
		if(altInc){
			setSessionObject(_nameAlternativeInclude, "TRUE"); //$NON-NLS-1$
		} else {
			setSessionObject(_nameAlternativeInclude, "FALSE"); //$NON-NLS-1$
		}
	}
	
	public boolean isAlternativeInclude(){
		boolean altInc = false;
		Object altIncValue = getSessionObject(_nameAlternativeInclude);
		if (altIncValue != null && altIncValue.toString().equals("TRUE")) { //$NON-NLS-1$
			altInc = true;
		}
		return altInc;
	}
	
	/**
	 * Sets the current workfile's 'with reclen'field value.
	 * 
	 * @param withReclen
	 */
	public void setWithRelen(final boolean withReclen)
	{
		setPropertyBoolean(_nameWithReclen, withReclen);
	}
	
	/**
	 * Returns the current workfile's 'with reclen'field value.
	 * @return the 'with reclen' field value
	 */
	public boolean isWithReclen()
	{
		return  getPropertyBoolean(_nameWithReclen);
	}
	
	
	
	/**
	 * Stores the mapping between the resource and the downloaded file
	 * as a persistent property of the resource.
	 * @param fileMapping - mapping between downloading file and resource
	 */
	 
	 public void setDownloadingFileMapping(Serializable fileMapping) {
		  // The object is Java-serialized to bytes. Those bytes are turned into a string with
		  // ISO-8859-1, which maps each byte value 0 to 255 to exactly one character, so
		  // getDownloadingFileMapping can recover the same bytes by encoding with the same
		  // charset.
		  ObjectOutputStream oos = null;
		  try {
			   try {
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    oos = new ObjectOutputStream( baos );
				    oos.writeObject( fileMapping );
				    String result = baos.toString("iso-8859-1"); //$NON-NLS-1$
				     
				    // IOException and CoreException are caught and ignored, so the caller gets no
				    // sign that the mapping was not stored.
				    _resource.setPersistentProperty(_nameMappingObject, result);
			   }
			   catch (CoreException e1) {// TODO log error
			   }
			   catch (IOException e) {// TODO log error
			   }
		  }
		  finally {
			   // Runs whether or not writing succeeded. A failure while closing is also ignored.
			   if (oos != null) {
				    try {
						 oos.close();
					} catch (IOException e) {
							// TODO log error
					}

			   }
		  }
	 }
	 /**
	  * Returns null when no mapping is stored, when reading or class lookup fails, or when the
	  * object read is not Serializable.
	  */
	 public Serializable getDownloadingFileMapping() {
		  Serializable deserizlized = null;
		  ObjectInputStream ois = null;
		  try {
			   try {
				     String objString =  _resource.getPersistentProperty(_nameMappingObject);
				     // This early return still runs the finally block, but ois is null at that
				     // point, so nothing is closed.
				     if (objString == null) return null;
				     // Must use the same ISO-8859-1 charset as setDownloadingFileMapping, or the
				     // bytes will not match what was serialized.
				     ois = new ObjectInputStream( new ByteArrayInputStream(objString.getBytes("iso-8859-1")) ); //$NON-NLS-1$
				    Object readed = ois.readObject();
				    if (readed instanceof Serializable){
				    deserizlized = ((Serializable)readed);
				    }
		        
			   }
			   catch (CoreException e1) {// TODO log error
			   }
			   catch (IOException e) {// TODO log error
			   
			   } catch (ClassNotFoundException e) {
				   // TODO log error
			   }
			   
		  }
		  finally {
			   if (ois != null) {
				    try {
						 ois.close();
					} catch (IOException e) {
						// TODO log error
					}
			   }
		  }
		  return deserizlized;
	 }
	 
	 
	 
}
