/*
 * Sends JSON POST requests to a server and turns its replies into a SyncResult pairing a State
 * with parsed data. Each request URL is the static HOST plus a uri, with an optional sessionToken
 * query parameter, and every request carries the device id header. setHostAndDeviceId therefore
 * has to run before any request is built. A reply counts as success only if it has HTTP 200 and
 * the body's state.code is 0; the body's data element then goes to the caller's ResponseParser.
 * postJsonSync blocks on OkHttp's execute, while postJsonAsync queues the call and can retry it
 * after a three-second pause.
 */
package com.zenlatix.wabouserpayment;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlatix.base.userpayment.ERROR_CODE;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.State;
import com.zenlatix.wabouserpayment.inter.ResponseParser;
import com.zenlatix.wabouserpayment.inter.ToJson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * use to call server interface
 */
public class ServerCall<T> {
  /**
   * Static and shared by every ServerCall instance. newUrl joins it directly to each uri, so it
   * must hold the scheme and host.
   */
  private static String HOST = "";
  private static String DEVICE_ID_KEY = "deviceId";
  private static String DEVICE_ID = "";
  /**
   * When non-null, it is sent as an explicit Host header in place of the one OkHttp takes from the
   * URL.
   */
  private static String SET_HOST = null;

  static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

  /**
   * In the paths below, t is non-null only when state is State.OK; every failure carries a null t.
   */
  public static class SyncResult<T> {
    State state;
    T t;

    public SyncResult(State state, T t) {
      this.state = state;
      this.t = t;
    }

    public State getState() {
      return state;
    }

    public T getT() {
      return t;
    }
  }

  private String getPath(HttpUrl url) {
    StringBuilder sb = new StringBuilder();
    if (url.isHttps()) {
      sb.append("https://");
    } else {
      sb.append("http://");
    }
    sb.append(url.host());
    sb.append(":");
    sb.append(url.port());
    for (String s : url.pathSegments()) {
      sb.append("/");
      sb.append(s);
    }
    return sb.toString();
  }

  /**
   * Returns null only when signLogin is set and the SDK holds no session token; callers map that
   * null to CLIENT_HAS_NOT_LOGIN. With signLogin the contextToken is ignored. For example, with
   * signLogin false and contextToken "abc", the uri "/x" becomes HOST + "/x?sessionToken=abc".
   */
  private String newUrl(boolean signLogin, String uri, String contextToken) {
    String url = HOST + uri;
    if (signLogin) {
      String t = UserPaymentSDKContext.instance.getSessionToken();
      if (t != null) {
        return url + "?sessionToken=" + t;
      }
      return null;
    }
    if (contextToken != null) {
      return url + "?sessionToken=" + contextToken;
    }
    return url;
  }

  /**
   * Every request is a POST; a null input sends the empty object "{}" as the body.
   */
  private Request buildRequest(String url, ToJson input) {
    String s = "{}";
    if (input != null) {
      s = input.toJson();
    }
    RequestBody body = RequestBody.create(JSON, s);
    Request.Builder builder = new Request.Builder().url(url).addHeader(DEVICE_ID_KEY, DEVICE_ID);
    if (SET_HOST != null) {
      builder.addHeader("Host", SET_HOST);
    }
    return builder.post(body).build();
  }

  /**
   * string() reads the whole body, so it is read only once here and reused for the log and the
   * parse. Any exception while parsing gives CLIENT_UNKNOW_EXCEPTION, including a missing state
   * field or an exception thrown by the ResponseParser. An IOException from reading the body is
   * passed to the caller.
   */
  private SyncResult<T> dealResponse(Call call, Response response, ResponseParser<T> responseParser) throws IOException {
    String body = response.body().string();
    String path = getPath(call.request().url());
    String requestId = response.header("requestid", "");
    Log.d(UserPaymentSDK.LOG_TAG, "ServerCall " + path + " requestId " + requestId + " onResponse " + body);
    if (response.code() == 200) {
      try {
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(body).getAsJsonObject();
        JsonObject stateJ = jsonObject.get("state").getAsJsonObject();
        int code = stateJ.get("code").getAsInt();
        String msg = stateJ.get("msg").getAsString();
        if (code == 0) {
          JsonElement data = jsonObject.get("data");
          T t = responseParser.parse(data);
          return new SyncResult<>(State.OK, t);
        } else {
          return new SyncResult<>(new State(code, msg), null);
        }
      } catch (Exception e) {
        return new SyncResult<>(ERROR_CODE.CLIENT_UNKNOW_EXCEPTION.withMsg("parse json with error"), null);
      }
    } else {
      return new SyncResult<>(ERROR_CODE.CLIENT_CODE_NOT_SUCCESS.withMsg("http code is " + response.code() + " " + body), null);
    }
  }

  public SyncResult<T> postJsonSync(boolean signLogin, String uri, ToJson input, ResponseParser<T> responseParser) {
    return postJsonSync(signLogin, uri, input, responseParser, null);
  }

  /**
   * Changes static fields, so it affects all later requests from every instance.
   */
  public static void setHostAndDeviceId(String host, String setHost, String deviceId) {
    HOST = host;
    SET_HOST = setHost;
    DEVICE_ID = deviceId;
  }

  /**
   * Blocks the calling thread. Any exception, including one from reading the body in dealResponse,
   * is reported as CLIENT_CONNECTION_ERROR, and this path never retries.
   */
  public SyncResult<T> postJsonSync(boolean signLogin, String uri, ToJson input, ResponseParser<T> responseParser, String contextToken) {
    String url = newUrl(signLogin, uri, contextToken);
    if (url != null) {
      Request request = buildRequest(url, input);
      Call call = ClientInstance.instance().newCall(request);
      try {
        Response response = call.execute();
        return dealResponse(call, response, responseParser);
      } catch (Exception e) {
        Log.e(UserPaymentSDK.LOG_TAG, "ServerCall " + getPath(call.request().url()) + " catch exception", e);
        return new SyncResult<>(ERROR_CODE.CLIENT_CONNECTION_ERROR.withMsg(e.getMessage()), null);
      }
    } else {
      return new SyncResult<>(ERROR_CODE.CLIENT_HAS_NOT_LOGIN, null);
    }
  }

  /**
   * Sends a single attempt with no context token.
   */
  public void postJsonAsync(boolean signLogin, String uri, ToJson input, SDKCallback<T> back, ResponseParser<T> responseParser) {
    postJsonAsync(signLogin, uri, input, back, responseParser, null);
  }

  public void postJsonAsync(boolean signLogin, String uri, ToJson input, SDKCallback<T> back, ResponseParser<T> responseParser, String contextToken) {
    postJsonAsync(signLogin, uri, input, back, responseParser, contextToken, 0);
  }

  /**
   * retryTime counts the retries left, so a value of 2 allows up to three attempts. Each retry
   * sends the same Request again as a new Call. Both network failures and any non-zero state
   * trigger a retry, including a parse error or a non-200 status.
   */
  private void sendRequestWithRetry(Request request, SDKCallback<T> back, ResponseParser<T> responseParser, int retryTime) {
    ClientInstance.instance().newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        if (retryTime > 0) {
          Log.e(UserPaymentSDK.LOG_TAG, "ServerCall " + getPath(call.request().url()) + " fail and retry " + retryTime, e);
          retryRequest();
        } else {
          Log.e(UserPaymentSDK.LOG_TAG, "ServerCall " + getPath(call.request().url()) + " fail and retry all ", e);
          back.fail(ERROR_CODE.CLIENT_CONNECTION_ERROR.withMsg(e.getMessage()));
        }
      }

      private void retryRequest() {
        try {
          // Sleeps on OkHttp's callback thread. If the sleep is interrupted, the interruption is
          // ignored and the retry still goes ahead.
          Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        sendRequestWithRetry(request, back, responseParser, retryTime - 1);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        SyncResult<T> syncResult;
        try {
          syncResult = dealResponse(call, response, responseParser);
        } catch (IOException e) {
          // The body was cut off: retried or failed as a network failure.
          onFailure(call, e);
          return;
        }
        // A state code of 0 is success; only that branch calls back.success. back.fail runs only
        // after the retries run out.
        if (syncResult.state.getCode() == 0) {
          back.success(syncResult.t);
        } else {
          if (retryTime > 0) {
            Log.e(UserPaymentSDK.LOG_TAG, "ServerCall " + getPath(call.request().url()) + " success but code not ok and retry " + retryTime);
            retryRequest();
          } else {
            back.fail(syncResult.getState());
          }
        }
      }
    });
  }

  /**
   * If newUrl gives null, back.fail runs at once on the caller's thread and nothing is sent or
   * retried.
   */
  public void postJsonAsync(boolean signLogin, String uri, ToJson input, SDKCallback<T> back, ResponseParser<T> responseParser, String contextToken, int retryCount) {
    String url = newUrl(signLogin, uri, contextToken);
    if (url != null) {
      Request request = buildRequest(url, input);
      sendRequestWithRetry(request, back, responseParser, retryCount);
    } else {
      back.fail(ERROR_CODE.CLIENT_HAS_NOT_LOGIN);
    }
  }
}
