/*
 * Builds D5 treadmill commands for each generic action that CmdProvider defines, with one
 * treadmill command class per action. Resistance maps to the incline command, so
 * setResistanceLevel and the inherited setInclineLevel both yield an incline command.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.treadmill_d5.TMD5GetLimitsCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5GetWorkoutStatus;
import quaveza.ble4th.handler.treadmill_d5.TMD5MachineErrorNotify;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetInclineLevelCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetSpeedCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetWorkoutControlStateCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetWorkoutMode;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class AdjustableTreadmillCmdProvider extends CmdProvider {
    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        return new TMD5GetLimitsCmd();
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        // The resistance value goes straight into the incline command, so a level of 5 becomes an
        // incline command for 5.
        return new TMD5SetInclineLevelCmd(resistance);
    }

    @Override
    public List<CommandHandler> handlers() {
        // Each call builds a new list of eight default-constructed D5 handlers, including the
        // machine error notification, which no method here returns.
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new TMD5GetLimitsCmd());
        tmp.add(new TMD5GetWorkoutStatus());
        tmp.add(new TMD5MachineErrorNotify());
        tmp.add(new TMD5SetWorkoutControlStateCmd());
        tmp.add(new TMD5SetWorkoutMode());
        tmp.add(new TMD5SetWorkoutParam());
        tmp.add(new TMD5SetInclineLevelCmd());
        tmp.add(new TMD5SetSpeedCmd());

        return tmp;
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        return new TMD5SetWorkoutControlStateCmd(state);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new TMD5GetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new TMD5SetWorkoutMode(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy) {
        // Energy is not passed on; only manual, value, time_hour and time_min reach the command.
        return new TMD5SetWorkoutParam(manual, value, time_hour, time_min);
    }

    /**
     * This is not part of CmdProvider, so callers need this concrete type to get a speed command.
     */
    public CommandHandler setSpeed(double speed) {
        return new TMD5SetSpeedCmd(speed);
    }
}
