/*
 * Supplies lateral-machine commands for resistance and control state, while workout status, mode
 * and workout parameters have no command and return null. Its handler list is wider than what the
 * methods produce: it also covers resistance and control-state queries, a limit query and three
 * notification types.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.lateral.LMGetDeviceInfoCmd;
import quaveza.ble4th.handler.lateral.LMGetLimitCmd;
import quaveza.ble4th.handler.lateral.LMGetResistanceLevelCmd;
import quaveza.ble4th.handler.lateral.LMGetWorkoutControlStatusCmd;
import quaveza.ble4th.handler.lateral.LMNotifyResistanceLevel;
import quaveza.ble4th.handler.lateral.LMNotifyWorkoutControlState;
import quaveza.ble4th.handler.lateral.LMNotifyWorkoutStatus;
import quaveza.ble4th.handler.lateral.LMSetResistanceLevelCmd;
import quaveza.ble4th.handler.lateral.LMSetWorkoutControlStateCmd;

import java.util.ArrayList;
import java.util.List;

public class LateralCmdProvider extends CmdProvider {
    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        // The resistance maximum is asked for with the device info command.
        return new LMGetDeviceInfoCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        // Each call builds a new list of nine default-constructed handlers, including notification
        // handlers that no method here returns.
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new LMGetDeviceInfoCmd());
        tmp.add(new LMGetLimitCmd());
        tmp.add(new LMGetResistanceLevelCmd());
        tmp.add(new LMGetWorkoutControlStatusCmd());
        tmp.add(new LMNotifyResistanceLevel());
        tmp.add(new LMNotifyWorkoutControlState());
        tmp.add(new LMNotifyWorkoutStatus());
        tmp.add(new LMSetResistanceLevelCmd());
        tmp.add(new LMSetWorkoutControlStateCmd());

        return tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        // setInclineLevel inherits this, so incline values also become lateral resistance
        // commands.
        return new LMSetResistanceLevelCmd(resistance);
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        return new LMSetWorkoutControlStateCmd(state);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        // Status, mode and params all return null for this machine, so callers must check the
        // result before using it.
        return null;
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return null;
    }

    @Override
    public CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy) {
        return null;
    }
}
