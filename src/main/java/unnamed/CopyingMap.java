/*
 * MapWrapper variant whose copy returns a new HashMap holding the given map's entries, a shallow
 * copy.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class CopyingMap extends MapWrapper
{
    CopyingMap(Map map, KeyComparator keyComparator)
    {
        super(map, keyComparator);
    }

    @Override
    public Map copy(Map map)
    {
        return new HashMap(map);
    }
}
