// Local stand-in of the app's server: a reply other than {"code":"10000","msg":"成功"}, thrown by a handler.
package stubserver;

import com.google.gson.JsonElement;

public class Reply extends RuntimeException {
    final String code;
    final JsonElement data;

    public Reply(String code, String msg) {
        this(code, msg, null);
    }

    public Reply(String code, String msg, JsonElement data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}
