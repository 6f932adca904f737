// Stand-in for the host engine's context of one script call: it holds the parameters that script
// passed, and success hands a result to the script's callback.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

import java.util.function.Consumer;

public class UZModuleContext {
    private final JSONObject params;
    private final Consumer<JSONObject> callback;

    public UZModuleContext(JSONObject params, Consumer<JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    public Object opt(String name) {
        return params.opt(name);
    }

    public void success(JSONObject ret) {
        callback.accept(ret);
    }
}
