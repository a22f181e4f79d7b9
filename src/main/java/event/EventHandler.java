package event;

/**
 * The handler a captured frame carries for the events reported about it; like EventListener, a
 * mark that outside collectors can be hung on.
 */
public class EventHandler implements EventListener {
}
