/*
 * Console test harness for MinHeap. main runs eight tests in sequence and then prints the totals
 * of passed and failed assertions. The tests build heaps through insertItem, decreaseKey,
 * extractMin or the list constructor. They check the results with helpers that walk the tree from
 * the root through hasLeftChild/getLeftChild and hasRightChild/getRightChild. Every check goes
 * through assertion, which updates the two static counters shared by all tests.
 */
package tests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import structures.MinHeap;
import structures.MinHeap.HeapItem;

public class HeapTest {

	public static void main(String[] args) {
		// Each test has its own try, so a throw in one still lets the later tests run; the
		// Throwable is counted as a failed assertion before its trace is printed.
		try { test1(); }catch(Throwable e) { assertion(false, "Test 1 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 1 passed.");
		
		try { test2(); }catch(Throwable e) { assertion(false, "Test 2 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 2 passed.");
		
		try { test3(); }catch(Throwable e) { assertion(false, "Test 3 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 3 passed.");
		
		try { test4(); }catch(Throwable e) { assertion(false, "Test 4 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 4 passed.");
		
		try { test5(); }catch(Throwable e) { assertion(false, "Test 5 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 5 passed.");
		
		try { test6(); }catch(Throwable e) { assertion(false, "Test 6 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 6 passed.");
		
		try { test7(); }catch(Throwable e) { assertion(false, "Test 7 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 7 passed.");
		
		try { test8(); }catch(Throwable e) { assertion(false, "Test 8 failed: " + e.getMessage()); e.printStackTrace();}
		System.out.println("Test 8 passed.");
		
		System.out.println("Assertions passed: " + passedAssertions);
		System.out.println("Assertions failed: " + failedAssertions);
		
	}

	
	// helper methods
	
	public static List<List<HeapItem<String>>> collectItemsOfLevels(MinHeap<String> heap)
	{
		List<List<HeapItem<String>>> result = new ArrayList<List<HeapItem<String>>>();
		
		// Expected level count is floor(log2(size)) + 1: size 6 gives log2 ≈ 2.58, so 3 levels;
		// size 11 gives ≈ 3.46, so 4 levels.
		int numLevels = (int)(Math.log(heap.size())/Math.log(2)) +1;
		
		for (int i = 0; i < numLevels; i++)
		{
			result.add(new ArrayList<HeapItem<String>>());
		}
		
		// The two queues move in step, so levelQueue always holds the depth of the item at the
		// same position in queue; together they make a breadth-first walk that tags each item with
		// its level.
		LinkedList<HeapItem<String>> queue = new LinkedList<HeapItem<String>>();
		LinkedList<Integer> levelQueue = new LinkedList<Integer>();
		
		queue.add(heap.getRoot());
		levelQueue.addLast(0);
		
		while (!queue.isEmpty())
		{
			HeapItem<String> item = queue.removeFirst();
			int level = levelQueue.removeFirst();
			
			// An item deeper than the expected level count means the tree is taller than a
			// complete tree of this size can be.
			if (result.size() <= level)
			{
				throw new RuntimeException("It seems that the heap has too many levels");
			}
			result.get(level).add(item);
			
			if (heap.hasLeftChild(item))
			{
				queue.add(heap.getLeftChild(item));
				levelQueue.add(level + 1);
			}
			
			if (heap.hasRightChild(item))
			{
				queue.add(heap.getRightChild(item));
				levelQueue.add(level + 1);
			}
		}
		
		return result;
	}

	/**
	 * Recursive preorder check from item downward: every child key must be at least its parent's
	 * key, and a right child may exist only beside a left child. The early return on size 0
	 * matters because test1 expects an empty heap to have a null root, and test2 calls this on an
	 * empty heap.
	 */
	public static void checkHeapProperty(MinHeap<String> heap, HeapItem<String> item)
	{
		if (heap.size() == 0)
			return;
		assertion(!heap.hasLeftChild(item) || heap.getLeftChild(item).getKey() >= item.getKey(), "The key of the left child is smaller than the key of the item. " + toString(heap));
		assertion(!heap.hasRightChild(item) || heap.getRightChild(item).getKey() >= item.getKey(), "The key of the right child is smaller than the key of the item");
		assertion(heap.hasLeftChild(item) || !heap.hasRightChild(item), "The item has a right child, but not a left child");
		if (heap.hasLeftChild(item))
			checkHeapProperty(heap, heap.getLeftChild(item));
		if (heap.hasRightChild(item))
			checkHeapProperty(heap, heap.getRightChild(item));
	}
	
	/**
	 * Every level except the last must hold exactly 2^i items. For example, 11 items give 4
	 * levels, so levels 0 to 2 must hold 1, 2 and 4 items, and the last level holds the remaining
	 * 4.
	 */
	public static void checkCompletness(MinHeap<String> heap)
	{
		if (heap.size() == 0)
			return;
		List<List<HeapItem<String>>> items = collectItemsOfLevels(heap);
		for (int i = 0; i < items.size()-1; i++)
		{
			assertion(( items.get(i).size() == Math.pow(2, i)), "Internal level " + i + " has wrong size: " + items.get(i).size() );
		}
		
		// the last level need not be completely filled
	}
	
	/**
	 * Formats an item as (index,key,value), the form test2 compares against.
	 */
	public static String toString(HeapItem<String> item)
	{
		return "(" + item.getIndex() + "," + item.getKey() + "," + item.getValue() +")";
	}
	
	/**
	 * Concatenates items in breadth-first order from the root; test2 expects this to equal
	 * insertion order because its increasing keys never move.
	 */
	public static String toString(MinHeap<String> heap)
	{
		String ret = "";
		ArrayList<HeapItem<String>> items = toArray(heap, heap.getRoot());
		for (HeapItem<String> item : items) {
			ret += toString(item);
		}
		return ret;
	}
	
	/**
	 * Breadth-first walk from start. The guard fires when result already holds size() items and
	 * the queue still has more, meaning more items are reachable than the heap holds, for example
	 * through a child pointer cycle. It throws there instead of looping forever.
	 */
	public static ArrayList<HeapItem<String>> toArray(MinHeap<String> heap, HeapItem<String> start ) {
		LinkedList<HeapItem<String>> queue = new LinkedList<HeapItem<String>>();

		queue.add(start);
		ArrayList<HeapItem<String>> result = new ArrayList<HeapItem<String>>();
		while (!queue.isEmpty()) {
			if (result.size() == heap.size()) {
				throw new RuntimeException(
						"There is a problem with the heap. It seems that the pointers are not correct.");
			}
			HeapItem<String> item = queue.removeFirst();
			result.add(item);
			if (heap.hasLeftChild(item)) {
				queue.add(heap.getLeftChild(item));
			}
			if (heap.hasRightChild(item)) {
				queue.add(heap.getRightChild(item));
			}
		}
		return result;
	}
	
	/**
	 * Builds one "Level i: ..." line per level, with newlines only between lines.
	 */
	public static String toStringLevel(MinHeap<String> heap)
	{
		List<List<HeapItem<String>>> items = collectItemsOfLevels(heap);
		int levelIndex = 0;
		String ret = "";
		for (List<HeapItem<String>> level : items)
		{
			ret += "Level "+levelIndex+": ";
			for (HeapItem<String> item : level)
			{
				ret += toString(item);
			}
			levelIndex++;
			if (levelIndex < items.size())
				ret += "\n";
		}
		return ret;
	}
	
	/**
	 * Keys are compared with exact ==, and the value with equals, so a null value on the item
	 * throws a NullPointerException.
	 */
	public static boolean checkItem(HeapItem<String> item, int index, double key, Object value)
	{
		if (item.getIndex() == index && item.getKey() == key && item.getValue().equals(value))
			return true;
		return false;
	}
	
	
	
	// actual tests
	
	
	public static void test1()
	{
		// empty heap
		MinHeap<String> minHeap = new MinHeap<String>();
		// The inner catch turns a throw from these calls into a failed assertion here, so main's
		// handler is not reached for them.
		try {
			assertion(minHeap.getRoot() == null, "Empty heap should not have a root");
			assertion(minHeap.getMin() == null, "Empty heap should not have a minimum item");
			assertion(minHeap.size() == 0, "Empty heap should not contain any items");
		}
		catch(Throwable e) {
			assertion(false, e.getMessage());
		}
	}
	
	public static void test2()
	{
		// heap with small number of values inserted by insertItem()
		
		MinHeap<String> minHeap = new MinHeap<String>();
		
		checkHeapProperty(minHeap, minHeap.getRoot());

		// Keys increase with each insert, so no item moves up: the k-th inserted item keeps index
		// k-1, as the checkItem calls assert.
		HeapItem<String> item1 = minHeap.insertItem(10.0, "item 1");
		HeapItem<String> item2 = minHeap.insertItem(11.0, "item 2");
		HeapItem<String> item3 = minHeap.insertItem(12.0, "item 3");
		HeapItem<String> item4 = minHeap.insertItem(13.0, "item 4");
		HeapItem<String> item5 = minHeap.insertItem(14.0, "item 5");
		HeapItem<String> item6 = minHeap.insertItem(15.0, "item 6");
		assertion(minHeap.size() == 6, "The heap should have size 6, but it has size " + minHeap.size());
		assertion(checkItem(item1, 0, 10.0, "item 1"), "The item is not correct");
		assertion(checkItem(item2, 1, 11.0, "item 2"), "The item is not correct");
		assertion(checkItem(item3, 2, 12.0, "item 3"), "The item is not correct");
		assertion(checkItem(item4, 3, 13.0, "item 4"), "The item is not correct");
		assertion(checkItem(item5, 4, 14.0, "item 5"), "The item is not correct");
		assertion(checkItem(item6, 5, 15.0, "item 6"), "The item is not correct");
		
		
		/*       item1
		 *      /     \
		 *   item2    item3
		 *   /   \     /
		 *item4 item5 item6
		 */

		assertion(minHeap.getRoot() == item1, "Wrong root");
		assertion(minHeap.getMin() == item1, "Wrong minimum");
		assertion(minHeap.getLeftChild(item1 ) == item2, "The left child of item 1 is wrong: " + toString(minHeap.getLeftChild(item1)));
		assertion(minHeap.getRightChild(item1) == item3, "The right child of item 1 is wrong: " + toString(minHeap.getRightChild(item1)));
		assertion(minHeap.getParent(item2) == item1, "Wrong parent" + toString(minHeap.getParent(item2)));
		assertion(minHeap.getParent(item3) == item1, "Wrong parent" + toString(minHeap.getParent(item3)));
		assertion(minHeap.getLeftChild(item3) == item6, "The left child of item 3 is wrong: " + toString(minHeap.getLeftChild(item3)));
		assertion(minHeap.getRightChild(item3) == null, "The left child of item 3 is wrong: " + toString(minHeap.getLeftChild(item3)));
		assertion(minHeap.getParent(item6) == item3, "The parent of item 6 is wrong: " + toString(minHeap.getParent(item6)));
		// Height counts levels: 6 items fill levels 1 and 2 (3 items) and put 3 on level 3, so the
		// height is 3.
		assertion(minHeap.height() == 3, "The height is incorrect: " + minHeap.height());
		checkHeapProperty(minHeap, minHeap.getRoot());
		checkCompletness(minHeap);
		String expected = toString(item1) + toString(item2) + toString(item3) + toString(item4) + toString(item5) +toString(item6);
		assertion(toString(minHeap).equals(expected), "the output of the toString method is not correct. \n\texptected: " + expected + "\n\trecieved: " + toString(minHeap));
		
	}
	
	static void test3()
	{
		// larger example of heap
		MinHeap<String> minHeap = new MinHeap<String>();
		

		// These 11 keys come in mixed order; the expected height is 4 because 1+2+4 = 7 items fill
		// three levels and 4 spill onto a fourth.
		minHeap.insertItem(26, "item 1");
		minHeap.insertItem(32, "item 2");
		minHeap.insertItem(19, "item 3");
		minHeap.insertItem(44, "item 4");
		minHeap.insertItem(33, "item 5");
		minHeap.insertItem(42, "item 6");
		minHeap.insertItem(27, "item 7");
		// Key 10 is inserted eighth, yet it must end at the root, so insertItem has to move it up
		// past several ancestors.
		HeapItem<String> min = minHeap.insertItem(10, "item 8");
		minHeap.insertItem(35, "item 9");
		minHeap.insertItem(21, "item 10");
		minHeap.insertItem(31, "item 11");
		
		assertion(minHeap.height() == 4, "The height is incorrect: " + minHeap.height());
		checkHeapProperty(minHeap, minHeap.getRoot());
		checkCompletness(minHeap);
		assertion(minHeap.getMin() == min, "wrong minimum");
	}
	
	static void test4()
	{
		// larger example of heap
		MinHeap<String> minHeap = new MinHeap<String>();
		
		// 23 items: levels of 1, 2, 4 and 8 hold 15, and the remaining 8 form a fifth level, hence
		// height 5.
		minHeap.insertItem(2, "item 1");
		minHeap.insertItem(32, "item 2");
		minHeap.insertItem(49, "item 3");
		minHeap.insertItem(44, "item 4");
		minHeap.insertItem(83, "item 5");
		minHeap.insertItem(102, "item 6");
		minHeap.insertItem(31, "item 7");
		minHeap.insertItem(10, "item 8");
		minHeap.insertItem(76, "item 9");
		minHeap.insertItem(77, "item 10");
		minHeap.insertItem(5, "item 11");
		minHeap.insertItem(200, "item 12");
		HeapItem<String> min = minHeap.insertItem(1, "item 13");
		minHeap.insertItem(3, "item 14");
		minHeap.insertItem(16, "item 15");
		minHeap.insertItem(34, "item 16");
		minHeap.insertItem(20, "item 17");
		minHeap.insertItem(120, "item 18");
		minHeap.insertItem(42, "item 19");
		minHeap.insertItem(11, "item 20");
		minHeap.insertItem(35, "item 21");
		minHeap.insertItem(6, "item 22");
		minHeap.insertItem(4, "item 23");
		  
		assertion(minHeap.height() == 5, "The height is incorrect: " + minHeap.height());
		checkHeapProperty(minHeap, minHeap.getRoot());
		checkCompletness(minHeap);
		assertion(minHeap.getMin() == min, "wrong minimum");
	}
	static void test5()
	{
		// larger example of heap and use of decreaseKey
		MinHeap<String> minHeap = new MinHeap<String>();
		
		minHeap.insertItem(2, "item 1");
		minHeap.insertItem(32, "item 2");
		minHeap.insertItem(49, "item 3");
		minHeap.insertItem(44, "item 4");
		minHeap.insertItem(83, "item 5");
		HeapItem<String> item6 = minHeap.insertItem(102, "item 6");
		minHeap.insertItem(31, "item 7");
		minHeap.insertItem(10, "item 8");
		minHeap.insertItem(76, "item 9");
		minHeap.insertItem(77, "item 10");
		minHeap.insertItem(5, "item 11");
		HeapItem<String> item12 = minHeap.insertItem(200, "item 12");
		minHeap.insertItem(1, "item 13");
		minHeap.insertItem(3, "item 14");
		minHeap.insertItem(16, "item 15");
		minHeap.insertItem(34, "item 16");
		minHeap.insertItem(20, "item 17");
		HeapItem<String> item18 = minHeap.insertItem(120, "item 18");
		minHeap.insertItem(42, "item 19");
		minHeap.insertItem(11, "item 20");
		minHeap.insertItem(35, "item 21");
		minHeap.insertItem(6, "item 22");
		minHeap.insertItem(4, "item 23");
		
		// 102 → 0.5 undercuts the current minimum of 1, so item6 must rise to the root.
		minHeap.decreaseKey(item6, 0.5);
		assertion(item6.getKey() == 0.5, "Item 6 has a wrong key");
		assertion(minHeap.getMin() == item6, "Minimum is not correct: " + minHeap.getMin());
		// 200 → 5 is not a new minimum, while 120 → 0.25 undercuts 0.5, so item18 must end up as
		// the minimum.
		minHeap.decreaseKey(item12, 5.0);
		minHeap.decreaseKey(item18, 0.25);
		checkCompletness(minHeap);
		checkHeapProperty(minHeap, minHeap.getRoot());
		assertion(minHeap.getMin() == item18, "Minimum is not correct: " + minHeap.getMin());
		
	}

	static void test6() {
		// delete minimum
		
		MinHeap<String> minHeap = new MinHeap<String>();
		

		minHeap.insertItem(26, "item 1");
		minHeap.insertItem(32, "item 2");
		minHeap.insertItem(19, "item 3");
		minHeap.insertItem(44, "item 4");
		minHeap.insertItem(33, "item 5");
		minHeap.insertItem(42, "item 6");
		minHeap.insertItem(27, "item 7");
		HeapItem<String> minItem = minHeap.insertItem(10, "item 8");
		minHeap.insertItem(35, "item 9");
		minHeap.insertItem(21, "item 10");
		minHeap.insertItem(31, "item 11");
		// The first extraction must return key 10, the smallest of the 11 distinct keys.
		HeapItem<String> min = minHeap.extractMin();
		assertion(min == minItem, "wrong item extracted");
		checkCompletness(minHeap);
		checkHeapProperty(minHeap, minHeap.getRoot());
		while (minHeap.size() > 0)
		{
			HeapItem<String> next = minHeap.extractMin();
			// Each later key is compared with the first extracted key, 10, while shape and
			// ordering are rechecked after every removal until the heap is empty.
			assertion(next.getKey() > min.getKey(), "elements are extracted in incorrect order");
			checkCompletness(minHeap);
			checkHeapProperty(minHeap, minHeap.getRoot());
		}
		
	}
	
	static void test7() {
		// insert after deleting
		
		MinHeap<String> minHeap = new MinHeap<String>();
		

		minHeap.insertItem(26, "item 1");
		minHeap.insertItem(32, "item 2");
		minHeap.insertItem(19, "item 3");
		minHeap.insertItem(44, "item 4");
		minHeap.insertItem(33, "item 5");
		minHeap.insertItem(42, "item 6");
		minHeap.insertItem(27, "item 7");
		minHeap.insertItem(35, "item 9");
		minHeap.insertItem(21, "item 10");
		minHeap.insertItem(31, "item 11");
		// The two extractions remove 19 and 21, leaving 8 items before the next batch of inserts.
		minHeap.extractMin();
		minHeap.extractMin();
		checkCompletness(minHeap);
		checkHeapProperty(minHeap, minHeap.getRoot());
		
		minHeap.insertItem(3, "item 12");
		minHeap.insertItem(16, "item 13");
		minHeap.insertItem(34, "item 14");
		minHeap.insertItem(20, "item 15");
		minHeap.insertItem(120, "item 16");
		minHeap.insertItem(42, "item 17");
		minHeap.insertItem(11, "item 18");
		minHeap.insertItem(35, "item 19");
		minHeap.insertItem(6, "item 20");
		minHeap.insertItem(4, "item 21");
		// After the inserts the heap holds 18 items with smallest key 3; every later key,
		// including the duplicates 35 and 42, must be strictly greater than 3.
		HeapItem<String> min = minHeap.extractMin();
		while (minHeap.size() > 0)
		{
			HeapItem<String> next = minHeap.extractMin();
			assertion(next.getKey() > min.getKey(), "elements are extracted in incorrect order");
			checkCompletness(minHeap);
			checkHeapProperty(minHeap, minHeap.getRoot());
		}
		
	}

	static void test8() {
		// construction from list
		List<Double> keys = Arrays.asList(26.0,	32.0, 19.0, 44.0, 33.0, 42.0, 27.0, 10.0, 35.0, 21.0, 31.0);
		List<String> values = Arrays.asList("item1","item2","item3","item4","item5","item6","item7","item8","item9","item10","item11");
		// Keys and values are paired by position; the heap is checked only for shape and ordering,
		// not for particular indices.
		MinHeap<String> minHeap = new MinHeap<String>(keys,values);
		checkCompletness(minHeap);
		checkHeapProperty(minHeap, minHeap.getRoot());
	}
	
	
	/**
	 * Counters are shared by all tests, changed only by assertion and printed at the end of main.
	 */
	private static int passedAssertions = 0;
	private static int failedAssertions = 0;
	
	/**
	 * Records a pass or a failure. On failure it prints the message and the call stack, skipping
	 * the first two frames (getStackTrace and assertion itself) so the first line shown is the
	 * caller.
	 */
	private static void assertion(boolean value, String message)
	{
		if (!value)
		{
			System.out.println("ASSERTION FAILED: " + message);
			System.out.println("Position in source code: ");
			int counter = 0;
			for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
				if (counter > 1)
					System.out.println("\t"+ste);
				counter++;
			}
			failedAssertions++;
		}
		else
			passedAssertions++;
	}
	
	
}
