/*
 * Base for template property sections. On each new selection it records the first selected
 * Symboltype and hooks adapters so that changes to the symbol's direct children reach the symbol's
 * own adapters, then refreshes. ChangeAdapter sits on each child and re-sends its notifications
 * through the symbol. SymbolChangeAdapter sits on the symbol and adds ChangeAdapter to any child
 * that appears later. Subclasses read the model through getSymbol and the ancestor lookups, and
 * supply validateSection.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;

public abstract class TemplatePropertySection extends AbstractPropertySection {
	
	/**
	 * Set in setInput. It stays null until a Symboltype is selected, and keeps its old value when
	 * a later selection is not one.
	 */
	private Symboltype symbol;

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		if (getSelection() instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection)getSelection();
			if (sel.getFirstElement() instanceof Symboltype) {
				this.symbol = (Symboltype)sel.getFirstElement();
				// The contains checks keep repeated setInput calls on the same symbol from adding
				// duplicate adapters.
				if (!this.symbol.eAdapters().contains(this.symbolAdapter)) {
					this.symbol.eAdapters().add(this.symbolAdapter);
				}
				for (EObject obj : this.symbol.eContents()) {
					if (!obj.eAdapters().contains(this.adapter)) {
						obj.eAdapters().add(this.adapter);
					}
				}
			}
		}
		this.refresh();
	}
	
	protected Symboltype getSymbol() {
		return this.symbol;
	}
	
	/**
	 * Walks eContainer links upward, starting at the symbol itself, and returns the nearest
	 * Layouttype. It returns null when there is no symbol or no such ancestor.
	 */
	protected Layouttype getLayout() {
		Layouttype layout = null;
		Symboltype symbol = this.getSymbol();
		if (symbol != null) {
			EObject o = symbol;
			while (o != null) {
				if (o instanceof Layouttype) {
					layout = (Layouttype)o; break;
				}
				o = o.eContainer();
			}
		}
		return layout;
	}
	
	protected TemplateType getTemplate() {
		TemplateType template = null;
		Symboltype symbol = this.getSymbol();
		if (symbol != null) {
			EObject o = symbol;
			while (o != null) {
				if (o instanceof TemplateType) {
					template = (TemplateType)o; break;
				}
				o = o.eContainer();
			}
		}
		return template;
	}

	protected boolean isNumeric() {
		return TemplateModelUtils.isSymbolNumeric(this.getSymbol());
	}

	private class SymbolChangeAdapter extends AdapterImpl {
		@Override
		public void notifyChanged(Notification msg) {
			if (msg.getNotifier() == symbol) {
				for (EObject obj : symbol.eContents()) {
					if (!obj.eAdapters().contains(adapter)) {
						obj.eAdapters().add(adapter);
					}
				}
			}
		}
	}
	
	private class ChangeAdapter extends AdapterImpl {
		@Override
		public void notifyChanged(Notification msg) {
			symbol.eNotify(msg);
		}
	}
	
	private SymbolChangeAdapter symbolAdapter = new SymbolChangeAdapter();
	private ChangeAdapter adapter = new ChangeAdapter();

	protected abstract void validateSection();
	
}
