package com.ibm.ftt.resources.zos.configurations;

import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Prompt dialog offering OK, Wait and Cancel choices.
 * 
 */
public class InstallationLauncherDialog
{
  public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
       " Copyright IBM Corp. 2010" + //$NON-NLS-1$
       " All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
       " Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
       " Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Index of the chosen button: 0 OK, 1 Wait, 2 Cancel. Closing the window is mapped to 2.
   */
  int selected;
  
  /**
   * Creates this dialog
   */
  public InstallationLauncherDialog(){
	  
    InstallationLauncherProgram.trace("InstallationLauncherDialog: starts:");  //$NON-NLS-1$
    
    // The array order fixes the index that showOptionDialog returns, so reordering changes what
    // callers of getSelected see.
    Object[] options = { ZOSResourcesResources.InstallLauncherDialogOKButton, 
    		ZOSResourcesResources.InstallLauncherDialogWAITButton, 
    		ZOSResourcesResources.InstallLauncherDialogCANCELButton };  // 0:ok, 1:wait, 2:cancel
    
    JFrame frame = new JFrame();
    Container pane = frame.getContentPane();

    // Create a sub panel and create multiple-line text in the panel
    JPanel panel = new JPanel();
    BoxLayout layout = new BoxLayout(panel, BoxLayout.Y_AXIS);
    panel.setLayout(layout);
    
    JTextArea text1 = new JTextArea(ZOSResourcesResources.InstallLauncherDialogMessage);
    text1.setLineWrap(true);
    text1.setWrapStyleWord(true);
    text1.setEditable(false); // disallow user updating the text
    text1.setBackground(panel.getBackground()); // to follow the color of the parent panel instead of from that of text.
    text1.setForeground(panel.getForeground()); // to follow the color of the parent panel instead of from that of text.
    // Keeps the current font family and style, changing only the size to 16 points.
    Font font = new Font(text1.getFont().getFontName(), text1.getFont().getStyle(), 16); // to show in a larger font
    text1.setFont(font);
    panel.add(text1);
    
    panel.setFocusable(true);
	panel.setVisible(true);
    
    pane.add(panel);
    
    // get a dialog sized by 500x600
    Dimension dim = new Dimension(500, 600);
    frame.setPreferredSize(dim);
    frame.pack();
    
    // In the parent dialog "frame", pop up the pane with selectable options in a modal way.
	selected = JOptionPane.showOptionDialog(frame, pane, ZOSResourcesResources.InstallLauncherDialogTitle, 
			  JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,
			  options, options[0]);
	
	// when user closes the window, default to be Cancel.
	if(selected == JOptionPane.CLOSED_OPTION){
		// CANCEL_OPTION is 2, the same index as the Cancel button, so callers see a single value
		// for both cases.
		selected = JOptionPane.CANCEL_OPTION; 
	}		  
	
	// The frame is never shown itself; it only parents the modal dialog and is released once a
	// choice is made.
	frame.dispose();
  }
  
  /**
   * Returns 0, 1 or 2. It is set before the constructor returns.
   */
  public int getSelected(){
	  return selected;
  }

}
