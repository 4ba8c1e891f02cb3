package unnamed;

/**
 * Four string fields, all null until assigned.
 */
public class QuadText {
    public String first,second,third,fourth;

}
