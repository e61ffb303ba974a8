/*
 * Builds the editor's source viewer setup by merging what plug-in extensions contribute. The
 * constructor loads configurators from the "sourceViewerConfigurator" extension point into two
 * parallel vectors, one of configurators and one of integer priorities, and initializes each with
 * the editor and input. The overrides then combine them: content types and hyperlink detectors are
 * concatenated, the reconciler and the fallback annotation hover come from the first configurator
 * that supplies one, and text hovers pick the highest-priority answer. Content assist is built
 * separately from the "completionProcessor" extension point, keyed by parser language, and stored
 * on the editor so the details popup can later find the processor for the language at the cursor.
 */
package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexSourceViewerConfiguration;
import com.ibm.lpex.alef.contentassist.ContentAssistant;
import com.ibm.lpex.alef.contentassist.IContentAssistProcessor;
import com.ibm.lpex.alef.contentassist.IContentAssistant;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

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
import org.eclipse.jface.text.ITextHoverExtension;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;

/*
  Description:  OS/390 ALEF SourceViewerConfigurator exploiting 
                external completion processors.
*/

public class SystemzLpexSourceViewerConfiguration extends LpexSourceViewerConfiguration
{

  	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Owning editor; it is handed to completion processors and read later by the content assist
     * details popup to reach the active view and assistant.
     */
    protected SystemzLpex fEditor;
	/**
	 * Stays null until the constructor loads it; setInput and getHyperlinkDetectors check for
	 * null, but the other overrides and the hover classes index it directly.
	 */
	private Vector<ISystemzLpexSourceViewerConfigurator> sourceViewerConfigurators = null;
	
	/**
	 * Parallel to sourceViewerConfigurators: the entry at index i is the priority of configurator
	 * i, and SystemzLpexTextHover relies on that alignment.
	 */
	private Vector<Integer> sourceViewerConfiguratorPriorities = null;
	
	public SystemzLpexSourceViewerConfiguration(SystemzLpex editor, IEditorInput input)
	{
		fEditor = editor;
		// At this point the configurators are not loaded yet, so setInput does nothing here; the
		// input reaches them through initialize below instead.
		setInput(input);
		
		getSourceViewerConfigurators();
		
		// Each configurator gets initialize once, in extension registry order, after the whole
		// list has been loaded.
		for (int i=0; i<sourceViewerConfigurators.size(); i++)
			(sourceViewerConfigurators.elementAt(i)).initialize(editor, input);
	}
	
	/**
	 * Forwards a new editor input to every loaded configurator; the null guard lets it run during
	 * construction, before loading.
	 */
	public void setInput(IEditorInput input)
	{
		if (sourceViewerConfigurators != null)
		{
			for (int i=0; i<sourceViewerConfigurators.size(); i++)
				(sourceViewerConfigurators.elementAt(i)).setInput(input);
		}
	}
	
	/**
	 * Creates the content assistant and configures it with the
	 * completion processors registered as extensions.
	 */
    public IContentAssistant getLpexContentAssistant(ISourceViewer sourceViewer) 
    {
    	// Only an LPEX viewer gets content assist; for any other viewer no assistant is created
    	// and the editor's assistant is left unchanged.
    	if (!(sourceViewer instanceof LpexSourceViewer))
    		return null;

		ContentAssistant assistant = new SystemzLPEXContentAssistant();
		
		// Look for all completion processor extensions
		// and use them here 
		//
	    IExtensionRegistry registry = Platform.getExtensionRegistry();
	    // Every configuration element named "completionProcessor" across all extensions is
	    // examined; its "class" attribute gives the processor and "parserLanguage" the language
	    // key it is registered under.
	    IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "completionProcessor");
	    IExtension[] extensions = ep.getExtensions();
	    for (int i = 0; i < extensions.length; i++)
	    {
	      IExtension extension = extensions[i];
	      IConfigurationElement[] configElements = extension.getConfigurationElements();
	      for (int j = 0; j < configElements.length; j++)
	      {
	      	IConfigurationElement element = configElements[j];
	      	if (element.getName().equalsIgnoreCase("completionProcessor"))
	      	{
	      		Object completionProcessor = null;
	      		
				try
				{
					completionProcessor = element.createExecutableExtension("class");
					String parser = element.getAttribute("parserLanguage");
					
					// Processors that also implement the editor-aware interface are filtered by
					// language and tech preview setting, then get the editor and init before
					// registration; an object implementing neither interface is created but
					// ignored.
					if (completionProcessor instanceof ISystemzLpexCompletionProcessor &&
                            completionProcessor instanceof IContentAssistProcessor) 
					{
					    ISystemzLpexCompletionProcessor processor = (ISystemzLpexCompletionProcessor)completionProcessor;
					    if (useCompletionProcessor(parser, processor))
					    {
					        processor.setEditor(fEditor);
					        processor.init();
					        assistant.setContentAssistProcessor((IContentAssistProcessor)processor, parser);
					    }
					} 
					else if (completionProcessor instanceof IContentAssistProcessor) 
					{
					    // Plain processors are registered without the COBOL filtering; registering
					    // one also sets the 1000 millisecond auto-activation delay and the details
					    // popup creator on the whole assistant.
					    assistant.setContentAssistProcessor((IContentAssistProcessor)completionProcessor, parser);
					    assistant.setAutoActivationDelay(1000);
					    assistant.setInformationControlCreator(getCAInformationControl(sourceViewer));
					}
				} 
				catch (CoreException e)
				{
					// A processor that fails to load is logged and skipped, so the remaining
					// extensions still get registered.
					SystemBasePlugin.logError("Unexpected error initializing contentAssistant", e);
				}
	      	}
	      }
	    }
		
		assistant.setProposalPopupOrientation(12);
		
		assistant.enableAutoActivation(true);

		assistant.setContextInformationPopupOrientation(20);
		
		// Storing the assistant on the editor must happen here, because the details popup creator
		// looks it up from the editor when the popup is opened.
		fEditor.setContentAssistant(assistant);
		
		return assistant;		
    }
    /**
     * Should this completion processor be used?  Processors for languages other than
     * COBOL are always used. For COBOL, the tech preview processor is used only when
     * the tech preview preference is set, and the other processors only when it is not.
     * 
     * @param language
     * @param processor
     * @return true if the processor should be used, otherwise false
     */
    private boolean useCompletionProcessor(String language, ISystemzLpexCompletionProcessor processor)
    {
        // The language comparison ignores case, so "cobol" is also handled by the COBOL rule
        // below; any other language always keeps its processor.
        if (!language.equalsIgnoreCase("COBOL"))
        {
            return true;
        }
        // A processor counts as the tech preview one when its fully qualified class name contains
        // "COBOLCompletionProcessor", matched case-sensitively through the regular expression.
        boolean techPreviewProcessor = 
            processor.getClass().getName().matches(
                ".*COBOLCompletionProcessor.*"); //$NON-NLS-1$
        
        // True exactly when both flags agree: with the preference on, "x.COBOLCompletionProcessor"
        // is kept and "x.OtherProcessor" is dropped; with it off, the reverse happens.
        if ( (techPreviewProcessor && useTechPreviewCode()) ||
             (!techPreviewProcessor && !useTechPreviewCode()) )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * @return true if the tech preview code should be used
     */
    private static boolean useTechPreviewCode()
    {
        // Read from the preference store on every call, so a changed setting applies to the next
        // assistant that is built.
        return SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("TECH.PREVIEW.COBOL.CONTENT.ASSIST");
    }
    
    /*
     * Information control for content assist details: taken from the active
     * language's completion processor when it provides one.
     */
    private IInformationControlCreator getCAInformationControl(ISourceViewer sourceViewer) 
    {
        return new IInformationControlCreator() 
        {
            public IInformationControl createInformationControl(Shell parent) 
            {
                // The check only fails when fEditor is null, in which case the default control
                // below is used.
                if (fEditor instanceof SystemzLpex)
                {
                    ContentAssistant assistant = fEditor.getContentAssistant();
                    LpexView view = fEditor.getActiveLpexView();
                    // The processor is looked up by the language at the cursor location first, and
                    // then by the parser's overall language if no processor is registered for the
                    // first.
                    LpexDocumentLocation loc = view.documentLocation();

                    IContentAssistProcessor processor = 
                        assistant.getContentAssistProcessor(((LpexCommonParser)(Object)view.parser()).getLanguage(loc));
                    if (processor == null)
                    {
                        processor = assistant.getContentAssistProcessor(((LpexCommonParser)(Object)view.parser()).getLanguage());
                    }
                    
                    // A processor that can create information controls supplies the details popup
                    // itself; otherwise the default control is used.
                    if (processor instanceof IInformationControlCreator)
                        return ((IInformationControlCreator)processor).createInformationControl(parent);
                }
                
                // The default details control ignores the requested size and always asks for 88
                // characters by 20 lines.
                return new DefaultInformationControl(parent, (String) null) 
                {
                    public Point computeSizeConstraints(int widthInChars, int heightInChars)
                    {
                        // Fixed size constraints for the details view
                        return super.computeSizeConstraints(88, 20);
                    }
                };
            }
        };    	
    }
	
      /*
       * @see ISourceViewerConfiguration#getInformationControlCreator(ISourceViewer)
       */
      public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer) 
      {
          return new IInformationControlCreator() 
          {
              public IInformationControl createInformationControl(Shell parent) 
              {
                  // Hover popups use the plain presenter, so the text appears as supplied, again
                  // fixed at 88 by 20 characters.
                  return new DefaultInformationControl(parent, new PlainTextPresenter()) {
                      public Point computeSizeConstraints(int widthInChars, int heightInChars)
                      {
                          return super.computeSizeConstraints(88, 20);
                      }
                  };
              }
          };
      }
        
        /**
         * Text presenter that shows the hover info unchanged.
         */
        private class PlainTextPresenter implements DefaultInformationControl.IInformationPresenter, DefaultInformationControl.IInformationPresenterExtension 
        {
            /*
             * @see org.eclipse.jface.text.DefaultInformationControl$IInformationPresenterExtension#updatePresentation
             */
            public String updatePresentation(Drawable drawable, String hoverInfo, TextPresentation presentation, int maxWidth, int maxHeight)
            {
                // ignore the passed renderer and use the non SWT variant of this
                // method to do the work.
                return updatePresentation(hoverInfo);
            }
    
            /*
             * @see org.eclipse.jface.text.DefaultInformationControl$IInformationPresenterExtension#updatePresentation
             */
            public String updatePresentation(Display display, String hoverInfo, TextPresentation presentation, int maxWidth, int maxHeight)
            {
                // ignore the passed display and use the non SWT variant of this
                // method to do the work.
                return updatePresentation(hoverInfo);
            }
            
            /**
             * Updates the presentation.
             * 
             * @param hoverInfo the hover info
             * @return the hover info, unchanged
             * 
             */
            private String updatePresentation(String hoverInfo)
            {
            	// No styling is added to the presentation and the max width and height are not
            	// applied, so long hover text is not shortened here.
            	return hoverInfo;
            }
        }
	
	/**
	 * {@link SourceViewerConfiguration#getConfiguredContentTypes(ISourceViewer)} overridden
	 */
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer)
	{
		// The default content type always comes first; each configurator's non-empty array is
		// appended in order, and duplicates are kept. For example, one configurator returning
		// {"A","B"} gives {DEFAULT,"A","B"}.
		String[] result = new String[1];
		
		result[0] = IDocument.DEFAULT_CONTENT_TYPE;

		String[] contentTypes = null;
		for (int i=0; i < sourceViewerConfigurators.size(); i++)
		{
			contentTypes = (sourceViewerConfigurators.elementAt(i)).getConfiguredContentTypes(sourceViewer);
			if (contentTypes != null && contentTypes.length > 0)
			{
				String tmpResult[] = new String[result.length + contentTypes.length];
				System.arraycopy(result, 0, tmpResult, 0, result.length);
				System.arraycopy(contentTypes, 0, tmpResult, result.length, contentTypes.length);
				result = tmpResult;
			}
		}	
		return result;
	}
	
	/**
	 * Text hover for one content type that asks every configurator that accepts the type and
	 * returns the answer with the highest priority.
	 */
	protected class SystemzLpexTextHover implements ITextHover, ITextHoverExtension
	{
		private String _contentType = null;
		private ISourceViewer _sourceViewer;
		/**
		 * Parallel to _priorities: only configurators that returned a non-null hover are added,
		 * each paired with its configurator's priority.
		 */
		private Vector<ITextHover> _hovers = null;
		private Vector<Integer> _priorities;
		
		public SystemzLpexTextHover(ISourceViewer sourceViewer, String contentType)
		{
			_contentType = contentType;
			_sourceViewer = sourceViewer;
			_hovers = new Vector<ITextHover>();
			_priorities = new Vector<Integer>();
			
			for (int i=0; i < sourceViewerConfigurators.size(); i++)
			{
				if (sourceViewerConfigurators.elementAt(i).isTextHoverContentTypeValid(_contentType))
				{
    				ITextHover hover = sourceViewerConfigurators.elementAt(i).getTextHover(sourceViewer, _contentType);
    				if (hover != null)
    				{
    					_hovers.add(hover);
    					_priorities.add(sourceViewerConfiguratorPriorities.get(i));
    				}
				}
			}
		}
		
		public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) 
		{
			// Each hover method expects to be called with the viewer it was built for.
			assert(textViewer == _sourceViewer);
			String textHover = null;
			// Starting at the minimum value combined with the strict comparison means ties keep
			// the earlier hover, and a hover with priority Integer.MIN_VALUE never wins. For
			// example, with priorities 0, 10, 10 and all texts non-empty, the second text is
			// returned.
			Integer hoverPriority = Integer.MIN_VALUE;
			
			for (int i=0; i<_hovers.size(); i++)
			{		
			    String hoverTemp = _hovers.get(i).getHoverInfo(textViewer, hoverRegion);
			    // Null or empty text is skipped, so a lower-priority hover can still answer when a
			    // higher one has nothing.
			    if (hoverTemp != null && hoverTemp.length() != 0 && _priorities.get(i).compareTo(hoverPriority) > 0)
				{
					textHover = hoverTemp;
					hoverPriority = _priorities.get(i);
				}
			}
			
			return textHover;			
		}

		public IRegion getHoverRegion(ITextViewer textViewer, int offset) 
		{
			assert(textViewer == _sourceViewer);
			IRegion hoverRegion = null;
			Integer hoverPriority = Integer.MIN_VALUE;
		
			for (int i=0; i<_hovers.size(); i++)
			{	
				IRegion hoverTemp = _hovers.get(i).getHoverRegion(textViewer, offset);
				// Same selection as getHoverInfo, except that any non-null region qualifies,
				// whatever its length.
				if (hoverTemp != null && _priorities.get(i).compareTo(hoverPriority) > 0)
				{
					hoverRegion = hoverTemp;
					hoverPriority = _priorities.get(i);
				}
			}
			
			return hoverRegion;
		}
		
		/*
		 * @see ITextHoverExtension#getHoverControlCreator()
		 */
		public IInformationControlCreator getHoverControlCreator() 
		{
			IInformationControlCreator creator = null;
			Integer creatorPriority = Integer.MIN_VALUE;
		
			for (int i=0; i<_hovers.size(); i++)
			{	
				// The first hover that supports the extension is taken whatever its priority; a
				// later one replaces it only with a strictly higher priority, or when the creator
				// taken so far is null.
				if (_hovers.get(i) instanceof ITextHoverExtension && 
						(creator == null || _priorities.get(i).compareTo(creatorPriority) > 0))
				{
					creator = ((ITextHoverExtension)_hovers.get(i)).getHoverControlCreator();
					creatorPriority = _priorities.get(i);
				}
			}
			
			return creator;
		}			
	}
		
	/**
	 * {@link SourceViewerConfiguration#getTextHover(ISourceViewer, String)} overridden
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType)
	{
		// No hover for the default content type, so hovers only apply to the content types the
		// configurators add.
		if (contentType.equals(IDocument.DEFAULT_CONTENT_TYPE))
			return null;
		
		return new SystemzLpexTextHover(sourceViewer, contentType);
	}

	/**
	 * {@link SourceViewerConfiguration#getAnnotationHover(ISourceViewer)} overridden
	 */
	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer)
	{
		return new Os390AnnotationHover();
	}
	
	/**
	 * {@link SourceViewerConfiguration#getReconciler(ISourceViewer)} overridden
	 * 
	 * The first configurator returning a non null reconciler is used. 
	 * Priorities not used. 
	 */
	public IReconciler getReconciler(ISourceViewer sourceViewer)
	{
		IReconciler reconciler = null;
		
		// Configurators are asked in extension registry order; the loop stops at the first
		// non-null reconciler, and null is returned when none supplies one.
		for (int i=0; reconciler == null && i<sourceViewerConfigurators.size(); i++)
		{
			reconciler = (sourceViewerConfigurators.elementAt(i)).getReconciler(sourceViewer);
		}
		
		return reconciler;
	}

	/**
	 * Loads the source viewer configurators registered as extensions, with their priorities
	 */
	private void getSourceViewerConfigurators()
	{
		// Fresh vectors each time, so calling this again replaces the loaded configurators instead
		// of adding to them.
		sourceViewerConfigurators = new Vector<ISystemzLpexSourceViewerConfigurator>();
		sourceViewerConfiguratorPriorities = new Vector<Integer>();
		
	    IExtensionRegistry registry = Platform.getExtensionRegistry();
	    IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "sourceViewerConfigurator");
	    IExtension[] extensions = ep.getExtensions();
	    for (int i = 0; i < extensions.length; i++)
	    {
	      IExtension extension = extensions[i];
	      IConfigurationElement[] configElements = extension.getConfigurationElements();
	      for (int j = 0; j < configElements.length; j++)
	      {
	      	IConfigurationElement element = configElements[j];
	      	if (element.getName().equalsIgnoreCase("sourceViewerConfigurator"))
	      	{
				try
				{
					// The priority is added only after the configurator is created successfully,
					// so a CoreException adds nothing to either vector and both stay aligned.
					sourceViewerConfigurators.add((ISystemzLpexSourceViewerConfigurator)element.createExecutableExtension("class"));
					String priorityValue = element.getAttribute("priority");
					// A missing or non-numeric priority counts as 0: "5" gives 5, while "high"
					// gives 0.
					Integer priority = 0;
					if (priorityValue != null)
					{
						try
						{
							priority = Integer.parseInt(priorityValue);
						}
						catch (NumberFormatException e)
						{
						}
					}
					sourceViewerConfiguratorPriorities.add(priority);
				}
				catch (CoreException e)
				{
					e.printStackTrace();
				}
	      	}
	      }
	    }
	}	
	
	/**
	 * {@link SourceViewerConfiguration#getHyperlinkDetectors(ISourceViewer)} overridden
	 */
	public IHyperlinkDetector[] getHyperlinkDetectors(ISourceViewer sourceViewer)
	{
		// Starts from the inherited detectors and appends each contributing configurator's
		// detectors in order after them.
		IHyperlinkDetector[] result = super.getHyperlinkDetectors(sourceViewer);
		if (sourceViewerConfigurators != null)
		{
			Iterator<ISystemzLpexSourceViewerConfigurator> i = sourceViewerConfigurators.iterator();
			while (i.hasNext())
			{
				ISystemzLpexSourceViewerConfigurator configurator = i.next();
				if (configurator instanceof ISystemzLpexHyperLinkDetectorContributor)
				{
					IHyperlinkDetector[] additional = ((ISystemzLpexHyperLinkDetectorContributor)configurator).getHyperlinkDetectors(sourceViewer);
					IHyperlinkDetector[] newResult = new IHyperlinkDetector[result.length+additional.length];
					System.arraycopy(result, 0, newResult, 0, result.length);
					System.arraycopy(additional, 0, newResult, result.length, additional.length);
					result = newResult;
				}
			}		
		}
		return result;
	}
	
	/**
	 * Ruler hover: for COBOL and PLI it lists the annotation messages on the hovered line; for
	 * other languages it defers to the configurators.
	 */
	public class Os390AnnotationHover implements IAnnotationHover
	{
	    public String getHoverInfo(ISourceViewer sourceViewer, int lineNumber)
	    {
	        // Only show the actual annotation or TODO info
	        // if we're in COBOL or PLI
	        
	        LpexView lpexView = ((LpexSourceViewer)sourceViewer).getLpexView();
	        
	        // This cast assumes an LPEX viewer; if no view or common parser is available, the
	        // configurators are asked instead.
	        if (lpexView != null)
	        {
	        	LpexParser lpexParser = lpexView.parser();
	        	if ((Object)lpexParser instanceof LpexCommonParser)
	        	{
			        // The language names are compared exactly, so only "COBOL" and "PLI" in upper
			        // case get the annotation listing.
			        boolean showAnnotationHover = 
				            "COBOL".equals(((LpexCommonParser)(Object)lpexParser).getLanguage()) ||
				        	"PLI".equals(((LpexCommonParser)(Object)lpexParser).getLanguage());

			        // The listing is returned even when it is empty, so configurator hovers are
			        // never consulted for COBOL or PLI.
			        if (showAnnotationHover)
			        	return getMessages(sourceViewer, lineNumber);
	        	}
	        }
	        
	        String result = null;
	        
			// Configurators are asked in order until one returns non-null hover text; null is
			// returned if none does.
			for (int i=0; result == null && i < sourceViewerConfigurators.size(); i++)
			{
				IAnnotationHover ah = (sourceViewerConfigurators.elementAt(i)).getAnnotationHover(sourceViewer);
				if (ah != null)
				{
					result = ah.getHoverInfo(sourceViewer, lineNumber);
				}
			}
	
	        return result;
	    }   	
	    
	    /**
	     * Joins the distinct trimmed annotation texts on a line with newlines, in the order first
	     * seen. For example, "  Error A ", "Error A" and "Warn B" give "Error A\nWarn B"; with no
	     * matches the result is an empty string.
	     */
	    private String getMessages(ISourceViewer sourceViewer, int lineNumber)
	    {
	        StringBuffer message = new StringBuffer();
	        List<String> msgList = new ArrayList<String>();
	        
	        IAnnotationModel annotationModel = sourceViewer.getAnnotationModel();
	        Iterator<?> i = annotationModel.getAnnotationIterator();
	    	while (i.hasNext())
	    	{
	    	    Annotation annotation = (Annotation)i.next();
	    	    // The annotation's position is looked up in the model, so only annotations whose
	    	    // position starts on the hovered line are collected.
	    	    if (isPositionMatch(annotationModel.getPosition(annotation), lineNumber, sourceViewer.getDocument()))
	    	    {
	    	        String m = annotation.getText();
	    	        if (m != null)
	    	        {
	    	            m = m.trim();
                        if (m.length() > 0)
                        {
                        	// Duplicates are checked after trimming, so texts that differ only in
                        	// surrounding spaces appear once.
                        	if (!msgList.contains(m))
                        		msgList.add(m);
                        }
	    	        }
	    	    }
	    	}
	    	
	    	Iterator<String> msgIterator = msgList.iterator();
	    	while (msgIterator.hasNext())
	    	{
	    	    String m = msgIterator.next();
	    	    message.append(m);
	    	    // A separator is added only between entries, so there is no trailing newline.
	    	    if (msgIterator.hasNext())
    	            message.append("\n"); //$NON-NLS-1$
	    	}
	        
	        return message.toString();
	    }

	    /**
	     * Only the line of the position's start offset is compared, so an annotation spanning
	     * several lines matches only its first line.
	     */
	    private boolean isPositionMatch(Position p, int l, IDocument document)
	    {
	        // A negative offset or length never matches.
	        if (p.getOffset() > -1 && p.getLength() > -1)
	        {
	        	try
			    {
					// An offset outside the document throws BadLocationException, which is
					// printed, and the position does not match.
					int posLine = document.getLineOfOffset(p.getOffset());
	                if (l == posLine)
	                {
	                    return true;
	                }
			    }
			    catch (BadLocationException x)
			    {
			    	x.printStackTrace();
			    }
	        }
	        
	        return false;
	    }
	}	
}
