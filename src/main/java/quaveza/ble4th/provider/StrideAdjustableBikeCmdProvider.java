/*
 * Builds commands for an adjustable stride bike. Bike05 commands cover device info, workout status
 * and incline, and iconsole commands cover resistance, control state, mode and parameters.
 * handlers() returns a fresh list with one instance of each of those seven types, and every
 * request method returns a new non-null command. It also overrides setInclineLevel, sending the
 * level through Bike05SetInclineLevelCmd.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.bike_05.Bike05GetDeviceInfoCmd;
import quaveza.ble4th.handler.bike_05.Bike05GetWorkoutStatus;
import quaveza.ble4th.handler.bike_05.Bike05SetInclineLevelCmd;
import quaveza.ble4th.handler.iconsole.ICSetResistanceLevelCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutMode;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class StrideAdjustableBikeCmdProvider extends CmdProvider{
    @Override
    public List<CommandHandler> handlers() {
        List<CommandHandler> handlers = new ArrayList<>();
        handlers.add(new Bike05GetDeviceInfoCmd());
        handlers.add(new Bike05GetWorkoutStatus());
        handlers.add(new ICSetResistanceLevelCmd());
        handlers.add(new Bike05SetInclineLevelCmd());
        handlers.add(new ICSetWorkoutControlStateCmd());
        handlers.add(new ICSetWorkoutMode());
        handlers.add(new ICSetWorkoutParam());
        return handlers;
    }

    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        // A max resistance request is served by the device info command rather than by a dedicated
        // level query.
        return new Bike05GetDeviceInfoCmd();
    }

    @Override
    public CommandHandler setResistanceLevel(int level) {
        return new ICSetResistanceLevelCmd(level);
    }

    @Override
    public CommandHandler setWorkoutControlState(int controlState) {
        return new ICSetWorkoutControlStateCmd(controlState);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new Bike05GetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new ICSetWorkoutMode(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int mode, double wheelSize, int targetGoL, int rpm, double speed) {
        // All five arguments, including speed as a double, pass through unchanged, unlike the
        // shown providers that narrow or drop speed.
        return new ICSetWorkoutParam(mode, wheelSize, targetGoL, rpm, speed);
    }

    @Override
    public CommandHandler setInclineLevel(int level) {
        return new Bike05SetInclineLevelCmd(level);
    }
}
