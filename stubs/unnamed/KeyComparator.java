package unnamed;

/**
 * Stand-in for Play services' key comparator, which no served package has under this name.
 */
interface KeyComparator {
}
