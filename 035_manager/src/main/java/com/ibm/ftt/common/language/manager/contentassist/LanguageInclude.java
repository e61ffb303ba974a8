package com.ibm.ftt.common.language.manager.contentassist;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * This class contains information about an include statement.
 * It stores the name of the include file and optionally contains
 * an include from which this include was invoked.
 * <p>
 * The parser is responsible for scanning the file in this include
 * object looking for new includes or new definitions.  The proposer
 * then takes the identifiers produced by the parser and enters them
 * into the proposal tree.
 */
public class LanguageInclude implements IResourceChangeListener
{

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example Vendor, 5724-T07, " +
    "Copyright Example Vendor 2001, 2002 All rights reserved.  " +
    "US Government Users Restricted Rights - Use, duplication " +
    "or disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor";
  
  /**
   * This holds the raw name as given. filePath, built from it, is compared against workspace
   * locations.
   */
  private String file;
  private IPath filePath;
  /**
   * This is the include that pulled this one in. Following the chain leads to the include written
   * in the source file itself.
   */
  private LanguageInclude include;
  private int line;
  private LanguageParser parser;
  
  /**
   * The constructor.
   * @param file the name of the file referred to by this object.
   * @param parser the parser that called this include file.
   * @param line the line on which this include is invoked, or zero
   * if the include is found programmatically.
   * @param include the include that invoked this include, or null if
   * this include is not nested.
   */
  public LanguageInclude(String file, LanguageParser parser, int line, LanguageInclude include)
  {
    super();
    
    this.file = file;
    this.filePath = new Path(file);
    this.parser = parser;
    this.line = line;
    this.include = include;
    
    //Listen for post-change resource events.
    ResourcesPlugin.getWorkspace().addResourceChangeListener(this,IResourceChangeEvent.POST_CHANGE);
  }
  
  public void dispose()
  {
    ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
  }
  
  /**
   * Returns the line in the source file on which this include was declared.
   * @return the line in the source file on which this include was declared.
   */
  public int getElementInSource()
  {
    // A nested include reports the line of its outermost include, because that is the only line
    // that exists in the edited source.
    if (include == null)
      return line;
    return include.getElementInSource();
  }
  
  /**
   * Handles when resources change.
   */
  public void resourceChanged(IResourceChangeEvent event)
  {
    resourceChanged(event.getDelta());
  }
  
  private void resourceChanged(IResourceDelta delta)
  {
   
    // Containers are walked recursively until file deltas are reached. Only file resources are
    // checked against filePath.
    if (!(delta.getResource() instanceof IFile)) 
    {
      IResourceDelta[] kids = delta.getAffectedChildren();
      for (int i=0; i<kids.length; i++) 
      {
        resourceChanged(kids[i]);
      }
      return;
    }
    
    // The .getLocation() returns the full path name for this file
    if (delta.getResource().getLocation() == null)
      return;
    // The match uses an exact IPath equality against the name given to the constructor. A relative
    // name therefore matches no workspace location.
    if (!(delta.getResource().getLocation().equals(filePath)))
     return;
    // A change to this include file marks its source line as dirty, so the next parse() starts
    // from there.
    parser.setChangedLine(getElementInSource());
  }
   
  /**
   * Returns a string that represents this include.
   * @return a string that represents this include.
   */
  public String toString()
  {
    String str = "";
    if (include != null)
    {
      str = " -> " + include.toString();
    }
    return "Include: line: " + line + ", file: " + file + str;
  }
  
  
}
