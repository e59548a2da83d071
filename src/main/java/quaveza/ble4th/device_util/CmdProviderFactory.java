package quaveza.ble4th.device_util;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.provider.AdjustableTreadmillCmdProvider;
import quaveza.ble4th.provider.CmdProvider;
import quaveza.ble4th.provider.CurveTreadmillCmdProvider;
import quaveza.ble4th.provider.IBikingCmdProvider;
import quaveza.ble4th.provider.IConsoleCmdProvider;
import quaveza.ble4th.provider.LateralCmdProvider;
import quaveza.ble4th.provider.ManualBikeWithWattCmdProvider;
import quaveza.ble4th.provider.RollerWheelCmdProvider;
import quaveza.ble4th.provider.RowerCmdProvider;
import quaveza.ble4th.provider.SkiCmdProvider;
import quaveza.ble4th.provider.StairClimberDCCmdProvider;
import quaveza.ble4th.provider.StepCounterCmdProvider;
import quaveza.ble4th.provider.StepperA0CmdProvider;
import quaveza.ble4th.provider.StrideAdjustableBikeCmdProvider;
import quaveza.ble4th.provider.TreadmillCmdProvider;

/**
 * Factory for creating appropriate CmdProvider instances based on device type
 *
 * Single Responsibility: Creates CmdProvider objects based on device type
 */
public class CmdProviderFactory {

    /**
     * Create appropriate CmdProvider based on device type
     * @param deviceType The device type
     * @param isStepCounterMode Whether device is in step counter mode
     * @return Appropriate CmdProvider implementation
     */
    public static CmdProvider createCmdProvider(DeviceType deviceType, boolean isStepCounterMode) {
        // Callers must handle null, which comes back for a null type and for any type without a
        // case below.
        if (deviceType == null) {
            return null;
        }

        // If device is in step counter mode, use step counter regardless of device type
        if (isStepCounterMode || deviceType.isStepCounter()) {
            // This runs before the switch, so the flag overrides every type mapping. For example,
            // TREADMILL with isStepCounterMode true gets a StepCounterCmdProvider.
            return new StepCounterCmdProvider();
        }

        // Each encrypted variant shares the provider of its plain type. A new DeviceType constant
        // falls to default and yields null until it is listed here.
        switch (deviceType) {
            case CONSOLE:
                return new IConsoleCmdProvider();

            case STRIDE_ADJUSTABLE_BIKE:
                return new StrideAdjustableBikeCmdProvider();

            case TREADMILL:
                return new TreadmillCmdProvider();

            case ADJUSTABLE_TREADMILL:
                return new AdjustableTreadmillCmdProvider();

            case EXTERNAL_LEVEL_ADJUST_ROWER:
            case ROWER:
                return new RowerCmdProvider();

            case I_BIKING:
            case I_BIKING_ENCRYPTED:
                return new IBikingCmdProvider();

            case ROLLER_WHEEL:
            case ROLLER_WHEEL_ENCRYPTED:
                return new RollerWheelCmdProvider();

            case LATERAL:
            case LATERAL_ENCRYPTED:
                return new LateralCmdProvider();

            case STEPPER_DC:
            case STEPPER_DC_ENCRYPTED:
                return new StairClimberDCCmdProvider();

            case STAIR_CLIMBER_A0:
            case STAIR_CLIMBER_A0_ENCRYPTED:
                return new StepperA0CmdProvider();

            case CURVE_TREADMILL_NO_RESISTANCE:
            case CURVE_TREADMILL_WITH_RESISTANCE:
            case CURVE_TREADMILL_VARIANT:
                return new CurveTreadmillCmdProvider();

            case SKI:
            case SKI_MANUAL:
                return new SkiCmdProvider();

            case MANUAL_BIKE_WITH_WATT:
                return new ManualBikeWithWattCmdProvider();

            case STEP_COUNTER:
            case STEP_COUNTER_ENCRYPTED:
                return new StepCounterCmdProvider();

            // CONSOLE-like types not listed here, and any future constants, produce no provider.
            default:
                return null;
        }
    }

    /**
     * Create CmdProvider from workout status (convenience method)
     * @param workoutStatus The workout status containing device information
     * @param isStepCounterMode Whether device is in step counter mode
     * @return Appropriate CmdProvider implementation
     */
    public static CmdProvider createCmdProvider(WorkoutStatus workoutStatus, boolean isStepCounterMode) {
        // A null workoutStatus, or a null current type inside it, both yield null.
        if (workoutStatus == null) {
            return null;
        }

        DeviceType deviceType = workoutStatus.getCurrentDeviceType();
        return createCmdProvider(deviceType, isStepCounterMode);
    }
}
