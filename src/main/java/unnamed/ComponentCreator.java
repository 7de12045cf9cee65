/*
 * Component factory that forwards creation to one of five static factory methods, picked by an
 * integer type fixed at construction, passing the stored instance and the container it is given.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentCreator implements ComponentFactory {
    public final int type;
    public final Object instance;

    public ComponentCreator(Object instance, int type) {
        this.type = type;
        this.instance = instance;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Types 0 to 3 map to their own method; any other type, negatives included, falls to the
        // default, so the type value itself never causes a throw here.
        switch (this.type) {
            case 0:
                return Component.c(this.instance, componentContainer);
            case 1:
                return Component.e(this.instance, componentContainer);
            case 2:
                return Component.d(this.instance, componentContainer);
            case 3:
                return Component.b(this.instance, componentContainer);
            default:
                return Component.a(this.instance, componentContainer);
        }
    }
}
