package faceverify;

/**
 * Base of the states the face algorithm reports with onStatusCode.
 */
public class ToygerState {
}
