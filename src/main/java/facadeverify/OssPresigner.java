package facadeverify;

import android.util.Base64;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds a presigned PUT address for one object of an OSS bucket (signature version 1): the
 * bucket goes in front of the endpoint's host, and the key id, expiry, signature and, with
 * temporary credentials, the security token go in the query. The PUT is signed with an empty
 * Content-Type and no Content-MD5.
 */
public class OssPresigner {

    public static String presign(String accessKeyId, String accessKeySecret, String securityToken,
                                 String endpoint, String bucketName, String objectName,
                                 Date expiration) throws Exception {
        URI uri = new URI(endpoint);
        // Expires is in whole seconds, so 1,700,000,000,123 ms becomes 1700000000.
        String expires = String.valueOf(expiration.getTime() / 1000);
        String resource = "/" + bucketName + "/" + objectName;
        boolean withToken = securityToken != null && !securityToken.isEmpty();
        if (withToken) {
            // The token is signed as part of the resource in raw form; in the query below it is
            // URL-encoded.
            resource += "?security-token=" + securityToken;
        }
        // The two empty lines are Content-MD5 and Content-Type, and Expires takes the place of the
        // date. The upload must send the same empty values, or the signature will not match.
        String stringToSign = "PUT\n\n\n" + expires + "\n" + resource;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);

        StringBuilder url = new StringBuilder();
        // The bucket is put in front of the endpoint's host; any path in the endpoint is dropped.
        url.append(uri.getScheme()).append("://").append(bucketName).append('.').append(uri.getHost());
        // URI.getPort gives -1 when the endpoint names no port.
        if (uri.getPort() > 0) {
            url.append(':').append(uri.getPort());
        }
        url.append('/').append(encodePath(objectName));
        url.append("?OSSAccessKeyId=").append(encode(accessKeyId));
        url.append("&Expires=").append(expires);
        url.append("&Signature=").append(encode(signature));
        if (withToken) {
            url.append("&security-token=").append(encode(securityToken));
        }
        return url.toString();
    }

    private static String encodePath(String objectName) throws Exception {
        StringBuilder path = new StringBuilder();
        // The limit -1 keeps empty parts, so "a/b/" becomes "a", "b", "" and the trailing slash
        // survives. Each part is encoded but the slashes are not.
        String[] parts = objectName.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                path.append('/');
            }
            path.append(encode(parts[i]));
        }
        return path.toString();
    }

    private static String encode(String value) throws Exception {
        // URLEncoder turns a space into "+", which is replaced by "%20" for a URL. A null value is
        // encoded as an empty string.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20");
    }
}
