/*
 * Turns features into symbols when they are added, so drawing only replays the stored symbols. The
 * combined bounding box is kept for fitting the map.
 */
package viewer.base;

import geometry.Envelope;
import io.structures.Feature;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import viewer.Layer;
import viewer.Transformation;
import viewer.symbols.Symbol;
import viewer.symbols.SymbolFactory;

/**
 * A layer of features, each drawn as the symbol a factory makes for it, in the order added.
 *
 */
public class ListLayer implements Layer
{
	/**
	 * Makes the symbol of each feature.
	 */
	private SymbolFactory factory;

	/**
	 * The symbols of the features added.
	 */
	private List<Symbol> symbols = new ArrayList<Symbol>();

	/**
	 * Bounding box of all symbols, null while there are none.
	 */
	private Envelope box = null;

	/**
	 * Create an empty layer.
	 * 
	 * @param factory makes the symbol of each feature
	 */
	public ListLayer(SymbolFactory factory)
	{
		this.factory = factory;
	}

	/**
	 * Add a feature. A feature without geometry (DataOrganizer passes null face labels) or without
	 * a symbol from the factory (unknown geometry type) is left out.
	 * 
	 * @param feature the feature to add
	 */
	public void add(Feature feature)
	{
		// Checked before the factory is asked, so no symbol is made for a feature without
		// geometry.
		if (feature.getGeometry() == null)
		{
			return;
		}
		Symbol s = factory.createSymbol(feature);
		if (s != null)
		{
			symbols.add(s);
			// A symbol of an empty geometry has a null box, which leaves the layer's box as it
			// was.
			box = Layer.union(box, s.getBoundingBox());
		}
	}

	@Override
	public Envelope getBoundingBox()
	{
		return box;
	}

	@Override
	public void draw(Graphics2D graphics, Transformation trans)
	{
		// Each symbol sets the colours it needs itself.
		for (Symbol s : symbols)
		{
			s.draw(graphics, trans);
		}
	}
}
