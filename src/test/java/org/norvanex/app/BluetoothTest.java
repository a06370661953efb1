/*
 * Drives AppActivity's static Bluetooth calls. It covers making the device discoverable,
 * collecting devices from ACTION_FOUND broadcasts and reporting their addresses to the engine. It
 * also pairs by a label that ends in an address and sends a message. The static session fields are
 * reset before each test because they outlive the activity, and found devices are simulated by
 * broadcasting the intent the system sends.
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.norvanex.host.NativeEngine;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

/** Bluetooth play as the engine drives it. */
public class BluetoothTest extends AppTestCase {

    @Before
    public void noBluetoothSession() {
        // Static state from an earlier test would otherwise change names, addresses and the host
        // role.
        AppActivity.BluetoothDeviceName = "";
        AppActivity.bluetoothDeviceAddress = "";
        AppActivity.isHost = false;
    }

    @Test
    public void discoverableRequestThenFoundDevicesGoToTheEngineAndOneIsPaired() {
        AppActivity activity = launch();
        NativeEngine.calls.clear();
        AppActivity.connectWithBluetooth();
        IntentForResult discoverable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.intent.getAction());
        // The discoverable request asks for 300 seconds.
        assertEquals(300, discoverable.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

        found("AA:BB:CC:DD:EE:01");
        // Each found device is announced with a toast.
        assertEquals("New Device Received...", ShadowToast.getTextOfLatestToast());
        found("AA:BB:CC:DD:EE:02");
        AppActivity.joinBluetoothHost();
        // Addresses collected so far go to the engine in one call, each preceded by a space and
        // followed by a comma: " AA:BB:CC:DD:EE:01, AA:BB:CC:DD:EE:02,".
        assertEquals(List.of("bluetoothDevicesName( AA:BB:CC:DD:EE:01, AA:BB:CC:DD:EE:02,)"), NativeEngine.calls);

        // The argument is a device name followed by its address, and only the address picks the
        // device.
        AppActivity.pairToDevice("Pixel 8 AA:BB:CC:DD:EE:02");
        assertEquals("AA:BB:CC:DD:EE:02", AppActivity.mBluetoothDevice.getAddress());

        AppActivity.sendBluetoothMessage("move 3");
        // No connection was opened, so the send fails with a toast rather than an exception.
        assertEquals("Couldn't send data to the other device", ShadowToast.getTextOfLatestToast());
    }

    private void found(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    @Test
    public void withoutBluetoothTheEngineIsToldItIsNotSupported() {
        AppActivity activity = launch();
        // Support is switched off after launch, and the call still refuses with a toast and starts
        // no discoverable request.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        AppActivity.connectWithBluetooth();
        assertEquals("Device does not support Bluetooth", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void thePrivacyPlaceholderAddressIsReplacedBySettings() {
        launch();
        Settings.Secure.putString(app.getContentResolver(), "bluetooth_address", "00:11:22:33:44:55");
        // 02:00:00:00:00:00 is the fixed address Android gives apps in place of the real one; with
        // it, the address is read from the bluetooth_address secure setting.
        AppActivity.bluetoothDeviceAddress = "02:00:00:00:00:00";
        AppActivity.joinBluetoothHost();
        assertEquals("00:11:22:33:44:55", AppActivity.getBluetoothAddress());
    }
}
