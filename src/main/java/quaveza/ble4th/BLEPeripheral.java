/*
 * Drives a fitness-equipment BLE peripheral on top of the Nordic BleManager. Service discovery
 * picks a write/notify characteristic pair from the main, legacy, lateral or stepper service, and
 * also takes optional heart-rate, battery, device-information and profile characteristics.
 * Operator methods turn workout actions into CommandHandler objects from a device-specific
 * CmdProvider and append them to mCommandPool. mSendCmdRunnable, started once notifications are
 * enabled, sends the pool head on each interval and falls back to keep-alive or ack requests when
 * the pool is empty. Incoming notifications go into byte buffers, are realigned on 0xF0 start
 * bytes and are matched against mCommandHandlers; a matched response may retire the request at the
 * pool head.
 */
package quaveza.ble4th;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.constants.BLEUUIDs;
import quaveza.ble4th.device_util.CmdProviderFactory;
import quaveza.ble4th.events.HrmUpdateHrEvent;
import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.bike_05.Bike05SetRideWattCmd;
import quaveza.ble4th.handler.ibiking.IBAskWheelCmd;
import quaveza.ble4th.handler.ibiking.IBGetPulseStateCmd;
import quaveza.ble4th.handler.iconsole.ICClientIDNotify;
import quaveza.ble4th.handler.iconsole.ICGetWorkoutStatus;
import quaveza.ble4th.handler.lateral.LMGetLimitCmd;
import quaveza.ble4th.handler.roller_wheel.RWClientIDNotify;
import quaveza.ble4th.handler.step_counter.SCAckCmd;
import quaveza.ble4th.handler.treadmill.TMGetWorkoutStatus;
import quaveza.ble4th.handler.treadmill.TMSetKeyLock;
import quaveza.ble4th.handler.treadmill.TMSetProgramDuration1;
import quaveza.ble4th.handler.treadmill.TMSetProgramDuration2;
import quaveza.ble4th.handler.treadmill.TMSetProgramIncline;
import quaveza.ble4th.handler.treadmill.TMSetProgramSpeed1;
import quaveza.ble4th.handler.treadmill.TMSetProgramSpeed2;
import quaveza.ble4th.operator.AdjustableTreadmillOperator;
import quaveza.ble4th.operator.BaseOperator;
import quaveza.ble4th.operator.ProfileServiceOperator;
import quaveza.ble4th.operator.StrideAdjustableBikeOperator;
import quaveza.ble4th.provider.AdjustableTreadmillCmdProvider;
import quaveza.ble4th.provider.CmdProvider;
import quaveza.ble4th.provider.IConsoleCmdProvider;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the operator interfaces itself, so getOperator returns this same object and every
 * operator call lands in the shared command pool.
 */
public class BLEPeripheral extends BasePeripheral implements BaseOperator, AdjustableTreadmillOperator, StrideAdjustableBikeOperator {

    // define the UUIDs of our BLE Service.
    protected final static UUID mServiceUuid = BLEUUIDs.MAIN_SERVICE_UUID;
    protected final static UUID mWriteCharacteristicUuid = BLEUUIDs.WRITE_CHARACTERISTIC_UUID;
    protected final static UUID mReadCharacteristicUuid = BLEUUIDs.READ_CHARACTERISTIC_UUID;
    protected final static UUID mNotifyCharacteristicUuid = BLEUUIDs.NOTIFY_CHARACTERISTIC_UUID;

    // Legacy Service UUIDs and Characteristic UUIDs
    protected final static String mOldServiceUuidString = "FFF0";
    protected final static String mOldWriteCharxString = "FFF2";
    protected final static String mOldNotifyCharxString = "FFF1";

    /**
     * Short UUID of the lateral service; discovery and notification routing treat it exactly like
     * the legacy service, comparing it with characters 4 to 8 of the upper-case UUID string.
     */
    protected static final String mLateralUuidString = "4132";

    // Stepper Detect String
    protected static final String mStepperServiceUuidString = "E560";
    protected static final String mStepperWriteCharxString = "E760";
    protected static final String mStepperNotifyCharxString = "E660";

    // device information service characters
    BluetoothGattService mDeviceInformationService = null;
    /**
     * Set during discovery from the device information service; initialize() reads each once and
     * stores the UTF-8 text in the two strings below, which stay null if the read fails or never
     * happens.
     */
    BluetoothGattCharacteristic mHardwareRevisionChar = null;
    BluetoothGattCharacteristic mFirmwareRevisionChar = null;
    String mHardwareRevisionString = null;
    String mFirmwareRevisionString = null;

    // iConsole Profile service characteristics
    private BluetoothGattService mProfileService = null;
    private BluetoothGattCharacteristic mProfileBasicInfoChar = null;
    private BluetoothGattCharacteristic mProfileJwtRenewChar = null;
    /**
     * Set once syncOnce has enqueued both profile writes; reset() clears it so each new connection
     * can sync again.
     */
    private boolean mProfileSynced = false;
    private ProfileServiceOperator mProfileServiceOperator = null;

    /**
     * Zero unless discovery finds the stepper service, in which case it holds that service's short
     * UUID parsed as hex; ack() and prepareCommandHandler compare against the same parse to choose
     * stepper commands.
     */
    int iFoundService = 0;

    /**
     * Response parsers tried in list order by handleResponse; copy-on-write lists let the send
     * runnable and the notification callbacks iterate while reset or prepareCommandHandler replace
     * the contents.
     */
    protected CopyOnWriteArrayList<CommandHandler> mCommandHandlers = null;
    /**
     * Outgoing request queue; only the head is sent, once per SEND_COMMAND_INTERVAL tick, and it
     * stays at the head until consumeCommand or the runnable removes it.
     */
    protected CopyOnWriteArrayList<CommandHandler> mCommandPool = null;

    /**
     * Both constructors call reset(), which sets this to null right after the initializer, so in
     * practice the provider is chosen by prepareCommandHandler.
     */
    private CmdProvider mCmdProvider = new IConsoleCmdProvider();

    /**
     * Accumulate notification or read fragments until a whole frame is available; parseCommand
     * consumes frames from the front.
     */
    private Buffer mReadBuffer = null;
    private Buffer mNotifyBuffer = null;
    /**
     * Re-entry guards for processReadData and processNotifyData; the synchronized blocks already
     * exclude other threads, and Java monitors are reentrant, so these flags only stop a nested
     * call on the same thread.
     */
    private boolean bReadLock = false;
    private boolean bNotifyLock = false;

    /**
     * Captured in isRequiredServiceSupported so hasService can inspect the discovered services;
     * null before discovery.
     */
    private BluetoothGatt mBluetoothGatt = null;


    public BLEPeripheral(Context context) {
        super(context);
        reset();
    }

    public BLEPeripheral(Context context, ScanResult scanResult) {
        super(context, scanResult);
        reset();
    }

    @Override
    protected BleManager.BleManagerGattCallback getGattCallback() {
        return new BLEPeripheralBleManagerGattCallback();
    }

    /**
     * Matching is by substring. For discovered services the argument is compared with the first
     * eight lower-case characters, so "180f" matches a service whose UUID starts "0000180f". If
     * none match, the advertised UUIDs in the scan record are searched across their whole string,
     * and false means neither source matched.
     */
    public boolean hasService(String serviceUuid) {

        serviceUuid = serviceUuid.toLowerCase();

        if (mBluetoothGatt != null) {
            List<BluetoothGattService> services = mBluetoothGatt.getServices();
            if (services != null) {
                for (BluetoothGattService service : services) {
                    UUID serviceUUID = service.getUuid();
                    String serviceUuidString = serviceUUID.toString().toLowerCase().substring(0, 8);
                    if (serviceUuidString.contains(serviceUuid)) {
                        return true;
                    }
                }
            }
        }

        // check scan record
        if (mScanResult.getScanRecord() != null) {
            List<ParcelUuid> uuids = mScanResult.getScanRecord().getServiceUuids();
            if (uuids != null) {
                for (ParcelUuid parcelUuid : uuids) {
                    UUID uuid = parcelUuid.getUuid();
                    if (uuid.toString().contains(serviceUuid)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Walks every discovered service once and records the characteristics this class uses later.
     * characteristicFound counts write and notify characteristics from the main, legacy/lateral or
     * stepper service; a count of exactly two means a command channel exists, so the peripheral is
     * marked initialized and WorkoutStatus is reset. A heart-rate characteristic alone still
     * reports initialization to the listener but leaves bInitialized unset. Any other result
     * returns false, which BleManager takes as the required service being absent.
     */
    private boolean checkServiceSupported(BluetoothGatt gatt) {
        int characteristicFound = 0;

        for (BluetoothGattService service : gatt.getServices()) {
            UUID serviceUUID = service.getUuid();
            String serviceUuidString = serviceUUID.toString().toUpperCase();

            // The main service requires the notify property on the notify characteristic and
            // write-without-response on the write characteristic; a UUID match without that
            // property is ignored.
            if (serviceUUID.equals(mServiceUuid)) {
                // main service
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    UUID characteristicUUID = characteristic.getUuid();

                    // TODO: check for read characteristic

                    // BluetoothGattCharacteristic.PROPERTY_NOTIFY = 0x10
                    if (characteristicUUID.equals(mNotifyCharacteristicUuid)
                            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        ADLog.v("BLEPeripheral", "%s found NotifyCharacteristic", getName());
                        mNotifyCharacteristic = characteristic;
                        ++characteristicFound;
                    } else if (characteristicUUID.equals(mWriteCharacteristicUuid)
                            // BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE = 0x04
                            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                        ADLog.v("BLEPeripheral", "%s found WriteCharacteristic", getName());
                        mWriteCharacteristic = characteristic;
                        ++characteristicFound;
                    }
                }
            } else if (serviceUUID.equals(BLEUUIDs.ICONSOLE_PROFILE_SERVICE_UUID)) {
                // iConsole Profile Service
                mProfileService = service;
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    UUID cuuid = ch.getUuid();
                    int props = ch.getProperties();
                    // Profile characteristics are kept only if writable with or without response,
                    // since syncOnce writes to them.
                    if ((props & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                            || (props & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                        if (cuuid.equals(BLEUUIDs.ICONSOLE_PROFILE_BASIC_INFO_UUID)) {
                            mProfileBasicInfoChar = ch;
                        } else if (cuuid.equals(BLEUUIDs.ICONSOLE_PROFILE_JWT_RENEW_UUID)) {
                            mProfileJwtRenewChar = ch;
                        }
                    }
                }
            } else if ((serviceUuidString.length() >= 8 && serviceUuidString.substring(4, 8).equals(mOldServiceUuidString))
                    || (serviceUuidString.length() >= 8 && serviceUuidString.substring(4, 8).equals(mLateralUuidString))) {
                // old console or lateral service (16 bit UUID)
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    String oldUuidString = ch.getUuid().toString().toUpperCase();
                    // Unlike the main service, the legacy write characteristic is accepted without
                    // checking its properties.
                    if (oldUuidString.length() >= 8 && oldUuidString.substring(4, 8).equals(mOldNotifyCharxString)
                            && (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        ADLog.v("BLEPeripheral", "%s found NotifyCharacteristic", getName());
                        mNotifyCharacteristic = ch;
                        ++characteristicFound;
                    } else if (oldUuidString.length() >= 8 && oldUuidString.substring(4, 8).equals(mOldWriteCharxString)) {
                        ADLog.v("BLEPeripheral", "%s found WriteCharacteristic", getName());
                        mWriteCharacteristic = ch;
                        ++characteristicFound;
                    }
                }
            } else if ((serviceUuidString.length() >= 8) && serviceUuidString.substring(4, 8).equals(mStepperServiceUuidString)) {
                // Stepper Service
                iFoundService = Integer.valueOf(serviceUuidString.substring(4, 8), 16);
                // iFoundService now holds this service's short UUID parsed as hex, which ack() and
                // prepareCommandHandler test; the stepper characteristics are accepted without any
                // property check.
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    String oldUuidString = ch.getUuid().toString().toUpperCase();
                    int props = ch.getProperties();
                    if ((oldUuidString.length() >= 8) && oldUuidString.substring(4, 8).equals(mStepperNotifyCharxString)) {
                        ADLog.v("BLEPeripheral", "%s found NotifyCharacteristic", getName());
                        mNotifyCharacteristic = ch;
                        ++characteristicFound;
                    } else if ((oldUuidString.length() >= 8) && oldUuidString.substring(4, 8).equals(mStepperWriteCharxString)) {
                        ADLog.v("BLEPeripheral", "%s found WriteCharacteristic", getName());
                        mWriteCharacteristic = ch;
                        ++characteristicFound;
                    }
                }
            } else if (BLEUUIDs.isHeartRateService(serviceUuidString)) {
                // Heart Rate Service
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    UUID characteristicUUID = characteristic.getUuid();

                    // TODO: check for read characteristic

                    // BluetoothGattCharacteristic.PROPERTY_NOTIFY = 0x10
                    if (BLEUUIDs.isHeartRateMeasurement(characteristicUUID.toString())
                            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        ADLog.v("BLEPeripheral", "%s found Heart Rate Characteristic", getName());
                        // The heart-rate characteristic does not increment characteristicFound, so
                        // a strap exposing only heart rate succeeds through the second branch
                        // below.
                        mHrmCharacteristic = characteristic;
                    }
                }
            } else if (serviceUuidString.toLowerCase().startsWith("0000180f")) {
                // Battery Service
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    UUID characteristicUUID = characteristic.getUuid();

                    // TODO: check for read characteristic

                    // BluetoothGattCharacteristic.PROPERTY_NOTIFY = 0x10
                    if (characteristicUUID.toString().toLowerCase().startsWith("00002a19")
                            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        ADLog.v("BLEPeripheral", "%s found Battery Level Characteristic", getName());
                        // Depends on enumeration order: if the battery service is listed before
                        // the heart-rate service, mHrmCharacteristic is still null here and the
                        // battery characteristic is kept.
                        if (mHrmCharacteristic == null) {
                            // Battery if not through Heart Rate Belt
                            mBatteryLevelCharacteristic = characteristic;
                        }
                    }
                }
            } else if (serviceUuidString.toLowerCase().startsWith("0000180a")) {
                // Device Information Service
                mDeviceInformationService = service;
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    UUID characteristicUUID = characteristic.getUuid();
                    if (characteristicUUID.toString().toLowerCase().startsWith("00002a26")) {
                        mFirmwareRevisionChar = characteristic;
                    }
                    if (characteristicUUID.toString().toLowerCase().startsWith("00002a27")) {
                        mHardwareRevisionChar = characteristic;
                    }
                }
            }
        }

        // The count must be exactly two; a device exposing both the main and the legacy pair
        // counts four and can then succeed only through the heart-rate branch.
        if (characteristicFound == 2) {
            // we can provide written services
            bInitialized = true;
            WorkoutStatus.getInstance().totalReset();

            // notify the listener
            if (mListener != null) {
                mListener.peripheralInitialized();
            }

            return true;
        } else if ((characteristicFound != 2) && (mHrmCharacteristic != null)) {
            // we provide hrm services
            if (mListener != null) {
                mListener.peripheralInitialized();
            }

            return true;
        }

        return false;
    }

    /**
     * Never writes directly: commands are appended to the tail and sent later by mSendCmdRunnable,
     * one per tick, in pool order. A null command is ignored.
     */
    protected void writeValue(CommandHandler command) {
        if (command != null) {
            // just add to the pool, data will be written in Runnable
            mCommandPool.add(command);
        }
    }

    @Override
    public void ack() {
        // An ack is queued only when the meter ID is -112 or the workout state is not 1; otherwise
        // nothing is sent. Stepper devices get SCAckCmd; other devices get the provider's ack, or
        // a plain AckCmd before any provider exists.
        if (WorkoutStatus.getInstance().getMeterID() == -112
                || WorkoutStatus.getInstance().getWorkoutState() != 1) {

            CommandHandler command;
            if (iFoundService == Integer.parseInt(mStepperServiceUuidString, 16)) {
                // Stepper Service
                command = new SCAckCmd();
            } else {

                if (mCmdProvider != null) {
                    command = mCmdProvider.ack();
                } else {
                    command = new AckCmd();
                }
            }
            writeValue(command);
        }
    }

    /**
     * Expects mCmdProvider to have been set by prepareCommandHandler, since it is dereferenced
     * without a null check. Up to three requests are queued in order: the iBiking pulse state, the
     * provider's limit request if it has one, and the lateral limits.
     */
    public void getMaxResistanceLevel() {
        // if is iBike, get pulse state
        if (WorkoutStatus.getInstance().isIBiking()) {
            writeValue(new IBGetPulseStateCmd());
        }

        CommandHandler cmd = mCmdProvider.getMaxResistanceLevel();
        if (cmd != null) {
            writeValue(cmd);
        }

        // Lateral limits
        if (WorkoutStatus.getInstance().isLateral()) {
            writeValue(new LMGetLimitCmd());
        }
    }

    @Override
    public void getLimits() {
        getMaxResistanceLevel();
    }

    public void setResistanceLevel(int levelValue) {
        CommandHandler command = mCmdProvider.setResistanceLevel(levelValue);
        if (command != null) {
            writeValue(command);
        }
    }

    public void increaseLevel() {
        // Steps by one within the WorkoutStatus limits: with level 4 and maximum 5 it requests 5,
        // and with level 5 it queues nothing.
        if (WorkoutStatus.getInstance().getLoadLevel() < WorkoutStatus.getInstance().getMaxLoadLevel()) {
            setResistanceLevel(WorkoutStatus.getInstance().getLoadLevel() + 1);
        }
    }

    public void decreaseLevel() {
        // Keeps the level at 1 or above; at level 1 nothing is queued.
        if (WorkoutStatus.getInstance().getLoadLevel() > 1) {
            setResistanceLevel(WorkoutStatus.getInstance().getLoadLevel() - 1);
        }
    }

    @Override
    public void setIncline(int value) {
        CommandHandler command = mCmdProvider.setInclineLevel(value);
        if (command != null) {
            writeValue(command);
        }
    }

    @Override
    public void setRideWatt(int watt) {
        writeValue(new Bike05SetRideWattCmd(watt));
    }

    @Override
    public void setSpeed(double value) {

        // availableSpeed adjusts the requested value first. The command is queued only when the
        // provider is an AdjustableTreadmillCmdProvider; otherwise the call does nothing.
        value = WorkoutStatus.getInstance().availableSpeed(value);

        if (mCmdProvider instanceof AdjustableTreadmillCmdProvider) {
            AdjustableTreadmillCmdProvider cmdProvider = (AdjustableTreadmillCmdProvider)mCmdProvider;
            writeValue(cmdProvider.setSpeed(value));
        }
    }

    @Override
    public void setWorkoutControlState(int state) {
        CommandHandler command = mCmdProvider.setWorkoutControlState(state);
        if (command != null) {
            writeValue(command);
        }
    }

    @Override
    public void stopWorkout() {
        // Stop is queued first; for the listed device types a Reset follows it in the pool, so the
        // two are sent in that order.
        setWorkoutControlState(WorkoutStatus.ControlState.Stop);

        if (WorkoutStatus.getInstance().isTreadmill()
                || WorkoutStatus.getInstance().isRower()
                || WorkoutStatus.getInstance().isRollerWheel()
                || WorkoutStatus.getInstance().isSki()
                || WorkoutStatus.getInstance().isManualBikeWithWatt()
                || WorkoutStatus.getInstance().isStepCounter())
            setWorkoutControlState(WorkoutStatus.ControlState.Reset);
    }

    @Override
    public void pauseWorkout() {
        setWorkoutControlState(WorkoutStatus.ControlState.Pause);
    }

    @Override
    public void startWorkout() {
        setWorkoutControlState(WorkoutStatus.ControlState.Start);
    }

    @Override
    public void totalReset() {
        setWorkoutControlState(WorkoutStatus.ControlState.Reset);
    }

    @Override
    public void getWokroutStatus() {
        CommandHandler command = mCmdProvider.getWokroutStatus();
        if (command != null) {
            writeValue(command);
        }
    }

    @Override
    public void setWorkoutMode(int mode) {
        CommandHandler command = mCmdProvider.setWorkoutMode(mode);
        if (command != null) {
            writeValue(command);
        }
    }

    public void setWorkoutParam(int paramID, double val, int increaseCount, int increaseInterval, double increaseStep) {
        CommandHandler command = mCmdProvider.setWorkoutParam(paramID, val, increaseCount, increaseInterval, increaseStep);
        if (command != null) {
            writeValue(command);
        }
    }

    /**
     * Calls for non-treadmills are ignored; an adjustable treadmill gets a start command instead
     * of the key-lock status.
     */
    public void setTMKeyLock(int status) {
        if (!WorkoutStatus.getInstance().isTreadmill()) {
            return;
        }

        // adjustable treadmill starts the workout instead
        if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
            startWorkout();
        }
        // other device send key lock command
        else {
            writeValue(new TMSetKeyLock(status));
        }
    }

    /**
     * Builds 20-entry lists that alternate the two values (a, b, a, b, ...) for incline, duration
     * and speed. The same duration list goes to both duration commands and the same speed list to
     * both speed commands, and they are queued speed, incline, then duration.
     */
    public void setTMIntervalProgram(int duration1, int duration2, int incline1, int incline2, double speed1, double speed2) {
        if (!WorkoutStatus.getInstance().isTreadmill()) {
			return;
        }

        ArrayList<Number> durationList = new ArrayList<Number>();
        ArrayList<Number> inclineList = new ArrayList<Number>();
        ArrayList<Number> speedList = new ArrayList<Number>();

        for (int i = 0; i < 10; i++) {
            inclineList.add(new Integer(incline1));
            inclineList.add(new Integer(incline2));
            durationList.add(new Integer(duration1));
            durationList.add(new Integer(duration2));
            speedList.add(new Double(speed1));
            speedList.add(new Double(speed2));
        }
        TMSetProgramDuration1 durationCmd1 = new TMSetProgramDuration1(durationList);
        TMSetProgramDuration2 durationCmd2 = new TMSetProgramDuration2(durationList);
        TMSetProgramSpeed1 speedCmd1 = new TMSetProgramSpeed1(speedList);
        TMSetProgramSpeed2 speedCmd2 = new TMSetProgramSpeed2(speedList);
        TMSetProgramIncline inclineCmd = new TMSetProgramIncline(inclineList);

        writeValue(speedCmd1);
        writeValue(speedCmd2);
        writeValue(inclineCmd);
        writeValue(durationCmd1);
        writeValue(durationCmd2);
    }

    /**
     * Expects at least 20 incline and 20 speed entries, because fewer makes get throw
     * IndexOutOfBoundsException. The total duration is split into 20 equal segments with the
     * remainder added to the last: 1205 gives 60 for segments 1 to 19 and 65 for segment 20,
     * summing back to 1205, while a total under 20 leaves every segment zero except the last.
     * Segments 1 to 10 fill the first duration and speed lists, 11 to 20 the second, and all 20
     * inclines share one list.
     */
    public void setProgram(int programDuration, List<Integer> programIncline, List<Double> programSpeed) {
        ArrayList<Number> programDuration1 = new ArrayList<Number>();
        ArrayList<Number> programDuration2 = new ArrayList<Number>();
        ArrayList<Number> programIncline1 = new ArrayList<Number>();
        ArrayList<Number> programSpeed1 = new ArrayList<Number>();
        ArrayList<Number> programSpeed2 = new ArrayList<Number>();

        int divideDownDuration = programDuration / 20; //single time * 20 programs
        int divideDownMod = programDuration % 20;      //avoid 'programDuration' can't be divided

        for (int i = 0; i < 10; i++) {
            programIncline1.add(programIncline.get(i));
            programDuration1.add(divideDownDuration);
            programSpeed1.add(programSpeed.get(i));
        }

        for (int i = 10; i < 20; i++) {
            programIncline1.add(programIncline.get(i));
            // Only the final segment, index 19, carries the remainder.
            if (i == 20 - 1) {
                programDuration2.add(divideDownDuration + divideDownMod);
            } else {
                programDuration2.add(divideDownDuration);
            }
            programSpeed2.add(programSpeed.get(i));
        }

        TMSetProgramDuration1 durationCmd1 = new TMSetProgramDuration1(programDuration1);
        TMSetProgramDuration2 durationCmd2 = new TMSetProgramDuration2(programDuration2);
        TMSetProgramSpeed1 speedCmd1 = new TMSetProgramSpeed1(programSpeed1);
        TMSetProgramSpeed2 speedCmd2 = new TMSetProgramSpeed2(programSpeed2);
        TMSetProgramIncline inclineCmd = new TMSetProgramIncline(programIncline1);

        writeValue(speedCmd1);
        writeValue(speedCmd2);
        writeValue(inclineCmd);
        writeValue(durationCmd1);
        writeValue(durationCmd2);
    }

    /**
     * Called from both constructors and after services are invalidated. Existing buffers and lists
     * are cleared in place rather than replaced. The handler list is reseeded with ack and
     * client-ID parsers so replies are recognised before a provider is picked, and clearing
     * mCmdProvider makes prepareCommandHandler rebuild the handlers on the next connection.
     * Profile state is cleared so a new connection can sync again.
     */
    @Override
    protected void reset() {
        super.reset();

        mCmdProvider = null;

        synchronized (this) {
            if (mReadBuffer != null) {
                mReadBuffer.clear();
            } else {
                mReadBuffer = new Buffer();
            }

            if (mNotifyBuffer != null) {
                mNotifyBuffer.clear();
            } else {
                mNotifyBuffer = new Buffer();
            }

            if (mCommandPool != null) {
                mCommandPool.clear();
            } else {
                mCommandPool = new CopyOnWriteArrayList<>();
            }

            if (mCommandHandlers != null) {
                mCommandHandlers.clear();
            } else {
                mCommandHandlers = new CopyOnWriteArrayList<>();
            }

            mCommandHandlers.add(new AckCmd());
            mCommandHandlers.add(new SCAckCmd());
            mCommandHandlers.add(new ICClientIDNotify());
            mCommandHandlers.add(new RWClientIDNotify());
        }

        // iConsole Profile service characteristics
        mProfileService = null;
        mProfileBasicInfoChar = null;
        mProfileJwtRenewChar = null;
        mProfileSynced = false;
        mProfileServiceOperator = null;
    }

    /**
     * Routes each notification by service and characteristic UUID. Command-channel data is
     * appended to a buffer and parsed, and heart-rate and battery values go straight to
     * WorkoutStatus. Null data or a null characteristic is dropped.
     */
    public void callbackUpdateValueForCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data == null) {
            return;
        }

        if(characteristic == null) {
            return;
        }

        ADLog.i("BLEPeripheral", "RCV(Notify) %s", ADConverter.byteArrayToHexString(data));

        UUID serviceUUID = characteristic.getService().getUuid();
        String serviceUuidString = serviceUUID.toString().toUpperCase();
        UUID charUUID = characteristic.getUuid();
        String charUuidString = charUUID.toString().toUpperCase();

        // Main-service notify and read characteristics feed separate buffers, so fragments from
        // one never interleave with the other.
        if (serviceUUID.equals(mServiceUuid) && charUUID.equals(mNotifyCharacteristicUuid)) {
            // new services
            mNotifyBuffer.write(data);
            processNotifyData();
        } else if (serviceUUID.equals(mServiceUuid) && charUUID.equals(mReadCharacteristicUuid)) {
            // new services
            mReadBuffer.write(data);
            processReadData();
        } else if ((serviceUuidString.length() >= 8 && serviceUuidString.startsWith(mOldServiceUuidString, 4)) ||
                (serviceUuidString.length() >= 8 && serviceUuidString.startsWith(mLateralUuidString, 4))) {
            if (charUuidString.length() >= 8 && charUuidString.startsWith(mOldNotifyCharxString, 4)) {
                // old console
                mNotifyBuffer.write(data);
                processNotifyData();
            }

        } else if (serviceUuidString.length() >= 8 && serviceUuidString.substring(4, 8).equals(mStepperServiceUuidString)) {
            mNotifyBuffer.write(data);
            processNotifyData();

        } else if (BLEUUIDs.isHeartRateService(characteristic.getService().getUuid().toString())
                && BLEUUIDs.isHeartRateMeasurement(characteristic.getUuid().toString())) {
            // heart rate measurement
            int heart = data[1] & 0xff;

            // heart comes from byte 1 of the measurement, after the flags byte; & 0xff turns a raw
            // byte such as -76 into 180. A payload shorter than two bytes makes the index throw.
            WorkoutStatus.getInstance().setBleHrBeltValue(heart);
            EventBus.getDefault().post(new HrmUpdateHrEvent(heart));

        } else if (characteristic.getService().getUuid().toString().toLowerCase().startsWith("0000180f")
                && characteristic.getUuid().toString().toLowerCase().startsWith("00002a19")) {
            // Battery Service
            int batteryLevel = data[0] & 0xff;

            // data[0] & 0xff gives the level as an unsigned value from 0 to 255.
            WorkoutStatus.getInstance().setBleBatteryLevel(batteryLevel);
        }
    }

    /**
     * Only the battery level is handled on reads; other characteristics are logged and ignored.
     */
    public void callbackReadValueForCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data == null) {
            return;
        }

        if(characteristic == null) {
            return;
        }

        ADLog.i("BLEPeripheral", "RCV(Read) %s", ADConverter.byteArrayToHexString(data));

        if (data != null && data.length > 0) {
            String serviceUuidString = characteristic.getService().getUuid().toString().toUpperCase();
            String charUuidString = characteristic.getUuid().toString().toUpperCase();

            if (characteristic.getService().getUuid().toString().toLowerCase().startsWith("0000180f")
                    && characteristic.getUuid().toString().toLowerCase().startsWith("00002a19")) {
                // Battery Service
                int batteryLevel = data[0] & 0xff;

                WorkoutStatus.getInstance().setBleBatteryLevel(batteryLevel);
            }
        }
    }

    /**
     * Consumes complete frames from the front while at least three bytes remain. When no handler
     * matches, it waits for more data until the buffer could hold the longest known response, then
     * drops one byte. With response lengths 6 and 20, an unmatched 10-byte buffer waits, while an
     * unmatched 20-byte buffer loses its first byte.
     */
    protected void parseCommand(Buffer readBuffer) {
        while (readBuffer.size() >= 3) {
            int commandLength = handleResponse(readBuffer);
            try {
                if (commandLength > 0) {
                    readBuffer.skip(commandLength);
                } else {
                    // max length command
                    int iMaxLength = 0;
                    // Recomputed on every unmatched step because prepareCommandHandler can replace
                    // the handler list.
                    for (CommandHandler handler: mCommandHandlers) {
                        int handlerLength = handler.getResponseLength();
                        if (handlerLength > iMaxLength) {
                            iMaxLength = handlerLength;
                        }
                    }

                    // wait until the buffer may hold the longest command
                    if (readBuffer.size() < iMaxLength) {
                        return;
                    }

                    // invalid data, search for the next valid 0xF0 byte
                    readBuffer.skip(1);
                }
            } catch (EOFException e) {
                // skip throws EOFException when fewer bytes remain than requested; the buffer is
                // then dropped rather than retried.
                ADLog.e("BLEPeripheral", "EOFException during buffer parsing: %s", e.getMessage());
                ADLog.e("BLEPeripheral", "Buffer size: %d, attempting to recover", readBuffer.size());
                // Clear the buffer to prevent further issues
                readBuffer.clear();
            }

            // Runs after every consume or skip, so the next handleResponse sees a buffer that
            // starts at 0xF0 or is empty.
            seekStarter(readBuffer);
        }
    }

    /**
     * Synchronizing on the buffer serialises callers across threads; the flag makes a nested call
     * on the same thread return at once, leaving its data to the outer parse loop.
     */
    protected void processNotifyData() {
        synchronized (mNotifyBuffer) {
            if (bNotifyLock) {
                // processing
                return;
            } else {
                bNotifyLock = true;
            }
            try {
                parseCommand(mNotifyBuffer);
            } finally {
                bNotifyLock = false;
            }
        }
    }

    /**
     * Same guard as processNotifyData, applied to the read buffer.
     */
    protected void processReadData() {
        synchronized (mReadBuffer) {
            if (bReadLock) {
                // processing
                return;
            } else {
                bReadLock = true;
            }
            try {
                parseCommand(mReadBuffer);
            } finally {
                bReadLock = false;
            }
        }
    }

    /**
     * Linear scan for the first 0xF0 byte. If there is none the buffer is cleared; an index k
     * above zero skips k bytes, and index 0 leaves the buffer untouched. For 01 02 F0 10 ... it
     * skips 2.
     */
    protected void seekStarter(Buffer readBuffer) {
        // remove invalid buffer
        long property = 0;
        long foundIndex = -1;
        long totalSize = readBuffer.size();
        while (property < totalSize) {
            if ((byte) 0xF0 == readBuffer.getByte(property)) {
                foundIndex = property;
                break;
            }
            ++property;
        }

        if (foundIndex == -1) {
            // no start byte, drop everything
            readBuffer.clear();
        } else if (foundIndex > 0) {
            try {
                readBuffer.skip(foundIndex);
            } catch (IOException e) {
                ADLog.e("BLEPeripheral", "IOException during buffer skip operation: %s", e.getMessage());
                ADLog.e("BLEPeripheral", "Clearing buffer to prevent data corruption, foundIndex: %d, bufferSize: %d", foundIndex, totalSize);
                // Clear the buffer to prevent further parsing issues
                readBuffer.clear();
            }
        }
    }

    /**
     * Tries handlers in list order and accepts the first one whose response length fits the
     * buffered size, whose response code equals byte 1 and whose isExpectedData accepts the first
     * commandLength bytes. The match is dispatched with this peripheral and the listener, the pool
     * head may be consumed, and the frame length is returned; 0 means no match. parseCommand calls
     * it only with at least three bytes buffered.
     */
    protected int handleResponse(Buffer readBuffer) {
        byte commandByte;

        Buffer data = new Buffer();
        long receivedLength = readBuffer.size();

        // the second byte is the response code
        data.clear();
        // Header and frame bytes are copied from mNotifyBuffer into a scratch Buffer, so nothing
        // is consumed here; parseCommand skips the matched length afterwards.
        mNotifyBuffer.copyTo(data, 0, 2);
        commandByte = data.readByteArray()[1];

        for (CommandHandler commandHandler : mCommandHandlers) {
            data.clear();
            int commandLength = commandHandler.getResponseLength();
            // bypass the requisite length
            if (commandLength > receivedLength) {
                continue;
            }
            // bypass the invaild response code so that the header can be ignored
            if (commandByte != commandHandler.getResponseCode()) {
                continue;
            }
            mNotifyBuffer.copyTo(data, 0, commandLength);
            byte[] receivedData = data.readByteArray();
            if (!commandHandler.isExpectedData(receivedData)) {
                continue;
            }

            commandHandler.handleReceivedData(receivedData, this, mListener);

            // consume the matching command in command pool
            consumeCommand(commandHandler);

            return commandLength;
        }

        return 0;
    }

    /**
     * Looks only at the pool head. When the matched handler reports shouldConsume, the head is
     * removed if it is an IBAskWheelCmd or if its response code equals the handler's; otherwise it
     * stays and is resent on the next tick. This is how requests that await a reply are retired.
     */
    protected void consumeCommand(CommandHandler handler) {
        if (mCommandPool.size() == 0) {
            return;
        }

        if (handler.shouldConsume()) {
            CommandHandler command = mCommandPool.get(0);
            if (handler != null && command != null) {
                if (command instanceof IBAskWheelCmd) {
                    mCommandPool.remove(command);
                } else if (handler.getResponseCode() == command.getResponseCode()){
                    mCommandPool.remove(command);
                }
            }
        }
    }

    /**
     * Does nothing once a provider exists, so it rebuilds only after reset(). The default handlers
     * are replaced by AckCmd plus the handlers of the factory's provider; SCAckCmd and the
     * client-ID parsers remain only if that provider returns them. The stepper flag comes from
     * iFoundService, so discovery must have run first.
     */
    public void prepareCommandHandler() {
        if (mCmdProvider == null) {
            // cmd handler hub
            mCommandHandlers.clear();
            mCommandHandlers.add(new AckCmd());

            mCmdProvider = CmdProviderFactory.createCmdProvider(WorkoutStatus.getInstance(), iFoundService == Integer.parseInt(mStepperServiceUuidString, 16));
            if (mCmdProvider != null) {
                mCommandHandlers.addAll(mCmdProvider.handlers());
            }
        }
    }

    /**
     * Returns null unless discovery found both profile characteristics; otherwise it returns the
     * same lazily created instance until reset() clears it.
     */
    public ProfileServiceOperator getProfileServiceOperator() {
        if (mProfileBasicInfoChar != null && mProfileJwtRenewChar != null) {
            if (mProfileServiceOperator == null) {
                mProfileServiceOperator = new ProfileServiceOperatorImpl();
            }
            return mProfileServiceOperator;
        }

        return null;
    }

    private class ProfileServiceOperatorImpl implements ProfileServiceOperator {
        @Override
        public boolean syncOnce(int age, int gender, int heightCm, int weightKg, String jwt) {
            if (mProfileSynced) {
                return false;
            }
            if ((mProfileBasicInfoChar == null) || (mProfileJwtRenewChar == null)) {
                return false;
            }
            if (!isConnected()) {
                return false;
            }

            writeProfileBasicInfo(age, gender, heightCm, weightKg);
            writeProfileJwtRenewToken(jwt);

            mProfileSynced = true;
            return true;
        }
    }

    /**
     * Each value is clamped into one unsigned byte, so age 35, gender 1, height 300 and weight 70
     * become 35, 1, 255, 70.
     */
    private void writeProfileBasicInfo(int age, int gender, int heightCm, int weightKg) {
        // Format: age(1) gender(1) height(1) weight(1)
        byte[] payload = new byte[] {
                toUInt8(age),
                toUInt8(gender),
                toUInt8(heightCm),
                toUInt8(weightKg)
        };
        WriteRequest req = writeCharacteristic(mProfileBasicInfoChar, payload);
        req.enqueue();
    }

    /**
     * Prefixes the UTF-8 token with its length as a little-endian uint16, truncating anything over
     * 65535 bytes; a 300-byte token is sent as 0x2C, 0x01 and then its bytes, and an empty token
     * sends just two zero bytes. split() lets the Nordic library send a payload longer than one
     * packet in MTU-sized chunks.
     */
    private void writeProfileJwtRenewToken(String token) {
        byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
        int len = tokenBytes.length;
        // Limit by uint16 length
        if (len > 0xFFFF) {
            len = 0xFFFF;
        }
        byte[] payload = new byte[2 + len];
        payload[0] = (byte) (len & 0xFF);
        payload[1] = (byte) ((len >> 8) & 0xFF);
        if (len > 0) {
            System.arraycopy(tokenBytes, 0, payload, 2, len);
        }
        WriteRequest req = writeCharacteristic(mProfileJwtRenewChar, payload).split();
        req.enqueue();
    }

    /**
     * Null until the device information read started in initialize() completes.
     */
    public String getHardwareRevisionString() {
        return mHardwareRevisionString;
    }

    public String getFirmwareRevisionString() {
        return mFirmwareRevisionString;
    }

    /**
     * Clamps into 0..255 before narrowing; 180 becomes the byte 0xB4, which Java reads back as -76
     * but which goes over the air as 180.
     */
    private byte toUInt8(int value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 0xFF) {
            value = 0xFF;
        }
        return (byte) (value & 0xFF);
    }

    public BaseOperator getOperator() {
        return this;
    }

    /**
     * Connects the BleManager lifecycle (discovery, initialization and invalidation) to this
     * peripheral's state.
     */
    private class BLEPeripheralBleManagerGattCallback extends BleManagerGattCallback {

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            // Stored before discovery is checked so hasService can use it later.
            mBluetoothGatt = gatt;

            return checkServiceSupported(gatt);
        }

        @Override
        protected void initialize() {
            // The atomic queue runs the MTU and connection-priority requests before the requests
            // enqueued below; a rejected MTU is only logged.
            beginAtomicRequestQueue()
                    .add(requestMtu(30)
                            .with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
                            .fail((device, status) -> log(Log.WARN, "Requested MTU not supported: " + status)))
                    .add(requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH))
                    .enqueue();

            // set BatteryLevelIndicator
            if (mBatteryLevelCharacteristic != null) {
                // Battery notifications and the initial read both pass through the shared
                // callbacks, which store the level in WorkoutStatus.
                setNotificationCallback(mBatteryLevelCharacteristic).with((device, data) -> {
                    byte[] dataReceived = data.getValue();
                    callbackUpdateValueForCharacteristic(mBatteryLevelCharacteristic, dataReceived);
                });
                enableNotifications(mBatteryLevelCharacteristic).enqueue();

                readCharacteristic(mBatteryLevelCharacteristic).with((device, data) -> {
                    byte[] dataReceived = data.getValue();
                    callbackReadValueForCharacteristic(mBatteryLevelCharacteristic, dataReceived);
                }).enqueue();
            }

            if (mNotifyCharacteristic != null) {
                setNotificationCallback(mNotifyCharacteristic).with((device, data) -> {
                    byte[] dataReceived = data.getValue();
                    callbackUpdateValueForCharacteristic(mNotifyCharacteristic, dataReceived);
                });
                // Starting the send loop in done ties command traffic to a working notify channel:
                // if enabling fails, mSendCmdRunnable is not posted from here and queued commands
                // stay in the pool.
                enableNotifications(mNotifyCharacteristic).done(device -> {
                    ADLog.i("BLEPeripheral", "enableNotifications done, notifyCharacteristic: %s", getName());

                    mHandler.postDelayed(mSendCmdRunnable, SEND_COMMAND_INTERVAL);

                }).fail((device, status) -> {
                    ADLog.i("BLEPeripheral", "enableNotifications fail, notifyCharacteristic: %s", getName());

                }).enqueue();
            }

            // set HeartRateMeasurementIndicator
            if (mHrmCharacteristic != null) {
                setNotificationCallback(mHrmCharacteristic).with((device, data) -> {
                    byte[] dataReceived = data.getValue();
                    callbackUpdateValueForCharacteristic(mHrmCharacteristic, dataReceived);
                });
                enableNotifications(mHrmCharacteristic).done(device -> {
                    ADLog.i("BLEPeripheral", "enableNotifications done, notifyCharacteristic: %s", getName());

                }).fail((device, status) -> {
                    ADLog.i("BLEPeripheral", "enableNotifications fail, notifyCharacteristic: %s", getName());

                }).enqueue();
            }

            // Firmware Revision String
            if (mDeviceInformationService != null && mFirmwareRevisionChar != null) {
                // Any decoding failure is swallowed and leaves the revision string null.
                readCharacteristic(mFirmwareRevisionChar).with((device, data) -> {
                    try {
                        String value = new String(data.getValue(), StandardCharsets.UTF_8);
                        mFirmwareRevisionString = value;
                    } catch (Exception e) {
                    }
                }).enqueue();
            }

            // Hardware Revision String
            if (mDeviceInformationService != null && mHardwareRevisionChar != null) {
                readCharacteristic(mHardwareRevisionChar).with((device, data) -> {
                    try {
                        String value = new String(data.getValue(), StandardCharsets.UTF_8);
                        mHardwareRevisionString = value;
                    } catch (Exception e) {
                    }
                }).enqueue();
            }
        }

        @Override
        protected void onServicesInvalidated() {
            // reset() clears the buffers, pool, provider and profile state before the listener
            // hears about the disconnect.
            ADLog.i("BLEPeripheral", "onDeviceDisconnected: %s", getName());

            reset();
            if (mListener != null) {
                mListener.peripheralDisconnected();
            }
        }

    }


    /**
     * One tick of the command loop, run on mHandler every SEND_COMMAND_INTERVAL while connected.
     */
    Runnable mSendCmdRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing pending posts before rescheduling keeps at most one instance queued even if
            // it was posted twice; it reschedules only while connected, so the loop ends on
            // disconnect.
            mHandler.removeCallbacks(mSendCmdRunnable);

            if (isConnected()) {
                mHandler.postDelayed(mSendCmdRunnable, SEND_COMMAND_INTERVAL);
            }

            // Without both command characteristics, as on a heart-rate-only device, the tick does
            // nothing beyond rescheduling.
            if (!(mNotifyCharacteristic != null && mWriteCharacteristic != null)) {
                return;
            }

            CommandHandler commandHandler = null;
            try {
                if (mCommandPool.size() > 0) {
                    commandHandler = mCommandPool.get(0);
                } else {
                    // With an empty pool, an active workout (state not 0 or duration at least 1)
                    // with a non-negative meter ID gets a status request written directly,
                    // bypassing the pool. Otherwise ack() queues an ack for a later tick.
                    // Exceptions here, such as from a null provider, are swallowed, and the tick
                    // ends because nothing was picked.
                    if (((WorkoutStatus.getInstance().getWorkoutState() != 0)
                            || (WorkoutStatus.getInstance().getDuration() >= 1))
                            && WorkoutStatus.getInstance().getIntMeterID() >= 0) {
                        // keep alive
                        CommandHandler cmd = mCmdProvider.getWokroutStatus();
                        if (cmd != null) {
                            Buffer dataToSend1 = cmd.compactRequestData();
                            writePacket(dataToSend1);
                        }

                    } else {
                        ack();
                        return;
                    }
                }
            } catch (Exception e) {
            }
            if (commandHandler == null) {
                return;
            }

            // When the head and the next entry are both workout-status requests, the second is
            // dropped so repeated polls do not stack up behind each other.
            if (commandHandler instanceof TMGetWorkoutStatus || commandHandler instanceof ICGetWorkoutStatus) {
                if (mCommandPool.size() > 1) {
                    CommandHandler trashCmd = mCommandPool.get(1);
                    if (trashCmd instanceof TMGetWorkoutStatus || trashCmd instanceof ICGetWorkoutStatus) {
                        mCommandPool.remove(trashCmd);
                    }
                }
            }

            try {
                Buffer dataToSend = commandHandler.compactRequestData();
                writePacket(dataToSend);

                // Commands that do not expect consumption are removed once written; the rest stay
                // at the head and are resent each tick until consumeCommand sees their reply.
                if (!commandHandler.shouldConsume()) {
                    mCommandPool.remove(commandHandler);
                }
            }
            catch (Exception e) {
                ADLog.e("BLEPeripheral", "Exception during command processing: %s", e.getMessage());
                ADLog.e("BLEPeripheral", "Command type: %s", commandHandler.getClass().getSimpleName());

                // Remove the problematic command from the pool to prevent repeated crashes
                if (mCommandPool.contains(commandHandler)) {
                    mCommandPool.remove(commandHandler);
                    ADLog.i("BLEPeripheral", "Removed problematic command from pool: %s", commandHandler.getClass().getSimpleName());
                }
            }

        }
    };

}
