package structures;

/**
 * Growable array of Type references. idx is the size and content.length the capacity.
 */
public class DynamicTypeArray {

	Type[] content;
	// index of next element to add
	int idx;
	
	public DynamicTypeArray(){
		this(1);
	}
	
	public DynamicTypeArray(int initialSize){
		this.content = new Type[initialSize];
		this.idx = 0;
	}
	
	// constructor from existing array
	public DynamicTypeArray(Type[] content){
		// Adopts the passed array without copying; size equals its length.
		this.content = content;
		this.idx = content.length;
	}
	
	/**
	 * Replaces below the size and appends at exactly the size. Returns false beyond that, leaving
	 * the array unchanged.
	 */
	public boolean set(int index, Type element){
		if(index<idx){
			content[index] = element;
			return true;
		}
		else{ 
			if(index==idx){
				this.add(element); 
				return true;
			}
			else{	
				return false;
			}
		}
	}
	
	public void add(Type element){
		if(idx==capacity()){
			// double the capacity (at least 1):
			Type[] doubledContent = new Type[Math.max(1, capacity()*2)];
			System.arraycopy(content, 0, doubledContent, 0, capacity());
			content = doubledContent;
		}
		
		this.content[idx++] = element;
	}
	
	/**
	 * When size falls below half the capacity, capacity halves, e.g. 4 at size 1 becomes 2.
	 */
	public void remove(int index){
		// shift content leftwards
		System.arraycopy(content,index+1,content,index,capacity()-1-index);
		idx--;
		
		// if size is less than half of capacity: resize:
		if(size()<capacity()/2){
			// half the capacity;
			Type[] halvedContent = new Type[capacity()/2];
			System.arraycopy(content, 0, halvedContent, 0, capacity()/2);
			content = halvedContent;
		}
	}
	public void setCapacity(int capacity){
		int s = size();
		Type[] newContent = new Type[capacity];
		// Only the first min(capacity, size) references move to the new storage.
		System.arraycopy(content, 0, newContent, 0, Math.min(capacity, size()));
		content = newContent;
		idx = Math.min(capacity, s);
	}
	
	public void trim(){
		this.setCapacity(this.size());
	}
	public Type get(int index){
		return content[index];
	}
	/**
	 * returns the element with the largest index in this dynamicArray
	 */
	public Type getLast(){
		// An empty array makes this read index -1 and throw.
		return get(idx-1);
	}
	public Type getFirst(){
		return get(0);
	}
	public int size(){
		return idx;
	}
	public int capacity(){
		return content.length;
	}

	public boolean isEmpty() {
		if(size()==0) return true;
		return false;
	}
	
}
