/*
 * Each accept call throws NullPointerException, because throw null raises it whatever kind or the
 * argument holds.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class StubIntConsumer implements IntConsumer {

    public int kind;

    @Override
    public final void accept(int i) {
        switch (kind) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }
}
