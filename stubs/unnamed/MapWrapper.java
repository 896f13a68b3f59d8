package unnamed;

import java.util.Map;

/**
 * Stand-in for Play services' map wrapper, which no served package has under this name: a map and
 * its key comparator, handed out through copy.
 */
abstract class MapWrapper {
    final Map map;
    final KeyComparator keyComparator;

    MapWrapper(Map map, KeyComparator keyComparator) {
        this.map = map;
        this.keyComparator = keyComparator;
    }

    public abstract Map copy(Map map);
}
