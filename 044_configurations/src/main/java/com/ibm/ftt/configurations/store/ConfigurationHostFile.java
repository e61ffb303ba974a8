/*
 * Describes one configuration file as a remote host file entry, with its location held as an
 * Eclipse path and its flags and metadata filled in through setters after construction. Callers
 * build it from a parent path and a file name, then set permissions, size, date and kind. The
 * getters report those values, while existence, archive and root status are fixed answers.
 */
package com.ibm.ftt.configurations.store;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.services.files.IHostFile;

/**
 * A host file entry describing a configuration file.
 * 
 */
public class ConfigurationHostFile implements IHostFile 
{  
	

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
    ", 5724-T07" +
    ", Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights" +
    " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	IPath _ipath = null;
	
  private String _name;
  private String _description;
  long _modifiedDate = 0;
  boolean _canRead = false;
  boolean _canWrite = false;
  boolean _isHidden = false;
  boolean _isFile = true;
  int _size = 0;

  /**
   * The path is rooted, so parent "a/b" and name "c.xml" give "/a/b/c.xml"; the name is kept
   * separately, exactly as given.
   */
  public ConfigurationHostFile(String parent, String fileName)
  {
	  IPath ipath = Path.ROOT.append(parent);
	  _ipath = ipath.append(fileName);
	  _name = fileName;
  }

  public boolean canRead()
  {
    return _canRead;
  }

  public boolean canWrite()
  {
    return _canWrite;
  }

  /**
   * Existence is reported unconditionally, with no check against the host.
   */
  public boolean exists()
  {    
    return true;
  }
  
  public String getAbsolutePath() 
  {
    return _ipath.toOSString();
  }

  /**
   * The portable form always uses forward slashes, unlike getAbsolutePath, which follows the local
   * OS separator.
   */
  public String getAbsoluteHostPath()
  {
	return _ipath.toPortableString();
  }

  public String getDescription()
  {
    return _description;
  }

  public long getModifiedDate()
  {    
    return _modifiedDate;
  }

  public String getName()
  {    
    return _name;
  }

  /**
   * Drops the last segment, so "/a/b/c.xml" yields "/a/b" in OS form.
   */
  public String getParentPath()
  {
    return _ipath.removeLastSegments(1).toOSString();
  }

  public long getSize()
  {
    return _size;
  }

  public boolean isArchive()
  {
    return false;
  }

  /**
   * Derived from the file flag, so an entry is always exactly one of file or directory.
   */
  public boolean isDirectory()

  {
    return !_isFile;
  }

  public boolean isFile()
  {
    return _isFile;
  }

  public boolean isHidden()
  {
    return _isHidden;
  }

  public boolean isRoot()
  {
    return false;
  }

  public void renameTo(String newName)
  {
  }

  public void setDescription(String description)
  {
    _description = description;
  }
  
  public void setModifiedDate(long modifiedDate)
  {
    _modifiedDate = modifiedDate;
  }
  

  public void setCanRead(boolean canRead)
  {
    _canRead = canRead;
  }
  
  public void setCanWrite(boolean canWrite)
  {
    _canWrite = canWrite;
  }
  
  public void setSize(int size)
  {
    _size = size;
  }
  
  public void setIsFile(boolean isFile)
  {
    _isFile = isFile;
  }
  
  public void setIsHidden(boolean hidden)
  {
    _isHidden = hidden;
  }

}
