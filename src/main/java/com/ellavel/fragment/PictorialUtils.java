/*
 * Converts between Pictorial groups and the flat list of their piclist entries, in both
 * directions.
 */
package com.ellavel.fragment;

import com.ellavel.entity.Pictorial;

import java.util.ArrayList;
import java.util.List;

public class PictorialUtils {
    public static List flattenPiclists(List source) {
        int size = source.size();
        List entities = new ArrayList();
        for (int i = 0; i < size; i++) {
            // Each element must be a Pictorial, and groups [a,b] and [c] flatten to [a,b,c].
            List piclist = ((Pictorial) source.get(i)).piclist;
            entities.addAll(piclist);
        }
        return entities;
    }

    public static List groupIntoPictorials(List source, int groupSize) {
        List pictorials = new ArrayList();
        int size = source.size();
        // groupSize must be positive, since zero throws ArithmeticException here; size 7 with
        // groupSize 3 gives groups [0,3) and [3,6) plus the remainder [6,7).
        int groupCount = size / groupSize;
        for (int i = 0; i < groupCount; i++) {
            Pictorial pictorial = new Pictorial();
            // Each piclist is a subList view backed by source, not a copy.
            pictorial.piclist = source.subList(groupSize * i, (i + 1)
                    * groupSize);
            pictorials.add(pictorial);
        }
        // remaining items that do not fill a whole group
        if (size % groupSize != 0) {
            Pictorial pictorial = new Pictorial();
            pictorial.piclist = source
                    .subList(groupSize * groupCount, size);
            pictorials.add(pictorial);
        }
        return pictorials;
    }
}
