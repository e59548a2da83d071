/*
 * Maps generic actions to iBiking commands, but handles control state through the static
 * IBikingHelper and returns no command for it. Only ack, the wheel query and the workout status
 * query yield handlers; resistance, mode and workout params yield null, which callers must accept.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.ibiking.IBAskWheelCmd;
import quaveza.ble4th.handler.ibiking.IBGetPulseStateCmd;
import quaveza.ble4th.handler.ibiking.IBGetWorkoutStatus;
import quaveza.ble4th.util.IBikingHelper;

import java.util.ArrayList;
import java.util.List;

public class IBikingCmdProvider extends CmdProvider {
    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        // The resistance-limit action is answered with a wheel query.
        return new IBAskWheelCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new IBAskWheelCmd());
        tmp.add(new IBGetPulseStateCmd());
        tmp.add(new IBGetWorkoutStatus());

        return tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        return null;
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        // State 1 clears and then starts the helper, so each start begins from a reset; state 2
        // pauses it, state 0 clears it, and any other value changes nothing.
        if (state == 1) {
            IBikingHelper.clear();
            IBikingHelper.start();
        } else if (state == 2) {
            IBikingHelper.pause();
        } else if (state == 0) {
            // turn off
            IBikingHelper.clear();
        }
        // Always null, since the helper call above is the whole effect.
        return null;
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new IBGetWorkoutStatus();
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
