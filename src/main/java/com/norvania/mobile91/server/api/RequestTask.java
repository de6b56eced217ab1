/*
 * Runs one server request in the background through TaskManager and reports the outcome to an
 * OnResponseListener. start wraps the context, request and listener in a TaskParams, and
 * doInBackground passes that object to tryRequest up to three times. Each attempt writes
 * resultCode and entity back onto the same object. onPostExecute then calls onSucceed with the
 * entity on SUCCESS or onError with the code otherwise. If onAsyncTaskInterrupt recorded the
 * task's uuid, the result is dropped and the uuid is removed instead.
 */
package com.norvania.mobile91.server.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvania.library.json.JsonUtils;
import com.norvania.library.task.TaskManager;
import com.norvania.library.web.WebClient;
import com.norvania.library.web.WebResponse;
import com.norvania.library.web.exception.NetworkDisconnectedExecption;
import com.norvania.mobile91.server.api.request.RequestBean;
import com.norvania.library.log.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class RequestTask<T> extends TaskManager {
    /**
     * e and code are alternative keys for the result code, and rp and data are alternative keys
     * for the body; the second key of each pair is read only when the first is absent.
     */
    private static final String  JSON_KEY_CODE        = "e";
    private static final String  JSON_KEY_BODY        = "rp";
    private static final String  JSON_KEY_COOL_BODY   = "data";
    private static final String  JSON_KEY_COOL_CODE   = "code";
    private static final int     MAX_RETRY_COUNT      = 3;
    private Gson                 mGson                = new Gson();
    /**
     * Uuids of interrupted tasks; onPostExecute consumes each entry once.
     */
    private ArrayList<String>    mInterruptTaskIds    = new ArrayList<>();
    Comparable                   comparable;

    /**
     * Mutable per-request state shared by the background attempts and onPostExecute.
     */
    static class TaskParams<T> {

        boolean               isRetry;
        Context               context;
        RequestBean                  requestModel;
        OnResponseListener<T> listener;
        T                     entity;
        ResultCode            resultCode;

        TaskParams(Context context, RequestBean requestModel,
                OnResponseListener<T> listener) {
            this.context = context;
            this.requestModel = requestModel;
            this.listener = listener;
        }
    }

    /**
     * One attempt. It sets resultCode and entity on taskParams, and sets isRetry to ask
     * doInBackground for another attempt.
     */
    private void tryRequest(TaskParams<T> taskParams) {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // only a failure of this attempt asks for another one
        taskParams.isRetry = false;

        Context context = taskParams.context;
        RequestBean requestModel = taskParams.requestModel;
        WebResponse response;
        try {
            // Only the exact method name GET uses mUrl. Any other value, including null, posts to
            // one fixed service endpoint instead.
            if (TextUtils.equals("GET", requestModel.mMethodName)) {
                response = WebClient
                        .getInstance()

                        .get(context, requestModel.mUrl,
                                MobileRequest.createRequest(requestModel),
                                WebResponse.class);
            } else {
                response = WebClient
                        .getInstance()

                        .post(context, "http://api.newsapp.example/service/service_v3.php",
                                MobileRequest.createRequest(requestModel),
                                WebResponse.class);
            }
            // A non-200 status is recorded as a server error and is not retried.
            if (HttpURLConnection.HTTP_OK != response.getStatusCode()) {
                taskParams.resultCode = ResultCode.SERVER_ERROR;
                LogUtils.error("HTTP STATUS NOT OK :" + response.getStatusCode());
            } else {
                String jsonModel = response.getJson();
                LogUtils.debug("SERVER RETURN JSON:" + jsonModel);
                if (TextUtils.isEmpty(jsonModel)) {
                    taskParams.resultCode = ResultCode.SERVER_ERROR;
                    LogUtils.error("SERVER RETURN NULL" + response.getStatusCode());
                } else {// 有数据
                    LogUtils.debug("SERVER RETURN JSON:" + jsonModel);
                    JSONObject jsonObject = JSON.parseObject(jsonModel);
                    Integer resultCode = jsonObject.getInteger(JSON_KEY_CODE);
                    if (null == resultCode) {// 兼容酷玩
                        resultCode = jsonObject
                                .getInteger(JSON_KEY_COOL_CODE);
                    }
                    // Any code other than 0 is a failure. getEnum maps unknown codes to
                    // SERVER_ERROR, and a null code (both keys absent) throws on unboxing, which
                    // the generic catch records as SERVER_ERROR.
                    if (ResultCode.SUCCESS.code != resultCode) {
                        taskParams.resultCode = ResultCode.getEnum(resultCode);
                        LogUtils.error("NOT SUCCESS CODE:" + resultCode + ";msg:"
                                + taskParams.resultCode.errorMsg);
                    }else {
                        // A listener typed with Void needs no body, so success is recorded without
                        // parsing anything.
                        if ("class java.lang.Void".equals(taskParams.listener.paramType.toString().trim())) {
                            taskParams.resultCode = ResultCode.SUCCESS;
                        } else {
                            // Body parsing order: with no rp, data is parsed with JsonUtils.
                            // Otherwise a jsonKey present in rp selects that sub-value for Gson, a
                            // custom parser handles the whole rp if set, and JsonUtils parses rp
                            // as a last resort.
                            JSONObject rp = jsonObject.getJSONObject(JSON_KEY_BODY);
                            if (null == rp) {
                                taskParams.entity = JsonUtils.fromJson(jsonObject.getString(JSON_KEY_COOL_BODY), taskParams.listener.paramType);
                            } else if(!TextUtils.isEmpty(requestModel.jsonKey) && rp.containsKey(requestModel.jsonKey)){

                                String text = rp.getString(requestModel.jsonKey);
                                LogUtils.debug(text);
                                taskParams.entity = mGson.fromJson(text, taskParams.listener.paramType);

                            }else if(null != requestModel.parser ){
                                taskParams.entity = (T) requestModel.parser.parse(rp.toString());
                            } else {
                                taskParams.entity = (T) JsonUtils.fromJson(rp.toString(),
                                        taskParams.listener.paramType);
                            }
                            taskParams.resultCode = ResultCode.SUCCESS;
                        }
                    }
                }
            }
        } catch (NetworkDisconnectedExecption ne) {
            taskParams.resultCode = ResultCode.NET_ERROR;
            ne.printStackTrace();
        } catch (IOException e) {
            taskParams.resultCode = ResultCode.NET_ERROR;
            taskParams.isRetry = true;// retry
            e.printStackTrace();
        } catch (Exception e) {
            taskParams.resultCode = ResultCode.SERVER_ERROR;
            e.printStackTrace();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        TaskParams<T> taskParams = (TaskParams<T>) params[0];
        // Example: two IOExceptions followed by a good reply give three attempts and SUCCESS,
        // while three IOExceptions end the loop with NET_ERROR.
        for (int i = 0; i < MAX_RETRY_COUNT; i++) {
            tryRequest(taskParams);
            if (!taskParams.isRetry) {
                break;
            }
        }

        return taskParams;
    }

    /**
     * watch out the interrupt
     */
    @Override
    public void onAsyncTaskInterrupt(final String uuid) {
        mInterruptTaskIds.add(uuid);
        super.onAsyncTaskInterrupt(uuid);
    }

    @Override
    public void onPostExecute(Object paramsObj, String uuid) {
        TaskParams<T> taskParams = (TaskParams<T>) paramsObj;
        // The uuid is removed so the list doesn't keep growing, and the listener is never called
        // for an interrupted task.
        if (mInterruptTaskIds.contains(uuid)) {
            mInterruptTaskIds.remove(uuid);
            // just drop it
        } else {
            OnResponseListener<T> listener = taskParams.listener;
            T entity = taskParams.entity;
            if (null != listener) {
                if (taskParams.resultCode == ResultCode.SUCCESS) {
                    listener.onSucceed(entity);
                } else {
                    listener.onError(taskParams.resultCode);
                }
            }
        }
    }

    /**
     * Returns the task id from execute. The T declared on this method is independent of the
     * class's T, so the listener type is fixed per call.
     */
    public <T> String start(Context context, RequestBean requestModel, OnResponseListener<T> listener) {
        return this.execute(null, new TaskParams<T>(context, requestModel, listener));
    }
}
