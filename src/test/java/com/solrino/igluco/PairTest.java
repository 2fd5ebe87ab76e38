/*
 * Drives the device scan dialog opened from drawer position 7. The dialog lists bonded devices,
 * starts and stops discovery with one button, and adds devices from ACTION_FOUND broadcasts. On
 * confirmation it stores the chosen address in the Mac preferences; cancelling leaves no address
 * chosen.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.solrino.api.DeviceScanDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class PairTest extends AppTest {

    @Test
    public void scanDialogListsFindsAndPairsAMeter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bonded = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(bonded).setName("Meter A");
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded));
        MainActivity main = logIn();

        open(main, 7);
        DeviceScanDialog dialog = (DeviceScanDialog) ShadowDialog.getLatestDialog();
        ListView devices = (ListView) dialog.findViewById(R.id.device);
        // Before any scan, only the bonded device is listed.
        assertEquals(1, devices.getAdapter().getCount());

        Button scan = (Button) dialog.findViewById(R.id.scan);
        scan.performClick();
        assertTrue(adapter.isDiscovering());
        assertEquals("Stop", scan.getText().toString());
        // The discovery-finished broadcast must flip the button back to Scan even though the user
        // did not stop the scan.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertEquals("Scan", scan.getText().toString());
        scan.performClick();
        assertEquals("Stop", scan.getText().toString());
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(found).setName("Meter B");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        idle();
        // The found device is added after the bonded one, at index 1.
        assertEquals(2, devices.getAdapter().getCount());

        devices.performItemClick(null, 0, 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling after picking a row leaves selectedAddress as the string "null", not a null
        // reference.
        assertEquals("null", DeviceScanDialog.selectedAddress);
        devices.performItemClick(null, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        // The test waits for both the stored address and the dialog closing instead of checking
        // them at once.
        waitUntil(() -> "66:77:88:99:AA:BB".equals(main.getSharedPreferences("Mac", 0).getString("bgDevice", null)));
        waitUntil(() -> !dialog.isShowing());
    }
}
