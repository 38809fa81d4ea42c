package viewer.symbols;

import io.structures.Feature;

/**
 * Makes the symbol with which a feature is drawn.
 *
 */
public interface SymbolFactory
{
	/**
	 * Make the symbol of a feature.
	 * 
	 * @param feature the feature
	 * @return its symbol, or null when the feature cannot be drawn
	 */
	public Symbol createSymbol(Feature feature);
}
