/*
 * Builds the LPEX source viewer setup for the System z editor from plugins registered on two
 * Eclipse extension points. Source viewer configurators are loaded once, in the constructor, into
 * a shared Vector. Completion processors are loaded each time content assist is requested. Content
 * types are merged from every configurator, while the text hover and reconciler come from the
 * first configurator that supplies one. Inner classes build hover text from problem markers on the
 * input file and from annotations on the hovered line, falling back to the configurators' own
 * annotation hovers when the parser is not a COBOL or PLI common parser.
 */
package com.ibm.ftt.lpex.systemz;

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
import java.util.Iterator;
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
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;

/**
 * Configures LPEX for the System z editor, delegating to the contributed
 * source viewer configurators.
 */

public class  SystemzLpexSourceViewerConfiguration extends LpexSourceViewerConfiguration

{
  public  static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07," +
                " Copyright Examplesoft 2001, 2007 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Examplesoft";
	/**
	 * Editor handed to each completion processor, and the one that receives the finished content
	 * assistant.
	 */
	protected SystemzLpex fEditor;
	/**
	 * Filled by getSourceViewerConfigurators during construction; the methods below iterate it
	 * without a null check, so they rely on the constructor having run first.
	 */
	private Vector sourceViewerConfigurators = null;
	
	/**
	 * Marker type searched by Os390HoverInfo; MESSAGE is the marker attribute key whose value
	 * becomes hover text.
	 */
	private String ZOS_PROBLEM = "com.ibm.tpf.connectionmgr.zOSProblemMarker";
	private String MESSAGE = "message";
	  
/**
 * Creates the configuration and initializes the contributed source viewer configurators.
 */

public SystemzLpexSourceViewerConfiguration(SystemzLpex editor, IEditorInput input)

{
 	// setInput runs before the configurators exist, so here it reaches none of them; the loop
 	// below passes the input to each configurator through initialize instead.
 	fEditor = editor;
 	setInput(input);
 	getSourceViewerConfigurators();
 	for ( int i = 0; i < sourceViewerConfigurators.size(); i++)
	  ((ISystemzLpexSourceViewerConfigurator) sourceViewerConfigurators.elementAt(i)).initialize(editor, input);

}

public void setInput(IEditorInput input) 
{
  	// Null until the constructor has loaded the configurators, so calls made during construction
  	// do nothing.
  	if ( sourceViewerConfigurators != null){
		for ( int i = 0; i < sourceViewerConfigurators.size(); i++)
		  ((ISystemzLpexSourceViewerConfigurator) sourceViewerConfigurators.elementAt(i)).setInput(input);
  	}
}

/**
 * Configures the Content Assist from the contributed completion processors.
 * Returns null when the viewer is not an LPEX source viewer.
 */

public IContentAssistant getLpexContentAssistant(ISourceViewer sourceViewer)
{
	// Other viewer types get no assistant, and the editor's stored assistant is then left
	// unchanged.
	if (!(sourceViewer instanceof LpexSourceViewer)) return null;
  ContentAssistant assistant = new ContentAssistant();	
  //Look for completion processor extension
  
	IExtensionRegistry registry = Platform.getExtensionRegistry();
	// Every extension on the completionProcessor point is scanned; elements with other names are
	// ignored, and one whose class fails to load is logged and skipped so the rest still register.
	IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "completionProcessor");
    IExtension[] extensions = ep.getExtensions();
    for (int i = 0; i < extensions.length; i++) {
    	IExtension extension = extensions[i];
	    IConfigurationElement[] configElements = extension.getConfigurationElements();
    	
	    for (int j = 0; j < configElements.length; j++) {
	      IConfigurationElement element = configElements[j];
	      if ( element.getName().equalsIgnoreCase("completionProcessor") ) {
            Object completionProcessor = null;
            try {
                completionProcessor = element.createExecutableExtension("class"); //$NON-NLS-1$
                String parser = element.getAttribute("parserLanguage"); // the parser name this processor works with
                // Processors that also implement the System z interface are filtered by
                // useCompletionProcessor and bound to this editor before registration; plain
                // IContentAssistProcessor instances are registered directly and also set the delay
                // and popup creator. Objects implementing neither are dropped.
                if ( completionProcessor instanceof ISystemzLpexCompletionProcessor  && completionProcessor instanceof IContentAssistProcessor)
                {
	                ISystemzLpexCompletionProcessor processor = (ISystemzLpexCompletionProcessor)completionProcessor;
                    if (useCompletionProcessor(parser, processor)) {
		                processor.setEditor(fEditor);
		                processor.init();
		                assistant.setContentAssistProcessor((IContentAssistProcessor)processor, parser);
                    }
                }
                else if ( completionProcessor instanceof IContentAssistProcessor)  
                {
                  assistant.setContentAssistProcessor((IContentAssistProcessor)completionProcessor, parser);
		          assistant.setAutoActivationDelay(1000);
		          assistant.setInformationControlCreator(getCAInformationControl(sourceViewer));
                }         
            } catch (CoreException e) {
                e.printStackTrace();
                // continue
            } 
		  }	            
	    }
    }
	assistant.setProposalPopupOrientation(12);
	assistant.enableAutoActivation(true);
	assistant.setContextInformationPopupOrientation(20);
	// The assistant is stored on the editor as well as returned to the caller.
	fEditor.setContentAssistant(assistant);
	return assistant;
}
/**
 * We want to ensure that we only switch between one of our content assist 
 * processor implementations when useTechPreview changes between true and false.
 *
 */
private boolean useCompletionProcessor(String language, ISystemzLpexCompletionProcessor processor) {
	// Non-COBOL processors always pass. For COBOL, a processor whose class name contains
	// COBOLCompletionProcessor is taken only when the preference is true, and any other COBOL
	// processor only when it is false. For example, with the preference false, a class named
	// XCOBOLCompletionProcessor gives true != false and is rejected.
	if (!language.equalsIgnoreCase("COBOL")) {
		return true;
	}
	boolean techPreviewProcessor = processor.getClass().getName().matches(".*COBOLCompletionProcessor.*");
	if (techPreviewProcessor == useTechPreviewCode()) {
		return true;
    }
	return false;
}
/**
 * Return true when our Technology Preview code should be used.
 */
private static boolean useTechPreviewCode() {
    // Read from the plugin's preference store on every call, so a change applies the next time
    // content assist is built.
    return SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("TECH.PREVIEW.COBOL.CONTENT.ASSIST");
}
private IInformationControlCreator getCAInformationControl(ISourceViewer sourceViewer)
{
	// Each call creates a new creator, which in turn builds a default information control on the
	// given shell.
	return new IInformationControlCreator() {
			public IInformationControl createInformationControl(Shell parent) {
				return new DefaultInformationControl(parent);
			}
	};
}
public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) 
{
	// The default content type always comes first, and each configurator's non-empty array is
	// appended in configurator order without removing duplicates. For example, configurators
	// returning {a, b} then null give {DEFAULT, a, b}.
	String []result = {IDocument.DEFAULT_CONTENT_TYPE};
	
	String [] result2 = (String[])null;
  	for ( int i = 0; i < sourceViewerConfigurators.size(); i++){
  		result2 = ((ISystemzLpexSourceViewerConfigurator) sourceViewerConfigurators.elementAt(i)).getConfiguredContentTypes(sourceViewer);
  		if ( result2 != null && result2.length > 0 ){
  			String [] tempResult = result;
  			result = new String[tempResult.length+result2.length];
	  		System.arraycopy(tempResult, 0, result, 0, tempResult.length);
  			System.arraycopy(result2, 0, result, tempResult.length, result2.length);	  		
  		}
  	}
	
  	return result;
}

public ITextHover getTextHover(
  ISourceViewer sourceViewer,
  String contentType)
{
	ITextHover result = null;
  	// Stops at the first configurator that accepts the content type and returns a non-null hover;
  	// one that accepts it but returns null lets the search continue. Null when none supply a
  	// hover.
  	for ( int i = 0; result==null && i < sourceViewerConfigurators.size(); i++){
      if ( ((ISystemzLpexSourceViewerConfigurator) sourceViewerConfigurators.elementAt(i)).isTextHoverContentTypeValid(contentType) )
  	    result = ((ISystemzLpexSourceViewerConfigurator) sourceViewerConfigurators.elementAt(i)).getTextHover(sourceViewer, contentType);
  	}
	
  	return result;
}

  /*
   * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getAnnotationHover(org.eclipse.jface.text.source.ISourceViewer)
   */	
	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) 
	{
		// A new inner-class instance on each call, which lets it read this configuration's
		// configurator list.
		return new Os390AnnotationHover();
	}

	
public IReconciler getReconciler(ISourceViewer sourceViewer) 
{
	IReconciler reconciler = null;
	// The first non-null reconciler wins; null if no configurator provides one.
	for ( int i = 0; reconciler==null && i < sourceViewerConfigurators.size(); i++)
	  reconciler = ((ISystemzLpexSourceViewerConfigurator) sourceViewerConfigurators.elementAt(i)).getReconciler(sourceViewer);
	return reconciler;
}

private void getSourceViewerConfigurators() 
{
	// Replaces any earlier list. A configurator whose class cannot be created is logged and
	// skipped, so the remaining ones still load.
	sourceViewerConfigurators = new Vector();
	IExtensionRegistry registry = Platform.getExtensionRegistry();
	IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "sourceViewerConfigurator");
    IExtension[] extensions = ep.getExtensions();
    for (int i = 0; i < extensions.length; i++) {
    	IExtension extension = extensions[i];
	    IConfigurationElement[] configElements = extension.getConfigurationElements();
    	
	    for (int j = 0; j < configElements.length; j++) {
	      IConfigurationElement element = configElements[j];
	      if ( element.getName().equalsIgnoreCase("sourceViewerConfigurator") ) {
            try {
  	           sourceViewerConfigurators.add( 
  	                 (ISystemzLpexSourceViewerConfigurator) element.createExecutableExtension("class")
  	           );
            } catch (CoreException e) {
                e.printStackTrace();
                // continue
            } 
		  }	            
	    }
    }
    
}

/**
 * Collects the attribute maps of every problem marker on one file, searched at any depth, for the
 * text hover to match against offsets.
 */
public class Os390HoverInfo
{
	private final String markerName;
	
	private IFile inputFile;

	public Os390HoverInfo(IFile myInputFile){
	  markerName = ZOS_PROBLEM;
	  setFile(myInputFile);
	}
	
	public void setFile(IFile aFile)
	{
		inputFile = aFile;
	}
	
	protected ArrayList getAttributesList() 
	{
		// If the marker search fails, the array stays null and an empty list is returned; a marker
		// whose attributes cannot be read is left out while the others are kept.
		IMarker[] problemMarkersList = (IMarker[])null;
		try {
  			// find all markers for the given input file
  		  problemMarkersList = inputFile.findMarkers(markerName, true, IResource.DEPTH_INFINITE);
		}
		catch (CoreException e1) {
  			e1.printStackTrace();
		}
		ArrayList problemMarkerAttributesList = new ArrayList();
		if (problemMarkersList == null)
			return problemMarkerAttributesList;
		for (int i = 0; i < problemMarkersList.length; i++) {
  			try {
  			  problemMarkerAttributesList.add(problemMarkersList[i].getAttributes());
  			} catch (CoreException e) {
  			    e.printStackTrace();
  			}
		}
		return problemMarkerAttributesList;
	}
	
}

/**
 * Text hover that shows the messages of problem markers covering the hovered offset; the marker
 * list is fetched again on every hover.
 */
public class Os390TextHover implements ITextHover
{
	private Os390HoverInfo hoverInfoList;

	public Os390TextHover(Os390HoverInfo aHoverInfoList) {
	super();
	hoverInfoList = aHoverInfoList;
	}
	
	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) 
	{
		
		// A null region gives a fixed placeholder instead of marker messages.
		if (hoverRegion != null && hoverRegion.getLength() > -1) 
		  return getMessages(hoverRegion.getOffset());
		else
	      return "*** empty selection ***"; //$NON-NLS-1$
	}
	public IRegion getHoverRegion(ITextViewer textViewer, int offset) 
	{
		// Without an LpexCommonParser there is no token information, so a zero-length region at
		// the offset is returned. Otherwise the offset becomes a document location, the token
		// there is found, and the region starts at the token's own location and spans its length,
		// so hovering mid-word covers the whole word.
		LpexParser parser = ((LpexTextViewer) textViewer).getLpexView().parser();
		if (parser==null || !(parser instanceof LpexCommonParser))
			return new Region( offset, 0);
		LpexCommonParser lpexParser = (LpexCommonParser) parser;
		LpexDocumentLocation loc = documentLocationAtOffset(textViewer,offset);
		String word = ((LpexCommonParser)parser).getToken(loc);
		if (word != null) {
			offset = offsetAtDocumentLocation(textViewer, lpexParser.getTokenLocation(loc));
			return new Region(offset, word.length());				
		}
		return new Region(offset, 0);
	}
	/**
	 * Return the LpexDocumentLocation corresponding to a given offset
	 */
	private LpexDocumentLocation documentLocationAtOffset (ITextViewer textViewer, int offset) {
		LpexTextViewer lpexTextViewer = (LpexTextViewer) textViewer;
		LpexView lpexView = lpexTextViewer.getLpexView();
		// Line ends are counted with the viewer's EOL length; offsetAtDocumentLocation uses the
		// same length so the two conversions agree.
		return lpexView.documentLocation(offset, lpexTextViewer.getEOL().length());			
	}

	private int offsetAtDocumentLocation (ITextViewer textViewer, LpexDocumentLocation loc) {
		LpexTextViewer lpexTextViewer = (LpexTextViewer) textViewer;
		LpexView lpexView = lpexTextViewer.getLpexView();
		return lpexView.charOffset(loc, lpexTextViewer.getEOL().length());			
	}
	
	private String getMessages(int offset)
	{
		String message = "";
		ArrayList problemMarkerAttributesList = hoverInfoList.getAttributesList();
	    if (problemMarkerAttributesList.size() == 0)
	      return "";
		MarkerAttributeMap [] problemMarkerAttributes = (MarkerAttributeMap[]) problemMarkerAttributesList.toArray(new MarkerAttributeMap[]{});
		// Each marker's CHAR_START and CHAR_END bound the match inclusively: a marker spanning 10
		// to 20 matches offsets 10 through 20, and every match adds its message followed by a
		// newline.
		for (int i = 0; i < problemMarkerAttributes.length; i++) {
		  MarkerAttributeMap markerAttributes = problemMarkerAttributes[i];
		  int startChar = ((Integer) markerAttributes.get(IMarker.CHAR_START)).intValue();
		  int endChar = ((Integer) markerAttributes.get(IMarker.CHAR_END)).intValue();
		  if ( startChar <= offset && offset <= endChar )
		     message += markerAttributes.get(MESSAGE) + "\n"; //$NON-NLS-1$
		}
        // The final newline is dropped, so two matches read as the first message, a newline, then
        // the second.
        if ( message.endsWith("\n")) //$NON-NLS-1$
        	message = message.substring(0, message.length() - 1);
        return message;
	}	
}
	
/**
 * Hover for the ruler, built from the viewer's annotations or from the configurators.
 */
public class Os390AnnotationHover implements IAnnotationHover 
{

	/*
	 * @see org.eclipse.jface.text.source.IAnnotationHover#getHoverInfo(org.eclipse.jface.text.source.ISourceViewer, int)
	 */
	public String getHoverInfo(ISourceViewer sourceViewer, int lineNumber) 
	{
	   LpexView lpexView = ((LpexSourceViewer)sourceViewer).getLpexView();
	    if ( lpexView != null) 
	    {
	    	LpexParser parser = lpexView.parser();
	    	if ( parser instanceof LpexCommonParser)
	    	{
	    	  // Only COBOL and PLI views use annotation text from the viewer's annotation model; a
	    	  // null view, another parser type or another language falls through to the
	    	  // configurators.
	    	  boolean showAnnotationHover = "COBOL".equals(((LpexCommonParser)parser).getLanguage()) || "PLI".equals(((LpexCommonParser)parser).getLanguage()); //$NON-NLS-1$ //$NON-NLS-2$
	    	  if ( showAnnotationHover ) return getMessages(sourceViewer, lineNumber);
	    	}
	    }

		String result = (String)null;
		// The first configurator hover returning non-null text wins; configurators without an
		// annotation hover are skipped.
		for (int i = 0; result==null && i < sourceViewerConfigurators.size(); i++)
	    {
			IAnnotationHover ah = ((ISystemzLpexSourceViewerConfigurator) sourceViewerConfigurators.elementAt(i)).getAnnotationHover(sourceViewer);
			if (ah != null)
				result = ah.getHoverInfo(sourceViewer, lineNumber);
		}
		return result;		
		
	}

	private String getMessages(ISourceViewer sourceViewer, int lineNumber) 
	{
		StringBuffer message = new StringBuffer();
		IAnnotationModel annotationModel = sourceViewer.getAnnotationModel();
		for (Iterator i = annotationModel.getAnnotationIterator(); i.hasNext(); ) {
			Annotation annotation = (Annotation)i.next();
			// Only the annotation's starting line is compared, so a multi-line annotation shows
			// only on its first line. Text is trimmed, and null or blank text adds nothing.
			if (isPositionMatch(annotationModel.getPosition(annotation), lineNumber, sourceViewer.getDocument())){
				String m = annotation.getText();
				if (m != null && (m = m.trim()).length() > 0)
					message.append(m);
				if (i.hasNext())
					message.append("\n"); //$NON-NLS-1$
			}
		}		
		return message.toString();
	}
	
	private boolean isPositionMatch(Position p, int l, IDocument  document) 
	{
		// A negative offset or length marks an unusable position; a BadLocationException from the
		// document also yields no match.
		if ( !(p.getOffset() > -1 && p.getLength() > -1) ) return false;
		try {
		  int posLine = document.getLineOfOffset(p.getOffset());
		  if (l == posLine)
			return true;
		  else
			return false;
		} catch (BadLocationException x) {
			x.printStackTrace();
			return false;
		}
	}
	
	
}

}
