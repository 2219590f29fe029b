// Local stand-in of the app's server: one endpoint's handler (see LocalServer).
package stubserver;

import com.google.gson.JsonElement;

public interface Api {
    /** Returns the reply's data part (null for none), or throws Reply for an error. */
    JsonElement handle(Req req);
}
