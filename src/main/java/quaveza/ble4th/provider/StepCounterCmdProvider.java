/*
 * Supplies step counter command objects to the CmdProvider contract: handlers() builds a fresh
 * list of five handler instances, and each request method returns a new command for one operation.
 * Only acknowledgement, control state and workout parameter requests are mapped here. The max
 * level, status, resistance and mode requests return null, so callers must check for null before
 * use.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.step_counter.SCAckCmd;
import quaveza.ble4th.handler.step_counter.SCSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.step_counter.SCSetWorkoutParamCmd;
import quaveza.ble4th.handler.step_counter.SCTotalResetCmd;
import quaveza.ble4th.handler.step_counter.SCWorkoutStatusNotify;

import java.util.ArrayList;
import java.util.List;

public class StepCounterCmdProvider extends CmdProvider {
    @Override
    public List<CommandHandler> handlers() {
        // A new list and new instances are built on every call, so no two callers share handler
        // objects.
        List<CommandHandler> handlers = new ArrayList<>();
        handlers.add(new SCAckCmd());
        handlers.add(new SCSetWorkoutControlStateCmd());
        handlers.add(new SCSetWorkoutParamCmd());
        handlers.add(new SCTotalResetCmd());
        handlers.add(new SCWorkoutStatusNotify());
        return handlers;
    }

    @Override
    public CommandHandler ack() {
        return new SCAckCmd();
    }

    @Override
    public CommandHandler setWorkoutControlState(int controlState) {
        // control state 3 is sent as a total reset
        if (controlState==3)
            return new SCTotalResetCmd();

        return new SCSetWorkoutControlStateCmd(controlState);
    }

    @Override
    public CommandHandler setWorkoutParam(int mode, double wheelSize, int targetGoL, int rpm, double speed) {
        // Only mode reaches the command; wheel size, target, rpm and speed are dropped for this
        // device.
        return new SCSetWorkoutParamCmd(mode);
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        return null;
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return null;
    }

    @Override
    public CommandHandler setResistanceLevel(int level) {
        return null;
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return null;
    }
}
