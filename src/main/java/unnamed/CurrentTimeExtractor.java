/*
 * Reads a timer record's current time as a long key; passing any other object type throws
 * ClassCastException.
 */
package unnamed;

import com.rensalia.clock.Model.TimerRecModel;

import java.util.function.ToLongFunction;

public final class CurrentTimeExtractor implements ToLongFunction {
    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object item) {
        return ((TimerRecModel) item).getCurrentTime();
    }
}
