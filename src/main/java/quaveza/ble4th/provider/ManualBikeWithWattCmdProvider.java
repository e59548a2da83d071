/*
 * Combines iConsole commands for limits, status, mode and workout params with an OX30 bike command
 * for control state, so one provider serves a bike that takes both command sets. Resistance
 * returns null, and so does the inherited setInclineLevel, which delegates to it.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.iconsole.ICGetMaxLevelCmd;
import quaveza.ble4th.handler.iconsole.ICGetWorkoutStatus;
import quaveza.ble4th.handler.iconsole.ICSetResistanceLevelCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutMode;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutParam;
import quaveza.ble4th.handler.ox30_bike.OX30BikeSetWattCmd;
import quaveza.ble4th.handler.ox30_bike.OX30BikeSetWorkoutControlStateCmd;

import java.util.ArrayList;
import java.util.List;

public class ManualBikeWithWattCmdProvider extends CmdProvider {
    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        return new ICGetMaxLevelCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        // Each call registers seven new handlers: five iConsole handlers followed by two OX30 bike
        // handlers.
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new ICGetMaxLevelCmd());
        tmp.add(new ICGetWorkoutStatus());
        tmp.add(new ICSetResistanceLevelCmd());

        // two modes are alive. one for IConsole mode and the other for OX30 Bike mode.
        tmp.add(new ICSetWorkoutMode()); // mode for IConsole
        tmp.add(new ICSetWorkoutParam());

        tmp.add(new OX30BikeSetWorkoutControlStateCmd()); // mode for ox30 bike
        tmp.add(new OX30BikeSetWattCmd());

        return tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        // Always null, so callers must handle a missing resistance or incline command.
        return null;
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        // Control state goes through the OX30 command rather than the iConsole one.
        return new OX30BikeSetWorkoutControlStateCmd(state);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new ICGetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new ICSetWorkoutMode(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy) {
        // Energy is forwarded with the other four values to the iConsole params command.
        return new ICSetWorkoutParam(manual, value, time_hour, time_min, energy);
    }
}
