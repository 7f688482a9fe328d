/*
 * Runs an HTTP GET or POST off the main thread, parses the response body with Gson into the type
 * given at construction, and passes the result to a listener on the UI thread. Callers construct
 * it with the parameters, target type, request kind and listener, then call run with the URL; the
 * request kind must equal one of the two constants to pick the GET or POST helper.
 */
package one.customutil;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import one.customutil.util.http.HttpPostData;
import one.customutil.util.http.HttpUtils;

import org.apache.http.NameValuePair;

public class CustomAsyncTaskGson extends AsyncTask<String, Integer, Object> {
	public static int HTTP_TYPE_GETRESPONSE = 0;
	public static int HTTP_TYPE_POSTRESPONSE = 1;
	private List<NameValuePair> params;
	private CustomAsyncTaskGson.onPostExecute mOnPostExecute;
	private Type mKeyType;
	private HttpPostData httpPostData;
	private int mType;
	private Object mClass;

	public interface onPostExecute {
		public void onPostExecute(Object result);
	}

	public CustomAsyncTaskGson(final List<NameValuePair> params, Type keyType, int type, CustomAsyncTaskGson.onPostExecute listener) {
		this.params = params;
		mKeyType = keyType;
		mOnPostExecute = listener;
		mType = type;
	}

	@Override
	protected Object doInBackground(String... urls) {
		String result = null;
		httpPostData = new HttpPostData(urls[0], params);
		try {
			if (mType == HTTP_TYPE_GETRESPONSE) {
				result = HttpUtils.doGetResponse(urls[0], params);
			} else if (mType == HTTP_TYPE_POSTRESPONSE) {
				result = HttpUtils.doPostResponse(urls[0], params);
			}

			Gson gson = new Gson();
			Log.d("Json-result", result);
			return gson.fromJson(result, mKeyType);

		} catch (Exception e) {
			// Any failure in the request or in parsing is logged here and ends with null.
			Log.e("Json-Error",String.valueOf(e.getMessage()));
		}
		return null;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}


	@Override
	protected void onPostExecute(Object result) {
		// The listener is called without a null check, so it must be supplied; it receives null
		// whenever the background step failed.
		mOnPostExecute.onPostExecute(result);
		super.onPostExecute(result);

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * An AsyncTask can execute only once, so each request needs a new instance.
	 */
	public void run(String url) {
		this.execute(url);
	}
}
