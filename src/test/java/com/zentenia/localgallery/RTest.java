/*
 * Checks by reflection that the nested classes of R hold consistent resource ids and styleable
 * indexes. The first test requires ids that are unique within each class and share one upper
 * 16-bit prefix with top byte 0x7f, with a different prefix for each class. The second test
 * requires each styleable index to select its same-named R.attr id from its int[] set.
 */
package com.zentenia.localgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void plainIdsAreDistinctAndCarryTheirClassOwnPrefix() throws Exception {
        Map<Integer, String> classOfPrefix = new HashMap<>();
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            if (kind == R.styleable.class) {
                continue;
            }
            Set<Integer> ids = new HashSet<>();
            Integer prefix = null;
            for (Field field : kind.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = kind.getSimpleName() + "." + field.getName();
                assertTrue(name + " is duplicated", ids.add(id));
                if (prefix == null) {
                    // The first field fixes the prefix: an id of 0x7f020003 gives 0x7f02, and
                    // 0x7f02 >>> 8 is 0x7f.
                    prefix = id >>> 16;
                    assertEquals(name + " is not an app id", 0x7f, prefix >>> 8);
                    // put returns the class that held this prefix before, so null means no other
                    // class uses it.
                    assertNull(name + " shares its prefix", classOfPrefix.put(prefix, kind.getSimpleName()));
                }
                assertEquals(name + " has another prefix", (int) prefix, id >>> 16);
            }
            assertNotNull(kind.getSimpleName() + " has no ids", prefix);
        }
        // Each non-styleable class adds exactly one entry, so this fixes their count at 14.
        assertEquals(14, classOfPrefix.size());
    }

    @Test
    public void eachStyleableIndexPicksItsAttributeOutOfItsSet() throws Exception {
        int indexes = 0;
        int checked = 0;
        for (Field field : R.styleable.class.getDeclaredFields()) {
            // Int fields are indexes and are matched when their set is visited; every other field
            // is taken to be an int[] set.
            if (field.getType() == int.class) {
                indexes++;
                continue;
            }
            int[] set = (int[]) field.get(null);
            String setName = field.getName();
            int picked = 0;
            for (Field index : R.styleable.class.getDeclaredFields()) {
                if (index.getType() != int.class || !index.getName().startsWith(setName + "_")) {
                    continue;
                }
                // For a set Foo and an index Foo_bar, attr is bar.
                String attr = index.getName().substring(setName.length() + 1);
                assertEquals(index.getName(), R.attr.class.getField(attr).getInt(null), set[index.getInt(null)]);
                picked++;
            }
            // Equality means every entry in the set has a named index.
            assertEquals(setName + " has an entry no index picks", set.length, picked);
            checked += picked;
        }
        // An int field that starts with no set's name is counted in indexes but never picked, so
        // the totals differ.
        assertEquals("an index has no set", indexes, checked);
    }
}
