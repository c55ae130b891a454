/*
 * Builds the HTTP request that fetches a module's configuration, whose reply ModuleResponseParser
 * turns into a map from id category to id list. The overrides supply the pieces a BaseRequest
 * uses. buildHttpConfig gives the endpoint and a plain JSON transport, and getPostBody gives the
 * body. postProcess returns the response text unchanged, and createParser returns a parser bound
 * to this request's module id.
 */
package app.module;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import request.ApiObject;
import app.common.BaseRequest;
import request.HttpConfig;
import app.common.ResponseParser;
import response.ResponseContext;
import version.VersionInfoHelper;

public final class ModuleConfigRequest extends BaseRequest<Map<String, List<String>>> {
    public static final String LOG_TAG = RuleUtil.genTag(ModuleConfigRequest.class);

    public ModuleConfigRequest() {
        throw null;
    }

    public ModuleConfigRequest(String moduleId, String taskId, ApiObject callback) {
        super(moduleId, taskId, callback);
    }

    @Override
    public final String postProcess(String response, ResponseContext context) {
        return response;
    }

    @NonNull
    @Override
    public final ResponseParser<Map<String, List<String>>> createParser() {
        return new ModuleResponseParser(moduleId);
    }

    @Override
    @NonNull
    public final HttpConfig buildHttpConfig() {
        HttpConfig.Builder builder = new HttpConfig.Builder();
        builder.contentType = "application/json;charset=utf-8";
        // The URL is whatever b_2.f() returns, and with encryption and compression both off the
        // body is sent as plain UTF-8 JSON.
        builder.url = com.vivo.vcodeimpl.config.b_2.f();
        builder.encrypted = false;
        builder.compressed = false;
        return builder.build();
    }

    @Override
    public final byte[] getPostBody() throws UnsupportedEncodingException {
        ModuleInfo module = com.vivo.vcodeimpl.core.f_2.c(moduleId);
        LogUtil.i(LOG_TAG, "request module " + module);
        String requestParams;
        // When f_2.c gives no ModuleInfo for moduleId, requestParams stays null and the body is
        // null.
        if (module == null) {
            LogUtil.e(LOG_TAG, "get post string error");
            requestParams = null;
        } else {
            RequestConfigDto config = new RequestConfigDto();
            // The body is the JSON form of a RequestConfigDto that VersionInfoHelper fills.
            VersionInfoHelper.fillRequestConfig(config);
            requestParams = JsonUtil.requestConfigDto2json(config);
            // Request parameters are logged only in sensitive-log test mode.
            if (TestUtil.isLogSensitiveTestMode()) {
                LogUtil.i(LOG_TAG, "moduleId = " + module.getModuleId() + " requestParams = " + requestParams);
            }
        }

        // A null or empty JSON string yields a null body rather than an empty byte array.
        if (!TextUtils.isEmpty(requestParams)) {
            return requestParams.getBytes("UTF-8");
        }
        return null;
    }

    @Override
    public final int getRequestType() {
        return 4;
    }
}
