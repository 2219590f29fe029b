// Stand-in for BridgeWebView (com.github.lzyzsd.jsbridge), written for this app: named handlers both ways between page and app.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page gets window.WebViewJavascriptBridge with registerHandler(name, fn(data, reply)) and
 * callHandler(name, data, fn(reply)); the app side uses registerHandler and callHandler.
 */
public class BridgeWebView extends WebView {
    /**
     * Messages pass through the AppBridge JavaScript interface, and the page object has no init or
     * send, unlike the library's script, which defines both.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0;function s(d){return d==null?null:(typeof d=='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,d,f){var id='';if(f){id='js_'+(++n);c[id]=f;}AppBridge.send(k,s(d),id);},"
            + "_reply:function(id,d){var f=c[id];delete c[id];if(f)f(d);},"
            + "_call:function(k,d,id){var f=h[k];if(f)f(d,function(r){if(id)AppBridge.reply(id,s(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new AppBridge(), "AppBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler handlerName with data; its answer comes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "app_" + (++nextId);
            callbacks.put(id, callBack);
        }
        // A call made before onPageFinished has injected the bridge is dropped and its callback
        // never runs, unlike the library, which queues such calls until its script is loaded.
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._call(" + JSONObject.quote(handlerName)
                + "," + (data == null ? "null" : JSONObject.quote(data)) + "," + JSONObject.quote(id) + ")", null);
    }

    /** Called by the page on a binder thread; work is moved to the main thread. */
    class AppBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) return;
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) return;
                            evaluateJavascript("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                                    + (answer == null ? "null" : JSONObject.quote(answer)) + ")", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction f = callbacks.remove(callbackId);
                    if (f != null) f.onCallBack(data);
                }
            });
        }
    }
}
