package faceverify;

/**
 * Extra verify parameters the face algorithm hands over with onVerifyParams; the controller keeps
 * them for the verify request.
 */
public class VerifyParams {
}
