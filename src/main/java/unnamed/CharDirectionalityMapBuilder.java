/*
 * When invoked, builds a map from each CharDirectionality entry's b value to the entry itself, in
 * entry order because the map is a LinkedHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.collections.AbstractList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

public final class CharDirectionalityMapBuilder implements Function0 {
    @Override
    public final Object invoke() {
        EnumEntries<CharDirectionality> enumEntries = CharDirectionality.f;
        // The entry count (10 if it could not be read) goes through mapCapacity so all entries fit
        // without rehashing, and the result is then raised to at least 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(enumEntries, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap destination = new LinkedHashMap(capacity);
        for (Object element : (AbstractList) enumEntries) {
            Object key = ((CharDirectionality) element).b;
            // If two entries share the same b value, the later entry replaces the earlier one
            // under that key.
            destination.put(key, element);
        }
        return destination;
    }
}
