/*
 * Supplies DC stair-climber commands with one stepper class per generic action, and sends
 * acknowledgements through the no-crypt ack. The handler list adds a no-crypt iConsole client-ID
 * notify handler to the six stepper handlers.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckNoCryptCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.iconsole.ICClientIDNotifyNoCryptCmd;
import quaveza.ble4th.handler.stepper_dc.SCDCGetMaxLevelCmd;
import quaveza.ble4th.handler.stepper_dc.SCDCGetWorkoutStatus;
import quaveza.ble4th.handler.stepper_dc.SCDCSetResistanceLevelCmd;
import quaveza.ble4th.handler.stepper_dc.SCDCSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.stepper_dc.SCDCSetWorkoutMode;
import quaveza.ble4th.handler.stepper_dc.SCDCSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class StairClimberDCCmdProvider extends CmdProvider {

    @Override
    public CommandHandler ack() {
        // Acks use the no-crypt variant, while the other providers here return AckCmd.
        return new AckNoCryptCmd();
    }

    @Override
    public CommandHandler getMaxResistanceLevel() {
        return new SCDCGetMaxLevelCmd();
    }

    @Override
    public List<CommandHandler> handlers() {
        List<CommandHandler> tmp = new ArrayList<>();

        tmp.add(new SCDCGetMaxLevelCmd());
        tmp.add(new SCDCGetWorkoutStatus());
        tmp.add(new SCDCSetResistanceLevelCmd());
        tmp.add(new SCDCSetWorkoutControlStateCmd());
        tmp.add(new SCDCSetWorkoutMode());
        tmp.add(new SCDCSetWorkoutParam());
        // This is the one handler in the list from another machine family, and no method here
        // returns it.
        tmp.add(new ICClientIDNotifyNoCryptCmd());
        return  tmp;
    }

    @Override
    public CommandHandler setResistanceLevel(int resistance) {
        return new SCDCSetResistanceLevelCmd(resistance);
    }

    @Override
    public CommandHandler setWorkoutControlState(int state) {
        return new SCDCSetWorkoutControlStateCmd(state);
    }

    @Override
    public CommandHandler getWokroutStatus() {
        return new SCDCGetWorkoutStatus();
    }

    @Override
    public CommandHandler setWorkoutMode(int mode) {
        return new SCDCSetWorkoutMode(mode);
    }

    @Override
    public CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy) {
        // The cast narrows energy to int by truncating toward zero, so 12.9 becomes 12 and -3.7
        // becomes -3. Values beyond the int range clamp to its limits, and NaN becomes 0.
        return new SCDCSetWorkoutParam(manual, value, time_hour, time_min, (int) energy);
    }
}
