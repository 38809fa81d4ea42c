/*
 * Opens a window whose only content is a MapPanel and hands out that panel's map, so callers can
 * add layers to it.
 */
package viewer;

import javax.swing.JFrame;

import viewer.base.Map;
import viewer.base.MapPanel;

/**
 * A window holding a map panel.
 *
 */
public class MapFrame extends JFrame
{
	/**
	 * Auto-generated
	 */
	private static final long serialVersionUID = 2405613794286155702L;

	/**
	 * The panel with the map and its coordinate labels.
	 */
	private MapPanel panel;

	/**
	 * Create the window (not yet visible).
	 * 
	 * @param title window title
	 * @param exitOnClose true: closing the window ends the program; false: it only closes the window
	 */
	public MapFrame(String title, boolean exitOnClose)
	{
		super(title);
		// DISPOSE_ON_CLOSE releases only this window, so other frames stay open.
		setDefaultCloseOperation(exitOnClose ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);
		panel = new MapPanel();
		add(panel);
	}

	/**
	 * The map shown in this window.
	 * 
	 * @return the map
	 */
	public Map getMap()
	{
		return panel.getMap();
	}
}
