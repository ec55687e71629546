/*
 * Orphan minion with stats, skills, need meters and three policy levels; the constructor attaches
 * an OrphanActivityAI, which getAI casts back. getPolicy chooses the policy that is in force,
 * bindValues exposes health for display, and evaluateXP turns stored experience into stat points.
 */
package unwanted;

import java.util.ArrayList;

import fenviren.objects.creatures.GenericMinion;
import fenviren.objects.creatures.SkillSet;
import fenviren.objects.creatures.Stat;
import fenviren.objects.creatures.StatSet;
import fenviren.preui.agents.Detonator;
import fenviren.preui.grid.GenericMap;
import fenviren.preui.grid.Map;
import fenviren.preui.objects.general.IntWithMax;
import fenviren.preui.objects.general.TString;

import unwanted.ai.OrphanActivityAI;

public class Orphan extends GenericMinion{
    public SkillSet skills = new SkillSet();
    public StatSet stats = new StatSet();
    public IntWithMax health = new IntWithMax(100);
    public IntWithMax fear = new IntWithMax(10);
    public IntWithMax satiation = new IntWithMax(100);
    public IntWithMax stamina = new IntWithMax(100);
    public OrphanPolicy commonPolicy = null;
    public OrphanPolicy groupPolicy = null;
    public OrphanPolicy personalPolicy = new OrphanPolicy();
    public static ArrayList<Orphan> allOrphans = new ArrayList<Orphan>();
    public TString LName = new TString("Orphan name");
    public Facility homeBunks = null;
    public boolean ateToday = true;
    
    public Orphan(int setID, int onX, int onY, GenericMap setMap) {
        super (setID, onX, onY, setMap);
        // setMap must really be a Map, because the AI receives it through this cast.
        this.AIBrain = new OrphanActivityAI(this, (Map)(setMap));
    }
    
    public Stat getLearning() {
        return this.stats.getByCode("learning");
    }
    
    /**Returns policy that is should be using right now, ie. takes into account group policies etc*/
    public OrphanPolicy getPolicy() {
        // A group policy wins over the common one, and the personal policy, which is created with
        // default settings, is the fallback.
        if (this.groupPolicy!=null) {
            return groupPolicy;
        } else if (this.commonPolicy!=null) {
            return commonPolicy;
        } else {
            return personalPolicy;        
        }
    }
    
    public OrphanActivityAI getAI() {
        return (OrphanActivityAI) this.AIBrain;
    }
    
    /**Processes assigned task*/
    public void processTask() {
        
    }
    
     /**Binds values*/
    @Override
    public void bindValues() {
        Detonator.INSTANCE.setBindedValue("health", this.health);
        Detonator.INSTANCE.setBindedValue("maxhealth", this.health.maxValue);        
    }
    
    /**Converts positive XP into stat value points*/
    public void evaluateXP() {
        // Each call converts at most 100 XP per stat, and only when the XP is above 100: 250 XP
        // becomes 150 plus one value point, the next call leaves 50 plus one more point, and
        // exactly 100 is not converted.
        for (Stat s: this.stats) {
            if (s.positiveXP.value>100) {
                s.positiveXP.value-=100;
                s.value.value++;
            }            
        }
    }
}
