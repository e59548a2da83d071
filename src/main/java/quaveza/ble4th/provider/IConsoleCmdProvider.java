/*
 * Supplies iConsole commands for every generic CmdProvider action, each method returning a new
 * handler built from its arguments. No method returns null, and the handler list registers one
 * instance of each of the six iConsole command types these methods create.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.iconsole.ICGetMaxLevelCmd;
import quaveza.ble4th.handler.iconsole.ICGetWorkoutStatus;
import quaveza.ble4th.handler.iconsole.ICSetResistanceLevelCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutMode;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class IConsoleCmdProvider extends CmdProvider {
    @Override
    public CommandHandler ack() {
        return new AckCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        // The resistance maximum comes from the iConsole max-level query.
        return new ICGetMaxLevelCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        // Each call creates a new list of default-constructed handlers, so no handler instance is
        // shared between two calls.
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new ICGetMaxLevelCmd());
        tmp.add(new ICGetWorkoutStatus());
        tmp.add(new ICSetResistanceLevelCmd());
        tmp.add(new ICSetWorkoutControlStateCmd());
        tmp.add(new ICSetWorkoutMode());
        tmp.add(new ICSetWorkoutParam());

        return tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        // setInclineLevel inherits this, so incline values also become iConsole resistance
        // commands.
        return new ICSetResistanceLevelCmd(resistance);
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        return new ICSetWorkoutControlStateCmd(state);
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
        // All five arguments, energy included, are forwarded unchanged to the params command.
        return new ICSetWorkoutParam(manual, value, time_hour, time_min, energy);
    }
}
