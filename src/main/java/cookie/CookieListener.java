package cookie;

/**
 * Cookie监听标识，交给 CookieSettings 持有
 */
public interface CookieListener {
}
