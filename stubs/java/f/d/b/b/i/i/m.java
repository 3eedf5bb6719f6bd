// Stand-in for Play Billing's internal immutable list (no registry serves Play Billing).
package f.d.b.b.i.i;

import java.util.AbstractList;

public class m<E> extends AbstractList<E> {
    final E[] items;

    public m(E[] items) {
        this.items = items;
    }

    @Override
    public E get(int i) {
        return items[i];
    }

    @Override
    public int size() {
        return items.length;
    }
}
