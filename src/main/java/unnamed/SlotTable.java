/*
 * Holds two parallel arrays of one fixed size, values and entries, plus a count starting at zero
 * and an owner.
 */
package unnamed;

public final class SlotTable {
    public final Object[] values;
    public final SlotEntry[] entries;
    public int count;
    public final SlotOwner owner;

    public SlotTable(int size, SlotOwner owner) {
        this.owner = owner;
        this.values = new Object[size];
        this.entries = new SlotEntry[size];
    }
}
