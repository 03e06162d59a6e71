/*
 * Iterator over a ReadOnlyList; it passes the list's size and stepIndex to IndexedListIterator and
 * keeps the list.
 */
package cast;

public final class PartialList extends IndexedListIterator {
    public final ReadOnlyList source;

    public PartialList(ReadOnlyList source, int stepIndex) {
        super(source.size(), stepIndex);
        this.source = source;
    }
}
