/*
 * Maps the generic CmdProvider requests onto stair climber A0 commands, building one new command
 * object per call. handlers() returns seven fresh handler instances, mixing the SMA0 set with the
 * iconsole client ID notifier. Acknowledgements use the no-crypt ack class, which pairs with the
 * no-crypt client ID handler in that list. Every request method returns a non-null command.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckNoCryptCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.iconsole.ICClientIDNotifyNoCryptCmd;
import quaveza.ble4th.handler.stairclimber_a0.SMA0GetMaxLevelCmd;
import quaveza.ble4th.handler.stairclimber_a0.SMA0GetWorkoutStatus;
import quaveza.ble4th.handler.stairclimber_a0.SMA0SetResistanceLevelCmd;
import quaveza.ble4th.handler.stairclimber_a0.SMA0SetWorkoutControlStateCmd;
import quaveza.ble4th.handler.stairclimber_a0.SMA0SetWorkoutMode;
import quaveza.ble4th.handler.stairclimber_a0.SMA0SetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class StepperA0CmdProvider extends CmdProvider {
    @Override
    public List<CommandHandler> handlers() {
        // Handlers appear in the order they are added, and each call allocates new instances.
        List<CommandHandler> handlers = new ArrayList<>();
        handlers.add(new SMA0GetMaxLevelCmd());
        handlers.add(new SMA0GetWorkoutStatus());
        handlers.add(new SMA0SetResistanceLevelCmd());
        handlers.add(new SMA0SetWorkoutControlStateCmd());
        handlers.add(new SMA0SetWorkoutMode());
        handlers.add(new SMA0SetWorkoutParam());
        handlers.add(new ICClientIDNotifyNoCryptCmd());
        return handlers;
    }

    @Override
    public CommandHandler ack() {
        return new AckNoCryptCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        return new SMA0GetMaxLevelCmd();
    }

    @Override
    public CommandHandler setResistanceLevel(int level) {
        return new SMA0SetResistanceLevelCmd(level);
    }

    @Override
    public CommandHandler setWorkoutControlState(int controlState) {
        return new SMA0SetWorkoutControlStateCmd(controlState);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new SMA0GetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new SMA0SetWorkoutMode(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int mode, double wheelSize, int targetGoL, int rpm, double speed) {
        // speed is narrowed by an int cast, which truncates toward zero, so 5.9 becomes 5 and -0.7
        // becomes 0; the other four arguments pass through unchanged.
        return new SMA0SetWorkoutParam(mode, wheelSize, targetGoL, rpm, (int)speed);
    }
}
