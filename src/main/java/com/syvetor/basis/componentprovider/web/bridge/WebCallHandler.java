package com.syvetor.basis.componentprovider.web.bridge;

import org.json.JSONObject;

public interface WebCallHandler {
    void handleWebCall(JSONObject jsonObject);
}
