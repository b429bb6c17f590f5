package app.navkey;

/**
 * Tag class of the keys made by ClassPairKey.forType: such a key has no tag of its own.
 */
final class NoTag {
    private NoTag() {
    }
}
