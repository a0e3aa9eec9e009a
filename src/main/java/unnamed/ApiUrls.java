package unnamed;

import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;

/**
 * Endpoint URLs: the website URL (from the native library) or a given base, followed by the path.
 */
public final class ApiUrls {

    public static String buildUrl(StringBuilder builder, String path) {
        return buildUrl(builder, StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()), path);
    }

    public static String buildUrl(StringBuilder builder, String base, String path) {
        return builder.append(base).append(path).toString();
    }
}
