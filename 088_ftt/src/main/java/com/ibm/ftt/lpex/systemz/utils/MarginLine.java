package com.ibm.ftt.lpex.systemz.utils;

import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;
import com.ibm.lpex.core.LpexWindow;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * Class to paint a vertical line in a LpexView's TextWindow at a specified
 * column position.  
 */
public class MarginLine extends LpexViewAdapter implements PaintListener, DisposeListener {

  public static final String COPY_RIGHT = 
    "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
     "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2007"+
     " All rights reserved.  US Government Users Restricted Rights -" +
     " Use, duplication or disclosure restricted by GSA ADP Schedule" +
     " Contract with Sample Vendor Inc.";

  // _lineMargins hashtable:  my registry of all marginlines being painted for each view.
  // The key is the LpexView object. The value is a HashMap whose key is the marginline's
  // position (an Integer) and whose value is the marginline (a MarginLine object). 
  protected static HashMap<LpexView, HashMap<Integer, MarginLine>> _lineMargins = new HashMap<LpexView, HashMap<Integer, MarginLine>>();

  // Other instance variables:
  protected LpexView _lpexView;
  protected LpexWindow _lpexWindow;  
  protected String _originalCursorWidth;
  protected boolean _trackCursor;
  protected int _fixedPixelPosition; // Margin position that's covered
  protected int _pixelPosition; // Margin position that's covered
  protected int _height; // Margin height
  protected int _y;  // Y position of marginline
  /**
   * Static, so every margin line shares one width, also used for the redraw rectangles.
   */
  protected static int _lineMarginWidth = 1; // Width of marginline
  protected int _lineMarginStyle = SWT.LINE_SOLID; // Style of marginline
  protected Color _lineMarginColor; // Color of marginline
  protected int _R = 150; // R-component of margin color
  protected int _G = 150; // G-component of margin color
  protected int _B = 150; // B-component of margin color
  protected int _position; // margin's position
 
  public MarginLine(LpexView lpexView, int position) {
    _lpexView = lpexView;

    // Register as a LPEX views listener.
    _lpexView.addLpexViewListener(this);

    // Add to _lineMargins hashtable
    HashMap<Integer, MarginLine> margins = _lineMargins.get(lpexView);
    if (margins==null) {
      margins = new HashMap<Integer, MarginLine>();
      _lineMargins.put(lpexView, margins);
    }
    // Replaces any margin at the same column without uninstalling it; install looks up first to
    // avoid that.
    margins.put(position, this);
    _position = position;
    
  }

  // Paint listener used to draw margin line.  Registered when margin
  // line is created and shown in the LPEX view.
  public void paintControl(PaintEvent pe) {

    // if appropriate ... 
    if (_lpexWindow!=null && _height>0 && _pixelPosition>0) {
      
      // ...paint the margin line
      pe.gc.setForeground(_lineMarginColor);
      pe.gc.setLineStyle(_lineMarginStyle);
      pe.gc.setLineWidth(_lineMarginWidth);
      // Draws in widget pixels; shown() has already offset the position by prefix area, hide area
      // and horizontal scroll.
      pe.gc.drawLine(_pixelPosition, _y, _pixelPosition, _y+_height);    
      
    } 
    
  }

  // Public static method to install and paint a marginline in a specified LpexView
  public static void install(LpexView lpexView, boolean trackCursor, 
                             int position) {
    
    if (lpexView!=null) {

      // Reuse the marginline if it has already been installed
      HashMap<Integer, MarginLine> margins = _lineMargins.get(lpexView);
      MarginLine marginline = null;
      if (margins!=null) {
        marginline = margins.get(position);
      }
      // The view listener registered in the constructor is what triggers painting; nothing is
      // drawn until shown() runs.
      if (marginline==null) {
        marginline = new MarginLine(lpexView, position);
      }
      
      // Record whether or not it tracks the cursor
      marginline._trackCursor = trackCursor;
      
      // Reset fixedPixelPosition, & make sure it's recalculated in shown().
      marginline._fixedPixelPosition = -1;

    }    
      
  }
  
  public static boolean isInstalled(LpexView lpexView, int position) {
    
    // Determine if marginline has been installed
    if (lpexView!=null) {
      HashMap<Integer, MarginLine> margins = _lineMargins.get(lpexView);
      MarginLine marginline = null;
      if (margins!=null) {
        marginline = margins.get(position);
      }
      if (marginline!=null) {
        return true;
      }
    }
    return false;
    
  }
  
  // Public static method to uninstall a given margin from a given LpexView
  public static void uninstall(LpexView lpexView, int position) {
    
    HashMap<Integer, MarginLine> margins = _lineMargins.get(lpexView);
    MarginLine marginline = null;
    if (margins!=null) {
      marginline = margins.get(position);
    }
    
    // Don't proceed if there isn't a marginline installed.
    if (marginline!=null) {
      marginline.uninstall();
    }
                      
  } 
  
  // Method to uninstall marginline 
  protected void uninstall() {
    
    if (_lpexView!=null) {
     
      // Unregister ourself as a LPEX views listener.
      _lpexView.removeLpexViewListener(this);
 
      // Remove our listeners from the text window.
      if (_lpexWindow!=null) {
        Control c = _lpexWindow.textWindow();
        if (!c.isDisposed()) {  
          // Listeners are only removed while the widget lives; a disposed control no longer holds
          // them.
          c.removePaintListener(this);
          c.removeDisposeListener(this);
          // Restore previous cursor width.
          if (_originalCursorWidth!=null) {
            _lpexView.doCommand("set cursor.width "+_originalCursorWidth);
          }
          // Redraw panel so marginline disappears.
          c.redraw();
        }
        _lpexWindow = null;
        // The color exists only if shown() found a window, which is the same condition guarding
        // this block.
        _lineMarginColor.dispose();
      }

      // Remove MarginLine object from hashtable of margin lines.  If there
      // aren't any more on the associated view, remove that as well.
      HashMap<Integer, MarginLine> margins = _lineMargins.get(_lpexView);
      // The view's map is known to exist because this margin is registered in it until now.
      margins.remove(Integer.valueOf(_position));
      if (margins.size()==0) {
        _lineMargins.remove(_lpexView);
      }

      // Clearing the view makes a second uninstall, from both dispose paths, do nothing.
      _lpexView = null;

    }

  }

  // LpexView listener method called when MarginLine's LpexView is shown in
  // the workspace.  A reference to the view's LpexWindow & its shell's display
  // are initialized.   An LpexView paint listener is registered so that the
  // MarginLine gets painted when it's shown in the view.
  public void shown(LpexView lpexView) {

    if (_lpexWindow == null) {

      // The window may be null before the view is displayed; setup is retried on each later
      // shown() call.
      _lpexWindow = _lpexView.window();
      if (_lpexWindow!=null) {
        _lineMarginColor = new Color(_lpexWindow.getDisplay(), _R, _G, _B);
        _lpexWindow.textWindow().addDisposeListener(this);
        _lpexWindow.textWindow().addPaintListener(this);
      }
    }

    // Whether I'm just running the command or it was run to redisplay the 
    // panel when the LPEX view is scrolled...
    if (_lpexWindow!=null) {

      // Widen a one-pixel cursor, remembering the original width so that
      // it can be restored on uninstall.
      if (_lpexView.queryInt("current.cursor.width")==1) {
        _originalCursorWidth = _lpexView.query("cursor.width");
        // A one-pixel cursor could be hidden by the one-pixel line, so it is widened while a
        // margin exists.
        _lpexView.doCommand("set cursor.width 2");
      }

      // Calculate the pixel position of the margin, or reuse previous
      // position if cursor isn't being tracked.  
      LpexDocumentLocation dl = lpexView.documentLocation();
      
      // If expandTabs is on, tabs, won't be reported properly, so turn it off
      boolean expTabs = _lpexView.queryOn("current.expandTabs");
      // Saved as text so the exact previous setting, not just on, is restored.
      String expTabsValue = _lpexView.query("current.expandTabs");
      if (expTabs)
        _lpexView.doDefaultCommand("set expandTabs off");
      
      // Obtain a new x position
      int x = (!_trackCursor && _fixedPixelPosition!=-1)?_fixedPixelPosition:_lpexView.queryInt("pixelPosition", new LpexDocumentLocation(dl.element, _position));
      if (!_trackCursor && _fixedPixelPosition==-1) {
        _fixedPixelPosition = x;
      }
      
      // If we turned off expandTabs to get the pixelPosition, restore tabs.
      if (expTabs)
        _lpexView.doDefaultCommand("set expandTabs "+expTabsValue);
      
      // A negative position means the column is not measurable; it is kept negative so nothing is
      // painted.
      if (x>=0) {
        // Converts the text position to widget pixels, e.g. 80 + 10 prefix + 0 hide - 20 scroll =
        // 70.
        x += _lpexView.queryInt("prefixAreaWidth") + 
             _lpexView.queryInt("expandHideAreaWidth") -
            _lpexView.queryInt("scroll");
      }
      
      // Height should be number of rows visible in the view
      int rowHeight = _lpexView.queryInt("rowHeight");
      int rows = _lpexView.queryInt("rows");
      int y = 0;

      // Don't count the empty rows at the bottom of the view.
      for (int i=rows; i>0 && _lpexView.elementOfRow(i)==0; i--) {
        // Trailing rows with no element are dropped so the line stops at the last text row.
        rows--;
      }
      
      int height = 0;
      if (rows>0) {
        // Start below an empty first row
        if (_lpexView.elementOfRow(1)==0) {
          // An empty first row is skipped, so the line starts one row down; e.g. 20 rows of 15
          // pixels with an empty top gives y 15 and height 285.
          y += rowHeight;
          rows--;
        }
        height = rows * rowHeight;
      }

      // Only refresh if the position, the height or the top has changed.
      if (x!=_pixelPosition ||
      		height!=_height   ||
      		y!=_y) {
          
        Control c = _lpexWindow.textWindow();
        // If there was a margin line already shown, refresh just the portion 
        // previously occupied by the part of the margin
        // that was visible
        // regardless of what the new position is.  
        if (_height>0) {
          // Erases the old line's area even if the new one overlaps, so no stale pixels remain.
          c.redraw(_pixelPosition, _y, _lineMarginWidth, _height, false);
        }
        
        // Paint visible margin line at new position.
        if (height>0 && x>0) {
          c.redraw(x, y, _lineMarginWidth, height, false);
        }
        
      }

      // Record margin's current on screen position, height & y.
      _pixelPosition = x;
      _height = height;
      _y = y;

    }
    
  } 

  // LpexViewListener method called when the view containing the marginline
  // control is disposed.  
  public void disposed(LpexView lpexView) {
    // Also reached from the text window's dispose; uninstall tolerates being called twice.
    uninstall();
  } 

  // Method called from DisposeListener.widgetDisposed() when the TextWindow
  // is disposed. The marginline is uninstalled, and we set our instance 
  // variables to null & unregister listeners..  
  public void widgetDisposed(DisposeEvent de) {
    uninstall();
  }
  
}
