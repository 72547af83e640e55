package Agent.e;

/**
 * Empty class.
 */
public final class Placeholder {
}
