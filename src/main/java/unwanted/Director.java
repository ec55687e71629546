package unwanted;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Int;

/**Global game variables*/
public class Director {
    /**
     * Starting cash is 100 and the cycle counter starts at 1.
     */
    public Int cash = new Int(100);
    public Int gameCycle = new Int(1);
    /**How many game clicks it needs for one cycle*/
    public static final int cycleSize = 100;

    /**Sets global binded values*/
    public void bindValues() {
        Detonator.INSTANCE.setBindedValue("cash", cash);
    }

    /**
     * Single shared instance read by the AI processor to advance game cycles.
     */
    public static Director director = new Director();
}
