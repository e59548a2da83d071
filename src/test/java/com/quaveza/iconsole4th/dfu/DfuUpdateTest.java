package com.quaveza.iconsole4th.dfu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.activity.DrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import no.nordicsemi.android.dfu.DfuBaseService;

import quaveza.ble4th.BLEManager;
import stubs.machine.StandInDevice;
import stubs.machine.StandInMachine;
import stubs.machine.StandInMachine.Kind;
import stubs.server.CloudServer;

/** Settings → Update device: the console found, its firmware looked up and downloaded, then sent to it. */
@RunWith(RobolectricTestRunner.class)
public class DfuUpdateTest {
    /**
     * A new server is built for each test, started in start and stopped in stop, always on the
     * same default port.
     */
    private final CloudServer cloud = new CloudServer(CloudServer.DEFAULT_PORT);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        Until.start(cloud);
        // Granting both Bluetooth permissions up front lets the search screen scan and connect
        // with no permission request left for the test to answer.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void stop() {
        cloud.stop();
        // Drops any link the BLEManager singleton still holds, so that a later test does not begin
        // with a machine already connected.
        BLEManager.getInstance().cancelPeripheralConnection();
    }

    private static void until(String what, BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 300) throw new AssertionError("Timed out waiting for " + what);
            StandInDevice.run(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From the main screen's settings to the progress screen of the console's update. */
    private DfuUpdateProgressActivity findConsole(StandInMachine console) {
        console.advertise();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ((ListView) drawer.findViewById(R.id.left_drawer)).performItemClick(null, 5, 5);   // Settings
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the activities an app starts, so this clears the queue; the
        // next recorded start is then the one made by the Update device click.
        shadowOf(app).clearNextStartedActivities();
        ((ListView) drawer.findViewById(R.id.lvSettingList)).performItemClick(null, 6, 6);   // Update device
        Intent search = shadowOf(app).getNextStartedActivity();
        // The search screen is built from the recorded intent, because under Robolectric nothing
        // launches it by itself.
        DfuDeviceSearchActivity searching = Robolectric.buildActivity(DfuDeviceSearchActivity.class, search).setup().get();
        ListView devices = searching.findViewById(R.id.lvDevices);
        until("the console in the list", () -> devices.getAdapter().getCount() > 0);
        assertEquals(console.name, devices.getAdapter().getItem(0));
        devices.performItemClick(null, 0, 0);
        // Once the search screen is finishing, the progress screen's intent is the next recorded
        // start and can be read.
        until("the update screen", () -> searching.isFinishing());
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(DfuUpdateProgressActivity.class.getName(), update.getComponent().getClassName());
        return Robolectric.buildActivity(DfuUpdateProgressActivity.class, update).setup().get();
    }

    @Test
    public void freqChipConsoleTakesTheDownloadedFirmwareToCompletion() throws Exception {
        StandInMachine console = new StandInMachine(Kind.CONSOLE);
        // For this hardware and firmware 00 the check offers version 01. The cached download is
        // named 2400240001.bin, which is the hardware digits followed by the new version.
        console.hardware = "24.00.24.00";
        console.firmware = "00";
        console.freqChipOta = true;
        DfuUpdateProgressActivity update = findConsole(console);
        TextView message = update.findViewById(R.id.txvMessage);
        TextView percent = update.findViewById(R.id.textPercentage);
        until("the firmware check", () -> message.getText().toString().equals("A new firmware version (01) is available."));

        // Records every text the percentage view takes, so the order of the steps can be checked
        // afterwards instead of only at poll times.
        List<String> shown = new ArrayList<>();
        percent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        update.findViewById(R.id.btnDownloadAndUpdate).performClick();
        until("the update", () -> message.getText().toString().equals("The update is complete."));
        assertEquals("Completed", percent.getText().toString());
        // Texts shown before sending begins are skipped. From the starting status on, the first
        // three texts must be the status, 0% and 1%, and the last two must be 100% and Completed.
        List<String> sending = shown.subList(shown.indexOf(update.getString(R.string.dfu_status_starting)), shown.size());
        assertEquals(List.of(update.getString(R.string.dfu_status_starting), "0%", "1%"), sending.subList(0, 3));
        assertEquals(List.of("100%", "Completed"), sending.subList(sending.size() - 2, sending.size()));
        // The downloaded file must be 16 * 1024 = 16384 bytes and must match the image the console
        // received.
        byte[] file = Files.readAllBytes(new File(update.getCacheDir(), "2400240001.bin").toPath());
        assertEquals(16 * 1024, file.length);
        assertArrayEquals(file, console.otaImage);

        // Four more seconds of device time let the screen close and the connection end after
        // completion.
        StandInDevice.run(Duration.ofSeconds(4));
        assertTrue(update.isFinishing());
        assertFalse(console.isConnected());
    }

    @Test
    public void nordicConsoleGetsTheDownloadedZipHandedToTheDfuService() throws Exception {
        StandInMachine console = new StandInMachine(Kind.CONSOLE);
        console.hardware = "21.00.21.00";
        console.firmware = "03";
        DfuUpdateProgressActivity update = findConsole(console);
        TextView message = update.findViewById(R.id.txvMessage);
        until("the firmware check", () -> message.getText().toString().equals("A new firmware version (04) is available."));

        update.findViewById(R.id.btnDownloadAndUpdate).performClick();
        // Without freqChipOta the download ends in a started service, so the wait is on the
        // service queue; peek leaves the intent in place for the get below.
        until("the download", () -> shadowOf(app).peekNextStartedService() != null);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(console.address, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File zip = new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertEquals("2100210004.zip", zip.getName());
        assertTrue(new ZipFile(zip).getEntry("manifest.json") != null);
    }

    @Test
    public void tappingAnotherMachineCallsOffTheFirstOnesWaitForAnAck() {
        StandInMachine first = new StandInMachine(Kind.CONSOLE), second = new StandInMachine(Kind.STRIDE_BIKE);
        for (StandInMachine machine : List.of(first, second)) {
            machine.answersAck = false;   // the screen goes on 7 s after the machine is ready
            machine.hardware = "24.00.24.00";
            machine.firmware = "00";
            machine.advertise();
        }
        DfuDeviceSearchActivity searching = Robolectric.buildActivity(DfuDeviceSearchActivity.class).setup().get();
        ListView devices = searching.findViewById(R.id.lvDevices);
        until("both machines in the list", () -> devices.getAdapter().getCount() == 2);
        List<String> found = new ArrayList<>();
        // Each machine's row is taken as its position among the manager's discovered peripherals,
        // so the test does not depend on which machine was found first.
        BLEManager.getInstance().getDiscoveredPeripherals().forEach(p -> found.add(p.getAddress()));
        devices.performItemClick(null, found.indexOf(first.address), 0);
        until("the first machine", () -> BLEManager.getInstance().isPeripheralConnected());
        StandInDevice.run(Duration.ofSeconds(1));
        devices.performItemClick(null, found.indexOf(second.address), 0);
        // At this point 1 s plus 6.5 s = 7.5 s have passed since the first machine was ready,
        // which is past its 7 s wait. A search screen that is still open therefore shows that the
        // first wait was called off, while the second machine's 7 s have not yet run out.
        StandInDevice.run(Duration.ofMillis(6500));
        assertFalse(searching.isFinishing());

        until("the second machine's wait", () -> searching.isFinishing());
        Intent update = shadowOf(app).getNextStartedActivity();
        // The progress screen is given the second machine's address as macAddress.
        assertEquals(second.address, update.getStringExtra("macAddress"));
    }
}
