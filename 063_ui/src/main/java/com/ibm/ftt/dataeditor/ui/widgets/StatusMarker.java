/*
 * Small composite that shows an error, warning or info icon for an IStatus, with the status
 * message as its tooltip. setStatus creates the inner label on demand and disposes it when the
 * status is null or OK. computeSize always reports an icon's size, so the marker keeps the same
 * space whether or not a label is shown.
 */
package com.ibm.ftt.dataeditor.ui.widgets;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

public class StatusMarker extends Composite {

	/**
	 * Shared workbench images are read once when the class loads, so the workbench must be running
	 * by then.
	 */
	protected static Image ERROR_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJS_ERROR_TSK");
	protected static Image WARNING_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJS_WARN_TSK");
	protected static Image INFO_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJS_INFO_TSK");
	
	protected Image image;
	protected Label label;
	protected IStatus status;
	
	public StatusMarker(Composite parent) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		this.setLayout(layout);
		this.setBackground(parent.getBackground());
	}
	
	public boolean isShowingStatus(){
		if(label!=null && !label.isDisposed()) return true;
		return false;
	}
	
	public void setToolTipText(String string){
		super.setToolTipText(string);
		if (this.isShowingStatus()){
			label.setToolTipText(string);
		}
	}
	
	/**
	 * Ignores the hints and returns the current image's size, or the error icon's size when no
	 * image is set.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed){
		return computeSize();
	}
	
	protected Point computeSize(){
		if(image!=null) return new Point(image.getBounds().width, image.getBounds().height);
		
		return new Point(ERROR_IMAGE.getBounds().width, ERROR_IMAGE.getBounds().height);
	}
	
	public String getToolTipText(IStatus status){
		StringBuffer toolTip = new StringBuffer();
		
		
		// For a multi-status, the parent message comes first, then one "- " line per child.
		// Message "Bad" with children "a" and "b" gives "Bad\n- a\n- b", and an empty message
		// gives "- a\n- b".
		if (status.isMultiStatus()){
			String message = status.getMessage();
			if(message != null && message.length()>0){
				toolTip.append(message);
			}

			IStatus[] stati = ((MultiStatus)status).getChildren();
			if(stati!=null){
				for (int i = 0 ; i < stati.length; i++) {
					if(i==0 && toolTip.length() < 1)
						toolTip.append("- ");
					else
						toolTip.append("\n- ");
					toolTip.append(stati[i].getMessage());
				}
			}
		}
		else{
			toolTip.append(status.getMessage());
		}
		
		return toolTip.toString();
	}
	
	protected void setImage(Image image){
		label.setImage(image);
	}
	
	public void setStatus(IStatus status){
		if (this.isDisposed()) return;
		// An OK status is handled like null, which clears the marker.
		if(status!=null && status.getSeverity() == Status.OK){
			status = null;
		}
		this.status = status;
		if (status==null){
			this.setToolTipText(null);
			if (this.isShowingStatus()){
				label.dispose();
			}
			label = null ;
			layout(true);
		}
		else if (status.getSeverity() == Status.ERROR){
			// The label is created only when none is showing, so a change from one severity to
			// another reuses it.
			if(!this.isShowingStatus()) label = new Label(this,SWT.NONE);
			setImage(ERROR_IMAGE);
			setToolTipText(getToolTipText(status));
			layout(true);
		}
		else if (status.getSeverity() == Status.WARNING){
			if(!this.isShowingStatus()) label = new Label(this,SWT.NONE);
			setImage(WARNING_IMAGE);
			setToolTipText(getToolTipText(status));
			layout(true);
		}
		else if (status.getSeverity() == Status.INFO){
			if(!this.isShowingStatus()) label = new Label(this,SWT.NONE);
			setImage(INFO_IMAGE);
			setToolTipText(getToolTipText(status));
			layout(true);
		}
	}
	
	public IStatus getStatus(){
		return this.status;
	}
}
