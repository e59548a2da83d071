/*
 * Supplies ARC curve-treadmill commands for each generic CmdProvider action, with one ARC class
 * per action and a matching handler list. Resistance maps to a resistance command, and
 * setInclineLevel inherits that mapping, so incline values become resistance commands too.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.curve_treadmill.ARCGetMaxLevelCmd;
import quaveza.ble4th.handler.curve_treadmill.ARCGetWorkoutStatus;
import quaveza.ble4th.handler.curve_treadmill.ARCSetResistanceLevelCmd;
import quaveza.ble4th.handler.curve_treadmill.ARCSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.curve_treadmill.ARCSetWorkoutMode;
import quaveza.ble4th.handler.curve_treadmill.ARCSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class CurveTreadmillCmdProvider extends CmdProvider {

    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        // The maximum resistance request is served by the ARC max-level query.
        return new ARCGetMaxLevelCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        // Each call builds a new list holding one default-constructed instance of each of the six
        // ARC handlers, matching the commands the methods below create.
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new ARCGetMaxLevelCmd());
        tmp.add(new ARCGetWorkoutStatus());
        tmp.add(new ARCSetResistanceLevelCmd());
        tmp.add(new ARCSetWorkoutControlStateCmd());
        tmp.add(new ARCSetWorkoutMode());
        tmp.add(new ARCSetWorkoutParam());

        return tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        return new ARCSetResistanceLevelCmd(resistance);
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        return new ARCSetWorkoutControlStateCmd(state);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new ARCGetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new ARCSetWorkoutMode(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy) {
        // Energy is dropped here; only manual, value, time_hour and time_min reach
        // ARCSetWorkoutParam.
        return new ARCSetWorkoutParam(manual, value, time_hour, time_min);
    }
}
