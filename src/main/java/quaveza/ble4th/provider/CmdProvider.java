/*
 * Abstract factory that maps each generic machine action to a CommandHandler and lists the
 * handlers a machine type uses. Subclasses supply every abstract method, and incline delegates to
 * the resistance command unless overridden.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.bike_05.Bike05SetRideWattCmd;

import java.util.List;

public abstract class CmdProvider {
    public abstract List<CommandHandler> handlers();

    public abstract CommandHandler ack();
    public abstract CommandHandler getMaxResistanceLevel();
    public abstract CommandHandler setResistanceLevel(int resistanceLevel);
    public CommandHandler setInclineLevel(int inclineLevel) { return setResistanceLevel(inclineLevel); }
    /**
     * Ride watt always yields a Bike05 watt command unless a subclass overrides it.
     */
    public CommandHandler setRideWatt(int watt) { return new Bike05SetRideWattCmd(watt); }
    public abstract CommandHandler setWorkoutControlState(int state);
    public abstract CommandHandler getWokroutStatus();
    public abstract CommandHandler setWorkoutMode(int mode);
    public abstract CommandHandler setWorkoutParam(int manual, double value, int time_hour, int time_min, double energy);
}
