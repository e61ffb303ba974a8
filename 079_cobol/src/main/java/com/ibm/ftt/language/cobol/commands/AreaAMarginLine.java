package com.ibm.ftt.language.cobol.commands;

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
 * Displays a vertical line in the text area at the display column position
 * used for area A.
 * <p>
 * The displayed line can grow and shrink in length as lines are hidden and revealed in
 * the editor. The line either tracks the cursor horizontal position or stays at the
 * position it had when it was first shown.
 * <p>
 * The line is drawn during the paint event once it is installed by the "areaAMargin"
 * command.
 */
public class AreaAMarginLine extends LpexViewAdapter implements PaintListener, DisposeListener {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    /**
     * One instance per view. The constructor adds itself, and uninstall() removes the entry, so a
     * view that is never uninstalled stays referenced here.
     */
    protected static HashMap<LpexView, AreaAMarginLine> _lineMargins = new HashMap<LpexView, AreaAMarginLine>();
    
    protected LpexView _lpexView;
    protected LpexWindow _lpexWindow;
    protected String _originalCursorWidth;
    
    protected boolean _trackCursor;
    protected int _fixedPixelPosition;
    
    protected int _pixelPosition;
    protected int _height;
    protected int _y;
    
    protected static int _lineMarginWidth = 1;
    protected int _lineMarginStyle = SWT.LINE_SOLID;
    protected Color _lineMarginColor;
    
    // The RGB color of the line to display.
    protected int _R = 150; 
    protected int _G = 150; 
    protected int _B = 150; 

    
    /**
     * Registers as a view listener and in the per-view map; install() uses this constructor, so it
     * must not be called twice for the same view.
     */
    public AreaAMarginLine (LpexView lpexView) {
        _lpexView = lpexView;
		_lpexView.addLpexViewListener(this);
		_lineMargins.put(lpexView, this);
	}
        
	public void paintControl(PaintEvent pe) {
        // Only draws once shown() has found a window and computed a positive height and x
        // position.
        if (_lpexWindow != null && _height > 0 && _pixelPosition > 0) {
            pe.gc.setForeground(_lineMarginColor);
            pe.gc.setLineStyle(_lineMarginStyle);
            pe.gc.setLineWidth(_lineMarginWidth);
            pe.gc.drawLine(_pixelPosition, _y, _pixelPosition, _y + _height);
        }
	}
    
    /**
     * Install the margin line marker to display for A on a view.
     * 
     * @param lpexView
     * @param trackCursor true means the margin line tracks the cursor position
     */
    public static void install(LpexView lpexView, boolean trackCursor) {
        if (lpexView != null) { 
        	AreaAMarginLine vr = _lineMargins.get(lpexView);
        	if (vr == null) {
        		vr = new AreaAMarginLine(lpexView);
        	}
        	// Reinstalling an existing instance resets the fixed position, so the next shown()
        	// captures a fresh pixel position.
        	vr._trackCursor = trackCursor;
            vr._fixedPixelPosition = -1;
        }    
    }

    /**
     * Uninstall the margin line marker from a view.
     * 
     * @param lpexView
     */
    public static void uninstall(LpexView lpexView) { 
    	AreaAMarginLine vr = _lineMargins.get(lpexView);
        if (vr != null) {
        	vr.uninstall();
        }
    }
    
    /**
     * Safe to call repeatedly: _lpexView is set to null at the end, so later calls do nothing.
     * Listener removal and cursor-width restore are skipped if the text widget is already
     * disposed.
     */
    protected void uninstall() {
        if (_lpexView != null) {
    		_lpexView.removeLpexViewListener(this);
            
            if (_lpexWindow != null) {
                Control textWindow = _lpexWindow.textWindow();
                if (!textWindow.isDisposed()) {
                	textWindow.removePaintListener(this);
                    textWindow.removeDisposeListener(this);
                    if (_originalCursorWidth != null) {
                        _lpexView.doCommand("set cursor.width " + _originalCursorWidth); //$NON-NLS-1$
                    }
                    textWindow.redraw();
                }
                _lpexWindow = null;
                // The color exists only once a window was found, which is the same condition that
                // guards this block.
                _lineMarginColor.dispose();
            }
            _lineMargins.remove(_lpexView);
            _lpexView = null;
        }
    }

    public void shown(LpexView lpexView) {

    	// Looks up the window lazily on the first show, because the view may not have one when it
    	// is installed.
    	if (_lpexWindow == null) {
            _lpexWindow = _lpexView.window();
            if (_lpexWindow != null) {
            	_lineMarginColor = new Color(_lpexWindow.getDisplay(), _R, _G, _B);
            	_lpexWindow.textWindow().addDisposeListener(this);
            	_lpexWindow.textWindow().addPaintListener(this);
            }
        }

        if (_lpexWindow != null) {
            // Widens a 1-pixel cursor to 2 and remembers the original setting for uninstall();
            // this stops the cursor from being hidden by the 1-pixel line.
            if (_lpexView.queryInt("current.cursor.width") == 1) { //$NON-NLS-1$
                _originalCursorWidth = _lpexView.query("cursor.width"); //$NON-NLS-1$
                _lpexView.doCommand("set cursor.width 2"); //$NON-NLS-1$
            }    
        
            int pixelPosition;
            
            if (_trackCursor || _fixedPixelPosition == -1) {
                pixelPosition = _lpexView.queryInt("pixelPosition"); //$NON-NLS-1$
            } else {
                pixelPosition = _fixedPixelPosition;
            }
            
            // In fixed mode, the first queried position is kept. This is what lets the command set
            // a temporary displayPosition, show the view, and then restore it.
            if (!_trackCursor && _fixedPixelPosition == -1) {
                _fixedPixelPosition = pixelPosition;
            }
            
            // A negative position means the cursor is not over the text area; it is kept negative
            // so nothing is drawn.
            if (pixelPosition >= 0) {
            	// The cursor is somewhere over the text area
                pixelPosition += (_lpexView.queryInt("prefixAreaWidth") + // $NON-NLS-1$
                                  _lpexView.queryInt("expandHideAreaWidth") - // $NON-NLS-1$
                                  _lpexView.queryInt("scroll")); //$NON-NLS-1$
            }

            int rowHeight = _lpexView.queryInt("rowHeight"); //$NON-NLS-1$
            int rows = _lpexView.queryInt("rows"); //$NON-NLS-1$
                        
            int y = 0;
            int i;
            // Trims empty rows at the bottom of the window so the line stops at the last element
            // shown.
            for ( i = rows; i > 0; i-- ) {
            	if (_lpexView.elementOfRow(i) != 0)
            		break;
            	rows--;
            }
            if (rows > 0)
            {
            	// A blank first row (element 0) is skipped by starting the line one row down.
            	// Example: 20 rows with row 1 blank gives y = rowHeight and height = 19 *
            	// rowHeight.
            	if (_lpexView.elementOfRow(1) == 0)
            	{
            		y = rowHeight;
            		rows--;
            	}
            }
            int height = rows * rowHeight;
              
            // If the height is not greater than zero, then it will not be drawn
            // during the paint event.
            
            if (pixelPosition != _pixelPosition || 
                height != _height || 
                y != _y) {
                Control textWindow = _lpexWindow.textWindow();
                    // Invalidates the old line area, then the new one, so the line moves without a
                    // full window redraw.
                    if (_height > 0) {
                        textWindow.redraw(_pixelPosition, _y, _lineMarginWidth, _height, false);
                    }
                    if (height > 0 && pixelPosition > 0)
                        textWindow.redraw(pixelPosition, y, _lineMarginWidth, height, false);
            }
            
            _pixelPosition = pixelPosition;
            _height =  height;
            _y = y;
            
         }
     }

    public void disposed(LpexView lpexView) {
        uninstall();
    }

    public void widgetDisposed(DisposeEvent de) {
        uninstall();
    }
}
