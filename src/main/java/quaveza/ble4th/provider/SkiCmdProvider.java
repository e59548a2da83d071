/*
 * Drives a ski machine with the rower command set: each action returns the same rower command
 * class that RowerCmdProvider uses, and the handler list registers the same six rower handlers.
 * The one difference is how resistance is gated by the WorkoutStatus singleton.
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

public class SkiCmdProvider extends CmdProvider {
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
        // Only the general manual flag is checked here, not the rower-specific manual or
        // external-level flags. When it is set, null is returned for resistance and for incline,
        // which delegates here.
        if (WorkoutStatus.getInstance().isManual()) {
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
        // Energy is dropped; the rower params command gets only the first four values.
        return new ROSetWorkoutParamCmd(manual, value, time_hour, time_min);
    }
}
