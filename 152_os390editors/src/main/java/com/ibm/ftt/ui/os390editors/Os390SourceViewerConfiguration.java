package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexSourceViewerConfiguration;
import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.alef.contentassist.ContentAssistant;
import com.ibm.lpex.alef.contentassist.IContentAssistProcessor;
import com.ibm.lpex.alef.contentassist.IContentAssistant;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.core.internal.resources.MarkerAttributeMap;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**
 * Defines the source viewer configuration 
 */
public class Os390SourceViewerConfiguration extends LpexSourceViewerConfiguration {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved."
      + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  //The editor that is calling this class  
  protected Os390SolutionsEditor fEditor;
  //Holds the list of markers - contains the hover information
  protected Os390HoverInfo hoverInfoList = null;
  //Will cache the SourceViewerConfigurator objects
  private Vector sourceViewerConfigurators = null;
  
  private static boolean useTechPreviewCode()
  {
	  return PBPlugin.getDefault().getPreferenceStore().getBoolean("TECH.PREVIEW.COBOL.CONTENT.ASSIST");	  
  }
  
  /**
   * Constructor 
   * @param editor
   * @param input
   */
  public Os390SourceViewerConfiguration(Os390SolutionsEditor editor, IEditorInput input) {    
	fEditor = editor;
    setInput(input);
    
    getSourceViewerConfigurators();
    // Configurators are loaded before this loop so that each one receives the editor and input
    // once; the call fills the field, so the loop never sees a null list.
    for (int i=0;i<sourceViewerConfigurators.size();i++)
    {
    	((Ios390SolutionsEditorSourceViewerConfigurator)sourceViewerConfigurators.elementAt(i)).initialize(editor,input);
    }
  }
  
  /**
   * Updates the input for this object
   * @param input
   */
  public void setInput(IEditorInput input)
  {
    // One Os390HoverInfo is kept for the life of this object and only its file is swapped, so
    // hovers already created keep reading markers of the current input.
    if (hoverInfoList == null)
      hoverInfoList = new Os390HoverInfo(getFile(input));
    else
      hoverInfoList.setFile(getFile(input));
    
    // On the first call from the constructor the configurators are not loaded yet, so only the
    // hover info gets the input; later calls also pass the new input to every configurator.
    if (sourceViewerConfigurators != null)
    {
    	for (int i=0;i<sourceViewerConfigurators.size();i++)
    	{
    		((Ios390SolutionsEditorSourceViewerConfigurator)sourceViewerConfigurators.elementAt(i)).setInput(input);
    	}
    }
  }  
  
  /**
   * Helper method - returns the IFile that is captured by the IEditorInput
   * @param input
   * @return IFile that corresponds to the input
   */
  private IFile getFile(IEditorInput input)
  {    
    IFile file = null;    
    if (input instanceof IFileEditorInput)
      file = ((IFileEditorInput)input).getFile();
    // Null when the input is not backed by a workspace file; the hover info then reports no
    // markers.
    return file;
  }
 
  /**
   * Get the content assistant 
   * @param sourceViewer
   * @return IContentAssistant
   */
  public IContentAssistant getLpexContentAssistant(ISourceViewer sourceViewer) {
    // Only LPEX viewers get a content assistant; any other viewer gets null.
    if (!(sourceViewer instanceof LpexSourceViewer))
      return null;
    ContentAssistant assistant = new ContentAssistant();    
    
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint ep = registry
        .getExtensionPoint("com.ibm.ftt.ui.os390editors", "completionProcessor");
    IExtension[] extensions = ep.getExtensions();

    for (int i = 0; i < extensions.length; i++) {
      IExtension extension = extensions[i];
      IConfigurationElement[] configElements = extension
          .getConfigurationElements();
      for (int j = 0; j < configElements.length; j++) {
        IConfigurationElement element = configElements[j];
        if (element.getName().equalsIgnoreCase("completionProcessor")) {
          Object completionProcessor = null;
          try {
            completionProcessor = element.createExecutableExtension("class");
            String parser = element.getAttribute("parserLanguage");

            if (completionProcessor instanceof CompletionProcessor)
            {
            
	            CompletionProcessor processor = (CompletionProcessor)completionProcessor;
	            // For COBOL only one of the two processor kinds is registered, chosen by the
	            // preference; other languages always register.
	            if (useCompletionProcessor(parser,processor))
	            {
	                processor.setEditor(fEditor);
	                processor.init();
					assistant.setContentAssistProcessor(processor, parser);
	            }
            }
            else if (completionProcessor instanceof IContentAssistProcessor)
            {
	            assistant.setContentAssistProcessor((IContentAssistProcessor) completionProcessor,parser);
	            // The delay and information control are set again for each plain processor, so the
	            // last one registered decides them for the whole assistant.
	            assistant.setAutoActivationDelay(1000);
	            assistant.setInformationControlCreator(getCAInformationControl(sourceViewer));            	
            }
          } catch (CoreException e) {
            // A contribution whose class cannot be created is skipped, and the remaining
            // processors are still registered.
            e.printStackTrace();
          }
        }
      }
    }
    assistant.setProposalPopupOrientation(12);
    assistant.enableAutoActivation(true);
    assistant.setContextInformationPopupOrientation(20);
    return assistant;
  }
  
  private boolean useCompletionProcessor(String language, CompletionProcessor processor)
  {
	  // Processors for any language other than COBOL are always used; language must not be null
	  // here.
	  if (!language.equalsIgnoreCase("COBOL"))
		  return true;
	  
	  // A processor counts as the preview one when its class name contains
	  // COBOLCompletionProcessor anywhere, including in the package path.
	  boolean techPreviewProcessor = processor.getClass().getName().matches(".*COBOLCompletionProcessor.*");
	  
	  // Exactly one COBOL processor kind is accepted: the preview one when the preference is on,
	  // every other one when it is off.
	  if ((techPreviewProcessor && useTechPreviewCode()) ||
		  ((!techPreviewProcessor && !useTechPreviewCode())))
	  {
		  return true;
	  }	  
	  return false;
  }
  
  /**
   *  Get the LPEX Content Assist Information Control Creator.
   *  @param sourceViewer - the source viewer that calls this class
   *  @return the IInformationControlCreator object used with this Content Assistant.
   */
  private IInformationControlCreator getCAInformationControl(final ISourceViewer sourceViewer) {
    return new IInformationControlCreator() {
      public IInformationControl createInformationControl(Shell parent) {
        return new DefaultInformationControl(parent);
      }
    };
}
  
  /**
   * Returns a list of content types that are configured with this object
   * @param sourceViewer
   * @return a Strings array of content types
   */
  public String[] getConfiguredContentTypes(ISourceViewer sourceViewer)
  {
    String[] result = new String[] {
        IDocument.DEFAULT_CONTENT_TYPE,
        "COBOL",
        "PLI"
    };
   
    String[] result2 = null;
    // Configurator types are appended after the three built-in ones in load order; duplicates are
    // not removed, so two configurators naming "COBOL" give it twice.
    for (int i=0;i<sourceViewerConfigurators.size();i++)
    {
    	result2 = ((Ios390SolutionsEditorSourceViewerConfigurator)sourceViewerConfigurators.elementAt(i)).getConfiguredContentTypes(sourceViewer);
    	if (result2 != null && result2.length > 0)
    	{
    		String[] tempResult = result;
    		result = new String[tempResult.length+result2.length];
    		System.arraycopy(tempResult, 0, result, 0, tempResult.length);
    		System.arraycopy(result2, 0, result, tempResult.length, result2.length);
    	}
    }
    return result;
  }

    /**
     * Returns a text hover  for the given content type.
     * 
     * @param sourceViewer 
     *            the source viewer to be configured by this configuration
     * @param contentType 
     *            the configured content type
     * @return a text hover or <code>null</code> if the editor should use 
     *         the <code>ISourceViewer.getDefaultHover</code>
     */
  public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType)
  {
	  ITextHover result = null;	  
	  // The first configurator that accepts the content type and returns a hover wins.
	  for (int i=0;result == null && i<sourceViewerConfigurators.size();i++)
	  {
		  if (((Ios390SolutionsEditorSourceViewerConfigurator)sourceViewerConfigurators.elementAt(i)).isTextHoverContentTypeValid(contentType)) 
			  result = ((Ios390SolutionsEditorSourceViewerConfigurator)sourceViewerConfigurators.elementAt(i)).getTextHover(sourceViewer,contentType);
	  }
		  
	  // When no configurator gives a hover, COBOL and PLI get the marker-based hover and every
	  // other type gets null.
	  if (result == null)
		  return ((contentType.equals("COBOL") || contentType.equals("PLI")) ? new Os390TextHover(hoverInfoList) : null);
	  return result;
  }
  
  /*
   * @see SourceViewerConfiguration#getAnnotationHover(ISourceViewer)
   */
  /**
     * Returns an hover which shows the annotations.
     * @param sourceViewer the source viewer used by the editor
     * @return an hover which shows the annotations
     */  
  public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) {
	  return new Os390AnnotationHover(hoverInfoList);
  }  

  public IReconciler getReconciler(ISourceViewer sourceViewer)
  {
	  IReconciler reconciler = null;	  
	  // The first non-null reconciler in load order is used; null when no configurator supplies
	  // one.
	  for (int i=0;reconciler == null && i<sourceViewerConfigurators.size();i++)
	  {
		  reconciler = ((Ios390SolutionsEditorSourceViewerConfigurator)sourceViewerConfigurators.elementAt(i)).getReconciler(sourceViewer);		  
	  }
	  return reconciler;
  }
  
  private void getSourceViewerConfigurators()
  {	  
	  sourceViewerConfigurators = new Vector();
	  IExtensionRegistry registry = Platform.getExtensionRegistry();
	  IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.os390editors", 
	      "sourceViewerConfigurator");
	  IExtension[] extensions = ep.getExtensions();

	  for (int i=0; i<extensions.length; i++) 
	  {
	      IExtension extension = extensions[i];	      
	      IConfigurationElement[] configElements = extension.getConfigurationElements();
	      for (int j=0; j<configElements.length; j++) {
	        IConfigurationElement element = configElements[j];
	        if (element.getName().equalsIgnoreCase("sourceViewerConfigurator"))
	        {           
	        	Ios390SolutionsEditorSourceViewerConfigurator sourceViewerConfigurator = null;	        	  
	            try {
	            	// A contribution whose class does not implement the configurator interface
	            	// throws ClassCastException here, which the catch below does not handle.
	            	sourceViewerConfigurator = 
	            		(Ios390SolutionsEditorSourceViewerConfigurator)element.createExecutableExtension("class");
	            	sourceViewerConfigurators.add(sourceViewerConfigurator);
	            	
	            }
	            catch (CoreException e) {
	              e.printStackTrace();
	            }
	        }
	      }	      
	  }
  }
  /*
   * Supplies the attributes of the problem markers on the input file.
   * A single instance of this class is shared between the text hover
   * and the annotation hover.
   */
  public class Os390HoverInfo
  {    
      private final String markerName = "com.ibm.tpf.connectionmgr.zOSProblemMarker";      
      private IFile inputFile; 
      
      /**
       * Constructor
       * @param file
       */
      public Os390HoverInfo(IFile file)
      {
      	this.setFile(file);
      }
    
      /**
       * Update the IFile for this hoverInfo object
       * @param file
       */
	  public void setFile(IFile file)
      {
        inputFile = file;
      }
      
      /**
	   * Retrieve the markers that are associated with the current input file.
	   * Build a list of Maps, one Map per marker, in which the Map maintains
	   * ( attribute name, attribute value ) pairs.
	   * Attributes recorded include:
	   *     lineNumber, message, charStart, charEnd 	   
	   * @return markerAttributesList associated with the current input file
	   */
      protected ArrayList getAttributesList()
	  {
		IMarker[] problemMarkersList = null;
		// With no input file, or when the marker lookup fails, the list returned is empty rather
		// than null.
		try
		{
		  //Find all problem markers on this file that already exist.
		  if (inputFile != null)
		    problemMarkersList = inputFile.findMarkers(markerName, true, IResource.DEPTH_INFINITE );
		}
		catch ( CoreException e1 )
		{
		  e1.printStackTrace();
		}
		  
		//Building a list of Maps that will hold the attributes of each marker.
		//NOTE: There may be multiple messages associated with a single 
		//line. 
		ArrayList problemMarkerAttributesList = new ArrayList();
		if ( problemMarkersList == null)
		  return problemMarkerAttributesList;
		for ( int i = 0; i < problemMarkersList.length; i++ )
		{
		  try
		  {      
		    // A marker whose attributes cannot be read is left out and the rest are still
		    // collected.
		    problemMarkerAttributesList.add( problemMarkersList[i].getAttributes() );
		  }
		  catch ( CoreException e )
		  {
		    e.printStackTrace();
		  }
		}		
		
		return problemMarkerAttributesList;
	  }        
  }
  
  /**
   *  Text hover object
   */
  public class Os390TextHover implements ITextHover
  {
    private Os390HoverInfo hoverInfoList;
    /**
     * Constructor
     * @param aHoverInfoList - The hover info object that will be used by
     *                         this class.
     */
    public Os390TextHover(Os390HoverInfo aHoverInfoList)
    {    	
    	hoverInfoList = aHoverInfoList;      
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.text.ITextHover#getHoverInfo(org.eclipse.jface.text.ITextViewer, org.eclipse.jface.text.IRegion)
     */
    public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion)
    {
		if (hoverRegion != null) {
			// A zero-length region still shows messages; the returned text is only a placeholder
			// when the region is null.
			if (hoverRegion.getLength() > -1) {
				return getMessages(hoverRegion.getOffset());
			}
		}
		return "*** empty selection ***";    	
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.text.ITextHover#getHoverRegion(org.eclipse.jface.text.ITextViewer, int)
     */
    public IRegion getHoverRegion(ITextViewer textViewer, int offset)
    {
       LpexParser lpexParser = ((LpexTextViewer)textViewer).getLpexView().parser();
       ((LpexTextViewer)textViewer).getInput();
       // Over a token, the region is widened to that whole token; otherwise it is the zero-length
       // region at the mouse offset.
       if (lpexParser != null && lpexParser instanceof LpexCommonParser) 
       {
         LpexCommonParser parser = (LpexCommonParser) lpexParser;
         LpexDocumentLocation loc = documentLocationAtOffset(textViewer,offset);
         String token = parser.getToken(loc);
         if(token!=null) {
         	loc = parser.getTokenLocation(loc); 
         	offset = offsetAtDocumentLocation(textViewer,loc);
           return new Region(offset,token.length());
         }              
       }
       return new Region(offset,0);
    }    

    /**
     * Returns a document location for the specified character offset.
     * @param textViewer The text viewer owning the offset
     * @param offset The offset for which we need a corresponding document
     * location
     */
    private LpexDocumentLocation documentLocationAtOffset(ITextViewer textViewer,int offset) {
	    LpexTextViewer lpexTextViewer = (LpexTextViewer)textViewer;
	    LpexView lpexView = lpexTextViewer.getLpexView();
        // Offsets are converted with the viewer's end-of-line length, because LPEX locations leave
        // line delimiters out of their character counts.
        return lpexView.documentLocation(offset, lpexTextViewer.getEOL().length());
    }

    /**
     * Returns the character offset for the specified document location.
     * @param textViewer The text viewer
     * @param loc a valid document location.
     */
    private int offsetAtDocumentLocation(ITextViewer textViewer,LpexDocumentLocation loc) {
    	LpexTextViewer lpexTextViewer = (LpexTextViewer)textViewer;
	    LpexView lpexView = lpexTextViewer.getLpexView();
        return lpexView.charOffset(loc, lpexTextViewer.getEOL().length());
    }    
    
    private String getMessages(int offset)
    {
      ArrayList problemMarkerAttributesList = hoverInfoList.getAttributesList();
      //If there are no markers on this line then return an empty string 
      //rather than a null string.
      if (problemMarkerAttributesList.size() == 0)
    	  return "";
      
      // Assumes getAttributes returned MarkerAttributeMap instances; any other map type fails this
      // array copy.
      MarkerAttributeMap[] problemMarkerAttributes = (MarkerAttributeMap[])problemMarkerAttributesList.toArray(new MarkerAttributeMap[0]);
      
      String messages = "";
      for (int i=0;i<problemMarkerAttributes.length;i++)
      {    	  
    	MarkerAttributeMap markerAttributes = problemMarkerAttributes[i];
		// Every marker must have CHAR_START and CHAR_END set or the unboxing throws; the range
		// includes both ends, so start 10 and end 14 match offsets 10 to 14.
		int startChar = ((Integer)markerAttributes.get(IMarker.CHAR_START)).intValue();
		int endChar = ((Integer)markerAttributes.get(IMarker.CHAR_END)).intValue();
		//Only return those messages that apply to the position there mouse hover is at
		if (startChar <= offset && offset <= endChar)
			messages += markerAttributes.get(IMarker.MESSAGE) + "\n";
      }     
      
      //strip last newline character
      if (messages.endsWith("\n"))
    	messages = messages.substring(0, messages.length() - 1);
      return messages;
    }
  }
  
  public class Os390AnnotationHover implements IAnnotationHover
  {
      private Os390HoverInfo hoverInfoList;
      /**
       * Constructor
       * @param aHoverInfoList - The hover info object that will be used by
       *                         this class.
       */
      public Os390AnnotationHover(Os390HoverInfo aHoverInfoList)
      {    	
      	hoverInfoList = aHoverInfoList;      
      }
  	
	public String getHoverInfo(ISourceViewer sourceViewer, int lineNumber) {
	      // COBOL and PLI lines show marker messages; every other language asks the configurators,
	      // and the first non-null text is returned.
	      LpexView lpexView = ((LpexSourceViewer)sourceViewer).getLpexView();
	      if (lpexView != null)
	      {
	        LpexParser lpexParser = lpexView.parser();
	        if(lpexParser instanceof LpexCommonParser)
	        {
	          boolean showAnnotationHover =
	            "COBOL".equals(((LpexCommonParser)lpexParser).getLanguage()) || 
	            "PLI".equals(((LpexCommonParser)lpexParser).getLanguage());  
	            if (showAnnotationHover)
	            	return getMessages(lineNumber);
	        }
	      }
	      
	      String result = null;    
	      for (int i=0;result == null && i<sourceViewerConfigurators.size();i++)
	      {
	    	  result = ((Ios390SolutionsEditorSourceViewerConfigurator)sourceViewerConfigurators.elementAt(i)).getAnnotationHover(sourceViewer).getHoverInfo(sourceViewer,lineNumber);
	      }	      
	      
	      return result;		
	}
	
    private String getMessages(int lineNumber)
    {
      ArrayList problemMarkerAttributesList = hoverInfoList.getAttributesList();
      //If there are no markers on this line then return an empty string 
      //rather than a null string.
      if (problemMarkerAttributesList.size() == 0)
    	  return "";
      
      MarkerAttributeMap[] problemMarkerAttributes = (MarkerAttributeMap[])problemMarkerAttributesList.toArray(new MarkerAttributeMap[0]);
      
      String messages = "";
      for (int i=0;i<problemMarkerAttributes.length;i++)
      {    	  
    	MarkerAttributeMap markerAttributes = problemMarkerAttributes[i];
        // Marker line numbers begin at 1 while the ruler's lineNumber begins at 0, so ruler line 4
        // matches marker line 5; markers without LINE_NUMBER cause an exception.
        int line = ((Integer)markerAttributes.get(IMarker.LINE_NUMBER)).intValue();
        //Only return those messages that apply to the line the mouse hover is at
        if (line == lineNumber + 1)
        	messages += markerAttributes.get(IMarker.MESSAGE) + "\n";
      }     
      
      //strip last newline character
      if (messages.endsWith("\n"))
    	messages = messages.substring(0, messages.length() - 1);
      return messages;
    }  	
  }  
}
