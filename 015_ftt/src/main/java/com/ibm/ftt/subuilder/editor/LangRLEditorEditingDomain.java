package com.ibm.ftt.subuilder.editor;

import com.ibm.etools.rsc.core.ui.edit.IRDBCommandStack;
import com.ibm.etools.rsc.core.ui.edit.RDBCommandStack;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.AbstractOverrideableCommand;
import org.eclipse.emf.edit.command.OverrideableCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;

/**
 *
 * This class serves as the editing domain for the RDBDocument. It should manages the command stack.
 */
public class LangRLEditorEditingDomain
	extends AdapterFactoryEditingDomain 
{
    
	protected IRDBCommandStack iCommandStack;
	protected LangRLEditor iEditor;
   
   /**
    * No resource set is passed here. The given RDB stack is kept apart from the command stack of
    * the superclass, which is null.
    */
   public LangRLEditorEditingDomain(AdapterFactory adapterFactory, IRDBCommandStack commandStack) {
      super(adapterFactory, null);
      iCommandStack = commandStack;
      iEditor = null;
   }
   
	public LangRLEditorEditingDomain(AdapterFactory adapterFactory, RDBCommandStack commandStack, ResourceSet resourceSet) {
		super(adapterFactory, null, resourceSet);
		iCommandStack = commandStack;
		iEditor = null;
   }
   
   public void execute(OverrideableCommand command) {
		execute(command.getLabel(), command);
   }

	/*
    * Executes the command under the given label if it can be executed.
    */
   public void execute(String label, OverrideableCommand command) {
		// Commands that cannot run are dropped silently. The label is set only on runnable
		// commands, and the cast needs an AbstractOverrideableCommand.
		if (command.canExecute()) {
			((AbstractOverrideableCommand) command).setLabel(label);
	  		executeViaStack(command);
		}
   }

	/*
    * Executes the command on the RDB command stack, flagging the editor as changing meanwhile.
    */
   public void executeViaStack(OverrideableCommand command) {
			
		// iEditorChanging stays true if the stack throws, because there is no finally block.
		if (iEditor != null)
			iEditor.iEditorChanging = true;
		getRDBCommandStack().execute(command);
		
		if (iEditor != null)
			iEditor.iEditorChanging = false;		
		
   }

   public IRDBCommandStack getRDBCommandStack() {
		return iCommandStack;
   }

	public LangRLEditor getEditor() {
		return iEditor;
	}

	public void setEditor(LangRLEditor editor) {
		iEditor = editor;
	}
}
