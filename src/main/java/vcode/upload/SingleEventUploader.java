/*
 * Builds the upload request for a batch of stored single events. The request config asks for a
 * POST of binary octet-stream data, with gzip and encryption set from the constructor flags.
 * buildPayload parses each record's stored JSON into a post event with header and per-event
 * fields, serializes the whole batch to JSON and returns its UTF-8 bytes. Records whose content
 * fails to parse are reported to ExpireDataManager and left out of the batch. The reply is parsed
 * by a JsonParser.
 */
package vcode.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.PostEventDataDto.PostEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import support.EventParamsHelper;
import support.JsonParams;
import support.VersionInfoHelper;

import data.ExpireDataManager;

import request.JsonParser;
import request.Parser;
import request.RequestConfig;
import request.UploadConfig;
import request.Uploader;

public final class SingleEventUploader extends Uploader<JSONObject> {
    public static final String TAG;
    public final List<records.EventRecord> events;
    public final String vendorId;
    public final VersionInfo versionInfo;
    public final boolean gzip;
    public final boolean encrypt;

    static {
        TAG = RuleUtil.genTag(SingleEventUploader.class);
    }

    /**
     * The events list is kept by reference, not copied. The parent constructor receives app, a
     * null second argument and the upload config.
     */
    public SingleEventUploader(VersionInfo version, @NonNull UploadConfig config,
                               String app, String vendor, @NonNull ArrayList events,
                               boolean gzip, boolean encrypt) {
        super(app, null, config);
        this.events = events;
        this.vendorId = vendor;
        this.versionInfo = version;
        this.gzip = gzip;
        this.encrypt = encrypt;
    }

    @NonNull
    @Override
    public final Parser<JSONObject> createParser() {
        return new JsonParser();
    }

    @NonNull
    @Override
    public final RequestConfig buildRequestConfig() {
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.post = true;
        builder.contentType = "application/octet-stream";
        builder.vendorId = this.vendorId;
        builder.gzip = this.gzip;
        builder.binary = true;
        builder.encrypt = this.encrypt;
        return builder.build();
    }

    @Override
    public final byte[] buildPayload() throws UnsupportedEncodingException {
        String appId = this.appId;
        LogUtil.i(SingleEventUploader.TAG, "upload single " + appId);
        PostEventDataDto dto = new PostEventDataDto();
        VersionInfoHelper.fillHeader(dto, appId, this.versionInfo);
        ArrayList<PostEvent> postEvents = new ArrayList<PostEventDataDto.PostEvent>();
        // Records are handled in list order, so the posted events keep the stored order, minus the
        // records that fail to parse.
        for(int i = 0; i < this.events.size(); ++i) {
            records.EventRecord record = this.events.get(i);
            SingleEvent singleEvent = JsonUtil.json2singleEvent(record.content);
            if(singleEvent == null) {
                // An unparsable record is reported with its event id and skipped, so the batch can
                // hold fewer events than there are records, or none at all.
                ExpireDataManager.getInstance().report(100, appId,  record.getEventId());
            }
            else {
                Map originalParams = singleEvent.getParams();
                String moduleId = singleEvent.getModuleId();
                String eventId = singleEvent.getEventId();
                Map params = originalParams;
                // The transformed map replaces the event's params only when transform returns
                // non-null; otherwise the original params are sent.
                Map filteredParams = EventParamsHelper.transform(moduleId, eventId, params);
                if(filteredParams != null) {
                    params = filteredParams;
                }

                PostEvent postEvent = new PostEvent();
                VersionInfoHelper.fillEvent(postEvent, appId, singleEvent.getEventId());
                postEvent.setNo(record.no);
                postEvent.setEventId(singleEvent.getEventId());
                postEvent.setRid(record.getRid());
                postEvent.setDuration(singleEvent.getDuration());
                postEvent.setMs(record.ms);
                postEvent.setType(VersionInfoHelper.getEventType(singleEvent.getEventId()));
                postEvent.setParams(JsonParams.toJson(params));
                postEvent.setSct(ConfigSwitch.getSct(appId, singleEvent.getEventId()));
                postEvent.setSt(String.valueOf(singleEvent.getStartTime()));
                postEvent.setTo(String.valueOf(record.getEventTime()));
                postEvents.add(postEvent);
            }
        }

        dto.setEvents(postEvents);
        String json = JsonUtil.postEventDataDto2json(dto);
        // The JSON is logged only in the sensitive-log test mode. A JSON of at most 3800
        // characters is logged in a single line.
        if(TestUtil.isLogSensitiveTestMode()) {
            int part = 0;
            if(json.length() <= 3800) {
                LogUtil.d(SingleEventUploader.TAG, "upload single list: " + json);
            }
            else {
                // Long payloads are logged in 3800-character chunks.
                int partCount = json.length() / 3800;
                // Rounds the part count up: 8000 characters give 8000 / 3800 = 2 with remainder
                // 400, so there are 3 parts.
                if(json.length() % 3800 != 0) {
                    ++partCount;
                }

                while(part < partCount) {
                    int start = part * 3800;
                    ++part;
                    int end = part * 3800;
                    String chunk = null;
                    if(!(start > json.length())) {
                        // A last chunk shorter than 3800 characters is cut with substring(start).
                        // For 8000 characters the parts are 0 to 3800, 3800 to 7600, and 7600 to
                        // 8000.
                        chunk = end > json.length() ? json.substring(start) : json.substring(start, end);
                    }

                    LogUtil.d(SingleEventUploader.TAG, "upload single list: " + chunk);
                }
            }
        }

        // A null or empty JSON string yields a null payload rather than an empty byte array.
        byte[] payload = TextUtils.isEmpty(json) ? null : json.getBytes("UTF-8");
        return payload;
    }

    @Override
    public final int getType() {
        return 2;
    }
}
