/*
 * Supplies treadmill commands to the CmdProvider contract. handlers() returns fourteen fresh
 * handler instances, including program duration, speed and incline setters, key lock, machine
 * check and error notification handlers that no request method here creates. Each request method
 * builds one new non-null command from its arguments, with two remappings: resistance goes to
 * route incline, and workout parameters lose their speed.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.treadmill.TMGetMaxLevelCmd;
import quaveza.ble4th.handler.treadmill.TMGetWorkoutStatus;
import quaveza.ble4th.handler.treadmill.TMMachineCheckCmd;
import quaveza.ble4th.handler.treadmill.TMMachineErrorNotify;
import quaveza.ble4th.handler.treadmill.TMSetKeyLock;
import quaveza.ble4th.handler.treadmill.TMSetProgramDuration1;
import quaveza.ble4th.handler.treadmill.TMSetProgramDuration2;
import quaveza.ble4th.handler.treadmill.TMSetProgramIncline;
import quaveza.ble4th.handler.treadmill.TMSetProgramSpeed1;
import quaveza.ble4th.handler.treadmill.TMSetProgramSpeed2;
import quaveza.ble4th.handler.treadmill.TMSetRouteInclineCmd;
import quaveza.ble4th.handler.treadmill.TMSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.treadmill.TMSetWorkoutMode;
import quaveza.ble4th.handler.treadmill.TMSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class TreadmillCmdProvider extends CmdProvider{
    @Override
    public List<CommandHandler> handlers() {
        List<CommandHandler> handlers = new ArrayList<>();
        handlers.add(new TMGetMaxLevelCmd());
        handlers.add(new TMGetWorkoutStatus());
        handlers.add(new TMMachineCheckCmd());
        handlers.add(new TMMachineErrorNotify());
        handlers.add(new TMSetKeyLock());
        handlers.add(new TMSetProgramDuration1());
        handlers.add(new TMSetProgramDuration2());
        handlers.add(new TMSetProgramIncline());
        handlers.add(new TMSetProgramSpeed1());
        handlers.add(new TMSetProgramSpeed2());
        handlers.add(new TMSetRouteInclineCmd());
        handlers.add(new TMSetWorkoutControlStateCmd());
        handlers.add(new TMSetWorkoutMode());
        handlers.add(new TMSetWorkoutParam());
        return handlers;
    }

    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        return new TMGetMaxLevelCmd();
    }

    @Override
    public CommandHandler setResistanceLevel(int level) {
        // A resistance level is sent as a route incline command with the same value, so
        // setResistanceLevel(5) yields TMSetRouteInclineCmd(5).
        return new TMSetRouteInclineCmd(level);
    }

    @Override
    public CommandHandler setWorkoutControlState(int controlState) {
        return new TMSetWorkoutControlStateCmd(controlState);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new TMGetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new TMSetWorkoutMode(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int mode, double wheelSize, int targetGoL, int rpm, double speed) {
        // The speed argument is not forwarded: the command receives mode, wheelSize, targetGoL and
        // rpm, followed by a fixed 0.0 and 0, so setWorkoutParam(1, 26.0, 30, 60, 8.5) builds
        // TMSetWorkoutParam(1, 26.0, 30, 60, 0.0, 0).
        return new TMSetWorkoutParam(mode, wheelSize, targetGoL, rpm, 0.0, 0);
    }
}
