/*
 * Schedule policy holding a list of cycle policies, which the constructor fills with four
 * defaults, plus the production facilities an orphan may use.
 */
package unwanted;

import java.util.ArrayList;

public class OrphanPolicy {
    public ArrayList<CyclePolicy> cyclePolicies = new ArrayList<CyclePolicy>();
    /**List of allowed production facilities*/
    public ArrayList<Facility> allowedFacilities = new ArrayList<Facility>();
    /**Simple constructor*/
    public OrphanPolicy() {
        setDefaults();
    }
    
    public final void setDefaults() {
        // Appends rather than replaces, so calling setDefaults again leaves eight entries; indexes
        // 0 to 3 get work, study, leisure and sleep.
        cyclePolicies.add(new CyclePolicy());
        cyclePolicies.add(new CyclePolicy());
        cyclePolicies.add(new CyclePolicy());
        cyclePolicies.add(new CyclePolicy());
        cyclePolicies.get(0).ofType = CyclePolicy.cycleType.workCycle;
        cyclePolicies.get(1).ofType = CyclePolicy.cycleType.studyCycle;
        cyclePolicies.get(2).ofType = CyclePolicy.cycleType.leisureCycle;
        cyclePolicies.get(3).ofType = CyclePolicy.cycleType.sleepCycle;
    }
    
    
}
