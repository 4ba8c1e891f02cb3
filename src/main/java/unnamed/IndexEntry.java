/*
 * One block of count word records in asset "2", starting at offset.
 */
package unnamed;

public class IndexEntry {
    public String initial;
    public int offset;
    public int count;
}
