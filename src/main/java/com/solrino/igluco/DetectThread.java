/*
 * Runs one measurement session with the meter on a background thread. It first sends the meal
 * state, the user profile and the drug code as "$"-terminated commands, then asks for a check with
 * CCHJJC. It then loops, reading the shared AppConfig.inputStream and splitting the text into
 * "$"-ended pieces. Each piece is handled by its prefix: it may be acknowledged with CCJSOK,
 * stored in one of DetectActivity's static reading fields, or turned into a message code for
 * DetectActivity.uiHandler. The loop ends on a device error, low battery, a stream failure, or
 * once every reading field is filled, which opens the detail screen.
 */
package com.solrino.igluco;

import com.solrino.api.AppConfig;
import com.solrino.api.ConnectionManager;
import com.solrino.api.DetectResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the activity used to send commands and to read strings; the results go to DetectActivity's
 * static fields, not to this object.
 */
public class DetectThread extends Thread {
    final DetectActivity activity;

    public DetectThread(DetectActivity detectactivity) {
        activity = detectactivity;
    }

    @Override
    public void run() {
        DetectActivity.statusMessage = activity.getString(R.string.detect_waiting_init);
        DetectActivity.uiHandler.sendEmptyMessage(1);
        // The setup commands go out in this fixed order before any reply is read. Each is a
        // six-letter code, a value and a "$", so a mealState of 1 gives "DDMEAL1$".
        activity.sendCommand("DDMEAL" + DetectResult.mealState + "$");
        activity.sendCommand("DDYHLX" + AppConfig.glucoseType + "$");
        // Divides morningGlucose by 18, multiplies by 100 and pads to four digits with no
        // decimals. For "90": 90/18 = 5.0, then 500, sent as "DDTJXT0500$". A value that is not a
        // number throws NumberFormatException here, before the read loop starts.
        activity.sendCommand("DDTJXT" + String.format("%04.0f", Float.valueOf(AppConfig.morningGlucose) / 18F * 100F) + "$");
        // Height, and weight on the next line, must parse as integers and are zero-padded to three
        // digits, so "65" is sent as "065"; values of 1000 or more give four digits.
        activity.sendCommand("DDYHSG" + String.format("%03d", Integer.valueOf(AppConfig.height)) + "$");
        activity.sendCommand("DDYHTZ" + String.format("%03d", Integer.valueOf(AppConfig.weight)) + "$");
        activity.sendCommand("DDYHNL" + AppConfig.age + "$");
        activity.sendCommand("DDYHCY" + DetectResult.drugCode + "$");
        DetectActivity.statusMessage = activity.getString(R.string.detect_checking);
        DetectActivity.uiHandler.sendEmptyMessage(1);
        activity.sendCommand("CCHJJC$");
        // heartbeatCounter is raised at several stages of the session and only set back to 0 when
        // a SZER result arrives.
        DetectActivity.heartbeatCounter++;
        // Carries the unfinished text after the last "$" of one read into the next.
        String message = "";
        int battery = 100;
        // Lets only the first HJER-type error set the status; later ones fall through the rest of
        // the prefix chain and match nothing.
        boolean alreadyStartDetectError = false;
        // Labelled so the error branch inside the per-piece loop can leave the whole read loop;
        // the plain breaks further down sit outside that inner loop and leave this loop directly.
        detect: for(;;) {
            try {
                // A fresh zero-filled buffer on each pass means the bytes after the data just read
                // are zero, which the scan below relies on to find where the text ends.
                byte buffer[] = new byte[128];
                int length = AppConfig.inputStream.read(buffer);
                // End of stream: the meter closed the link
                if(length < 0)
                    throw new IOException("end of stream");
                int end;
                // Text ends at the first zero byte of the buffer
                for(end = 0; end < buffer.length && buffer[end] != 0; end++);
                // Prepends the leftover from the previous read, so a command split across two
                // reads, such as "DDDL" then "ZT085$", is handled whole as "DDDLZT085".
                String received = message + new String(buffer, 0, end, "UTF-8");
                System.out.println("getHexString => " + received);
                String pieces[] = null;
                if(length > 0) {
                    // The last piece is the text after the last "$": empty, or a command still arriving
                    pieces = received.split("\\$", -1);
                    // Only pieces followed by a "$" are handled. "DDCSKS$DDDLZ" splits into
                    // "DDCSKS" and "DDDLZ", so count is 1 and "DDDLZ" waits for the next read.
                    int count = pieces.length - 1;
                    for(int index = 0; index < count; index++) {
                        String piece = pieces[index];
                        boolean error = false;
                        // Each reply type accepts its code with zero, one or two leading "D"
                        // letters (or "C" for some types), and the first matching branch in the
                        // chain wins.
                        if((piece.startsWith("HJER") || piece.startsWith("DHJER") || piece.startsWith("DDHJER")) && !alreadyStartDetectError) {
                            DetectActivity.heartbeatCounter++;
                            // The last character picks the message, so "DDHJER2" gives the
                            // no-blood text. Digits above 4 keep the previous status, and a
                            // non-digit throws NumberFormatException.
                            switch(Integer.parseInt(piece.substring(piece.length() - 1, piece.length()))) {
                            case 0:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_error_probe_not_connected);
                                break;

                            case 1:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_error_no_strip);
                                break;

                            case 2:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_error_no_blood);
                                break;

                            case 3:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_error_time_out);
                                break;

                            case 4:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_error_strip_invalid);
                                break;
                            }
                            alreadyStartDetectError = true;
                            // After an error the meter is acknowledged with CCJSOK and then asked
                            // for its status with CCSTAT.
                            activity.sendCommand("CCJSOK$");
                            activity.sendCommand("CCSTAT$");
                        } else
                        if(piece.startsWith("DDCSKS") || piece.startsWith("DDJCSJ"))
                            activity.sendCommand("CCJSOK$");
                        else
                        if(piece.startsWith("DDDLZT")) {
                            // Battery is the last three characters read as a percent: "DDDLZT085"
                            // gives 85, which the check after this read compares against 30.
                            battery = Integer.parseInt(piece.substring(piece.length() - 3, piece.length()));
                            DetectActivity.detailMessage = activity.getString(R.string.detect_battery_power) + battery + "%";
                            DetectActivity.uiHandler.sendEmptyMessage(4);
                            System.out.println("\u96FB\u91CF => " + battery);
                        } else
                        if(piece.startsWith("LUS") || piece.startsWith("GLUS") || piece.startsWith("DGLUS") || piece.startsWith("DDGLUS")) {
                            // Takes the last three digits, passes them through applyOffset, then
                            // divides by 10 and multiplies by 18. If applyOffset returned 56
                            // unchanged, "DDGLUS056" would give 5.6 * 18 = 100.8.
                            float glucoseValue = Integer.parseInt(piece.substring(piece.length() - 3, piece.length()));
                            glucoseValue = (activity.applyOffset(glucoseValue) / 10F) * 18F;
                            System.out.println("\u8840\u7cd6 => " + glucoseValue);
                            // Locale.US keeps "." as the decimal mark whatever the device locale,
                            // with one decimal place, e.g. "100.8".
                            DetectActivity.glucose = String.format(Locale.US, "%.1f", new Object[] {
                                Float.valueOf(glucoseValue)
                            });
                            activity.sendCommand("CCJSOK$");
                            // The glucose reading is acknowledged, then followed by a CCCSSJ
                            // request.
                            activity.sendCommand("CCCSSJ$");
                        } else
                        if(piece.startsWith("XHDB") || piece.startsWith("DXHDB") || piece.startsWith("DDXHDB")) {
                            // Integer division drops the last digit, so "DDXHDB1234" stores "123".
                            // The temperature and humidity branches below divide by 10F instead
                            // and keep the decimal, so "365" becomes "36.5".
                            DetectActivity.fourthReading = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 4, piece.length())) / 10);
                        } else
                        if(piece.startsWith("XYBH") || piece.startsWith("DXYBH") || piece.startsWith("DDXYBH"))
                            DetectActivity.fifthReading = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 2, piece.length())));
                        else
                        if(piece.startsWith("XLSD") || piece.startsWith("DXLSD") || piece.startsWith("DDXLSD"))
                            DetectActivity.thirdReading = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 3, piece.length())));
                        else
                        if(piece.startsWith("XTMB") || piece.startsWith("DXTMB") || piece.startsWith("DDXTMB"))
                            DetectActivity.secondReading = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 3, piece.length())));
                        else
                        if(piece.startsWith("HJWD") || piece.startsWith("DHJWD") || piece.startsWith("DDHJWD"))
                            DetectActivity.secondTempValue = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 3, piece.length())) / 10F);
                        else
                        if(piece.startsWith("HJSD") || piece.startsWith("DHJSD") || piece.startsWith("DDHJSD"))
                            DetectActivity.secondHumidityValue = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 3, piece.length())) / 10F);
                        else
                        if(piece.startsWith("TBWD") || piece.startsWith("DTBWD") || piece.startsWith("DDTBWD"))
                            DetectActivity.tempValue = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 3, piece.length())) / 10F);
                        else
                        if(piece.startsWith("TBSD") || piece.startsWith("DTBSD") || piece.startsWith("DDTBSD"))
                            DetectActivity.humidityValue = String.valueOf(Integer.parseInt(piece.substring(piece.length() - 3, piece.length())) / 10F);
                        else
                        if(piece.startsWith("FRSZ") || piece.startsWith("CFRSZ") || piece.startsWith("CCFRSZ")) {
                            // FRSZ marks a running measurement. It updates the status and
                            // acknowledges; the status is shown by the message-1 post after the
                            // chain.
                            DetectActivity.heartbeatCounter++;
                            DetectActivity.statusMessage = activity.getString(R.string.detect_running);
                            activity.sendCommand("CCJSOK$");
                        } else
                        if(piece.startsWith("SZER") || piece.startsWith("DSZER") || piece.startsWith("DDSZER")) {
                            DetectActivity.heartbeatCounter++;
                            // The result digit picks normal (0), too low (1) or too high (2).
                            // Other digits leave the status unchanged, but the steps below still
                            // run.
                            switch(Integer.parseInt(piece.substring(piece.length() - 1, piece.length()))) {
                            case 0:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_normal);
                                break;

                            case 1:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_too_low);
                                break;

                            case 2:
                                DetectActivity.statusMessage = activity.getString(R.string.detect_too_high);
                                break;
                            }
                            // A finished result resets heartbeatCounter, records the detection
                            // time and posts message 3 before acknowledging.
                            DetectActivity.heartbeatCounter = 0;
                            activity.recordDetectTime();
                            DetectActivity.uiHandler.sendEmptyMessage(3);
                            activity.sendCommand("CCJSOK$");
                            System.out.println("sendTestCmd => CCJSOK$");
                        } else
                        if(piece.startsWith("ERRO") || piece.startsWith("CERRO") || piece.startsWith("CCERRO") || piece.startsWith("ERTT") || piece.startsWith("CERTT") || piece.startsWith("CCERTT") || piece.startsWith("ERAD") || piece.startsWith("CERAD") || piece.startsWith("CCERAD") || piece.startsWith("ERBW") || piece.startsWith("CERBW") || piece.startsWith("CCERBW") || piece.startsWith("ERWD") || piece.startsWith("CERWD") || piece.startsWith("CCERWD"))
                            error = true;
                        // A device error posts message 5, shows the error code for 5 s and then
                        // the power-off prompt for 3 s. It then closes the activity and ends the
                        // thread; an interrupt only cuts a wait short.
                        if(error) {
                            DetectActivity.uiHandler.sendEmptyMessage(5);
                            DetectActivity.statusMessage = activity.getString(R.string.detect_error) + piece;
                            DetectActivity.uiHandler.sendEmptyMessage(1);
                            try {
                                Thread.sleep(5000L);
                            }
                            catch (InterruptedException ignored) { }
                            DetectActivity.statusMessage = activity.getString(R.string.detect_switch_power_off);
                            DetectActivity.uiHandler.sendEmptyMessage(1);
                            try {
                                Thread.sleep(3000L);
                            }
                            catch (InterruptedException ignored) { }
                            activity.finish();
                            break detect;
                        }
                        // Message 1 is posted once per handled piece, unknown pieces included, so
                        // a status set above is pushed right away.
                        DetectActivity.uiHandler.sendEmptyMessage(1);
                    }

                    // Checked once per read, after all pieces. battery starts at 100, so only a
                    // reported level under 30 ends the session here, after showing the low-power
                    // status.
                    if(battery < 30) {
                        DetectActivity.heartbeatCounter++;
                        DetectActivity.statusMessage = activity.getString(R.string.detect_low_power);
                        DetectActivity.uiHandler.sendEmptyMessage(1);
                        break;
                    }
                }
                // Keep the last, possibly incomplete, piece for the next read
                message = pieces[pieces.length - 1];
            }
            catch(IOException ioException) {
                // Any IOException, including the end-of-stream case above, resets the connection,
                // reports the failure and ends the thread.
                ConnectionManager.resetConnection();
                activity.showDetectFailure();
                break;
            }
            // Opens the detail screen once every reading is non-empty. detailOpened stops a second
            // opening and the thread ends after it; while any reading is still empty, the loop
            // keeps reading.
            if(!DetectActivity.detailOpened && !DetectActivity.glucose.equals("") && !DetectActivity.secondReading.equals("") && !DetectActivity.thirdReading.equals("") && !DetectActivity.fourthReading.equals("") && !DetectActivity.fifthReading.equals("") && !DetectActivity.tempValue.equals("") && !DetectActivity.humidityValue.equals("") && !DetectActivity.secondTempValue.equals("") && !DetectActivity.secondHumidityValue.equals("")) {
                DetectActivity.detailOpened = true;
                // Uses the same pattern as LastDetectTime in LoginActivity, in the device's
                // default time zone.
                DetectActivity.recordTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().getTime());
                activity.openDetail();
                break;
            }

            try {
                // Pauses 100 ms between reads; an interrupt here is printed and the loop carries
                // on.
                Thread.sleep(100L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
