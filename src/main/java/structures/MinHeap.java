/*
 * Keeps items ordered by a double key in an array, so the smallest is always at index 0. Every
 * move goes through place, which writes the slot and the item's stored index together. That index
 * lets decreaseKey and changeKey start from the item without a search. insertItem and extractMin
 * keep the array compact, and one siftUp or siftDown restores the order after each change.
 */
package structures;

import java.util.ArrayList;
import java.util.List;

/**
 * Binary min-heap in an array. The root sits at index 0 and the children of index i at 2i+1 and
 * 2i+2. Each item knows its index, so its key can be changed in place.
 * 
 * @param <T>
 *            value type
 */
public class MinHeap<T> {

	/**
	 * An entry of the heap: a key, a value and the entry's current index in the array.
	 */
	public static class HeapItem<T> {
		private double key;
		private T value;
		private int index = -1;

		public HeapItem() {
		}

		private HeapItem(double key, T value) {
			this.key = key;
			this.value = value;
		}

		public double getKey() {
			return key;
		}

		public T getValue() {
			return value;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public String toString() {
			return "(" + key + ", " + value + ")";
		}
	}

	private ArrayList<HeapItem<T>> items = new ArrayList<HeapItem<T>>();

	public MinHeap() {
	}

	/**
	 * Builds a heap of the given keys and values, matched by position.
	 */
	public MinHeap(List<Double> keys, List<T> values) {
		for (int i = 0; i < keys.size(); i++) {
			HeapItem<T> item = new HeapItem<T>(keys.get(i), values.get(i));
			item.index = i;
			items.add(item);
		}
		// Bottom-up build: sifts down each parent, from the last one to the root; for 5 items it
		// starts at 5/2-1 = 1, then does 0.
		for (int i = items.size() / 2 - 1; i >= 0; i--)
			siftDown(i);
	}

	/**
	 * Inserts a value with the given key.
	 * 
	 * @return the item, which stays valid for changeKey and decreaseKey
	 */
	public HeapItem<T> insertItem(double key, T value) {
		HeapItem<T> item = new HeapItem<T>(key, value);
		item.index = items.size();
		items.add(item);
		siftUp(item.index);
		return item;
	}

	/**
	 * Removes and returns the item with the smallest key, or null if the heap is empty.
	 */
	public HeapItem<T> extractMin() {
		if (items.isEmpty())
			return null;
		HeapItem<T> min = items.get(0);
		// Removing the last slot first keeps the array compact; with one item left that item is
		// the minimum, so nothing moves to the root.
		HeapItem<T> last = items.remove(items.size() - 1);
		if (last != min) {
			items.set(0, last);
			last.index = 0;
			siftDown(0);
		}
		// Marks the item as out of the heap, so its index points at no slot.
		min.index = -1;
		return min;
	}

	/**
	 * @return the item with the smallest key, or null if the heap is empty
	 */
	public HeapItem<T> getMin() {
		return getRoot();
	}

	/**
	 * @return the root item, or null if the heap is empty
	 */
	public HeapItem<T> getRoot() {
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * Lowers the key of an item of this heap.
	 */
	public void decreaseKey(HeapItem<T> item, double newKey) {
		item.key = newKey;
		// Only sifts up, so the new key must not exceed the old one.
		siftUp(item.index);
	}

	/**
	 * Sets the key of an item of this heap, up or down.
	 */
	public void changeKey(HeapItem<T> item, double newKey) {
		double old = item.key;
		item.key = newKey;
		if (newKey < old)
			siftUp(item.index);
		else
			siftDown(item.index);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public int size() {
		return items.size();
	}

	/**
	 * @return the number of levels of the tree
	 */
	public int height() {
		int h = 0;
		// 5 items give n = 5, 2, 1, so 3 levels holding 1, 2 and 2 items.
		for (int n = items.size(); n > 0; n /= 2)
			h++;
		return h;
	}

	public boolean hasLeftChild(HeapItem<T> item) {
		return 2 * item.index + 1 < items.size();
	}

	public boolean hasRightChild(HeapItem<T> item) {
		return 2 * item.index + 2 < items.size();
	}

	public HeapItem<T> getLeftChild(HeapItem<T> item) {
		return hasLeftChild(item) ? items.get(2 * item.index + 1) : null;
	}

	public HeapItem<T> getRightChild(HeapItem<T> item) {
		return hasRightChild(item) ? items.get(2 * item.index + 2) : null;
	}

	public HeapItem<T> getParent(HeapItem<T> item) {
		return item.index > 0 ? items.get((item.index - 1) / 2) : null;
	}

	/**
	 * Larger parents shift down into the hole one level at a time, and the item is written once at
	 * its final slot; an equal parent key stops the climb.
	 */
	private void siftUp(int i) {
		HeapItem<T> item = items.get(i);
		while (i > 0) {
			int p = (i - 1) / 2;
			HeapItem<T> parent = items.get(p);
			if (parent.key <= item.key)
				break;
			place(parent, i);
			i = p;
		}
		place(item, i);
	}

	private void siftDown(int i) {
		HeapItem<T> item = items.get(i);
		int n = items.size();
		while (2 * i + 1 < n) {
			int c = 2 * i + 1;
			// On a tie the left child wins, since the right one must be strictly smaller.
			if (c + 1 < n && items.get(c + 1).key < items.get(c).key)
				c++;
			HeapItem<T> child = items.get(c);
			if (child.key >= item.key)
				break;
			place(child, i);
			i = c;
		}
		place(item, i);
	}

	private void place(HeapItem<T> item, int i) {
		items.set(i, item);
		item.index = i;
	}
}
