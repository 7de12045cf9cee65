/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator by boxing the input, invoking the function and
 * reading the result as a Number.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class FunctionDoubleOperator implements DoubleUnaryOperator {

    public final int kind;

    public final Function1 function;
    public FunctionDoubleOperator(Function1 function1, int kind) {
        this.kind = kind;
        function = function1;
    }

    @Override
    public final double applyAsDouble(double value) {
        // Both branches are the same, so kind does not change the result, and a non-Number result
        // throws ClassCastException.
        switch (kind) {
            case 0:
                return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
            default:
                return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
        }

    }
}
