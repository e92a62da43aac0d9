/*
 * Pairs a reflected Method with the JSON parameters for one call.
 */
package co.garmelix.school.teacher.classroom;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
	
	public Method methodToCall;
	public JSONObject methodParams;

}
