/*
 * allocate takes the lowest id of the first free range and records the object under that id.
 * release removes the object and gives the id back in one of three ways: it extends a neighbouring
 * range, merges the two ranges the id bridges, or adds a single-id range. Ids start at 1, and
 * allocate returns 0 only when no free range is left.
 */
package com.welletec.android.library;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

// Hands out ids from a list of free (first, last) ranges and maps each id to its object.
public class IdAllocator {

	protected ArrayList ranges;
	protected HashMap objects;

	IdAllocator() {
		ranges = new ArrayList(16);
		objects = new HashMap(64);
		ranges.add(new Pair(1, Integer.MAX_VALUE));
	}

	/**
	 * Example: with ranges [(1, MAX)], allocate returns 1 and leaves [(2, MAX)]; the next call
	 * returns 2 and leaves [(3, MAX)].
	 */
	int allocate(Object data) {
		int result = 0;
		if (ranges.size() > 0) {
			Pair range = (Pair) ranges.get(0);
			int first = (Integer) range.first;
			if (range.first == ((Integer) range.second)) {
				ranges.remove(0);
			} else {
				ranges.set(0, new Pair<Integer, Integer>(first + 1, ((Integer) range.second).intValue()));
			}
			result = first;
			objects.put(first, data);
		}
		return result;
	}

	public Collection values() {
		return objects.values();
	}

	// Returns an id to the free ranges, merging it into a neighbouring range where possible.
	void release(int id) {
		int index = 0;
		// Ids below 1 are ignored, since allocate never returns them.
		if (id >= 1) {
			objects.remove(Integer.valueOf(id));

			int cnt = ranges.size();

			if (cnt > 0) {
				for (index = 0; index < cnt; ++index) {
					Pair nearRange = (Pair) ranges.get(index);

					if (index > 0) {
						// fromPrev is the id just below this range; a range that starts at 1 has
						// no such id, which is marked by Integer.MAX_VALUE.
						int fromPrev = Integer.MAX_VALUE;
						if (((Integer) nearRange.first).intValue() > 1) {
							fromPrev = ((Integer) nearRange.first).intValue() - 1;
						}
						// An id in the gap after the previous range's end gets a range of its own here.
						int prevEnd = ((Integer) ((Pair) ranges.get(index - 1)).second).intValue();
						// Extends this range downward: with ranges [(2,4),(7,MAX)], id 6 turns the
						// second range into (6, MAX).
						if (id == fromPrev) {
							ranges.set(index, new Pair<Integer, Integer>(id, ((Integer) nearRange.second).intValue()));
							break;
						} else if (prevEnd < fromPrev) {
							if (id > prevEnd && id < fromPrev) {
								ranges.add(index, new Pair<Integer, Integer>(id, id));
								break;
							}
						} else {
							if (id > prevEnd || id < fromPrev) {
								ranges.add(index, new Pair<Integer, Integer>(id, id));
								break;
							}
						}
					}

					int fromThis = 1;
					// fromThis is the id just above this range; for a range that ends at MAX_VALUE
					// it wraps to 1.
					if (((Integer) nearRange.second).intValue() < Integer.MAX_VALUE) {
						fromThis = ((Integer) nearRange.second).intValue() + 1;
					}

					boolean inRange;
					// A range whose end is below its start is treated as wrapping past MAX_VALUE.
					if (((Integer) nearRange.second).intValue() < ((Integer) nearRange.first).intValue()) {
						inRange = !(id < ((Integer) nearRange.first).intValue() && id > ((Integer) nearRange.second).intValue());
					} else {
						inRange = (id >= ((Integer) nearRange.first).intValue() && id <= ((Integer) nearRange.second).intValue());
					}

					// Releasing an id that is already free would break the ranges; this check runs
					// only when assertions are enabled.
					assert(!inRange);

					if (id != fromThis) {
						continue;
					}

					Pair nextRange = null;

					if ((index + 1) < cnt) {
						nextRange = (Pair) ranges.get(index + 1);
					}

					int fromNextComparison = Integer.MAX_VALUE;

					if (nextRange != null) {
						if (((Integer) nextRange.first).intValue() > 1) {
							fromNextComparison = ((Integer) nextRange.first).intValue() - 1;
						}
						// The id closes the gap to the next range, so the two ranges merge:
						// [(2,4),(6,MAX)] with id 5 gives [(2,MAX)].
						if (id == fromNextComparison) {
							ranges.set(index, new Pair<Integer, Integer>(((Integer) nearRange.first).intValue(), ((Integer) nextRange.second).intValue()));
							ranges.remove(index + 1);
							break;
						}
					}

					// Otherwise extends this range upward: [(2,3),(7,MAX)] with id 4 gives
					// [(2,4),(7,MAX)].
					ranges.set(index, new Pair<Integer, Integer>(((Integer) nearRange.first).intValue(), id));
					break;
				}
			}
			// If no range took the id, it is appended as a range of its own.
			if (index == cnt) {
				ranges.add(new Pair<Integer, Integer>(id, id));
			}
		}
	}

	public Object get(int id) {
		return objects.get(id);
	}

}
