package com.cisco.util;

import java.util.HashMap;

/**
 * Stand-in for the host's two-level map: a HashMap whose entries may also be kept under a second
 * key below the first one. The second level is apart from the first, so put(k1, v) and
 * put(k1, k2, v) do not replace each other.
 */
public class MultiLevelHashMap extends HashMap
{
    private final HashMap<Object, HashMap> levels = new HashMap<Object, HashMap>();

    public MultiLevelHashMap(int initialCapacity)
    {
        super(initialCapacity);
    }

    public Object put(Object key1, Object key2, Object value)
    {
        HashMap level = levels.get(key1);
        if (level == null) {
            level = new HashMap();
            levels.put(key1, level);
        }
        return level.put(key2, value);
    }

    public Object get(Object key1, Object key2)
    {
        HashMap level = levels.get(key1);
        return (level == null) ? null : level.get(key2);
    }
}
