package com.ibm.ftt.language.cobol.commands;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;
import com.ibm.lpex.core.LpexWindow;

import java.util.HashMap;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
* Draws a vertical line margin in the text window of an LPEX view.
*/
public class AreaRMarginLine extends LpexViewAdapter implements PaintListener, DisposeListener {

public final static String COPY_RIGHT = 
       "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" +
             " All rights reserved." +
       "  US Government Users Restricted Rights - Use, duplication or disclosure" +
             " restricted by GSA ADP Schedule Contract with IBM Corp.";
       
// general static data
protected static HashMap<LpexView, AreaRMarginLine> _lineMargins = new HashMap<>();     // map of LpexViews to their line margin instance

// object data
protected LpexView   _lpexView;                 // View to which this instance applies
protected LpexWindow _lpexWindow;               // Window for the View
protected String     _originalCursorWidth;      // Original cursor width
protected boolean    _trackCursor;              // whether vertical line tracks cursor or not
/**
 * Only set when the line does not track the cursor; -1 makes the next shown() capture the current
 * pixel position.
 */
protected int        _fixedPixelPosition;       // fixed pixel position of the vertical line (-1 = not set yet)
protected int        _pixelPosition;            // current pixel position of the vertical line
protected int        _height;                   // height of the vertical line
protected int        _y;                        // top of the vertical line

// line margin style (may be changed, don't make static final)
protected static int  _lineMarginWidth = 1; // line width
/**
 * Passed to GC.setLineStyle, so it must be a valid SWT line style constant.
 */
protected int         _lineMarginStyle = 1; // line style
protected Color       _lineMarginColor;     // line color

// Red, Green & Blue 
protected int _R = 150;  // red
protected int _G = 150;  // green
protected int _B = 150;  // blue

/*******************************************************************************
 * Constructor.
 *
 * @param  lpexView  the view to which this line margin applies
 */
public AreaRMarginLine(LpexView lpexView) {
  // save view
  _lpexView = lpexView;
  // Registering as a view listener is what brings shown() and disposed() calls; the map entry
  // keeps one instance per view.
  _lpexView.addLpexViewListener(this);
  
  // add instance to static map
  _lineMargins.put(lpexView, this);
}
/*******************************************************************************
 * Paints the line margin.
 */
public void paintControl(PaintEvent pe) {
  // Nothing is drawn until shown() has found a window and computed a positive height and position.
  if (_lpexWindow != null)
    if (_height > 0 && _pixelPosition > 0) {
      pe.gc.setForeground(_lineMarginColor);
      pe.gc.setLineStyle(_lineMarginStyle);
      pe.gc.setLineWidth(_lineMarginWidth);
      pe.gc.drawLine(_pixelPosition, _y, _pixelPosition, _y + _height);
    }
}
/*******************************************************************************
 * Installs the line margin for a view.
 *
 * @param  lpexView     the view to which the line margin applies
 * @param  trackCursor  whether the line follows the cursor position
 */
public static void install(LpexView lpexView, boolean trackCursor) {
  if (lpexView != null) {
    // get margin instance
    AreaRMarginLine margin = _lineMargins.get(lpexView);
    // A repeated install reuses the existing instance rather than adding a second listener.
    if (margin == null)
      margin = new AreaRMarginLine(lpexView);

    // initialize margin (reset fixed pixel position)
    margin._trackCursor = trackCursor;
    // Resetting to -1 makes the next shown() capture the line position again, which is why the
    // command sets displayPosition before forcing a screen show.
    margin._fixedPixelPosition = -1;
  }
}
/*******************************************************************************
 * Uninstalls the line margin for a view.
 *
 * @param  lpexView  the view to which the line margin applies
 */
public static void uninstall(LpexView lpexView) {
  AreaRMarginLine  margin = _lineMargins.get(lpexView);
  if (margin != null) {
    // Does nothing when the view never had a line installed.
    margin.uninstall();
  }
}
/*******************************************************************************
 * Removes this instance of the line margin.
 */
protected void uninstall() {
  if (_lpexView != null) {
    _lpexView.removeLpexViewListener(this);

    // remove paint and dispose listener
    if (_lpexWindow != null) {
      Control  textWindow = _lpexWindow.textWindow();
      // Listener removal, cursor restore and redraw are skipped once the widget is gone; clearing
      // state below still happens.
      if (!textWindow.isDisposed()) {
        textWindow.removePaintListener(this);
        textWindow.removeDisposeListener(this);

        // erase line margin and restore original cursor width
      	if ( _originalCursorWidth != null )
        _lpexView.doCommand("set cursor.width " + _originalCursorWidth);
        textWindow.redraw();
      }
      _lpexWindow = null;
      // The color is created together with the window reference in shown(), so it exists whenever
      // _lpexWindow is set.
      _lineMarginColor.dispose();
    }

    // remove view instance from static map
    _lineMargins.remove(_lpexView);
    // Clearing the view makes further uninstall() calls from disposed() and widgetDisposed() do
    // nothing.
    _lpexView = null;
  }
}
/*******************************************************************************
 * Updates the vertical line when the view is shown.
 *
 * @param  lpexView  the view that is shown
 */
public void shown(LpexView lpexView) {
  // save window
  if (_lpexWindow == null) {
    // The window and its listeners are attached lazily, only on the first show at which the view
    // has a window.
    _lpexWindow = _lpexView.window();
    if (_lpexWindow != null) {
      _lineMarginColor = new Color(_lpexWindow.getDisplay(), _R, _G, _B);
      _lpexWindow.textWindow().addDisposeListener(this);
      _lpexWindow.textWindow().addPaintListener(this);
    }
  }

  if (_lpexWindow != null) {
    // override a narrow cursor
    if (_lpexView.queryInt("current.cursor.width") == 1) {
      _originalCursorWidth = _lpexView.query("cursor.width");
      _lpexView.doCommand("set cursor.width 2");
    }

    // determine this instance's new pixel position
    int  pixelPosition = (!_trackCursor && _fixedPixelPosition != -1) ? _fixedPixelPosition
                                                                       : _lpexView.queryInt("pixelPosition");
    // when not tracking the cursor, remember the first position
    if (!_trackCursor && _fixedPixelPosition == -1)
      _fixedPixelPosition = pixelPosition;
    // The view-relative position becomes a text-window pixel: prefix area and expand/hide area
    // widths are added and the horizontal scroll subtracted. For example 100 + 40 + 10 - 30 gives
    // 120.
    if (pixelPosition >= 0)
      pixelPosition = pixelPosition + _lpexView.queryInt("prefixAreaWidth") + _lpexView.queryInt("expandHideAreaWidth") - _lpexView.queryInt("scroll");

    // determine this instance's new height (and top position), based on
    // the non-hidden lines on the screen
    int rowHeight = _lpexView.queryInt("rowHeight");
    int rows = _lpexView.queryInt("rows");
    int y = 0;
    // Trailing rows with no element (element 0) are trimmed from the bottom so the line stops at
    // the last text row.
    for (int i = rows; i > 0; i--)
      if (_lpexView.elementOfRow(i) == 0)
        rows--;
      else
        break;
    // An empty first row pushes the line down by one row height.
    if (rows > 0 && _lpexView.elementOfRow(1) == 0) {
      y = y + rowHeight;
      rows--;
    }
    int height = rows * rowHeight;

    // update the vertical line, if necessary
    if (pixelPosition != _pixelPosition || height != _height || y != _y) {
      Control  textWindow = _lpexWindow.textWindow();
      // The old strip is invalidated first so the previous line is erased before the new one is
      // painted.
      if (_height > 0)
        textWindow.redraw(_pixelPosition, _y, _lineMarginWidth, _height, false);
      if (height > 0 && pixelPosition > 0)
        textWindow.redraw(pixelPosition, y, _lineMarginWidth, height, false);
    }

    // finally, save this instance's new pixel position
    _pixelPosition = pixelPosition;
    // Saved even when unchanged, so the next show compares against what was last painted.
    _height = height;
    _y = y;
  }
}

/*******************************************************************************
 * Clean up line margin.
 *
 * @param  lpexView  the view that is about to be disposed
 */
public void disposed(LpexView lpexView) {
  // Tear down with the view so the static map releases its reference.
  uninstall();
}
/*******************************************************************************
 * Removes references to the line margin to free memory when disposed.
 *
 * @param  event  the DisposeEvent identifying the widget that was disposed
 */
public void widgetDisposed(DisposeEvent event) {
  // The text window can be disposed separately from the view; the same cleanup runs in either
  // case.
  uninstall();
}
}
