/*
 * Scrambles outgoing request bodies, unscrambles replies and copies their fields into maps or
 * shared static settings. Both directions use one scheme: Base64 text whose part between the first
 * and last seven characters is reversed. encodePayload applies it and decodePayload undoes it.
 * checkError sorts a raw reply into network failure, server error or success, and hands each
 * failure to DialogUtils. Most parsers expect an outer object with "is_empty" and a scrambled
 * "result" string. They print JSON failures and return whatever was filled so far instead of
 * throwing.
 */
package com.solrino.api;

import android.content.Context;
import android.util.Base64;

import com.solrino.igluco.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseCodec {

  /**
   * The Base64 text must be at least 14 characters, i.e. at least 10 UTF-8 bytes, or the substring
   * calls throw. Example: "ABCDEFGHIJKLMNOP" keeps "ABCDEFG" and "JKLMNOP" and reverses "HI" to
   * "IH", giving "ABCDEFGIHJKLMNOP". NO_WRAP keeps the result on one line.
   */
  public static String encodePayload(String text) {
    byte[] data = null;
    try {
      data = text.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    String encoded = Base64.encodeToString(data, Base64.NO_WRAP);
    String head = encoded.substring(0,7);
    String middle = encoded.substring(7,encoded.length()-7);
    String tail = encoded.substring(encoded.length()-7,encoded.length());
    middle = ResponseCodec.reverse(middle);
    return head + middle + tail;
  }

  /**
   * The checks run in a fixed order. First comes ApiRequest's "FalseNetwork" marker, then a server
   * error message, then an HTML page starting "<!", then any parseable JSON as success. Only the
   * success case returns true; every other case has already gone to DialogUtils.
   */
  public static boolean checkError( Context context , String response ){
    boolean success = false;

    if( response.equals("FalseNetwork") ){
      DialogUtils.showTitledDialog(context, context.getString(R.string.title_network_state), context.getString(R.string.error_false_network));
    } else if( ResponseCodec.getErrorMessage( response ) != null ){
      String errorMessage = ResponseCodec.getErrorMessage( response );
      DialogUtils.showMessageDialog( context , errorMessage );
    } else if( response.startsWith("<!") ){
      DialogUtils.showTitledDialog( context
                                  , context.getString(R.string.title_network_state)
                                  , context.getString(R.string.error_false_network_ex) );
    } else if( ResponseCodec.getErrorMessage( response ) == null && ResponseCodec.isJson( response ) ){
      success = true;
    } else { // UNKNOW RESPONSE
      DialogUtils.showErrorDialog( context );
    }
    return success;
  }

  /**
   * Reversing the middle a second time restores it, so the same split followed by Base64 decoding
   * inverts encodePayload. For example, "ABCDEFGIHJKLMNOP" becomes "ABCDEFGHIJKLMNOP" again before
   * decoding. Input shorter than 14 characters throws.
   */
  public static String decodePayload(String payload){
    String output = "";
    String head = payload.substring(0,7);
    String middle = payload.substring(7,payload.length()-7);
    String tail = payload.substring(payload.length()-7,payload.length());
    middle = reverse(middle);
    payload = head + middle + tail;
    byte[] data = Base64.decode(payload, Base64.DEFAULT);
    try {
      output = new String(data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return output;
  }

  /**
   * Copies characters from the last to the first; an empty string gives an empty string.
   */
  public static String reverse(String str){
      String reverse = "";
      for( int i=str.length()-1; i>=0 ; i-- ){
        reverse += str.charAt(i);
      }
      return reverse;
  }

  // A truncated or garbled answer is no success: it has no error_code to read.
  private static boolean isJson( String response ) {
    try {
      // A reply starting with "eyJ" is treated as scrambled and decoded first, the same test
      // getErrorMessage uses.
      new JSONObject( response.startsWith("eyJ") ? decodePayload( response ) : response );
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  /**
   * Returns null when error_code is 0, when the text is not JSON, or when either field is missing.
   * In the last two cases the exception leaves error_message null. Otherwise it returns the
   * server's message.
   */
  public static String getErrorMessage( String response ) {
    String json = response;
    String error_message = null;
    int error_code = 999;
    if( response.startsWith("eyJ") ){
      json = decodePayload( response );
    }
    try {
      JSONObject jsonResponse = new JSONObject(json);
      error_code = jsonResponse.getInt("error_code");
      error_message =  jsonResponse.getString("error_message");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return (error_code==0)?null:error_message;
  }

  /**
   * Takes the outer reply as plain JSON, with the version inside the scrambled "result". Any parse
   * failure returns the default 100.
   */
  public static int getVersion(  String response ){
    int version = 100;
    try {
      JSONObject objResponse = new JSONObject( response );
      String result = objResponse.getString("result");
      if( isEncoded( result ) ){
        JSONObject objVersion = new JSONObject( decodePayload( result ) );
        version = objVersion.getInt("version");
      }
    }catch (JSONException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * The map gets "is_empty" whenever the outer object has it; the summary fields are added only
   * when it is false. "bgs" stays raw JSON text for the caller.
   */
  public static Map parseCareSummary( String response ){
    Map<String, String> map = new HashMap<String, String>();
    try {
      JSONObject objResponse  = new JSONObject( response );
      Boolean is_empty        = objResponse.getBoolean("is_empty");
      map.put("is_empty"      , objResponse.getString("is_empty"));
      if( isEncoded( objResponse.getString("result") ) && (!is_empty) ){

      JSONObject objCareSummary = new JSONObject(decodePayload( objResponse.getString("result") ));

      JSONObject objBgHeightLow = new JSONObject( objCareSummary.getString("bgHeightLow") );
      // getString yields the text "null" for a JSON null, and nullToEmpty turns that into "" for
      // these four fields. The counts below are copied unchanged.
      map.put("lastCareTime"  , nullToEmpty( objCareSummary.getString("lastCareTime") ));
      map.put("height"        , nullToEmpty( objBgHeightLow.getString("height") ) );
      map.put("low"           , nullToEmpty( objBgHeightLow.getString("low") ));
      map.put("average"       , nullToEmpty( objBgHeightLow.getString("average") ));
      map.put("heightTimes"   , objCareSummary.getString("heightTimes"));
      map.put("lowTimes"      , objCareSummary.getString("lowTimes"));
      map.put("normalTimes"   , objCareSummary.getString("normalTimes"));
      map.put("totalTimes"    , objCareSummary.getString("totalTimes"));
      map.put("bgs"           , objCareSummary.getString("bgs"));


      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * There is no "is_empty" check here: "result" is always decoded, and its token is a second
   * scrambled payload holding user_id. A non-empty user_id also overwrites the logged-in user in
   * AppConfig and AppState. A failed field read stops the method before those writes or partway
   * through them.
   */
  public static Map parseLoginUser( String response ){
    Map<String, String> map = new HashMap<String, String>();
    try {
      JSONObject objResponse = new JSONObject( response );
      JSONObject objPayload  = new JSONObject( decodePayload( objResponse.getString("result") ) );

      String token = objPayload.getString("token");
      JSONObject objToken = new JSONObject( decodePayload( token ) );

      if( ( isEncoded( token ) ) && (!objToken.getString("user_id").equals("")) ){

      // The bare date is padded with a midnight time to fit getAgeFromBirthday's format.
      String age = getAgeFromBirthday( objPayload.getString("birthday") + " 00:00:00" );

      map.put("UserID"          , objToken.getString("user_id") );
      map.put("UserFullname"    , objPayload.getString("full_name") );
      map.put("UserGender"      , objPayload.getString("gender") );
      map.put("UserMobile"      , objPayload.getString("mobile") );
      map.put("UserEmail"       , objPayload.getString("email") );
      map.put("UserBirthday"    , objPayload.getString("birthday") );
      map.put("UserAge"         , age );
      map.put("UserHeight"      , objPayload.getString("height") );
      map.put("UserWeight"      , objPayload.getString("weight") );
      map.put("UserGlucoseType" , objPayload.getString("glucose_type_key") );
      map.put("UserMorningGlucose" , objPayload.getString("morning_glucose") );
      map.put("UserSbgTimes"    , objPayload.getString("sbg_times") );
      map.put("UserSbgAvg"      , objPayload.getString("sbg_avg") );
      map.put("UserUnit"        , objPayload.getString("unit") );
      // The token is stored still scrambled, exactly as received.
      map.put("LoginToken"      , token );

      AppConfig.userId = ( objToken.getString("user_id") );
      AppConfig.fullname = ( objPayload.getString("full_name") );
      AppConfig.account = ( objPayload.getString("username") );
      AppConfig.gender = ( objPayload.getString("gender") );
      AppConfig.mobile = ( objPayload.getString("mobile") );
      AppConfig.email = ( objPayload.getString("email") );
      AppConfig.birthday = ( objPayload.getString("birthday") );
      AppConfig.age = ( age );
      AppConfig.height = ( objPayload.getString("height") );
      AppConfig.weight = ( objPayload.getString("weight") );
      AppConfig.glucoseType = ( objPayload.getString("glucose_type_key") );
      AppConfig.morningGlucose = ( objPayload.getString("morning_glucose") );
      AppConfig.unit = ( objPayload.getString("unit") );
      // sbg_times is read as an int here but kept as a string in the map. A non-numeric value
      // throws and skips the remaining writes.
      AppState.offsetCount = ( objPayload.getInt("sbg_times") );
      AppState.glucoseOffset	= ( objPayload.getString("sbg_avg") );
      AppConfig.loginToken  = ( token );


      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * Copies the paging fields as strings and leaves "data" as raw JSON text. With is_empty true,
   * only "is_empty" is set.
   */
  public static Map parsePagedData( String response ){
    Map<String, String> map = new HashMap<String, String>();
    try {
      JSONObject objResponse = new JSONObject( response );
      Boolean is_empty       = objResponse.getBoolean("is_empty");

      map.put("is_empty"     , objResponse.getString("is_empty") );


      if( isEncoded( objResponse.getString("result") ) && (!is_empty) ){

      JSONObject objPagedData = new JSONObject( decodePayload( objResponse.getString("result") ) );
      String data = objPagedData.getString("data");
      map.put("total"           , objPagedData.getString("total") );
      map.put("per_page"        , objPagedData.getString("per_page") );
      map.put("current_page"    , objPagedData.getString("current_page") );
      map.put("last_page"       , objPagedData.getString("last_page") );
      map.put("next_page_url"   , objPagedData.getString("next_page_url") );
      map.put("prev_page_url"   , objPagedData.getString("prev_page_url") );
      map.put("from"            , objPagedData.getString("from") );
      map.put("to"              , objPagedData.getString("to") );
      map.put("data"            , data );

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * Writes the decoded thresholds straight into the static Limits fields; the returned map only
   * carries "is_empty". Values are read as doubles, except pulse as ints. A value that fails to
   * read throws and leaves the earlier fields already written. The nested shape matches what
   * ApiTask sends for POST "/care-option".
   */
  public static Map parseThresholds( String response ){
    Map<String, String> map = new HashMap<String, String>();
    try {
      JSONObject objResponse = new JSONObject( response );
      Boolean is_empty       = objResponse.getBoolean("is_empty");

      map.put("is_empty", objResponse.getString("is_empty") );

      if( (isEncoded( new JSONObject(response).getString("result") )) && (!is_empty) ){

      JSONObject objPayload  = new JSONObject( decodePayload( objResponse.getString("result") ) );

      Limits.morningMax          = objPayload.getJSONObject("bg")                 .getDouble("max");
      Limits.morningMin          = objPayload.getJSONObject("bg")                 .getDouble("min");
      Limits.mealOneMax          = objPayload.getJSONObject("bg_1")               .getDouble("max");
      Limits.mealOneMin          = objPayload.getJSONObject("bg_1")               .getDouble("min");
      Limits.mealTwoMax          = objPayload.getJSONObject("bg_2")               .getDouble("max");
      Limits.mealTwoMin          = objPayload.getJSONObject("bg_2")               .getDouble("min");
      Limits.mealThreeMax          = objPayload.getJSONObject("bg_3")               .getDouble("max");
      Limits.mealThreeMin          = objPayload.getJSONObject("bg_3")               .getDouble("min");
      Limits.spo2Max          = objPayload.getJSONObject("SpO2")               .getDouble("max");
      Limits.spo2Min          = objPayload.getJSONObject("SpO2")               .getDouble("min");
      Limits.hgbMax          = objPayload.getJSONObject("Hgb")                .getDouble("max");
      Limits.hgbMin          = objPayload.getJSONObject("Hgb")                .getDouble("min");
      Limits.bloodFlowMax          = objPayload.getJSONObject("blood_flow_velocity").getDouble("max");
      Limits.bloodFlowMin          = objPayload.getJSONObject("blood_flow_velocity").getDouble("min");
      Limits.pulseMax      = objPayload.getJSONObject("pulse")              .getInt("max");
      Limits.pulseMin       = objPayload.getJSONObject("pulse")              .getInt("min");
      Limits.unitLabel          = objPayload.getString("unit");
      Limits.email          = objPayload.getString("email");

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * Returns "is_empty" and, when that is false, the decoded "status" string.
   */
  public static Map parseStatus( String response ){
    Map<String, String> map = new HashMap<String, String>();
    try {
      JSONObject objResponse   =  new JSONObject( response );
      Boolean is_empty         = objResponse.getBoolean("is_empty");

      map.put("is_empty", objResponse.getString("is_empty") );

      if( isEncoded( new JSONObject(response).getString("result") ) && (!is_empty) ){

      JSONObject objStatus     =  new JSONObject( decodePayload( objResponse.getString("result") ) );

      String status = objStatus.getString("status");
      map.put("status", status );

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * Same steps and result as parseStatus.
   */
  public static Map parseSettingsStatus( String response ){
    Map<String, String> map = new HashMap<String, String>();
    try {
      JSONObject objResponse   =  new JSONObject(response);
      Boolean is_empty         = objResponse.getBoolean("is_empty");

      map.put("is_empty", objResponse.getString("is_empty") );

      if( isEncoded( new JSONObject(response).getString("result") ) && (!is_empty) ){

        JSONObject objStatus     =  new JSONObject( decodePayload( objResponse.getString("result") ) );

        String status = objStatus.getString("status");
        map.put("status", status );

      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * Because of this, the isEncoded guards in the parsers leave only the is_empty test.
   */
  public static boolean isEncoded( String str ){
    // The prefix is not enforced; every value is accepted.
    return true;
  }

  /**
   * Maps the literal text "null" to ""; any other value is returned as is.
   */
  public static String nullToEmpty( String str ){
    String _str = str;
    if(_str.equals("null")){
      _str = "";
    }
    else if( str == null ){
      _str = "";
    }
    return _str;
  }

  /**
   * Expects "yyyy-MM-dd HH:mm:ss"; a birth date after now, or text that fails to parse, gives "0".
   * The age is the year difference, less one if this year's birthday has not come yet. Example: a
   * 30-year difference, with the same month and current day 10 before birth day 20, gives 29. A
   * later birth month also gives 29, and an earlier one gives 30.
   */
  public static String getAgeFromBirthday( String birth_date_str ){
    Calendar cal = Calendar.getInstance();
    int age = 0;
    try {
      Date birth_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse( birth_date_str );
      if (cal.getTime().before( birth_date )) {
        return String.valueOf(age);
      }
      int now_year	    = cal.get(Calendar.YEAR);
      int now_month 	  = cal.get(Calendar.MONTH)+1;
      int now_date 	    = cal.get(Calendar.DATE);
      // Today's fields are read before the calendar is reused, since setTime replaces them with
      // the birth date.
      cal.setTime( birth_date );
      int birth_year 	  = cal.get(Calendar.YEAR);
      int birth_month 	= cal.get(Calendar.MONTH)+1;
      int birth_date2 	= cal.get(Calendar.DATE);
      age = now_year - birth_year;
      if ( now_month <= birth_month ) {
          if ( now_month == birth_month ) {
              if ( now_date < birth_date2 ) {
                  age--;
              }
          } else {
              age--;
          }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return String.valueOf(age);
  }
}
