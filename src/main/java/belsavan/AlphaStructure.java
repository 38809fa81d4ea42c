package belsavan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;

/**
 * Helper Class for computed alphashapes
 *
 */
public class AlphaStructure {
	/** List with computed {@link AlphaTile}s */
	private List<AlphaTile> tiles = new ArrayList<AlphaTile>();
	
	/**
	 * Constructor<br/>
	 * Result is generated for given {@link Collection} of triangles.
	 * @param collection	Delaunay-triangulation
	 */
	public AlphaStructure(Collection<Geometry> collection){
		for (Geometry t: collection){
			// Checked only with assertions enabled; otherwise a non-polygon fails at the cast with
			// ClassCastException.
			assert t instanceof Polygon;
			tiles.add(new AlphaTile((Polygon)t));
		}
		
		// Sorted ascending by bounding-circle radius, so getRadiusSolution can stop at the first
		// tile over the limit. Indices of getTile and getTriangle refer to this sorted order.
		Collections.sort(tiles);
	
	}
	
	/**
	 * 
	 * @return	number of generated {@link AlphaTile}s
	 */
	public int numberOfTiles(){
		return tiles.size();
	}
	
	/**
	 * 
	 * @param i		index
	 * @return		triangle with number i
	 */
	public Geometry getTriangle(int i){
		return tiles.get(i).getTriangle();
	}
	
	/**
	 * 
	 * @param i		index
	 * @return		tile with number i
	 */
	public AlphaTile getTile(int i){
		return tiles.get(i);
	}
	
	/**
	 * Computes the union-polygon with respect to a maximal curvature radius.<br/>
	 * @param maxRadius		curvature radius
	 * @return				union-polygon as {@link Collection} of triangles
	 */
	public Collection<? extends Geometry> getRadiusSolution(Double maxRadius){
		Collection<Geometry> result = new LinkedList<Geometry>();
		for (int i=0; i<this.numberOfTiles(); i++){
			 if (getTile(i).getRadius()<=maxRadius){
				 result.add(getTriangle(i));
			 }
			 else {
				 // Tiles are sorted by radius, so every later tile is over the limit too.
				 return result;
			 }
		}
		return result;
	}
	
	/**
	 * Computes the union-polygon for the inverse of the given value as radius.
	 * @param minAlpha	inverse curvature radius
	 * @return			union-polygon
	 */
	public Collection<? extends Geometry> getAlphaSolution(Double minAlpha){
		// Example: minAlpha 0.5 keeps tiles with radius up to 2.0. minAlpha 0 gives Infinity and
		// keeps all tiles.
		return this.getRadiusSolution(1.0/minAlpha);
	}
}
