/*
 * Each accept call throws NullPointerException, because throw null raises it whatever kind or obj
 * holds.
 */
package unnamed;

import java.util.function.Consumer;

public final class StubConsumer implements Consumer {
    public int kind;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }
}
