/*
 * SetNDKReciever must run first, because ReceiveCppMessage uses the receiver and Handler it
 * stores. Both are static, so a later receiver replaces an earlier one for every message. An
 * incoming call is parsed and looked up on the calling thread, then invoked later on the main
 * looper. Outgoing calls go straight to the native method on whatever thread calls
 * SendMessageWithParameters.
 */
package co.garmelix.school.teacher.classroom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the game's C++ side and the receiver's handlers. Both ways a message is one
 * JSON string: {"calling_method_name": name, "calling_method_params": {...}}.
 */
public class AndroidNDKHelper {

	private static final String TAG = "AndroidNDKHelper";
	private static final String METHOD_NAME = "calling_method_name";
	private static final String METHOD_PARAMS = "calling_method_params";
	private static Object callHandler;
	private static Handler handler;

	/**
	 * Implemented by the game's native library.
	 */
	private static native void CPPNativeCallHandler(String json);

	public static void SetNDKReciever(Object reciever) {
		callHandler = reciever;
		// The handlers add views, so they run on the main thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				NDKMessage message = (NDKMessage) msg.obj;
				try {
					// callHandler is read when the message is handled, not when it was posted. Any
					// exception from the call, including one wrapped by invoke, is logged and
					// dropped.
					message.methodToCall.invoke(callHandler, message.methodParams);
				} catch (Exception e) {
					Log.e(TAG, "Handler " + message.methodToCall.getName() + " failed", e);
				}
			}
		};
	}

	/**
	 * Called by the game's C++ side: runs the receiver's public method of the given name that takes
	 * a JSONObject, with the given params.
	 */
	public static void ReceiveCppMessage(String json) {
		try {
			JSONObject message = new JSONObject(json);
			NDKMessage ndkMessage = new NDKMessage();
			// getMethod finds only public methods taking exactly one JSONObject, inherited ones
			// included. A missing name key fails earlier with JSONException, and both cases are
			// caught below.
			ndkMessage.methodToCall = callHandler.getClass().getMethod(message.getString(METHOD_NAME), JSONObject.class);
			// optJSONObject gives null when params are absent or not an object, so a handler can
			// be called with null.
			ndkMessage.methodParams = message.optJSONObject(METHOD_PARAMS);
			handler.sendMessage(handler.obtainMessage(0, ndkMessage));
		} catch (JSONException | NoSuchMethodException e) {
			Log.e(TAG, "No handler for " + json);
		}
	}

	public static void SendMessageWithParameters(String methodName, JSONObject params) {
		JSONObject message = new JSONObject();
		try {
			message.put(METHOD_NAME, methodName);
			// A null params removes the key, so the message then carries only the name.
			message.put(METHOD_PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CPPNativeCallHandler(message.toString());
	}
}
