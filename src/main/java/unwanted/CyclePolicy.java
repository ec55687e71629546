package unwanted;

/**Schedule policy for a certain game cycle
 *
 */
public class CyclePolicy {
    /**
     * Four cycle kinds; OrphanPolicy fills one CyclePolicy for each, in declaration order.
     */
    public enum cycleType {workCycle, studyCycle, leisureCycle, sleepCycle}

    /**Type of the cycle*/
    public cycleType ofType = cycleType.leisureCycle;
}
