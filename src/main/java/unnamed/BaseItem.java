package unnamed;

/**
 * Common type of the rows of a communication topic: ValueItem tag rows and TaggedItem sentences.
 */
public abstract class BaseItem {
}
