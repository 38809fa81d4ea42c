package viewer.base;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * A custom panel containing a map panel and a label for map positions (geographic coordinates).
 *
 */
public class MapPanel extends JPanel
{
	/**
	 * Auto-generated
	 */
	private static final long serialVersionUID = 6063108022820064493L;

	/**
	 * The custom map object.
	 */
	private Map myMap;

	/**
	 * the two labels : horizontal position and vertical position.
	 */
	private JLabel xLabel, yLabel;

	/**
	 * Create the panel.
	 */
	public MapPanel()
	{
		//Create labels.
		this.setLayout(new BorderLayout());
		// Built before the Map, which receives this panel, so both labels already exist when
		// setXYLabelText runs.
		xLabel = new JLabel();
		yLabel = new JLabel();

		myMap = new Map(this); 
		myMap.setFrameRatio(0.1); //10% gap around the map.

		//Add (and group) labels to the panel.
		JPanel myPanel = new JPanel();
		// Two rows and one column, with x above y.
		myPanel.setLayout(new GridLayout(2,1));
		myPanel.add(xLabel);
		myPanel.add(yLabel);
		myPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(), "Map Coordinates", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));

		//Add the map and the panel containing the labels to this panel.
		myMap.fitMapToDisplay();
		// BorderLayout gives the North component its preferred height, so the coordinate box stays
		// 80 pixels tall.
		myPanel.setMinimumSize(new Dimension(200,80));
		myPanel.setPreferredSize(new Dimension(200,80));
		this.add("North", myPanel);
		this.add("Center", myMap);
	}

	/**
	 * Set the position of the label.
	 * 
	 * @param x horizontal coordinate
	 * @param y vertical coordinate
	 */
	public void setXYLabelText(double x, double y)
	{
		xLabel.setText(" x = " + x);
		xLabel.repaint();
		yLabel.setText(" y = " + y);
		yLabel.repaint();
	}

	/**
	 * The custom map object.
	 * 
	 * @return the map displayed in this panel.
	 */
	public Map getMap()
	{
		return myMap;
	}

	/**
	 * Save the panel into an image.
	 * 
	 * @param path directory to create
	 * @param filename name of the image file to create/overwrite
	 * @param format file extension (png, jpg, ...)
	 * @throws IOException if the image cannot be made or written
	 */
	public void printPanel(String path, String filename, String format) throws IOException
	{
		// A panel that has not been laid out yet has zero size, and BufferedImage then throws.
		try 
		{
			//Create an image the size of the panel, and get that image's graphics surface.
			BufferedImage pic = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = pic.createGraphics();
			//Paint the panel on that image.
			this.paintAll(g);
			File dir = new File(path);
			// Returns false when the directories already exist, and that result is ignored.
			dir.mkdirs();
			//Save the new image in the given format.
			ImageIO.write(pic, format, new File(dir, filename + "." + format));
		} catch (Exception e) 
		{
			throw new IOException(e);
		}

	}
}
