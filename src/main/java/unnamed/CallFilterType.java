package unnamed;

/**
 * Which calls a call list holds.
 */
enum CallFilterType {
    ALL
}
