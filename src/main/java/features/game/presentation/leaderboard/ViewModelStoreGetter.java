package features.game.presentation.leaderboard;

import h0.r.x0;
import h0.r.y0;

import r0.u.b.a;
import r0.u.c.j;
import r0.u.c.k;

/**
 * Asks the producer for its owner on every call and returns that owner's view model store. A
 * producer that returns another type fails the cast.
 */
public final class ViewModelStoreGetter extends k implements a {
    public final a ownerProducer;

    @Override
    public Object invoke() {
        x0 store = ((y0) ownerProducer.invoke()).o();
        j.b(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewModelStoreGetter(a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
