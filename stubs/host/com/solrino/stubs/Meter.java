/*
 * Stand-in for the Bluetooth blood-glucose meter, which can't be had here, on Robolectric's
 * Bluetooth shadows (one socket for every device and UUID). Written from DetectThread: it reads
 * the app's "$"-ended commands and, after "CCHJJC$", sends the frames the run gives it one at a
 * time, then listens until the app's side of the link ends. Not the meter's firmware.
 */
package com.solrino.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Meter extends Thread {
    static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The commands the app sent, in order. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> frames;
    private final InputStream fromApp;
    private final OutputStream toApp;

    public Meter(String address, List<String> frames) throws IOException {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(SERIAL_PORT);
        this.frames = frames;
        fromApp = shadowOf(socket).getOutputStreamSink();
        toApp = shadowOf(socket).getInputStreamFeeder();
        setDaemon(true);
    }

    /**
     * The frames of one measurement: battery (%), ambient and body temperature (°C) and humidity
     * (%), glucose (mmol/L), the result code (0 normal, 1 low, 2 high), pulse, blood flow, Hgb
     * and SpO2 (%).
     */
    public static List<String> measurement(int battery, double ambientTemp, double ambientHumidity,
            double bodyTemp, double bodyHumidity, double glucose, int result, int pulse, int bloodFlow,
            double hgb, int spo2) {
        return new ArrayList<String>(Arrays.asList(
                format("DDDLZT%03d", battery),
                format("DDHJWD%03d", Math.round(ambientTemp * 10)), format("DDHJSD%03d", Math.round(ambientHumidity * 10)),
                format("DDTBWD%03d", Math.round(bodyTemp * 10)), format("DDTBSD%03d", Math.round(bodyHumidity * 10)),
                format("DDGLUS%03d", Math.round(glucose * 10)), format("DDSZER%d", result),
                format("DDXTMB%03d", pulse), format("DDXLSD%03d", bloodFlow),
                format("DDXHDB%04d", Math.round(hgb * 10)), format("DDXYBH%02d", spo2)));
    }

    static String format(String pattern, Object value) {
        return String.format(Locale.ROOT, pattern, value);
    }

    @Override
    public void run() {
        try {
            StringBuilder command = new StringBuilder();
            int c;
            while ((c = fromApp.read()) >= 0) {
                if (c != '$') {
                    command.append((char) c);
                    continue;
                }
                commands.add(command.toString());
                if (command.toString().equals("CCHJJC")) {
                    for (String frame : frames) {
                        toApp.write((frame + "$").getBytes(StandardCharsets.UTF_8));
                        toApp.flush();
                        Thread.sleep(300);
                    }
                }
                command.setLength(0);
            }
        } catch (IOException | InterruptedException e) {
            // the app's side of the link ended
        }
    }
}
