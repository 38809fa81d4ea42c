package structures;

/**
 * Growable byte array. idx is the size and content.length is the capacity.
 */
public class DynamicByteArray {

	byte[] content;
	// index of next element to add
	int idx;
	
	public DynamicByteArray(){
		this(1);
	}
	
	public DynamicByteArray(int initialSize){
		this.content = new byte[initialSize];
		this.idx = 0;
	}
	
	// constructor from existing array
	public DynamicByteArray(byte[] content){
		this.content = content;
		this.idx = content.length;
	}
	
	/**
	 * Overwrites below the size and appends at index == size. Returns false without change for
	 * anything beyond.
	 */
	public boolean set(int index, byte element){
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
	
	public void add(byte element){
		if(idx==capacity()){
			// double the capacity (at least 1):
			byte[] doubledContent = new byte[Math.max(1, capacity()*2)];
			System.arraycopy(content, 0, doubledContent, 0, capacity());
			content = doubledContent;
		}
		
		this.content[idx++] = element;
	}
	
	/**
	 * Capacity halves when size drops below half of it, e.g. capacity 8 at size 3 becomes 4.
	 */
	public void remove(int index){
		// shift content leftwards
		System.arraycopy(content,index+1,content,index,capacity()-1-index);
		idx--;
		
		// if size is less than half of capacity: resize:
		if(size()<capacity()/2){
			// half the capacity;
			byte[] halvedContent = new byte[capacity()/2];
			System.arraycopy(content, 0, halvedContent, 0, capacity()/2);
			content = halvedContent;
		}
	}
	public void setCapacity(int capacity){
		int s = size();
		byte[] newContent = new byte[capacity];
		// Keeps the first min(capacity, size) elements.
		System.arraycopy(content, 0, newContent, 0, Math.min(capacity, size()));
		content = newContent;
		idx = Math.min(capacity, s);
	}
	
	public void trim(){
		this.setCapacity(this.size());
	}
	public byte get(int index){
		return content[index];
	}
	/**
	 * returns the element with the largest index in this dynamicArray
	 */
	public byte getLast(){
		// On an empty array this reads index -1 and throws.
		return get(idx-1);
	}
	public byte getFirst(){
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
