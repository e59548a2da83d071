/*
 * Supplies rower commands for each generic action, with one rower class per action and a six-entry
 * handler list. Resistance is the only action that depends on shared state: it reads the
 * WorkoutStatus singleton at call time before deciding whether to build a command.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.rower.ROGetMaxLevelCmd;
import quaveza.ble4th.handler.rower.ROGetWorkoutStatusCmd;
import quaveza.ble4th.handler.rower.ROSetResistanceLevelCmd;
import quaveza.ble4th.handler.rower.ROSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.rower.ROSetWorkoutModeCmd;
import quaveza.ble4th.handler.rower.ROSetWorkoutParamCmd;

import java.util.ArrayList;
import java.util.List;

public class RowerCmdProvider extends CmdProvider {
    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        return new ROGetMaxLevelCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new ROGetMaxLevelCmd());
        tmp.add(new ROGetWorkoutStatusCmd());
        tmp.add(new ROSetResistanceLevelCmd());
        tmp.add(new ROSetWorkoutControlStateCmd());
        tmp.add(new ROSetWorkoutModeCmd());
        tmp.add(new ROSetWorkoutParamCmd());

        return tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        // If the shared status says the rower is manual or has its level adjusted externally, no
        // command is built and null is returned, so a manual rower asked for level 8 gets null.
        // setInclineLevel delegates here and is gated the same way.
        if (WorkoutStatus.getInstance().isManualRower()
                || WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
            return null;
        }
        return new ROSetResistanceLevelCmd(resistance);
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        return new ROSetWorkoutControlStateCmd(state);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new ROGetWorkoutStatusCmd();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new ROSetWorkoutModeCmd(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy) {
        // Energy is not passed on; only manual, value, time_hour and time_min reach the rower
        // params command.
        return new ROSetWorkoutParamCmd(manual, value, time_hour, time_min);
    }
}
