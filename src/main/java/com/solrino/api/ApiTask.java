/*
 * Builds the JSON body for each supported service call on a background thread and hands the raw
 * reply to a ResultListener on the UI thread. Callers pass positional strings: the method first,
 * the path second, then values whose order depends on the path. executeRequest picks a branch by
 * path, and also by method for "/care-option" and "/". It fills a JSONObject and sends it through
 * ApiRequest.sendRequest. deliverResult then forwards whatever string came back.
 */
package com.solrino.api;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTask extends AsyncTask<String, String, String> {

  /**
   * Must be set before execute(), since deliverResult calls it without a null check.
   */
  public ResultListener callback;
  /**
   * Written by executeRequest from params[0] and params[1] on the worker thread.
   */
  String method = "";
  String path = "";

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected String doInBackground( String... params ) {

    return executeRequest( params );
  }

  @Override
  protected void onProgressUpdate( String... strings ) {
    reportProgress( strings );
  }

  @Override
  protected void onPostExecute( String result ) {
    deliverResult( result );
  }

  /**
   * Needs the method and path plus every index its branch reads; a shorter array throws on the
   * worker thread. A path and method pair that no branch matches sends nothing and returns "".
   * Example: ("POST", "/login", "u1", "pw") sends username "u1", password "pw", user_type "P", ua
   * "android" and the location.
   */
  protected String executeRequest( String... params ){
    this.method = params[0];
    this.path = params[1];
    String result = "";
    JSONObject obj = new JSONObject();
    // Package name goes at index 2 and device at index 3. Unlike the other calls, this one sends
    // no location.
    if( this.path.equals("/version") ){
      String packageName = params[2];
      String device = params[3];

      try {
        obj.put("package_name" , packageName);
        obj.put("device"       , device);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( path.equals("/login") ){
      String username = params[2];
      String password = params[3];

      try {
        obj.put("username"  , username);
        obj.put("password"  , password);
        obj.put("user_type" , "P");
        obj.put("ua"        , "android");
        // AppConfig.location is read when the task runs, so it must be set before then in every
        // branch that sends it.
        obj.put("location"  , AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( path.equals("/register") ){
      String username = params[2];
      String password = params[3];
      String fullname = params[4];
      String mobile   = params[5];
      String gender   = params[6];
      String birthday = params[7];
      String height   = params[8];
      String weight   = params[9];
      String gtype    = params[10];
      String mglucose = params[11];

      try {
        obj.put("username"        , username);
        obj.put("password"        , password);
        obj.put("name"            , fullname);
        obj.put("mobile"          , mobile);
        obj.put("email"           , "");
        obj.put("gender"          , gender);
        obj.put("birthday"        , birthday);
        obj.put("height"          , height);
        obj.put("weight"          , weight);
        obj.put("glucose_type"    , gtype);
        obj.put("morning_glucose" , mglucose);
        obj.put("location"        , AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( path.equals("/reset-sbg") ){
      String token = params[2];

      try {
        obj.put("token"   , token);
        obj.put("location", AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( method.equals("GET") && path.equals("/care-option") ){
      String token = params[2];

      try {
        obj.put("token"   , token);
        obj.put("location", AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( method.equals("POST") && path.equals("/care-option") ){
      JSONObject objbg       = new JSONObject();
      JSONObject objbg_1     = new JSONObject();
      JSONObject objbg_2     = new JSONObject();
      JSONObject objbg_3     = new JSONObject();
      JSONObject objSpO2     = new JSONObject();
      JSONObject objHgb      = new JSONObject();
      JSONObject objbft      = new JSONObject();
      JSONObject objPulse    = new JSONObject();
      String token           = params[2];
      String bg_max          = params[3];
      String bg_min          = params[4];
      String bg_1_max        = params[5];
      String bg_1_min        = params[6];
      String bg_2_max        = params[7];
      String bg_2_min        = params[8];
      String bg_3_max        = params[9];
      String bg_3_min        = params[10];
      String SpO2_max        = params[11];
      String SpO2_min        = params[12];
      String Hgb_max         = params[13];
      String Hgb_min         = params[14];
      String bft_max         = params[15];
      String bft_min         = params[16];
      String pulse_max       = params[17];
      String pulse_min       = params[18];
      String unit_selected   = params[19];
      String email           = params[20];

      try {
        objbg.put         ( "max" , bg_max );
        objbg.put         ( "min" , bg_min );
        objbg_1.put       ( "max" , bg_1_max );
        objbg_1.put       ( "min" , bg_1_min );
        objbg_2.put       ( "max" , bg_2_max );
        objbg_2.put       ( "min" , bg_2_min );
        objbg_3.put       ( "max" , bg_3_max );
        objbg_3.put       ( "min" , bg_3_min );
        objSpO2.put       ( "max" , SpO2_max );
        objSpO2.put       ( "min" , SpO2_min );
        objHgb.put        ( "max" , Hgb_max );
        objHgb.put        ( "min" , Hgb_min );
        objbft.put        ( "max" , bft_max );
        objbft.put        ( "min" , bft_min );
        objPulse.put      ( "max" , pulse_max );
        objPulse.put      ( "min" , pulse_min );
        obj.put           ( "token"   , token );
        obj.put           ( "bg"      , objbg );
        obj.put           ( "bg_1"    , objbg_1 );
        obj.put           ( "bg_2"    , objbg_2 );
        obj.put           ( "bg_3"    , objbg_3 );
        obj.put           ( "SpO2"    , objSpO2 );
        obj.put           ( "Hgb"     , objHgb );
        obj.put           ( "blood_flow_velocity" , objbft );
        obj.put           ( "pulse"   , objPulse );
        obj.put           ( "unit"    , unit_selected );
        obj.put           ( "email"   , email );
        obj.put           ( "location", AppConfig.location );
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( path.equals("/user-update") ){
      String token    = params[2];
      String password = params[3];
      String fullname = params[4];
      String mobile   = params[5];
      String gender   = params[6];
      String birthday = params[7];
      String height   = params[8];
      String weight   = params[9];
      String gtype    = params[10];
      String mglucose = params[11];

      try {
        obj.put("token"           , token);
        if( !password.equals("") )
          obj.put("password"        , password);
        obj.put("name"            , fullname);
        obj.put("mobile"          , mobile);
        obj.put("email"           , "");
        obj.put("gender"          , gender);
        obj.put("birthday"        , birthday);
        obj.put("height"          , height);
        obj.put("weight"          , weight);
        obj.put("glucose_type"    , gtype);
        obj.put("morning_glucose" , mglucose);
        obj.put("location"        , AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( path.equals("/") && method.equals("POST") ){
      String token      = params[2];
      String bg         = params[3];
      String pulse      = params[4];
      String bft        = params[5];
      String Hgb        = params[6];
      String SpO2       = params[7];
      String btemp      = params[8];
      String bhum       = params[9];
      String etemp      = params[10];
      String ehum       = params[11];
      String meal       = params[12];
      String medicine   = params[13];
      String sbg        = params[14];

      try {
        obj.put("bg"                      , bg);
        obj.put("pulse"                   , pulse);
        obj.put("blood_flow_velocity"     , bft);
        obj.put("Hgb"                     , Hgb);
        obj.put("SpO2"                    , SpO2);
        obj.put("body_temperature"        , btemp);
        obj.put("body_humidity"           , bhum);
        obj.put("environment_temperature" , etemp);
        obj.put("environment_humidity"    , ehum);
        obj.put("meal"                    , meal);
        obj.put("medicine"                , medicine);
        obj.put("sbg"                     , sbg);
        obj.put("device"                  , "iGluco");
        obj.put("token"                   , token);
        obj.put("location"                , AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( path.equals("/") && method.equals("GET") ){
      String token    = params[2];
      String page     = params[3];

      try {
        obj.put("page"        , page);
        obj.put("device"      , "iGluco");
        obj.put("token"       , token);
        obj.put("location"    , AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    } else if( path.equals("/health-panel") ){
      String token    = params[2];
      String month    = params[3];

      try {
        obj.put("month"       , month);
        obj.put("token"       , token);
        obj.put("location"    , AppConfig.location);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      result = ApiRequest.sendRequest( this.method, this.path, obj.toString() );
    }
    return result;
  }

  /**
   * Runs on the UI thread through onPostExecute. The listener receives the raw reply unchanged,
   * including "FalseNetwork" or "".
   */
  protected void deliverResult( String result ){
    super.onPostExecute( result );
    this.callback.onResult( result );
  }

  /**
   * Only forwards to AsyncTask's default progress handler.
   */
  protected void reportProgress( String ...strings ){
    super.onProgressUpdate( strings );
  }
}
