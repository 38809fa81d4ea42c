package structures;

/**
 * Growable int array. idx is the size and content.length the capacity.
 */
public class DynamicIntArray {

	int[] content;
	// index of next element to add
	int idx;
	
	public DynamicIntArray(){
		this(1);
	}
	
	public DynamicIntArray(int initialSize){
		this.content = new int[initialSize];
		this.idx = 0;
	}
	
	// constructor from existing array
	public DynamicIntArray(int[] content){
		// The array is used as given, not copied, and counts as full.
		this.content = content;
		this.idx = content.length;
	}
	
	/**
	 * Index == size appends; an index past the size returns false and changes nothing.
	 */
	public boolean set(int index, int element){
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
	
	public void add(int element){
		if(idx==capacity()){
			// double the capacity (at least 1):
			int[] doubledContent = new int[Math.max(1, capacity()*2)];
			System.arraycopy(content, 0, doubledContent, 0, capacity());
			content = doubledContent;
		}
		
		this.content[idx++] = element;
	}
	
	/**
	 * Shrinks to half capacity once size is below half, e.g. from 16 at size 7 to 8.
	 */
	public void remove(int index){
		// shift content leftwards
		System.arraycopy(content,index+1,content,index,capacity()-1-index);
		idx--;
		
		// if size is less than half of capacity: resize:
		if(size()<capacity()/2){
			// half the capacity;
			int[] halvedContent = new int[capacity()/2];
			System.arraycopy(content, 0, halvedContent, 0, capacity()/2);
			content = halvedContent;
		}
	}
	public void setCapacity(int capacity){
		int s = size();
		int[] newContent = new int[capacity];
		// Copies at most min(capacity, size) elements into the new storage.
		System.arraycopy(content, 0, newContent, 0, Math.min(capacity, size()));
		content = newContent;
		idx = Math.min(capacity, s);
	}
	
	public void trim(){
		this.setCapacity(this.size());
	}
	public int get(int index){
		return content[index];
	}
	/**
	 * returns the element with the largest index in this dynamicArray
	 */
	public int getLast(){
		// Throws when empty, since idx-1 is -1.
		return get(idx-1);
	}
	public int getFirst(){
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
