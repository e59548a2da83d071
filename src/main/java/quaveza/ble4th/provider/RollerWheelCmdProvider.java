/*
 * Supplies roller-wheel commands, where the resistance-limit request is a diameter query and
 * resistance and workout parameters have no command. Control state, status and mode map to their
 * own roller-wheel classes, and the handler list registers one of each of the five roller-wheel
 * handlers.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.roller_wheel.RWGetDiameterCmd;
import quaveza.ble4th.handler.roller_wheel.RWGetWorkoutStatus;
import quaveza.ble4th.handler.roller_wheel.RWSetDiameterCmd;
import quaveza.ble4th.handler.roller_wheel.RWSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.roller_wheel.RWSetWorkoutModeCmd;

import java.util.ArrayList;
import java.util.List;

public class RollerWheelCmdProvider extends CmdProvider {
    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        // The max-resistance action is answered with a wheel diameter query.
        return new RWGetDiameterCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new RWGetDiameterCmd());
        tmp.add(new RWGetWorkoutStatus());
        tmp.add(new RWSetWorkoutModeCmd());
        tmp.add(new RWSetDiameterCmd());
        tmp.add(new RWSetWorkoutControlStateCmd());

        return tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        // Null for resistance and, through the inherited delegation, for incline as well.
        return null;
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        return new RWSetWorkoutControlStateCmd(state);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new RWGetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        // The mode value is passed unchanged to the roller-wheel mode command.
        return new RWSetWorkoutModeCmd(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy) {
        return null;
    }
}
