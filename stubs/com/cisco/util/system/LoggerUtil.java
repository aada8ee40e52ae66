package com.cisco.util.system;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's log masking helper: personal data (ANI, call variables, ECC variables)
 * is written to traces masked, so that no plain value reaches a log. A null value shows as null,
 * any other value as MASK.
 */
public class LoggerUtil
{
    public static final String MASK = "*****";

    public static String mask(String value)
    {
        return (value == null) ? null : MASK;
    }

    /**
     * Appends "label1: *****, label2: null, ..." for the values in order.
     */
    public static void bulkMask(StringBuffer buf, String label, String[] values)
    {
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                buf.append(", ");
            }
            buf.append(label).append(i + 1).append(": ").append(mask(values[i]));
        }
    }

    /**
     * Appends the map's names with masked values, a list value masked element by element:
     * "{name=*****, list=[*****, null]}".
     */
    public static void maskMap(Map map, StringBuffer buf)
    {
        if (map == null) {
            buf.append("null");
            return;
        }
        buf.append('{');
        for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            buf.append(entry.getKey()).append('=');
            Object value = entry.getValue();
            if (value instanceof List) {
                buf.append('[');
                for (Iterator j = ((List) value).iterator(); j.hasNext();) {
                    Object element = j.next();
                    buf.append(mask((element == null) ? null : element.toString()));
                    if (j.hasNext()) {
                        buf.append(", ");
                    }
                }
                buf.append(']');
            } else {
                buf.append(mask((value == null) ? null : value.toString()));
            }
            if (i.hasNext()) {
                buf.append(", ");
            }
        }
        buf.append('}');
    }
}
