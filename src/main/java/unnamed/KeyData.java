package unnamed;

/**
 * Stand-in: key material for CryptoHelper. This build decodes nothing, so it holds nothing.
 */
public class KeyData {
}
