package com.ibm.ftt.common.language.manager.outline;

import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * An element of an outline: a heading at a line of the source that spans a number of lines. Elements are
 * chained in source order (each to its previous) and nested under their parent element.
 */
public class MarkElement implements IWorkbenchAdapter, IAdaptable {

	private IAdaptable parent;
	private MarkElement previous;
	private MarkElement next;
	private boolean deleted;
	private Vector<MarkElement> children;
	private String label;
	private int start;
	/**
	 * The element spans one line until a following element is linked after it.
	 */
	private int numberOfLines = 1;

	/**
	 * @param prev the element before this one in source order, or null
	 * @param parent the element (or file) this element is nested in
	 * @param heading the label shown in the outline
	 * @param offset the line of the source where the element starts
	 * @param len the length of the heading
	 */
	public MarkElement(IAdaptable prev, IAdaptable parent, String heading, int offset, int len) {
		label = heading;
		start = offset;
		setParent(parent);
		if (prev instanceof MarkElement)
			setPrevious((MarkElement) prev);
	}

	public void setParent(IAdaptable parent) {
		// Moving to a new parent takes the element out of the old parent's children, so it sits in
		// only one list.
		if (this.parent instanceof MarkElement)
			((MarkElement) this.parent).children.remove(this);
		this.parent = parent;
		if (parent instanceof MarkElement) {
			MarkElement p = (MarkElement) parent;
			if (p.children == null)
				p.children = new Vector<MarkElement>();
			p.children.add(this);
		}
	}

	public IAdaptable getParent() {
		return parent;
	}

	/** Links this element after the given one in source order; the given one then ends where this one starts. */
	public void setPrevious(MarkElement prev) {
		previous = prev;
		if (prev != null) {
			prev.next = this;
			// The previous element spans up to this one: previous at 10 and this at 14 gives it 4
			// lines. When this starts at or before it, its count is left as it was.
			if (start > prev.start)
				prev.numberOfLines = start - prev.start;
		}
	}

	public MarkElement getPrevious() {
		return previous;
	}

	/** The element after this one in source order, or null. */
	public MarkElement getNext() {
		return next;
	}

	/** Moves the element to another line of the source (when lines are inserted or removed above it). */
	public void setStart(int start) {
		// No line count is recomputed here, neither this element's nor the previous one's.
		this.start = start;
	}

	/** Marks the element as removed from the source: the outline no longer shows it. */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isDeleted() {
		return deleted;
	}

	@SuppressWarnings("rawtypes")
	public Vector getChildren() {
		return children;
	}

	public int getStart() {
		return start;
	}

	public int getNumberOfLines() {
		return numberOfLines;
	}

	public void setNumberOfLines(int numberOfLines) {
		this.numberOfLines = numberOfLines;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel(Object object) {
		return label;
	}

	public Object[] getChildren(Object object) {
		// Deleted children are hidden, and a leaf gives an empty array.
		return children == null ? new Object[0] : children.stream().filter(c -> !c.deleted).toArray();
	}

	public Object getParent(Object object) {
		return parent;
	}

	public ImageDescriptor getImageDescriptor(Object object) {
		return null;
	}

	public <T> T getAdapter(Class<T> adapter) {
		// Adapts only to the types this element already is.
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}
}
