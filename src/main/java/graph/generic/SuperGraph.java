package graph.generic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A graph over the non-degree-2 nodes of the given graph, whose arcs stand for the paths between them.
 */
public class SuperGraph<V,E> extends DiGraph<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>{
	protected DiGraph<V,E> g;
	public Map<Integer,DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>> idDGNMap;
	private SuperArcFactory<V,E> ef;
	private HashSet<DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>> additionalNodes;
	
	
	public static abstract class SuperArcFactory<VV,EE>{
		public abstract EE computeSuperArcData(LinkedList<DiGraph.DiGraphArc<VV,EE>> arcs);
		
		private final SuperArc<VV,EE> getSuperArc(LinkedList<DiGraph.DiGraphArc<VV,EE>> arcs){
			// The flag records whether the identifier sits next to the source, which
			// iterateOverArc uses to choose its starting end.
			return new SuperArc<VV,EE>(getPathIdentifyingNode(arcs), computeSuperArcData(arcs),
						arcs.getFirst().getSource().getId() < arcs.getLast().getTarget().getId());
		}
		
		/**
		 * The identifier is the path's second node counted from the lower-id end, so a path and
		 * its reverse share it. Example: 3→7→9→5 gives 7 because 3 < 5, and 5→9→7→3 gives the last
		 * source, also 7.
		 */
		private final DiGraph.DiGraphNode<VV,EE> getPathIdentifyingNode(LinkedList<DiGraph.DiGraphArc<VV,EE>> arcs){
			int id = arcs.getFirst().getSource().getId();
			if(id < arcs.getLast().getTarget().getId()){
				return arcs.getFirst().getTarget();
			}
			else return arcs.getLast().getSource();
		}
		
		
	}
	
	public SuperGraph(DiGraph<V, E> g, SuperArcFactory<V, E> ef) {
		super();
		this.g = g;
		this.ef = ef;
		idDGNMap = new TreeMap<Integer, DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>>();
		additionalNodes = new HashSet<DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>>();
		simplify(g);
	}
	
	public SuperGraph(DiGraph<V, E> g) {
		super();
		this.g = g;
		this.ef = null;
		idDGNMap = new TreeMap<Integer, DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>>();
		additionalNodes = new HashSet<DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>>();
	}
	
	public DiGraph<V,E> getGraph(){
		return g;
	}
	
	public void simplify(SuperArcFactory<V, E> ef){
		if(g != null){
			this.ef = ef;
			simplify(g);
		}
	}
	
	/**
	 * All super nodes must be registered before any walk, since walks stop at the first node found
	 * in idDGNMap. Each path yields one super arc per direction. A cycle made only of degree-2
	 * nodes is never reached.
	 */
	private void simplify(DiGraph<V, E> g){
			
		for(DiGraph.DiGraphNode<V,E> n : g.getNodes()){
			if(!isOfDegree2(n)){
				DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> dgn = addNode(n);
				idDGNMap.put(n.getId(), dgn);

			}
		}
		
		for(DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> dgn : getNodes()){
			DiGraph.DiGraphNode<V,E> n = dgn.getNodeData();
			for(DiGraphArc<V, E> out : n.getOutgoingArcs()){
				DiGraph.DiGraphNode<V,E> first = out.getTarget();
				
				LinkedList<DiGraph.DiGraphArc<V, E>> arcs = new LinkedList<DiGraph.DiGraphArc<V, E>>();
				DiGraph.DiGraphNode<V,E> target = discoverArcs(idDGNMap.get(n.getId()), first, arcs);
				
				// Needs a factory; with the one-argument constructor, call simplify(ef) first, or
				// this dereferences null.
				SuperArc<V,E> arc = ef.getSuperArc(arcs);
				DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> t = idDGNMap.get(target.getId());
				addArc(dgn, t, arc); 
			}
		}
		
	}
	
	
	/**
	 * Iterates over the given super-arc in the direction of its identifier node
	 * and returns the underlying sequence of arcs
	 * @param arc the super-arc
	 * @return the underlying arcs
	 */
	public LinkedList<DiGraph.DiGraphArc<V,E>> collectArcs(DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> arc){
		Collector c = new Collector();
		iterateOverArc(arc, c);
		assert c.getArcs().getFirst().getSource() == arc.getSource().getNodeData(); 
		assert c.getArcs().getLast().getTarget() == arc.getTarget().getNodeData(); 
		return c.getArcs();
	}
	
	/**
	 * Iterates over the super-arc represented by the given arguments in the direction of its identifier node
	 * and returns the underlying sequence of arcs
	 * @param source the super node representing the source node of the superarc
	 * @param identifier the identifier node 
	 * @param target the super node representing the target of the super arc
	 * @return the underlying arcs, null if no such super-arc exists
	 */
	public LinkedList<DiGraph.DiGraphArc<V,E>> collectArcs(
			DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> source, 
			DiGraph.DiGraphNode<V,E> identifier, 
			DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> target){
		for(DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> arc : source.getOutgoingArcs()){
			if(arc.getTarget() == target && arc.getArcData().getIdentifier() == identifier)
				return collectArcs(arc);
		}
		return null;
	}
	
	private DiGraph.DiGraphNode<V,E> discoverArcs(DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> source, DiGraph.DiGraphNode<V,E> first, LinkedList<DiGraph.DiGraphArc<V, E>> arcs){
		Collector visitor = new Collector();
		iterateOverArc(source, first, visitor);
		arcs.addAll(visitor.getArcs());
		return arcs.getLast().getTarget();
	}

	
	/**
	 * Degree 2 here means exactly two outgoing and two incoming arcs, so a node joined to two
	 * neighbours by twin arcs is passed through and gets no super node.
	 */
	private boolean isOfDegree2(DiGraph.DiGraphNode<V,E> n){
		if(n.outDegree() == 2 && n.inDegree() == 2){
			return true;
		}else return false;
	}
	
	/**
	 * Lookup is by id, so node ids in the graph must be unique.
	 */
	public DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> getSuperNodeOf(DiGraph.DiGraphNode<V,E> n){
		if(n == null) return null;
		return idDGNMap.get(n.getId());
	}

	public boolean containsSuperNodeOf(DiGraph.DiGraphNode<V,E> n){
		if(getSuperNodeOf(n)!= null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * The path must be non-empty and start at or pass through a super node.
	 * Non-super ends are inserted as additional nodes, and the arc covering the path's start is
	 * appended last.
	 */
	public List<DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>> insertArcPath(List<DiGraph.DiGraphArc<V,E>> path){
		List<DiGraph.DiGraphArc<DiGraphNode<V,E>, SuperArc<V,E>>> ret = new ArrayList<DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>>();
		
		DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> source = null, target = null;
		DiGraph.DiGraphNode<V,E> identifier = null, curr = null, pred = null;
		int i = -1;
		int indexOfFirstContainedNode = -1; // index in the path of the first arc reaching a super node
		
		for(DiGraph.DiGraphArc<V,E> a : path){
			i++;
			curr = a.getTarget();
			if((target = getSuperNodeOf(curr)) != null){ //passes through a super node
				if(source != null){ //not the first in the path
					// When the path runs toward the lower id, the identifier is the node before
					// the target, not the one after the source. Example: 8→4→6→2 uses 6.
					if(curr.getId() < source.getNodeData().getId()){
						identifier = pred;
					}
					else if(identifier == null){ // a direct arc toward a higher id: its target
						identifier = curr;
					}
					ret.add(getArc(source, identifier, target));
				}
				else{ // record the index
					indexOfFirstContainedNode = i;
				}
				// set the source
				source = target;
				identifier = null;
			}else{
				if(identifier == null) identifier = curr;
			}
			pred = curr;
		}
		if(!containsSuperNodeOf(curr)){ // The last node was not contained as super node
			if(source == null) source = getSuperNodeOf(path.get(0).getSource()); // no super node after the start
			// insert and classify the new arcs!
			DiGraphNode<DiGraphNode<V,E>, SuperArc<V,E>> M = findArcAndInsertNode(source, identifier, curr);
			for(DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> a : M.getIncomingArcs()) // find the new arc from source to M
				if(a.getSource() == source) ret.add(a);
		}
		if(indexOfFirstContainedNode == -1) return ret; // only the start is a super node: its arc is in ret
		
		// Insert first arc
		DiGraph.DiGraphNode<V,E> s = path.get(0).getSource();
		DiGraph.DiGraphArc<V,E> a = path.get(indexOfFirstContainedNode);
		target = getSuperNodeOf(a.getTarget());
		if(!containsSuperNodeOf(s)){
			// Walks back from the first super node on the path toward s and splits that super arc
			// at s.
			source = findArcAndInsertNode(getSuperNodeOf(a.getTarget()), a.getSource(), s);
		}
		else source = idDGNMap.get(s.getId());
		
		// the arc from source to target that the path takes, named as in getPathIdentifyingNode
		ret.add(getArc(source, s.getId() < a.getTarget().getId() ? path.get(0).getTarget() : a.getSource(), target));
		
		return ret;
	}
	
	public List<DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>> insertNodePath(List<DiGraph.DiGraphNode<V,E>> path){
		return insertArcPath(g.getPathArcs(path));
	}
	
	
	/**
	 * Finds the outgoing arc of source with the given target and identifier node
	 * @param source super node
	 * @param identifier node
	 * @param target super node
	 * @return arc (from the graph), null if not found
	 */
	private DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> getArc(DiGraphNode<DiGraphNode<V,E>, SuperArc<V,E>> source, DiGraphNode<V,E> identifier, DiGraphNode<DiGraphNode<V,E>, SuperArc<V,E>> target){
		for(DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> a : source.getOutgoingArcs())
			if(a.getTarget() == target && a.getArcData().getIdentifier() == identifier)
				return a;
		return null;
		
	}
	
	/**
	 * Removes every node inserted by insertArcPath or insertNodePath since the last call.
	 */
	public void clearDeg2Nodes(){
		for(DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> n : additionalNodes)
			idDGNMap.remove(n.getNodeData().getId());
		removeNodes(additionalNodes);
		additionalNodes = new HashSet<DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>>>();
	}
	
	/**
	 * m must lie on the walk from s through first; otherwise getArcs returns null. The existing
	 * super arcs between s and t are kept beside the four new ones.
	 */
	private DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> findArcAndInsertNode(DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> s, DiGraph.DiGraphNode<V,E> first, DiGraph.DiGraphNode<V,E> m){
		assert !containsSuperNodeOf(m);
		FindNodeVisitor fnv = new FindNodeVisitor(m);
		iterateOverArc(s, first, fnv);
		
		// now, split arc and introduce node
		DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> M = addNode(m);
		idDGNMap.put(m.getId(), M);
		additionalNodes.add(M); //set additional node
		
		LinkedList<DiGraph.DiGraphArc<V, E>> arcs = fnv.getArcs();
		// Example: walk s→x, x→m, m→t gives index 1, so split 2 puts the first two arcs before M
		// and the last after it.
		int split = fnv.getIndex() + 1; // the arc at getIndex() ends in m
		DiGraph.DiGraphNode<DiGraph.DiGraphNode<V, E>,SuperArc<V, E>> t = getSuperNodeOf(fnv.getTarget()); // consider null-target
		
		addArc(s, M, ef.getSuperArc( new LinkedList<DiGraphArc<V, E>>(arcs.subList(0, split))));
		addArc(M, s, ef.getSuperArc( revertList(arcs.subList(0, split))));
		addArc(M, t, ef.getSuperArc( new LinkedList<DiGraphArc<V, E>>(arcs.subList(split, arcs.size()))));
		addArc(t, M, ef.getSuperArc( revertList(arcs.subList(split, arcs.size()))));
		
		return M;
	}
	
	/**
	 * Reverses the order and swaps each arc for its twin, giving the same path walked backwards.
	 */
	public static <V,E> LinkedList<DiGraph.DiGraphArc<V, E>> revertList(List<DiGraph.DiGraphArc<V,E>> list){
		LinkedList<DiGraph.DiGraphArc<V, E>> aux = new LinkedList<DiGraph.DiGraphArc<V,E>>();
		for(DiGraph.DiGraphArc<V,E> a : list){
			aux.addFirst(a.getTwin());
		}
		return aux;
	}


	public static interface PathVisitor<V,E>{
		/**
		 * Visiting an arc from its source
		 * @return true if the iteration should continue, false otherwise
		 */
		public boolean visit(DiGraph.DiGraphArc<V,E> arc, boolean forward);
	}
	
	/**
	 * Backward arcs are prepended as twins, so the list always reads from the super arc's source
	 * to its target.
	 */
	private class Collector implements PathVisitor<V,E>{
		private LinkedList<DiGraph.DiGraphArc<V,E>> arcs;

		public Collector() {
			super();
			this.arcs = new LinkedList<DiGraph.DiGraphArc<V,E>>();
		}
		
		@Override
		public boolean visit(DiGraph.DiGraphArc<V, E> arc, boolean forward) {
			if(forward)arcs.add(arc); else arcs.addFirst(arc.getTwin());
			return true;
		}
		
		public LinkedList<DiGraph.DiGraphArc<V,E>> getArcs(){
			return arcs;
		}
		
	}
	
	public void iterateToNonDeg2Node(DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> source, DiGraph.DiGraphNode<V,E> first, PathVisitor<V,E> visitor){
		DiGraph.DiGraphArc<V,E> curr =  source.getNodeData().getFirstOutgoingArcTo(first);
		if(!visitor.visit(curr, true)) return;
		while(isOfDegree2(curr.getTarget())){
			for(DiGraph.DiGraphArc<V,E> out : curr.getTarget().getOutgoingArcs()){
				if(out.getTarget() != curr.getSource()){
					curr = out;break;
				}
			}
			if(!visitor.visit(curr, true)) return;
		}
	}
	
	public void iterateOverArc(DiGraph.DiGraphArc<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> arc, PathVisitor<V,E> visitor){
		boolean forward = arc.getArcData().identifierAtSource();
		DiGraph.DiGraphNode<V,E> start;
		if(forward) start = arc.getSource().getNodeData(); else start = arc.getTarget().getNodeData();
		DiGraph.DiGraphArc<V,E> curr =  start.getFirstOutgoingArcTo(arc.getArcData().getIdentifier());
		if(!visitor.visit(curr, forward)) return;
		// A node that is no super node has exactly one outgoing arc not leading back, so the walk
		// continues that way up to the next super node, also one inserted by insertArcPath.
		while(!containsSuperNodeOf(curr.getTarget())){
			for(DiGraph.DiGraphArc<V,E> out : curr.getTarget().getOutgoingArcs()){
				if(out.getTarget() != curr.getSource()){
					curr = out;break;
				}
			}
			if(!visitor.visit(curr, forward)) return;
		}
	}
	
	/**
	 * Stops at any node in idDGNMap, including nodes added by findArcAndInsertNode, whereas
	 * iterateToNonDeg2Node stops only at non-degree-2 nodes.
	 */
	private void iterateOverArc(DiGraph.DiGraphNode<DiGraph.DiGraphNode<V,E>,SuperArc<V,E>> s, DiGraph.DiGraphNode<V,E> first, PathVisitor<V,E> visitor){
		DiGraph.DiGraphArc<V,E> curr =  s.getNodeData().getFirstOutgoingArcTo(first);
		if(!visitor.visit(curr, true)) return;
		while(!containsSuperNodeOf(curr.getTarget())){
			for(DiGraph.DiGraphArc<V,E> out : curr.getTarget().getOutgoingArcs()){
				if(out.getTarget() != curr.getSource()){
					curr = out;break;
				}
			}
			if(!visitor.visit(curr, true)) return;
		}
	}
	
	private class FindNodeVisitor implements PathVisitor<V,E> {
		private DiGraph.DiGraphNode<V,E> m;
		private Collector c;
		private int i;
		private int k;
		
		public FindNodeVisitor(DiGraph.DiGraphNode<V, E> m) {
			super();
			this.m = m;
			this.c = new Collector();
			k = 0; i = -1;
		}

		@Override
		public boolean visit(DiGraph.DiGraphArc<V, E> arc, boolean forward) {
			c.visit(arc, forward);
			if(arc.getTarget() == m){
				// Keeps the last matching index; -1 means m was not reached.
				i = k;
			}
			k++;
			return true;
		}
		
		public LinkedList<DiGraph.DiGraphArc<V,E>> getArcs(){
			if(found()) return c.getArcs(); else return null;
		}
		
		public DiGraph.DiGraphNode<V,E> getTarget(){
			if(found()) return getArcs().getLast().getTarget();else return null; 
		}
		
		public boolean found(){
			if(i != -1)return true; else return false;
		}
		
		public int getIndex(){
			return i;
		}
				
	}

	
}
